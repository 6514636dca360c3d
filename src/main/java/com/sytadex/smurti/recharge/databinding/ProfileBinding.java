/*
 * Binds a UserProfile view model two ways to five text views on a swipe-to-refresh profile screen:
 * user type, name, wallet balance, mobile number and email. A new view model from setViewModel, or
 * a change notification from the observed one, sets bits in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and rewrites only the affected
 * views. Text watchers attached on the first pass send user edits back into the view model through
 * the listener fields.
 */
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
    /**
     * Pending-work bits, guarded by this object's lock: 0x1 the whole view model, 0x2 wallet
     * balance, 0x4 email, 0x8 mobile number, 0x10 username, 0x20 user type, and 0x40 the first
     * pass, which attaches the watchers. In executeBindings each view's mask combines its own bit
     * with 0x1 and 0x40.
     */
    private long dirtyFlags;
    /**
     * Copies edits in the user type view back into the view model. While no view model is set, the
     * edit stays only in the view. The other four listeners work the same way for their views and
     * setters.
     */
    private InverseBindingListener userTypeListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {
                    String userType = TextViewBindingAdapter.getTextString(ProfileBinding.this.userTypeView);
                    UserProfile viewModel = ProfileBinding.this.viewModel;
                    if (viewModel != null) {
                        viewModel.setUserType(userType);}
                }
            };

    private InverseBindingListener usernameListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String username = TextViewBindingAdapter.getTextString(ProfileBinding.this.nameView);
            UserProfile viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) { viewModel.setUsername(username); }
        }
    };

    private InverseBindingListener balanceListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {

                    String balance = TextViewBindingAdapter.getTextString(ProfileBinding.this.balanceView);
                    UserProfile viewModel = ProfileBinding.this.viewModel;
                    if (viewModel != null) {
                        viewModel.setWalletBalance(balance);}
                }
            };

    private InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public final void onChange() {

            String mobile = TextViewBindingAdapter.getTextString(ProfileBinding.this.mobileView);
            UserProfile viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setMobileNumber(mobile);}
        }
    };


    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String email = TextViewBindingAdapter.getTextString(ProfileBinding.this.emailView);
            UserProfile viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) { viewModel.setEmail(email); }
        }
    };


    static {
        includes = null;
        // The three ids below are found by id rather than by tag, and go into slots 6, 7 and 8 of
        // the bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.logout, 6);
        viewsWithIds.put(R.id.pro_changepass, 7);
        viewsWithIds.put(R.id.pro_pass_submit, 8);
    }

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 9-slot array from the view tree, and the private constructor casts
        // by these slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. Slot 0 is the
        // SwipeRefreshLayout root and slots 1 to 5 are the bound text views, so moving a view
        // means updating both its slot and this cast.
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
        this.userTypeView.setTag(null);
        setRootTag(root);

        // Replaces the all-ones value with 0x40 alone. Every view's mask contains 0x40, so the
        // first executeBindings reads all five properties and also attaches the watchers.
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId) {
        // Only slot 0 is observed, and it holds the view model. Notifications for any other slot
        // are ignored.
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
        // Example: field 28 sets 0x8. The next executeBindings matches only the mobile mask 0x49,
        // so only the mobile view is rewritten.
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
        // An unknown field id marks nothing and returns false, so no rebind follows.
        return false;
    }

    @Override
    public final void setViewModel(UserProfile viewModel) {
        updateRegistration(viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every view's mask, so all five texts refresh. With a null view model
            // they are all set to null.
            dirtyFlags |= 1L;
        }
        // Notifies observers of this binding's property id 21, then schedules executeBindings.
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and resets the bits in one locked step. A change that arrives while the views are
        // being written sets fresh bits and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

            String viewModelBalance = null;
            String viewModelEmail = null;
            String viewModelMobile = null;
            String viewModelUsername = null;
            UserProfile viewModel = this.viewModel;
            String viewModelUserType = null;

        // 0x7f covers every bit. With a null view model the strings stay null, and the writes
        // below clear the views.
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
                    viewModelUserType = (String) viewModel.userType;
                }
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                if (viewModel != null) {
                    viewModelUsername = (String) viewModel.username;
                }
            }
            if ((dirtyFlags & 0x49L) != 0L) {
                if (viewModel != null) {

                    viewModelMobile = (String) viewModel.mobileNumber;
                }
            }
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.userTypeView, viewModelUserType);
        }
        // Only the first pass carries 0x40, so each view gets its watcher once. A later
        // setViewModel does not reattach them.
        if ((dirtyFlags & 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.userTypeView, this.userTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.nameView, this.usernameListener);
            TextViewBindingAdapter.setTextWatcher(this.balanceView, this.balanceListener);
            TextViewBindingAdapter.setTextWatcher(this.mobileView, this.mobileListener);
            TextViewBindingAdapter.setTextWatcher(this.emailView, this.emailListener);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, viewModelUsername);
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
            // Any set bit, including the initial 0x40, means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
