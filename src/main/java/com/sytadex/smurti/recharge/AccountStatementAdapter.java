/*
 * Feeds a RecyclerView with account statement rows. The caller hands over a list, and each row
 * inflates transaction_history_item; its holder looks up the seven TextViews once. Binding then
 * copies each non-null field of the AccountStatementItem at that position into those views as
 * text. addItems appends further entries to the same list and makes the view rebind everything.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class AccountStatementAdapter extends RecyclerView.Adapter {
    Context context;

    /**
     * Stored by reference, not copied, so addItems also grows the list the caller passed in.
     */
    ArrayList<AccountStatementItem> items;

    public AccountStatementAdapter(Context context, ArrayList<AccountStatementItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends in the given order, then calls notifyDataSetChanged, which makes RecyclerView rebind
     * every visible row; an empty argument still triggers that rebind.
     */
    public void addItems(ArrayList<AccountStatementItem> items) {
        for (AccountStatementItem item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_history_item, viewGroup, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) viewHolder;
        // RecyclerView only passes positions below getItemCount, so the index is within items.
        AccountStatementItem item = items.get(position);
        if (item != null) {
            // String.valueOf would turn a null field into the text "null", so each field is
            // written only when it is present; for a null field the TextView is left as it was.
            if (item.date != null) {
                transactionViewHolder.date.setText(String.valueOf(item.date));
            }
            if (item.transactionId != null) {
                transactionViewHolder.transaction.setText(String.valueOf(item.transactionId));
            }
            if (item.openingBalance != null) {
                transactionViewHolder.openingBalance.setText(String.valueOf(item.openingBalance));
            }
            if (item.creditAmount != null) {
                transactionViewHolder.creditAmount.setText(String.valueOf(item.creditAmount));
            }
            if (item.debitAmount != null) {
                transactionViewHolder.debitAmount.setText(String.valueOf(item.debitAmount));
            }
            if (item.closingAmount != null) {
                transactionViewHolder.closingBalance.setText(String.valueOf(item.closingAmount));
            }
            if (item.type != null) {
                transactionViewHolder.type.setText(String.valueOf(item.type));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks to bind a position.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does no findViewById calls.
         */
        public TextView date, transaction, openingBalance, creditAmount, debitAmount, closingBalance, type;

        public TransactionViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.text_date);
            transaction = view.findViewById(R.id.text_transaction);
            openingBalance = view.findViewById(R.id.text_openingbalance);
            creditAmount = view.findViewById(R.id.text_creditamount);
            debitAmount = view.findViewById(R.id.text_debitamount);
            closingBalance = view.findViewById(R.id.text_closingbalance);
            type = view.findViewById(R.id.text_type);
        }
    }
}
