/*
 * Holds typed references to the eight views of a login layout (two text inputs, a checkbox, two
 * buttons, a text view, an image and a linear layout) so screen code can use them directly instead
 * of looking each one up by id.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LoginBinding extends ViewDataBinding {

	public final CheckBox checkBox;

	public final Button forgotButton;

	public final TextView helpText;

	public final LinearLayout layout;

	public final Button loginButton;

	public final ImageView loginIcon;

	public final TextInputEditText passwordEdit;

	public final TextInputEditText usernameEdit;

	protected LoginBinding(DataBindingComponent _bindingComponent, View _root, CheckBox checkBox, Button forgotButton,
			TextView helpText, LinearLayout layout, Button loginButton, ImageView loginIcon,
			TextInputEditText passwordEdit, TextInputEditText usernameEdit) {
		// The 0 tells the base class that this layout observes no model objects, so no change
		// listeners are ever registered for it.
		super(_bindingComponent, _root, 0);
		this.checkBox = checkBox;
		this.forgotButton = forgotButton;
		this.helpText = helpText;
		this.layout = layout;
		this.loginButton = loginButton;
		this.loginIcon = loginIcon;
		this.passwordEdit = passwordEdit;
		this.usernameEdit = usernameEdit;
	}
}
