/*
 * Maps the 11 views of the recharge-history layout into the base class fields. It runs one empty
 * binding pass, since nothing in this layout is bound to an observable.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class RechargeHistoryBinding extends RechargeHistoryBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;


    static {
        includes = null;
        // Ten ids fill slots 1 to 10. Slot 0, the container frame, is not in the map and is found
        // through its tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.radioall, 1);
        viewsWithIds.put(R.id.radiosearch, 2);
        viewsWithIds.put(R.id.radiodate, 3);
        viewsWithIds.put(R.id.searchNumber, 4);
        viewsWithIds.put(R.id.text_layout, 5);
        viewsWithIds.put(R.id.from_text, 6);
        viewsWithIds.put(R.id.to_text, 7);
        viewsWithIds.put(R.id.rech_his_fresh, 8);
        viewsWithIds.put(R.id.credit_recycle, 9);
        viewsWithIds.put(R.id.pagingprogress, 10);
    }

    public RechargeHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private RechargeHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers must match the viewsWithIds entries and the order of the base
        // constructor's parameters.
        super(bindingComponent, root, ((RecyclerView) bindings[9]),
                ((FrameLayout) bindings[0]),
                ((TextView) bindings[6]), ((AVLoadingIndicatorView) bindings[10]),
                ((RadioButton) bindings[1]), ((RadioButton) bindings[3]),
                ((RadioButton) bindings[2]), ((SwipeRefreshLayout) bindings[8]),
                ((EditText) bindings[4]), ((LinearLayout) bindings[5]),
                ((TextView) bindings[7]));

        this.dirtyFlags = -1L;
        this.container.setTag(null);

        setRootTag(root);

        synchronized (this) {
            // Sets one pending bit so the first rebind runs and clears it. onFieldChange never
            // adds more.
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
        // Reports pending work only between construction and the first executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;}
        }
        return false;
    }

}
