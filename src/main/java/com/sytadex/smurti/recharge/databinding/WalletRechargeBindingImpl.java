/*
 * Concrete binding for the member and wallet layout. It uses mapBindings to fill a 20-slot array,
 * with the root frame layout in slot 0, an untagged-by-id linear layout in slot 1 and the id'd
 * views in slots 2 to 19. The views are passed to the parent in its parameter order. There is no
 * data to bind, so each rebind pass only clears the pending flag.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class WalletRechargeBindingImpl extends WalletRechargeBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot numbers here decide which array entry each view lands in; slots 0 and 1 are left
		// out because those views are found by their binding tags instead.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.walletlayout, 2);
		sViewsWithIds.put(R.id.member, 3);
		sViewsWithIds.put(R.id.add_name, 4);
		sViewsWithIds.put(R.id.add_mobile, 5);
		sViewsWithIds.put(R.id.add_email, 6);
		sViewsWithIds.put(R.id.add_password, 7);
		sViewsWithIds.put(R.id.add_submit, 8);
		sViewsWithIds.put(R.id.wallet, 9);
		sViewsWithIds.put(R.id.radiogroup, 10);
		sViewsWithIds.put(R.id.prepaid, 11);
		sViewsWithIds.put(R.id.postpaid, 12);
		sViewsWithIds.put(R.id.spinner, 13);
		sViewsWithIds.put(R.id.amount, 14);
		sViewsWithIds.put(R.id.pay, 15);
		sViewsWithIds.put(R.id.rech, 16);
		sViewsWithIds.put(R.id.dmr, 17);
		sViewsWithIds.put(R.id.fund, 18);
		sViewsWithIds.put(R.id.grid, 19);
	}

	// views
	private final LinearLayout walletLayout;

	private long dirtyFlags = -1L;

	public WalletRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		// The size must be one more than the highest slot, 19, so the value is 20.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
	}
	private WalletRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are read out of order to match the parent constructor. For example, slot 6
		// (R.id.add_email) goes first, to addEmailEdit, and slot 0, the root, goes to
		// memberContainer.
		super(bindingComponent, root, (EditText) bindings[6]
			, (EditText) bindings[5]
			, (EditText) bindings[4]
			, (EditText) bindings[7]
			, (Button) bindings[8]
			, (EditText) bindings[14]
			, (TextView) bindings[17]
			, (TextView) bindings[18]
			, (RecyclerView) bindings[19]
			, (FrameLayout) bindings[0]
			, (CardView) bindings[3]
			, (Button) bindings[15]
			, (RadioButton) bindings[12]
			, (RadioButton) bindings[11]
			, (RadioGroup) bindings[10]
			, (TextView) bindings[16]
			, (SearchableSpinner) bindings[13]
			, (CardView) bindings[9]
			, (View) bindings[2]
			);
		// Slot 0 is the root, so this clears the root's binding tag before setRootTag ties the
		// root to this binding.
		this.memberContainer.setTag(null);
		// Slot 1 has no entry in the id table, so it was found by its binding tag, which is
		// cleared next.
		this.walletLayout = (LinearLayout) bindings[1];
		this.walletLayout.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// The initial pending bit keeps hasPendingBindings true until the first
			// executeBindings.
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
		// Always false, because nothing is registered to report field changes.
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			// No view reads any data, so resetting the flag completes the pass.
			this.dirtyFlags = 0;
		}
	}
}
