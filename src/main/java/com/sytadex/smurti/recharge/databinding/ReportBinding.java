/*
 * Maps the report layout's container frame and its RecyclerView into the base class and runs a
 * single empty binding pass.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sytadex.smurti.recharge.R;

public final class ReportBinding extends ReportBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;


    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot 1 is found by id and slot 0, the container, through its tag, which gives the 2-slot
        // array below.
        viewsWithIds.put(R.id.report_recycle, 1);
    }

    public ReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ReportBinding(DataBindingComponent bindingComponent,
                          View root, Object[] bindings) {
        super(bindingComponent, root, ((FrameLayout) bindings[0]),
                ((RecyclerView) bindings[1]));

        this.dirtyFlags = -1L;
        this.container.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Only this bit is ever set. executeBindings clears it, and onFieldChange never adds
            // more because nothing is observed.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
