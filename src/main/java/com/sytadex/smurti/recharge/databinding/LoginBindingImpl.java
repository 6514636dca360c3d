/*
 * Concrete binding for the login layout. It finds every view once through mapBindings, using a
 * fixed id-to-slot table, and passes them to the parent's fields. It binds no data, so each rebind
 * pass only clears the pending flag.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;

public final class LoginBindingImpl extends LoginBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slot 0 of the bindings array is always the root view, and slots 1 to 8 follow the table
	 * below, which is why 9 is passed to mapBindings.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.llayout, 1);
		sViewsWithIds.put(R.id.loginicon, 2);
		sViewsWithIds.put(R.id.username, 3);
		sViewsWithIds.put(R.id.password, 4);
		sViewsWithIds.put(R.id.checkbox, 5);
		sViewsWithIds.put(R.id.login, 6);
		sViewsWithIds.put(R.id.forgot, 7);
		sViewsWithIds.put(R.id.help, 8);
	}

	// views
	private final ScrollView rootScrollView;

	/**
	 * Starts with every bit set until the constructor narrows it to the single initial-pass bit.
	 */
	private long dirtyFlags = -1L;

	public LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast must match the slot its id was given above. For example, slot 5 holds the
		// R.id.checkbox view, so a view of another type under that id would throw
		// ClassCastException here.
		super(bindingComponent, root, (CheckBox) bindings[5]
			, (Button) bindings[7]
			, (TextView) bindings[8]
			, (LinearLayout) bindings[1]
			, (Button) bindings[6]
			, (ImageView) bindings[2]
			, (TextInputEditText) bindings[4]
			, (TextInputEditText) bindings[3]
			);
		this.rootScrollView = (ScrollView) bindings[0];
		// Clearing the tag removes the binding marker from the root; setRootTag then ties this
		// binding to root so it can later be found from the view.
		this.rootScrollView.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// Leaves one pending bit, so hasPendingBindings reports true until the scheduled
			// executeBindings runs once.
			this.dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId) {
		// Always false, because nothing is registered to send field changes to this binding.
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
}
