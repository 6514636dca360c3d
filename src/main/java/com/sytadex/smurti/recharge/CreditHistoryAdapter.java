/*
 * Shows TransferRecord entries in a RecyclerView using the credit_his_item row layout.
 * onCreateViewHolder inflates a row and finds its six text views once. onBindViewHolder copies the
 * record at a position into them, and getItemCount gives the list size, or zero when the list is
 * null.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class CreditHistoryAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, held by reference and read by position during binding; changes to it show
     * only after the adapter is notified.
     */
    ArrayList<TransferRecord> items;
    Context context;

    public CreditHistoryAdapter(Context _context, ArrayList<TransferRecord> list) {
        context = _context;
        items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.credit_his_item, viewGroup, false);
        return new CreditHistoryViewHolder(itemView);
    }

    /**
     * Each of the six views is overwritten on every bind, so a reused row keeps nothing from its
     * previous record; the values are shown as the record holds them, with no formatting.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreditHistoryViewHolder viewHolder = (CreditHistoryViewHolder)holder;
        final TransferRecord model = items.get(position);
        viewHolder.dateText.setText(model.Txn_Date);
        viewHolder.nameText.setText(model.UserName);
        viewHolder.numberText.setText(model.Mobile_No);
        viewHolder.txnText.setText(model.Txn_Type);
        viewHolder.amountText.setText(model.Amount);
        viewHolder.balanceText.setText(model.Balance);


    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the six text views of one row so binding does no lookups.
     */
    public final class CreditHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, nameText, numberText, txnText, amountText, balanceText;

        public CreditHistoryViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.text_date);
            nameText = itemView.findViewById(R.id.text_name);
            numberText = itemView.findViewById(R.id.text_number);
            txnText= itemView.findViewById(R.id.text_txn);
            amountText = itemView.findViewById(R.id.text_amount);
            balanceText = itemView.findViewById(R.id.text_balance);
        }
    }
}
