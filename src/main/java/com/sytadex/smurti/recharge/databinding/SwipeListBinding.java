/*
 * Holds direct references to the views of a profile screen: icon, name, password field, email,
 * mobile, balance, user type, an action button and a pull-to-refresh container. Callers can use
 * these references without looking the views up. A concrete subclass supplies the views through
 * the constructor and implements setViewModel to feed a UserProfile into them.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.smurti.recharge.UserProfile;

public abstract class SwipeListBinding extends ViewDataBinding {

	public final ImageView iconView;

	public final TextView nameView;

	public final EditText passwordEdit;

	public final TextView emailView;

	public final TextView mobileView;

	public final TextView balanceView;

	public final Button actionButton;

	public final TextView userTypeView;

	public final SwipeRefreshLayout refreshLayout;

	/**
	 * Profile field left for subclasses to store and bind from, which is why it is protected.
	 */
	protected UserProfile viewModel;

	protected SwipeListBinding(DataBindingComponent _bindingComponent, View _root, ImageView iconView,
			TextView nameView, EditText passwordEdit, TextView emailView, TextView mobileView,
			TextView balanceView, Button actionButton, TextView userTypeView,
			SwipeRefreshLayout refreshLayout) {
		// The final argument of 1 tells ViewDataBinding to reserve one slot for a locally observed
		// field.
		super(_bindingComponent, _root, 1);
		this.iconView = iconView;
		this.nameView = nameView;
		this.passwordEdit = passwordEdit;
		this.emailView = emailView;
		this.mobileView = mobileView;
		this.balanceView = balanceView;
		this.actionButton = actionButton;
		this.userTypeView = userTypeView;
		this.refreshLayout = refreshLayout;
	}

	/**
	 * Implemented by the concrete binding; it is the only way this class offers for supplying the
	 * profile.
	 */
	public abstract void setViewModel(UserProfile viewModel);
}
