/*
 * Maps the 29 views of the recharge layout into the fields of RechargeBindingBase, plus one
 * private root layout. No view takes values from an observable, so the dirty-flag cycle runs only
 * once: the constructor sets a bit and requests a rebind, and executeBindings just clears it.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytadex.smurti.recharge.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class RechargeBinding extends RechargeBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Only bit 0x1 is ever used. The constructor sets it, and it marks the single pending rebind.
     */
    private long dirtyFlags;

    /**
     * Filled from slot 1 of the bindings array and kept here rather than in the base class.
     */
    private final LinearLayout rootLayout;

    static {
        includes = null;
        // Maps 27 view ids to slots 2 to 28. Slot 0, the content frame, and slot 1, the linear
        // layout, are not in the map and are found through their tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.moneylayout, 2);
        viewsWithIds.put(R.id.scro, 3);
        viewsWithIds.put(R.id.racharge_card, 4);
        viewsWithIds.put(R.id.radiogroup, 5);
        viewsWithIds.put(R.id.prepaid, 6);
        viewsWithIds.put(R.id.postpaid, 7);
        viewsWithIds.put(R.id.mobilenumber, 8);
        viewsWithIds.put(R.id.spinner, 9);
        viewsWithIds.put(R.id.amount, 10);
        viewsWithIds.put(R.id.dthinfo, 11);
        viewsWithIds.put(R.id.browser, 12);
        viewsWithIds.put(R.id.or, 13);
        viewsWithIds.put(R.id.plan, 14);
        viewsWithIds.put(R.id.pay, 15);
        viewsWithIds.put(R.id.fund_card, 16);
        viewsWithIds.put(R.id.fundradiogroup, 17);
        viewsWithIds.put(R.id.adminradio, 18);
        viewsWithIds.put(R.id.distributorradio, 19);
        viewsWithIds.put(R.id.fundamount, 20);
        viewsWithIds.put(R.id.fundspinner1, 21);
        viewsWithIds.put(R.id.fundspinner2, 22);
        viewsWithIds.put(R.id.fundreference, 23);
        viewsWithIds.put(R.id.fundsubmit, 24);
        viewsWithIds.put(R.id.rech, 25);
        viewsWithIds.put(R.id.dmr, 26);
        viewsWithIds.put(R.id.fund, 27);
        viewsWithIds.put(R.id.grid, 28);
    }

    public RechargeBinding(DataBindingComponent bindingComponent, View root) {

        // mapBindings sizes its array to 29, one more than the highest slot in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includes, viewsWithIds));
    }


    private RechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Each argument's slot must match its id's entry in viewsWithIds and its position in the
        // base constructor. A mismatch either fails on the cast or hands a view to the wrong
        // field.
        super(bindingComponent, root, ((RadioButton) bindings[18]),
                ((EditText) bindings[10]), ((TextView) bindings[12]),
                ((RadioButton) bindings[19]), ((TextView) bindings[26]),
                ((TextView) bindings[11]), ((TextView) bindings[27]),
                ((CardView) bindings[16]), ((EditText) bindings[20]),
                ((RadioGroup) bindings[17]), ((EditText) bindings[23]),
                ((SearchableSpinner) bindings[21]), ((SearchableSpinner) bindings[22]),
                ((Button) bindings[24]), ((RecyclerView) bindings[28]),
                ((EditText) bindings[8]), ((View) bindings[2]),
                ((TextView) bindings[13]), ((Button) bindings[15]),
                ((TextView) bindings[14]), ((RadioButton) bindings[7]),
                ((RadioButton) bindings[6]), ((CardView) bindings[4]),
                ((RadioGroup) bindings[5]), ((TextView) bindings[25]),
                ((ScrollView) bindings[3]), ((FrameLayout) bindings[0]),
                ((Spinner) bindings[9]));
        this.dirtyFlags = -1L;
        this.rootLayout = ((LinearLayout) bindings[1]);
        this.rootLayout.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);

        // This bit makes hasPendingBindings return true until the first executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId) {
        // Nothing is registered for observation, so no field change ever needs a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so clearing the bits is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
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
