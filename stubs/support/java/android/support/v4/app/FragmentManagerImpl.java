// Part of the stand-in for the Android Support Library class android.support.v4.app.FragmentManager
// (not the real library), written for this project: the manager of one FragmentActivity.
// Transactions run on the next main-looper turn; fragment views go into containers found
// with findViewById on the host activity.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs transactions, the back stack and fragment start, stop and destroy for one activity, calling
 * only onAttach, onCreateView, onStart, onStop, onDestroy and onDetach on a fragment; the
 * library's manager also calls onCreate, onActivityCreated, onResume, onPause and onDestroyView.
 */
final class FragmentManagerImpl extends FragmentManager {

    private final FragmentActivity host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPending = this::execPendingActions;
    private final List<Fragment> added = new ArrayList<>();
    private final List<BackStackRecord> pending = new ArrayList<>();
    private final List<BackStackRecord> backStack = new ArrayList<>();
    private final List<OnBackStackChangedListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean destroyed;
    private int nextIndex;

    FragmentManagerImpl(FragmentActivity host) {
        this.host = host;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getBackStackEntryCount() {
        return backStack.size();
    }

    @Override
    public boolean popBackStackImmediate() {
        execPendingActions();
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.remove(backStack.size() - 1).undo();
        notifyBackStackChanged();
        return true;
    }

    int enqueue(BackStackRecord record) {
        pending.add(record);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
        return record.addToBackStack ? nextIndex++ : -1;
    }

    private void execPendingActions() {
        handler.removeCallbacks(execPending);
        boolean changed = false;
        while (!pending.isEmpty() && !destroyed) {
            BackStackRecord record = pending.remove(0);
            record.run();
            if (record.addToBackStack) {
                backStack.add(record);
                changed = true;
            }
        }
        pending.clear();
        if (changed) {
            notifyBackStackChanged();
        }
    }

    private void notifyBackStackChanged() {
        for (OnBackStackChangedListener listener : new ArrayList<>(listeners)) {
            listener.onBackStackChanged();
        }
    }

    ViewGroup findContainer(int containerId) {
        View view = host.findViewById(containerId);
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId));
        }
        return (ViewGroup) view;
    }

    List<Fragment> fragmentsIn(ViewGroup container) {
        List<Fragment> result = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.container == container) {
                result.add(fragment);
            }
        }
        return result;
    }

    // Adds the fragment: host set, onAttach, its view created and placed in the container, onStart once the host is started.
    void addFragment(Fragment fragment, ViewGroup container, String tag) {
        fragment.host = host;
        fragment.manager = this;
        fragment.tag = tag;
        fragment.container = container;
        added.add(fragment);
        fragment.onAttach(host);
        if (container != null) {
            fragment.view = fragment.onCreateView(host.getLayoutInflater(), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
            }
        }
        if (started) {
            start(fragment);
        }
    }

    // A ViewPager page: added on first use, its kept view put back on later ones.
    void showInContainer(Fragment fragment, ViewGroup container) {
        if (!added.contains(fragment)) {
            addFragment(fragment, container, null);
        } else if (fragment.view != null && fragment.view.getParent() == null) {
            container.addView(fragment.view);
        }
    }

    // Takes the fragment's view out; a fragment kept for the back stack is only stopped, any other
    // is destroyed and detached: from then on getActivity() answers null, as in the library.
    void removeFragment(Fragment fragment, boolean keep) {
        if (!added.remove(fragment)) {
            return;
        }
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        if (fragment.started) {
            fragment.started = false;
            fragment.onStop();
        }
        if (!keep) {
            fragment.onDestroy();
            fragment.onDetach();
            fragment.host = null;
        }
    }

    // Puts a fragment kept for the back stack back in its container.
    void restoreFragment(Fragment fragment) {
        if (added.contains(fragment)) {
            return;
        }
        added.add(fragment);
        // The view kept since removal goes back as it was, without a new onCreateView call,
        // whereas the library drops a back-stack fragment's view through onDestroyView and creates
        // a new one when the entry is popped.
        if (fragment.view != null && fragment.view.getParent() == null && fragment.container != null) {
            fragment.container.addView(fragment.view);
        }
        if (started) {
            start(fragment);
        }
    }

    private static void start(Fragment fragment) {
        if (!fragment.started) {
            fragment.started = true;
            fragment.onStart();
        }
    }

    void dispatchStart() {
        started = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            start(fragment);
        }
    }

    void dispatchStop() {
        started = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.started) {
                fragment.started = false;
                fragment.onStop();
            }
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        handler.removeCallbacks(execPending);
        pending.clear();
        for (Fragment fragment : new ArrayList<>(added)) {
            removeFragment(fragment, false);
        }
    }
}
