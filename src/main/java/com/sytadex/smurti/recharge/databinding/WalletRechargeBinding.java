/*
 * Declares typed references to the 19 views of a screen that holds a member-entry card (four text
 * inputs and a submit button) and a wallet card. The wallet card has a radio group with two
 * options, a searchable spinner, an amount input, a pay button, three text labels and a recycler
 * view. The layout observes no model, so these references are the whole contract between the
 * layout and the screen code.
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
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public abstract class WalletRechargeBinding extends ViewDataBinding {

	public final EditText addEmailEdit;

	public final EditText addMobileEdit;

	public final EditText addNameEdit;

	public final EditText addPasswordEdit;

	public final Button addSubmitButton;

	public final EditText amountEdit;

	public final TextView dmrText;

	public final TextView fundText;

	/**
	 * Despite its name this is a RecyclerView, so it needs a layout manager and an adapter from
	 * the screen code before it shows anything.
	 */
	public final RecyclerView gridView;

	/**
	 * This frame layout is the root of the layout, as the subclass fills it from slot 0.
	 */
	public final FrameLayout memberContainer;

	public final CardView memberCard;

	public final Button payButton;

	public final RadioButton postpaidRadio;

	public final RadioButton prepaidRadio;

	public final RadioGroup radioGroup;

	public final TextView rechargeText;

	public final SearchableSpinner operatorSpinner;

	public final CardView walletCard;

	/**
	 * Typed only as View, so callers must cast it before using any method specific to the view's
	 * real class.
	 */
	public final View walletView;

	/**
	 * The parameter order is fixed and the subclass passes its slots in exactly this order, so
	 * reordering the parameters here would assign views to the wrong fields.
	 */
	protected WalletRechargeBinding(DataBindingComponent _bindingComponent, View _root, EditText addEmailEdit,
			EditText addMobileEdit, EditText addNameEdit, EditText addPasswordEdit,
			Button addSubmitButton, EditText amountEdit, TextView dmrText, TextView fundText,
			RecyclerView gridView, FrameLayout memberContainer, CardView memberCard,
			Button payButton, RadioButton postpaidRadio, RadioButton prepaidRadio,
			RadioGroup radioGroup, TextView rechargeText, SearchableSpinner operatorSpinner,
			CardView walletCard, View walletView) {
		// The 0 means no observed objects, so nothing ever sends field changes to this binding.
		super(_bindingComponent, _root, 0);
		this.addEmailEdit = addEmailEdit;
		this.addMobileEdit = addMobileEdit;
		this.addNameEdit = addNameEdit;
		this.addPasswordEdit = addPasswordEdit;
		this.addSubmitButton = addSubmitButton;
		this.amountEdit = amountEdit;
		this.dmrText = dmrText;
		this.fundText = fundText;
		this.gridView = gridView;
		this.memberContainer = memberContainer;
		this.memberCard = memberCard;
		this.payButton = payButton;
		this.postpaidRadio = postpaidRadio;
		this.prepaidRadio = prepaidRadio;
		this.radioGroup = radioGroup;
		this.rechargeText = rechargeText;
		this.operatorSpinner = operatorSpinner;
		this.walletCard = walletCard;
		this.walletView = walletView;
	}
}
