/*
 * Holds typed references to a layout with one text input and two buttons, for use by the code that
 * shows it.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

public abstract class MobileSubmitBinding extends ViewDataBinding {

	public final Button cancelButton;

	public final TextInputEditText mobileEdit;

	public final Button submitButton;

	protected MobileSubmitBinding(DataBindingComponent _bindingComponent, View _root, Button cancelButton,
			TextInputEditText mobileEdit, Button submitButton) {
		// The 0 means this layout has no observed model objects.
		super(_bindingComponent, _root, 0);
		this.cancelButton = cancelButton;
		this.mobileEdit = mobileEdit;
		this.submitButton = submitButton;
	}
}
