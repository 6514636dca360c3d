package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public abstract class RechargeDetailsBinding extends ViewDataBinding {

	public final TextView amountView;

	public final TextView dateView;

	public final FrameLayout container;

	public final TextView numberView;

	public final TextView statusView;

	protected SupportInfo rechargeModel;

	protected RechargeDetailsBinding(DataBindingComponent _bindingComponent, View _root, TextView amountView,
			TextView dateView, FrameLayout container, TextView numberView, TextView statusView) {
		super(_bindingComponent, _root, 1);
		this.amountView = amountView;
		this.dateView = dateView;
		this.container = container;
		this.numberView = numberView;
		this.statusView = statusView;
	}

	public abstract void setRechargeModel(SupportInfo rechargeModel);
}
