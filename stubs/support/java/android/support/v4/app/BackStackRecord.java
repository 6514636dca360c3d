// Part of the stand-in for the Android Support Library class android.support.v4.app.FragmentTransaction
// (not the real library), written for this project: the transaction the manager hands out.
// Its operations run on a later main-looper turn; on the back stack it can be undone.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class BackStackRecord extends FragmentTransaction {

    private static final class Op {
        final int containerId;  // 0: added without a view (add(Fragment, String))
        final Fragment fragment;
        final String tag;
        final List<Fragment> removed = new ArrayList<>();

        Op(int containerId, Fragment fragment, String tag) {
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManagerImpl manager;
    private final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    private boolean committed;

    BackStackRecord(FragmentManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        ops.add(new Op(0, fragment, tag));
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        ops.add(new Op(containerViewId, fragment, tag));
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * The name is dropped here, while the library keeps it so that popBackStack(name, flags) can
     * find this entry.
     */
    @Override
    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    @Override
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        return manager.enqueue(this);
    }

    @Override
    public int commitAllowingStateLoss() {
        return commit();
    }

    void run() {
        for (Op op : ops) {
            ViewGroup container = null;
            if (op.containerId != 0) {
                container = manager.findContainer(op.containerId);
                for (Fragment old : manager.fragmentsIn(container)) {
                    manager.removeFragment(old, addToBackStack);
                    op.removed.add(old);
                }
            }
            manager.addFragment(op.fragment, container, op.tag);
        }
    }

    void undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            manager.removeFragment(op.fragment, false);
            for (Fragment old : op.removed) {
                manager.restoreFragment(old);
            }
        }
    }
}
