/*
 * Exposes the widgets of a recharge screen as public final fields so callers can read input and
 * attach listeners without looking views up themselves. It covers two radio groups with their
 * buttons, text and amount inputs, two SearchableSpinner pickers from the
 * searchablespinnerlibrary, a plain Spinner, cards, a RecyclerView grid and a scroll view. Every
 * reference arrives already resolved through the constructor and is assigned once, so none of them
 * can be swapped later. The class declares no variables, so it tracks no observable fields.
 */
package com.sytadex.smurti.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Abstract only in the sense that a subclass provides the concrete binding; this base adds no
 * behaviour beyond holding the view references.
 */
public abstract class RechargeBindingBase extends ViewDataBinding {
    public final RadioButton adminRadio;
    public final EditText amountField;
    public final TextView browserText;
    public final RadioButton distributorRadio;
    public final TextView dmrText;
    public final TextView dthInfoText;
    public final TextView fundText;
    public final CardView fundCard;
    public final EditText fundAmount;
    public final RadioGroup fundRadioGroup;
    public final EditText fundReference;
    /**
     * The two fund spinners are typed as SearchableSpinner rather than the platform Spinner, so
     * code using them gets that library's search dialog while the spinner field further down stays
     * a plain Spinner.
     */
    public final SearchableSpinner fundSpinner1;
    public final SearchableSpinner fundSpinner2;
    public final Button fundSubmit;
    public final RecyclerView grid;
    public final EditText mobileNumber;
    /**
     * Typed as a bare View, so callers can only use View methods on it, such as toggling
     * visibility, unless they cast it.
     */
    public final View moneyLayout;
    public final TextView orText;
    public final Button payButton;
    public final TextView planText;
    public final RadioButton postpaidRadio;
    public final RadioButton prepaidRadio;
    public final CardView rechargeCard;
    public final RadioGroup radioGroup;
    public final TextView rechText;
    public final ScrollView scrollView;
    public final FrameLayout contentFrame;
    public final Spinner spinner;

    /**
     * Parameters arrive in the same order as the fields are declared, so a subclass constructing
     * this base must pass each view in that exact position; two neighbouring arguments of the same
     * type, such as the radio buttons or the EditTexts, would compile even if swapped and would
     * silently bind the wrong widget.
     */
    protected RechargeBindingBase(DataBindingComponent bindingComponent,
            View root,
            RadioButton adminRadio,
            EditText amountField,
            TextView browserText,
            RadioButton distributorRadio,
            TextView dmrText,
            TextView dthInfoText,
            TextView fundText,
            CardView fundCard,
            EditText fundAmount,
            RadioGroup fundRadioGroup,
            EditText fundReference,
            SearchableSpinner fundSpinner1,
            SearchableSpinner fundSpinner2,
            Button fundSubmit,
            RecyclerView grid,
            EditText mobileNumber,
            View moneyLayout,
            TextView orText,
            Button payButton,
            TextView planText,
            RadioButton postpaidRadio,
            RadioButton prepaidRadio,
            CardView rechargeCard,
            RadioGroup radioGroup,
            TextView rechText,
            ScrollView scrollView,
            FrameLayout contentFrame,
            Spinner spinner) {

        // Zero observable local fields, because this binding has no variables whose changes it
        // needs to observe.
        super(bindingComponent, root, 0);

        this.adminRadio = adminRadio;
        this.amountField = amountField;
        this.browserText = browserText;
        this.distributorRadio = distributorRadio;
        this.dmrText = dmrText;
        this.dthInfoText = dthInfoText;
        this.fundText = fundText;
        this.fundCard = fundCard;
        this.fundAmount = fundAmount;
        this.fundRadioGroup = fundRadioGroup;
        this.fundReference = fundReference;
        this.fundSpinner1 = fundSpinner1;
        this.fundSpinner2 = fundSpinner2;
        this.fundSubmit = fundSubmit;
        this.grid = grid;
        this.mobileNumber = mobileNumber;
        this.moneyLayout = moneyLayout;
        this.orText = orText;
        this.payButton = payButton;
        this.planText = planText;
        this.postpaidRadio = postpaidRadio;
        this.prepaidRadio = prepaidRadio;
        this.rechargeCard = rechargeCard;
        this.radioGroup = radioGroup;
        this.rechText = rechText;
        this.scrollView = scrollView;
        this.contentFrame = contentFrame;
        this.spinner = spinner;
    }


}
