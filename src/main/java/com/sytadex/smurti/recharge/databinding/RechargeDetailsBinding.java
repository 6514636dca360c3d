/*
 * Declares the views and the model slot of a layout that shows four text values from a SupportInfo
 * object inside a frame layout. The subclass fills these views from the model and writes user
 * edits back into it.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public abstract class RechargeDetailsBinding extends ViewDataBinding {

	public final TextView companyNameView;

	public final TextView supportIdView;

	public final FrameLayout container;

	public final TextView phoneView;

	public final TextView addressView;

	/**
	 * The model shown by the text views; it is set only through setInfo, and the 1 passed to super
	 * reserves the one observable slot it uses.
	 */
	protected SupportInfo info;

	protected RechargeDetailsBinding(DataBindingComponent _bindingComponent, View _root, TextView companyNameView,
			TextView supportIdView, FrameLayout container, TextView phoneView, TextView addressView) {
		super(_bindingComponent, _root, 1);
		this.companyNameView = companyNameView;
		this.supportIdView = supportIdView;
		this.container = container;
		this.phoneView = phoneView;
		this.addressView = addressView;
	}

	/**
	 * Implementations replace the model and schedule the views to be refreshed from it.
	 */
	public abstract void setInfo(SupportInfo info);
}
