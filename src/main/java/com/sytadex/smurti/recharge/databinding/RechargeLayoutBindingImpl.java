/*
 * Binds a layout with twelve id'd views. The constructor maps the views, hands them to the base
 * class and schedules a first bind. setMenu and field-change callbacks set a dirty bit.
 * executeBindings copies and clears the bits under the object's lock, and when any bit is set it
 * copies six string fields of the current TransactionItem into six of the text views.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.sytadex.smurti.recharge.TransactionItem;

public final class RechargeLayoutBindingImpl extends DashboardBindingBase  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
	 * is why 13 slots are requested below.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.icon_image, 1);
		sViewsWithIds.put(R.id.action_button, 2);
		sViewsWithIds.put(R.id.name_text, 3);
		sViewsWithIds.put(R.id.type_text, 4);
		sViewsWithIds.put(R.id.amount_text, 5);
		sViewsWithIds.put(R.id.date_text, 6);
		sViewsWithIds.put(R.id.status_text, 7);
		sViewsWithIds.put(R.id.balance_text, 8);
		sViewsWithIds.put(R.id.code_text, 9);
		sViewsWithIds.put(R.id.reference_text, 10);
		sViewsWithIds.put(R.id.note_text, 11);
		sViewsWithIds.put(R.id.total_text, 12);
	}

	// views
	private final View rootView;

	/**
	 * Bit 0x1 marks a changed item and bit 0x2 marks the first bind still owed; the value starts
	 * as all ones until the constructor sets it to 0x2.
	 */
	private long dirtyFlags = -1L;

	public RechargeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}
	private RechargeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (ImageView) bindings[1]
			, (Button) bindings[2]
			, (TextView) bindings[3]
			, (TextView) bindings[4]
			, (TextView) bindings[5]
			, (TextView) bindings[6]
			, (TextView) bindings[7]
			, (TextView) bindings[8]
			, (TextView) bindings[9]
			, (TextView) bindings[10]
			, (TextView) bindings[11]
			, (TextView) bindings[12]
			);
		this.rootView = (View) bindings[0];
		this.rootView.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// Only the initial-bind bit is left, so the first executeBindings writes the views
			// even before any item is set, using null texts.
			this.dirtyFlags = 0x2L;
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
	public final void setMenu(TransactionItem menu) {
		// Registers the new item for change notifications as local field 0, which onFieldChange
		// routes to onChangeMenu.
		updateRegistration(menu);
		this.menu = menu;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeMenu(fieldId);
		}
		return false;
	}
	private boolean onChangeMenu(int fieldId) {
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		// Returning true reports that the change affects this binding.
		return true;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			// Taking and clearing the flags together under the lock means a change made while the
			// views are being written sets a fresh bit for the next pass instead of being lost.
			this.dirtyFlags = 0;
		}
		com.sytadex.smurti.recharge.TransactionItem menu = this.menu;
		java.lang.String menuTransactionId = null;
		java.lang.String menuMobileNo = null;
		java.lang.String menuDate = null;
		java.lang.String menuOperator = null;
		java.lang.String menuMedium = null;
		java.lang.String menuOriginalOperatorId = null;

		if ((dirtyFlags & 0x3L) != 0) {
				// With a null item all six strings stay null, so the six views are set to null
				// text.
				if (menu != null) {
					menuTransactionId = menu.transactionId;
					menuMobileNo = menu.mobileNo;
					menuDate = menu.date;
					menuOperator = menu.operator;
					menuMedium = menu.medium;
					menuOriginalOperatorId = menu.originalOperatorId;
				}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.dateText, menuTransactionId);
			TextViewBindingAdapter.setText(this.totalText, menuMobileNo);
			TextViewBindingAdapter.setText(this.balanceText, menuDate);
			TextViewBindingAdapter.setText(this.codeText, menuOperator);
			TextViewBindingAdapter.setText(this.typeText, menuMedium);
			TextViewBindingAdapter.setText(this.statusText, menuOriginalOperatorId);
		}
	}
}
