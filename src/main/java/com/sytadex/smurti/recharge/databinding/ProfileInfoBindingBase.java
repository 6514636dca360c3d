package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public abstract class ProfileInfoBindingBase extends ViewDataBinding {
    protected SupportInfo info;
    public final TextView firstText;
    public final TextView secondText;
    public final FrameLayout container;
    public final TextView thirdText;
    public final TextView fourthText;

    protected ProfileInfoBindingBase(DataBindingComponent bindingComponent,
            View root,
            TextView firstText,
            TextView secondText,
            FrameLayout container,
            TextView thirdText,
            TextView fourthText) {

        super(bindingComponent, root, 1);

        this.firstText = firstText;
        this.secondText = secondText;
        this.container = container;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public abstract void setInfo(SupportInfo info);

}
