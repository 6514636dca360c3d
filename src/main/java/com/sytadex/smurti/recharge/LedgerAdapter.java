/*
 * Shows LedgerRecord entries in a RecyclerView. onCreateViewHolder inflates a row and caches its
 * six text views. onBindViewHolder copies the record at a position into them, and getItemCount
 * gives the list size, or zero when the list is null.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class LedgerAdapter extends RecyclerView.Adapter {
    ArrayList<LedgerRecord> ledgers;
    Context context;

    public LedgerAdapter(Context _context, ArrayList<LedgerRecord> items) {
        context = _context;
        ledgers = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same credit_his_item layout as CreditHistoryAdapter, so rows in both lists have
        // the same six text views and ids.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.credit_his_item, viewGroup, false);
        return new LedgerViewHolder(itemView);
    }

    /**
     * All six views are overwritten on each bind, so a reused row keeps nothing from its last
     * record.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LedgerViewHolder viewHolder = (LedgerViewHolder)holder;
        final LedgerRecord model = ledgers.get(position);
        viewHolder.dateText.setText(model.Txn_Date);
        viewHolder.nameText.setText(model.UserName);
        viewHolder.numberText.setText(model.Mobile_No);
        viewHolder.txnText.setText(model.Txn_Type);
        viewHolder.amountText.setText(model.Amount);
        viewHolder.balanceText.setText(model.Balance);


    }

    @Override
    public int getItemCount() {
        return ledgers != null ? ledgers.size() : 0;
    }

    /**
     * Looks up the six views once, at row creation.
     */
    public final class LedgerViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, nameText, numberText, txnText, amountText, balanceText;

        public LedgerViewHolder(View itemView) {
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
