/*
 * Two-way binding between a SupportInfo and four text views. setInfo registers the model and marks
 * it dirty. Change events from the model set one dirty bit per property, and executeBindings
 * copies only the dirty properties into their views. Text watchers installed on the first pass
 * send each edit back through the matching setter. Bit 0x20 is the initial pass: it refreshes all
 * four views and attaches the watchers once.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public final class RechargeDetailsBindingImpl extends RechargeDetailsBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * With no id table, every view is found by its binding tag in the layout.
	 */
	private static final SparseIntArray sViewsWithIds = null;
	// Inverse Binding Event Handlers

	private InverseBindingListener companyNameChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			// Runs on each edit of the company name view and copies its text into the current
			// info. Because the model is read when the event fires, an edit made while info is
			// null is dropped.
			String value = TextViewBindingAdapter.getTextString(companyNameView);
			SupportInfo supportInfo = info;

			if (supportInfo != null) {
				supportInfo.setCompanyName(value);
			}
		}
	};
	private InverseBindingListener supportIdChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			// Same write-back as above, for the support id view.
			String value = TextViewBindingAdapter.getTextString(supportIdView);
			SupportInfo supportInfo = info;

			if (supportInfo != null) {
				supportInfo.setSupportId(value);
			}
		}
	};
	private InverseBindingListener phoneChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			// Writes the edited phone text back through setPhone.
			String value = TextViewBindingAdapter.getTextString(phoneView);
			SupportInfo supportInfo = info;

			if (supportInfo != null) {
				supportInfo.setPhone(value);
			}
		}
	};
	private InverseBindingListener addressChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			// The address view's text is stored as officeAddress on the model.
			String value = TextViewBindingAdapter.getTextString(addressView);
			SupportInfo supportInfo = info;

			if (supportInfo != null) {
				supportInfo.setOfficeAddress(value);
			}
		}
	};
	/**
	 * Every bit starts set, and the constructor then narrows the flags to 0x20.
	 */
	private long dirtyFlags = -1L;

	public RechargeDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private RechargeDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (TextView) bindings[1]
			, (TextView) bindings[4]
			, (FrameLayout) bindings[0]
			, (TextView) bindings[2]
			, (TextView) bindings[3]
			);
		// Clearing each binding tag detaches the view from the tag scheme that mapBindings used to
		// find it.
		this.companyNameView.setTag(null);
		this.supportIdView.setTag(null);
		this.container.setTag(null);
		this.phoneView.setTag(null);
		this.addressView.setTag(null);
		setRootTag(root);
		synchronized(this) {
			// 0x20 is contained in every mask tested in executeBindings, so the first pass sets
			// all four texts and installs the watchers.
			this.dirtyFlags = 0x20L;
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
	public final void setInfo(SupportInfo info) {
		// Registers the new object so that its change callbacks reach onFieldChange under local
		// field 0; this must precede the flag update so later notifications are not missed.
		updateRegistration(info);
		this.info = info;
		synchronized(this) {
			// Bit 0x1 appears in all four text masks but not in the watcher mask 0x20, so
			// replacing the model rewrites every text without reinstalling the watchers.
			dirtyFlags |= 0x1L;
		}
		// Notifies listeners of this binding with property id 10, then schedules the rebind.
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId) {
		// Local field 0 is the info model, the only one registered.
		switch (localFieldId) {
			case 0 :
				return onChangeInfo(fieldId);
		}
		return false;
	}
	private boolean onChangeInfo(int fieldId) {
		// Each model field id sets its own bit: 0 means all properties (0x1), 3 sets 0x2, 20 sets
		// 0x4, 22 sets 0x8 and 14 sets 0x10. For example, a change with id 20 sets 0x4, which only
		// the 0x25 mask tests, so only phoneView is rewritten. Any other id returns false and
		// changes nothing.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == 3) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		else if (fieldId == 20) {
			synchronized(this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == 22) {
			synchronized(this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		else if (fieldId == 14) {
			synchronized(this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public final void executeBindings() {
		// Copies and clears the flags under the lock, so changes that arrive while views are being
		// updated set fresh bits for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The model is read once into a local variable so a concurrent setInfo cannot switch
		// objects partway through the pass.
		com.sytadex.smurti.recharge.SupportInfo info = this.info;
		java.lang.String infoPhone = null;
		java.lang.String infoOfficeAddress = null;
		java.lang.String infoSupportId = null;
		java.lang.String infoCompanyName = null;

		// 0x3f covers all six bits; if none is set, every value stays null and none of the text
		// masks below will match.
		if ((dirtyFlags & 0x3fL) != 0) {


			// The text masks are 0x25 for phone, 0x29 for address, 0x31 for support id and 0x23
			// for company name. Each combines the property's own bit with 0x1 (model replaced) and
			// 0x20 (first pass). With a null model the value stays null and the view is cleared.
			if ((dirtyFlags & 0x25L) != 0) {
					if (info != null) {
						// read info.phone
						infoPhone = info.phone;
					}
			}
			if ((dirtyFlags & 0x29L) != 0) {
					if (info != null) {
						// read info.officeAddress
						infoOfficeAddress = info.officeAddress;
					}
			}
			if ((dirtyFlags & 0x31L) != 0) {
					if (info != null) {
						// read info.supportId
						infoSupportId = info.supportId;
					}
			}
			if ((dirtyFlags & 0x23L) != 0) {
					if (info != null) {
						// read info.companyName
						infoCompanyName = info.companyName;
					}
			}
		}
		// batch finished
		if ((dirtyFlags & 0x23L) != 0) {
			TextViewBindingAdapter.setText(this.companyNameView, infoCompanyName);
		}
		// Only the first pass attaches the four watchers, so each view gets exactly one write-back
		// listener.
		if ((dirtyFlags & 0x20L) != 0) {
			TextViewBindingAdapter.setTextWatcher(this.companyNameView, companyNameChanged);
			TextViewBindingAdapter.setTextWatcher(this.supportIdView, supportIdChanged);
			TextViewBindingAdapter.setTextWatcher(this.phoneView, phoneChanged);
			TextViewBindingAdapter.setTextWatcher(this.addressView, addressChanged);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			TextViewBindingAdapter.setText(this.supportIdView, infoSupportId);
		}
		if ((dirtyFlags & 0x25L) != 0) {
			TextViewBindingAdapter.setText(this.phoneView, infoPhone);
		}
		if ((dirtyFlags & 0x29L) != 0) {
			TextViewBindingAdapter.setText(this.addressView, infoOfficeAddress);
		}
	}
}
