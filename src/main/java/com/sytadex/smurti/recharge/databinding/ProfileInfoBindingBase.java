/*
 * Holds the support-info layout's views as public final fields, along with the bound SupportInfo,
 * and leaves setInfo and change handling to a subclass.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public abstract class ProfileInfoBindingBase extends ViewDataBinding {
    /**
     * Set through setInfo and read by the subclass's bindings and listeners. It is null until set.
     */
    protected SupportInfo info;
    public final TextView companyNameText;
    public final TextView supportIdText;
    public final FrameLayout container;
    public final TextView phoneText;
    public final TextView addressText;

    protected ProfileInfoBindingBase(DataBindingComponent bindingComponent,
            View root,
            TextView companyNameText,
            TextView supportIdText,
            FrameLayout container,
            TextView phoneText,
            TextView addressText) {

        // The third argument reserves one observable slot, the slot 0 that the subclass's
        // onFieldChange watches.
        super(bindingComponent, root, 1);

        this.companyNameText = companyNameText;
        this.supportIdText = supportIdText;
        this.container = container;
        this.phoneText = phoneText;
        this.addressText = addressText;
    }

    /**
     * Implementations register the info for change notifications, store it and request a rebind.
     */
    public abstract void setInfo(SupportInfo info);

}
