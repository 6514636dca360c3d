/*
 * Holds the two views of a report screen, a container FrameLayout and a RecyclerView list, as
 * public final fields.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ReportBindingBase extends ViewDataBinding {
    public final FrameLayout container;
    public final RecyclerView reportRecycle;

    protected ReportBindingBase(DataBindingComponent bindingComponent,
            View root,
            FrameLayout container,
            RecyclerView reportRecycle) {

        // No variables are declared, so zero observable local fields are registered.
        super(bindingComponent, root, 0);

        this.container = container;
        this.reportRecycle = reportRecycle;
    }


}
