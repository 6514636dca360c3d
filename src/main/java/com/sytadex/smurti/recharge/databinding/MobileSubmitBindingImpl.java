/*
 * Concrete binding for the mobile-number layout. It maps the three id'd views into fixed slots,
 * hands them to the parent and then has nothing to bind, so rebinding only resets the dirty flag.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytadex.smurti.recharge.R;

public final class MobileSubmitBindingImpl extends MobileSubmitBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root linear layout and slots 1 to 3 come from this table, so the array
		// passed below has 4 entries.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.mobile_edit, 1);
		sViewsWithIds.put(R.id.cancel, 2);
		sViewsWithIds.put(R.id.submit, 3);
	}

	// views
	private final LinearLayout rootLayout;

	private long dirtyFlags = -1L;

	public MobileSubmitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private MobileSubmitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The argument order follows the parent constructor, not the slot order: cancel (2), input
		// (1), submit (3).
		super(bindingComponent, root, (Button) bindings[2]
			, (TextInputEditText) bindings[1]
			, (Button) bindings[3]
			);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// A single pending bit makes hasPendingBindings true until the first executeBindings
			// clears it.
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
		// With no registered observables, this always returns false.
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			// No view reads any data, so clearing the flag is the whole pass.
			this.dirtyFlags = 0;
		}
	}
}
