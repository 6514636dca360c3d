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
	private static final SparseIntArray sViewsWithIds = null;
	// Inverse Binding Event Handlers

	private InverseBindingListener amountChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			String value = TextViewBindingAdapter.getTextString(amountView);
			SupportInfo supportInfo = rechargeModel;
			// supportInfo != null
			boolean supportInfoJavaLangObjectNull = (supportInfo) != (null);

			if (supportInfoJavaLangObjectNull) {
				supportInfo.setCompanyName(value);
			}
		}
	};
	private InverseBindingListener dateChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			String value = TextViewBindingAdapter.getTextString(dateView);
			SupportInfo supportInfo = rechargeModel;
			// supportInfo != null
			boolean supportInfoJavaLangObjectNull = (supportInfo) != (null);

			if (supportInfoJavaLangObjectNull) {
				supportInfo.setSupportId(value);
			}
		}
	};
	private InverseBindingListener numberChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			String value = TextViewBindingAdapter.getTextString(numberView);
			SupportInfo supportInfo = rechargeModel;
			// supportInfo != null
			boolean supportInfoJavaLangObjectNull = (supportInfo) != (null);

			if (supportInfoJavaLangObjectNull) {
				supportInfo.setPhone(value);
			}
		}
	};
	private InverseBindingListener statusChanged = new InverseBindingListener() {
		@Override
		public final void onChange() {
			String value = TextViewBindingAdapter.getTextString(statusView);
			SupportInfo supportInfo = rechargeModel;
			// supportInfo != null
			boolean supportInfoJavaLangObjectNull = (supportInfo) != (null);

			if (supportInfoJavaLangObjectNull) {
				supportInfo.setOfficeAddress(value);
			}
		}
	};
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
		this.amountView.setTag(null);
		this.dateView.setTag(null);
		this.container.setTag(null);
		this.numberView.setTag(null);
		this.statusView.setTag(null);
		setRootTag(root);
		synchronized(this) {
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
	public final void setRechargeModel(SupportInfo rechargeModel) {
		updateRegistration(rechargeModel);
		this.rechargeModel = rechargeModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeRechargeModel(fieldId);
		}
		return false;
	}
	private boolean onChangeRechargeModel(int fieldId) {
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
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.sytadex.smurti.recharge.SupportInfo rechargeModel = this.rechargeModel;
		java.lang.String rechargeModelPhone = null;
		java.lang.String rechargeModelOfficeAddress = null;
		java.lang.String rechargeModelSupportId = null;
		java.lang.String rechargeModelCompanyName = null;

		if ((dirtyFlags & 0x3fL) != 0) {


			if ((dirtyFlags & 0x25L) != 0) {
					if (rechargeModel != null) {
						// read rechargeModel.phone
						rechargeModelPhone = rechargeModel.phone;
					}
			}
			if ((dirtyFlags & 0x29L) != 0) {
					if (rechargeModel != null) {
						// read rechargeModel.officeAddress
						rechargeModelOfficeAddress = rechargeModel.officeAddress;
					}
			}
			if ((dirtyFlags & 0x31L) != 0) {
					if (rechargeModel != null) {
						// read rechargeModel.supportId
						rechargeModelSupportId = rechargeModel.supportId;
					}
			}
			if ((dirtyFlags & 0x23L) != 0) {
					if (rechargeModel != null) {
						// read rechargeModel.companyName
						rechargeModelCompanyName = rechargeModel.companyName;
					}
			}
		}
		// batch finished
		if ((dirtyFlags & 0x23L) != 0) {
			TextViewBindingAdapter.setText(this.amountView, rechargeModelCompanyName);
		}
		if ((dirtyFlags & 0x20L) != 0) {
			TextViewBindingAdapter.setTextWatcher(this.amountView, amountChanged);
			TextViewBindingAdapter.setTextWatcher(this.dateView, dateChanged);
			TextViewBindingAdapter.setTextWatcher(this.numberView, numberChanged);
			TextViewBindingAdapter.setTextWatcher(this.statusView, statusChanged);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			TextViewBindingAdapter.setText(this.dateView, rechargeModelSupportId);
		}
		if ((dirtyFlags & 0x25L) != 0) {
			TextViewBindingAdapter.setText(this.numberView, rechargeModelPhone);
		}
		if ((dirtyFlags & 0x29L) != 0) {
			TextViewBindingAdapter.setText(this.statusView, rechargeModelOfficeAddress);
		}
	}
}
