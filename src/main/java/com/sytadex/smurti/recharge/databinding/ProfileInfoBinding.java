/*
 * Binds a SupportInfo object two ways to four text views inside a frame: company name, support id,
 * phone and office address. Property notifications on the info object set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits and rewrites only the matching
 * views. Watchers attached on the first pass push user edits back through the info setters.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytadex.smurti.recharge.SupportInfo;

public final class ProfileInfoBinding extends ProfileInfoBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Writes the company name view's text back into the info object, and does nothing while no
     * info is set. The other three listeners do the same for their views and setters.
     */
    private InverseBindingListener companyNameListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {

                    String companyName = TextViewBindingAdapter.getTextString(ProfileInfoBinding.this.companyNameText);
                    SupportInfo info = ProfileInfoBinding.this.info;
                    if (info != null) {
                        info.setCompanyName(companyName);}
                }
            };
    private InverseBindingListener supportIdListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String supportId = TextViewBindingAdapter.getTextString(ProfileInfoBinding.this.supportIdText);
            SupportInfo info = ProfileInfoBinding.this.info;
            if (info != null) { info.setSupportId(supportId); }
        }
    };


    private InverseBindingListener phoneListener =
            new InverseBindingListener() {
                @Override
                public final void onChange() {
                    String phone = TextViewBindingAdapter.getTextString(ProfileInfoBinding.this.phoneText);
                    SupportInfo info = ProfileInfoBinding.this.info;
                    if (info != null) { info.setPhone(phone); }
                }
            };

    private InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String address = TextViewBindingAdapter.getTextString(ProfileInfoBinding.this.addressText);
            SupportInfo info = ProfileInfoBinding.this.info;
            if (info != null) { info.setOfficeAddress(address); }
        }
    };

    /**
     * Pending-work bits, guarded by this object's lock: 0x1 the whole info, 0x2 company name, 0x4
     * phone, 0x8 office address, 0x10 support id, and 0x20 the first pass with watcher setup.
     */
    private long dirtyFlags;

    static {
        includes = null;
        // With no id map, every bound view, the container included, is located through its tag.
        viewsWithIds = null;
    }


    public ProfileInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Uses five slots: slot 0 is the container and slots 1 to 4 are the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }


    private ProfileInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes company name, support id, container, phone and address in that
        // order, which is why the slots here are 1, 4, 0, 2 and 3.
        super(bindingComponent, root, ((TextView) bindings[1]),
                ((TextView) bindings[4]), ((FrameLayout) bindings[0]),
                ((TextView) bindings[2]), ((TextView) bindings[3]));
        this.dirtyFlags = -1L;
        this.companyNameText.setTag(null);
        this.supportIdText.setTag(null);
        this.container.setTag(null);
        this.phoneText.setTag(null);
        this.addressText.setTag(null);
        setRootTag(root);
        // 0x20 is part of every view mask, so the first pass reads all four fields and attaches
        // the watchers.
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId) {
        // Only slot 0, the info object, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onInfoChange(fieldId);
    }

    // Id 0 stands for a change of the whole info object, the others for single properties.
    private boolean onInfoChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        // Example: field 20 sets 0x4. Of the masks in executeBindings only the phone mask 0x25
        // contains it, so only the phone view is rewritten.
        if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 14) {
            synchronized (this) {
                dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setInfo(SupportInfo info) {
        updateRegistration(info);
        this.info = info;
        synchronized (this) {
            // Bit 0x1 is in all four masks, so a new info refreshes every view. A null info leaves
            // all four texts null.
            dirtyFlags |= 1L;
        }
        // Notifies observers of this binding's property id 10, then schedules a rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen together under the lock, so a change during the view
        // updates triggers a later pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

            SupportInfo info = this.info;
            String infoAddress = null;
            String infoCompanyName = null;
            String infoPhone = null;
            String infoSupportId = null;

            if ((dirtyFlags & 0x3fL) != 0) {



                if ((dirtyFlags & 0x25L) != 0L) {

                    if (info != null) {
                        infoPhone = info.phone;
                    }
                }
                if ((dirtyFlags & 0x29L) != 0L) {

                    if (info != null) {
                        infoAddress = info.officeAddress;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0L) {

                    if (info != null) {

                        infoSupportId = info.supportId;
                    }
                }
                if ((dirtyFlags & 0x23L) != 0L) {

                    if (info != null) {
                        infoCompanyName = info.companyName;
                    }
                }
            }

        if ((dirtyFlags & 0x23L) != 0L) {
            TextViewBindingAdapter.setText(this.companyNameText, infoCompanyName);
        }
        // Runs only on the first pass, so each view gets its watcher once.
        if ((dirtyFlags & 0x20L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.companyNameText, this.companyNameListener);
            TextViewBindingAdapter.setTextWatcher(this.addressText, this.addressListener);
            TextViewBindingAdapter.setTextWatcher(this.supportIdText, this.supportIdListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneText, this.phoneListener);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.supportIdText, infoSupportId);
        }
        if ((dirtyFlags & 0x25L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneText, infoPhone);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, infoAddress);
        }
    }


    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {
            // Returns true until executeBindings has used up every bit.
            if (dirtyFlags != 0) {
                return true;}
        }
        return false;
    }


}
