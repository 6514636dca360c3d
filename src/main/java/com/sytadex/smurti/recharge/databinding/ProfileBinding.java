package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.sytadex.smurti.recharge.UserProfile;

public final class ProfileBinding extends SwipeListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private InverseBindingListener oldPassListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {
                    String statusViewgetText = TextViewBindingAdapter.getTextString(ProfileBinding.this.statusView);
                    UserProfile viewModelIsNull = ProfileBinding.this.viewModel;
                    final boolean viewModelIsNullObviousNull = viewModelIsNull != null;
                    if (viewModelIsNullObviousNull ) {
                        viewModelIsNull.setUserType(statusViewgetText);}
                }
            };

    private InverseBindingListener newPassListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String nameViewgetText = TextViewBindingAdapter.getTextString(ProfileBinding.this.nameView);
            UserProfile viewModelIsNull = ProfileBinding.this.viewModel;
            final boolean viewModelIsNullObviousNull = viewModelIsNull != null;
            if (viewModelIsNullObviousNull) { viewModelIsNull.setUsername(nameViewgetText); }
        }
    };

    private InverseBindingListener confirmPassListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {

                    String balanceViewgetText = TextViewBindingAdapter.getTextString(ProfileBinding.this.balanceView);
                    UserProfile viewModelIsNull = ProfileBinding.this.viewModel;
                    final boolean viewModelIsNullObviousNull = viewModelIsNull != null;
                    if (viewModelIsNullObviousNull) {
                        viewModelIsNull.setWalletBalance(balanceViewgetText);}
                }
            };

    private InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public final void onChange() {

            String mobileViewgetText = TextViewBindingAdapter.getTextString(ProfileBinding.this.mobileView);
            UserProfile viewModelIsNull = ProfileBinding.this.viewModel;
            final boolean viewModelIsNullObviousNull = viewModelIsNull != null;
            if (viewModelIsNullObviousNull) {
                viewModelIsNull.setMobileNumber(mobileViewgetText);}
        }
    };


    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String emailViewgetText = TextViewBindingAdapter.getTextString(ProfileBinding.this.emailView);
            UserProfile viewModelIsNull = ProfileBinding.this.viewModel;
            final boolean viewModelIsNullObviousNull = viewModelIsNull != null;
            if (viewModelIsNullObviousNull) { viewModelIsNull.setEmail(emailViewgetText); }
        }
    };


    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.logout, 6);
        viewsWithIds.put(R.id.pro_changepass, 7);
        viewsWithIds.put(R.id.pro_pass_submit, 8);
    }

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((ImageView) bindings[6]),
                ((TextView) bindings[5]), ((EditText) bindings[7]), ((TextView) bindings[4]),
                ((TextView) bindings[1]), ((TextView) bindings[3]), ((Button) bindings[8]),
                ((TextView) bindings[2]), ((SwipeRefreshLayout) bindings[0]));

        this.dirtyFlags = -1L;
        this.balanceView.setTag(null);
        this.emailView.setTag(null);
        this.mobileView.setTag(null);
        this.nameView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);

        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onViewModelChange(fieldId);
    }

    // Id 0 stands for a change of the whole view model, the others for single properties.
    private boolean onViewModelChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        }
        if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(UserProfile viewModel) {
        updateRegistration(viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

            String viewModelBalance = null;
            String viewModelEmail = null;
            String viewModelMobile = null;
            String viewModelName = null;
            UserProfile viewModel = this.viewModel;
            String viewModelStatus = null;

        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x43L) != 0L) {
                if (viewModel != null) {
                    viewModelBalance = (String) viewModel.walletBalance;
                }
            }
            if ((dirtyFlags & 0x45L) != 0L) {
                if (viewModel != null) {
                    viewModelEmail = (String) viewModel.email;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (viewModel != null) {
                    viewModelStatus = (String) viewModel.userType;
                }
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                if (viewModel != null) {
                    viewModelName = (String) viewModel.username;
                }
            }
            if ((dirtyFlags & 0x49L) != 0L) {
                if (viewModel != null) {

                    viewModelMobile = (String) viewModel.mobileNumber;
                }
            }
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.statusView, viewModelStatus);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.statusView, this.oldPassListener);
            TextViewBindingAdapter.setTextWatcher(this.nameView, this.newPassListener);
            TextViewBindingAdapter.setTextWatcher(this.balanceView, this.confirmPassListener);
            TextViewBindingAdapter.setTextWatcher(this.mobileView, this.mobileListener);
            TextViewBindingAdapter.setTextWatcher(this.emailView, this.emailListener);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, viewModelName);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            TextViewBindingAdapter.setText(this.balanceView, viewModelBalance);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.mobileView, viewModelMobile);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.emailView, viewModelEmail);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
