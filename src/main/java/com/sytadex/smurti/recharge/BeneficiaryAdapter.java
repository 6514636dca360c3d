/*
 * Shows saved beneficiaries in a RecyclerView and sends each row's button taps to one
 * BeneficiaryActionListener. Binding writes six detail fields as text, then uses the status field
 * to pick a label, a colour and which action buttons show. Status "1" shows the money-transfer and
 * verify buttons; any other value shows only the resend-OTP button. Every button calls the same
 * listener method with an action string plus the beneficiary's id, name, mobile, account and IFSC.
 * The listener tells the actions apart by that first string.
 */
package com.sytadex.smurti.recharge;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

final class BeneficiaryAdapter extends RecyclerView.Adapter {
    BeneficeryList activity;
    ArrayList<Beneficiary> items;
    /**
     * Receives every button tap; the adapter itself carries out none of the actions.
     */
    BeneficiaryActionListener actionListener;

    public BeneficiaryAdapter(BeneficeryList activity, ArrayList<Beneficiary> items, BeneficiaryActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.actionListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beneficary_list_layout, viewGroup, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) viewHolder;
        final Beneficiary beneficiary = items.get(i);
        // String.valueOf writes a null field as the text "null" rather than skipping it.
        beneficiaryViewHolder.beneficiaryId.setText(String.valueOf(beneficiary.beneficiaryId));
        beneficiaryViewHolder.name.setText(String.valueOf(beneficiary.name));
        beneficiaryViewHolder.mobile.setText(String.valueOf(beneficiary.mobile));
        beneficiaryViewHolder.account.setText(String.valueOf(beneficiary.account));
        beneficiaryViewHolder.bank.setText(String.valueOf(beneficiary.bank));
        beneficiaryViewHolder.ifsc.setText(String.valueOf(beneficiary.ifsc));

        // Any status other than exactly "1" takes the unverified branch. Both branches set all
        // three toggled buttons because holders are recycled: a holder that last showed a verified
        // row must hide those buttons again for an unverified one. The delete button is never
        // toggled, so it keeps the visibility from the layout.
        if (beneficiary.status.equals("1")) {
            beneficiaryViewHolder.status.setText("Verified");
            beneficiaryViewHolder.status.setTextColor(Color.parseColor("#23c11d"));
            beneficiaryViewHolder.moneyTxnButton.setVisibility(View.VISIBLE);
            beneficiaryViewHolder.verifyButton.setVisibility(View.VISIBLE);
            beneficiaryViewHolder.resendOtpButton.setVisibility(View.GONE);
        } else {
            beneficiaryViewHolder.status.setText("Not Verify");
            beneficiaryViewHolder.status.setTextColor(Color.parseColor("#e92929"));
            beneficiaryViewHolder.moneyTxnButton.setVisibility(View.GONE);
            beneficiaryViewHolder.verifyButton.setVisibility(View.GONE);
            beneficiaryViewHolder.resendOtpButton.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind and capture the final beneficiary, so a recycled
        // holder reports the item it currently shows. The bank value is displayed but not passed
        // to the listener.
        beneficiaryViewHolder.moneyTxnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings sent are "Verified" here, "Not Verify" for resend OTP, and "delete"
                // and "verify" below. The first two match the status labels set above. Each field
                // is converted with toString, so each one must be non-null when the button is
                // tapped.
                actionListener.onBeneficiaryAction("Verified", beneficiary.beneficiaryId.toString(), beneficiary.name.toString(), beneficiary.mobile.toString(), beneficiary.account.toString(), beneficiary.ifsc.toString());
            }
        });
        beneficiaryViewHolder.resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBeneficiaryAction("Not Verify", beneficiary.beneficiaryId.toString(), beneficiary.name.toString(), beneficiary.mobile.toString(), beneficiary.account.toString(), beneficiary.ifsc.toString());
            }
        });
        beneficiaryViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBeneficiaryAction("delete", beneficiary.beneficiaryId.toString(), beneficiary.name.toString(), beneficiary.mobile.toString(), beneficiary.account.toString(), beneficiary.ifsc.toString());
            }
        });
        beneficiaryViewHolder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBeneficiaryAction("verify", beneficiary.beneficiaryId.toString(), beneficiary.name.toString(), beneficiary.mobile.toString(), beneficiary.account.toString(), beneficiary.ifsc.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * The view ids do not match the field names: for example, name reads text_agentid and mobile
     * reads text_by. The mapping in the constructor decides which TextView shows which value.
     */
    public final class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView beneficiaryId, name, mobile, account, bank, ifsc, status;
        public Button moneyTxnButton, resendOtpButton, verifyButton, deleteButton;

        public BeneficiaryViewHolder(View view) {
            super(view);
            beneficiaryId = view.findViewById(R.id.text_reqid);
            name = view.findViewById(R.id.text_agentid);
            mobile = view.findViewById(R.id.text_by);
            account = view.findViewById(R.id.account);
            bank = view.findViewById(R.id.text_paymentmode);
            ifsc = view.findViewById(R.id.text_reference);
            status = view.findViewById(R.id.text_status);
            deleteButton = view.findViewById(R.id.ben_delete);
            moneyTxnButton = view.findViewById(R.id.ben_mny_txn);
            resendOtpButton = view.findViewById(R.id.ben_resend_otp);
            verifyButton = view.findViewById(R.id.verify);
        }
    }
}
