/*
 * Shows DmrTransaction records as rows of the money_trasferhis_item layout in a RecyclerView.
 * onCreateViewHolder inflates a row, and HistoryViewHolder looks up its seven text views once.
 * onBindViewHolder then fills those views from the record at the given position. The list passed
 * to the constructor is kept by reference, so later changes to it show only after the caller
 * notifies the adapter.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class HistoryAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * May be null; getItemCount then reports zero rows instead of failing.
     */
    ArrayList<DmrTransaction> items;

    public HistoryAdapter(Context context, ArrayList<DmrTransaction> items) {

        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {

        if (items != null) {
            return items.size();
        }

        return 0;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) holder;

        // Rows are recycled, so every view below is written on each bind; leaving one out would
        // show a previous record's value.
        final DmrTransaction item = items.get(position);


        historyViewHolder.date.setText(String.valueOf(item.date));

        historyViewHolder.transaction.setText(String.valueOf(item.dmrRequestTxnId));

        historyViewHolder.mobile.setText(String.valueOf(item.customerMobile));

        // For the same recycling reason, a null optional field clears its view with an empty
        // string rather than being skipped.
        if (item.beneficiary != null) {
            historyViewHolder.beneficiary.setText(String.valueOf(item.beneficiary));
        } else {
            historyViewHolder.beneficiary.setText("");
        }

        if (item.dmrBankId != null) {
            historyViewHolder.bank.setText(String.valueOf(item.dmrBankId.toString()));
        } else {
            historyViewHolder.bank.setText("");
        }

        if (item.amount != null) {
            historyViewHolder.amount.setText(String.valueOf(item.amount.toString()));
        } else {
            historyViewHolder.amount.setText("");
        }

        // Status is matched by exact, case-sensitive string, and each of the four known values
        // gets its own fixed text color.
        if (item.statusDescription.equals("SUCCESS")) {
            historyViewHolder.status.setText(item.statusDescription);
            historyViewHolder.status.setTextColor(Color.parseColor("#23c11d"));
        }
        else if (item.statusDescription.equals("FAILED")) {
            historyViewHolder.status.setText(item.statusDescription);
            historyViewHolder.status.setTextColor(Color.parseColor("#f50f1f"));
        }

        else if (item.statusDescription.equals("HOLD")) {
            historyViewHolder.status.setText(item.statusDescription);
            historyViewHolder.status.setTextColor(Color.YELLOW);
        }

        else if (item.statusDescription.equals("REFUNDED")) {
            historyViewHolder.status.setText(item.statusDescription);
            historyViewHolder.status.setTextColor(Color.parseColor("#FF4500"));
        }

        else
        {
            // Any other status copies the date view's colors, which resets a color a recycled row
            // may still carry from an earlier status such as FAILED.
            historyViewHolder.status.setText(item.statusDescription);
            historyViewHolder.status.setTextColor(historyViewHolder.date.getTextColors());
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.money_trasferhis_item, parent, false);
        return new HistoryAdapter.HistoryViewHolder(itemView);

    }


    public final class HistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding avoids findViewById on every scroll.
         */
        public TextView date,transaction,mobile,beneficiary,bank,amount,status;

        public HistoryViewHolder(final View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.text_date);
            transaction = itemView.findViewById(R.id.text_transaction);
            mobile = itemView.findViewById(R.id.text_mobile);
            beneficiary = itemView.findViewById(R.id.text_beneficiary);
            bank = itemView.findViewById(R.id.text_bank);
            amount = itemView.findViewById(R.id.text_amount);
            status = itemView.findViewById(R.id.text_status);


        }

    }
}
