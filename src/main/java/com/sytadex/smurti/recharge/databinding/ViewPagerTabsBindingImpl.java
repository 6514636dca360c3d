/*
 * Two-way binding of a profile's wallet balance to one text view. setViewModel registers the
 * profile and marks bit 0x1, a change event with field id 4 marks 0x2, and the constructor marks
 * 0x4 for the first pass. executeBindings refreshes the balance text whenever any of the three
 * bits is set, and installs the write-back watcher only on the first pass.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.sytadex.smurti.recharge.UserProfile;

public final class ViewPagerTabsBindingImpl extends ViewPagerTabsBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slots 0 (root) and 1 (balance view) are not in this table and are found by their binding
		// tags, while the id'd views take slots 2 to 5; the array size is therefore 6.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.custom_toolbar, 2);
		sViewsWithIds.put(R.id.titletext, 3);
		sViewsWithIds.put(R.id.tablayout, 4);
		sViewsWithIds.put(R.id.viewPage, 5);
	}

	// views
	private final LinearLayout rootLayout;
	/**
	 * Kept private because only this class reads and writes its text.
	 */
	private final TextView balanceView;
	// Inverse Binding Event Handlers

	private InverseBindingListener balanceChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			// Copies each edit of the balance view into the current profile; edits made while no
			// profile is set are dropped.
			String value = TextViewBindingAdapter.getTextString(balanceView);
			UserProfile userProfile = viewModel;

			if (userProfile != null) {
				userProfile.setWalletBalance(value);
			}
		}
	};
	/**
	 * Every bit starts set, and the constructor then narrows it to 0x4.
	 */
	private long dirtyFlags = -1L;

	public ViewPagerTabsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private ViewPagerTabsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (Toolbar) bindings[2]
			, (TabLayout) bindings[4]
			, (TextView) bindings[3]
			, (ViewPager) bindings[5]
			);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Slot 1 is found by its binding tag; clearing that tag afterwards removes the marker from
		// the view.
		this.balanceView = (TextView) bindings[1];
		this.balanceView.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// 0x4 is included in the balance mask 0x7 and in the watcher mask, so the first pass
			// sets the text and attaches the watcher.
			this.dirtyFlags = 0x4L;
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
	public final void setViewModel(UserProfile viewModel) {
		// Hooks the new profile's change callbacks before storing it, so notifications route to
		// onFieldChange under local field 0.
		updateRegistration(viewModel);
		this.viewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		// Notifies listeners of this binding with property id 21, then schedules the rebind.
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModel(fieldId);
		}
		return false;
	}
	private boolean onChangeViewModel(int fieldId) {
		// Field id 0 (all properties) marks 0x1 and id 4 marks 0x2. Both fall inside mask 0x7, so
		// either one leads to the balance being rewritten. Any other id returns false.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == 4) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		// Takes a snapshot of the flags and clears them under the lock, so changes made during the
		// pass schedule another pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.sytadex.smurti.recharge.UserProfile viewModel = this.viewModel;
		// Stays null when the profile is null, so the balance view is then cleared.
		java.lang.Object viewModelWalletBalance = null;

		if ((dirtyFlags & 0x7L) != 0) {
				if (viewModel != null) {
					// read viewModel.walletBalance
					viewModelWalletBalance = viewModel.walletBalance;
				}
		}
		// batch finished
		if ((dirtyFlags & 0x7L) != 0) {
			// The cast needs walletBalance to be a CharSequence or null; any other type would
			// throw ClassCastException here.
			TextViewBindingAdapter.setText(this.balanceView, (CharSequence) viewModelWalletBalance);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			// Attached only when 0x4 is set, that is, on the first pass, so the view never gets a
			// second watcher.
			TextViewBindingAdapter.setTextWatcher(this.balanceView, balanceChanged);
		}
	}
}
