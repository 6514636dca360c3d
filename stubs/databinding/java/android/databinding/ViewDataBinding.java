// Stand-in for the Android data-binding runtime class ViewDataBinding, written for this project; not the real library.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            executeBindings();
        }
    };
    private boolean rebindPosted;

    // The one watched object (local field 0); a change to it reaches onFieldChange(0, fieldId).
    private Observable watched;
    private final Observable.OnPropertyChangedCallback watcher = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (sender == watched && onFieldChange(0, fieldId)) {
                requestRebind();
            }
        }
    };

    /** Only passed as null. */
    public static class IncludedLayouts {
    }

    /**
     * Both bindingComponent and localFieldCount are ignored; the library keeps the component and
     * one observer per local field.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Field-change hook: returns true if the change needs a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId);

    /** Watches {@code observable} as local field 0 instead of the one watched before; true if it changed. */
    protected boolean updateRegistration(Observable observable) {
        if (observable == watched) {
            return false;
        }
        if (watched != null) {
            watched.removeOnPropertyChangedCallback(watcher);
        }
        watched = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(watcher);
        }
        return true;
    }

    /** Posts one executeBindings() to the main looper; further requests before it runs join it. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        mainHandler.post(rebind);
    }

    /** Keeps the binding on its root under the id "dataBinding" if the app defines one (nothing reads it). */
    protected void setRootTag(View view) {
        // The library always tags the root, using its own id; here no tag is set when this lookup
        // gives 0.
        int key = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
        if (key != 0) {
            view.setTag(key, this);
        }
    }

    /**
     * Walks the whole tree under {@code root}: the root (tag "layout/<name>_0") goes to [0], a view tagged
     * "binding_N" to [N], a view whose id is in {@code viewsWithIds} to that index. The first view found wins.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View root, View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String name = (String) tag;
            if (view == root && name.startsWith("layout/")) {
                index = 0;
            } else if (name.startsWith("binding_")) {
                index = Integer.parseInt(name.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(root, group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
