/*
 * Shows fund requests in a RecyclerView, one fund_his_item row per PaymentRequest. Rows are
 * inflated and their views cached in FundHistoryViewHolder. onBindViewHolder writes the request's
 * fields and then styles the row by its status. getItemCount returns the list size, or zero for a
 * null list.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class FundHistoryAdapter extends RecyclerView.Adapter {
    ArrayList<PaymentRequest> requests;
    Context context;

    public FundHistoryAdapter(Context _context, ArrayList<PaymentRequest> items) {
        context = _context;
        requests = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fund_his_item, viewGroup, false);
        return new FundHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FundHistoryViewHolder viewHolder = (FundHistoryViewHolder) holder;
        final PaymentRequest model = requests.get(position);
        viewHolder.dateText.setText(model.Request_time);
        viewHolder.memberText.setText(model.MemberType);
        // The amount is shown through its own toString, with no currency sign or formatting.
        viewHolder.balanceText.setText(model.amount.toString());
        viewHolder.paymentText.setText(model.paymentmode);
        viewHolder.bankText.setText(model.Bank);
        viewHolder.referenceText.setText(model.Referenceno);
        // Status is compared against both upper-case and capitalised spellings. "APPROVE" or
        // "Approve" gets the green background and green text, while an all-lower-case "approve"
        // falls to the default branch.
        if (model.Status_type.equals("APPROVE") || model.Status_type.equals("Approve")) {
            viewHolder.fundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_balance));
            viewHolder.statusText.setText(model.Status_type);
            viewHolder.statusText.setTextColor(Color.parseColor("#23c11d"));
        } else if (model.Status_type.equals("CANCEL") || model.Status_type.equals("Cancel")) {
            viewHolder.fundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.failed_amount));
            viewHolder.statusText.setText(model.Status_type);
            viewHolder.statusText.setTextColor(Color.parseColor("#f50f1f"));
        } else if (model.Status_type.equals("HOLD") || model.Status_type.equals("Hold") || model.Status_type.equals("PENDING") || model.Status_type.equals("Pending")) {
            viewHolder.fundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.hold_amount));
            viewHolder.statusText.setText(model.Status_type);
            viewHolder.statusText.setTextColor(Color.parseColor("#a3a306"));
        } else {
            viewHolder.fundLayout.setBackground(null);
            // Every branch writes the status text itself, so the label always shows the raw status
            // value whatever the styling.
            viewHolder.statusText.setText(model.Status_type);
            viewHolder.statusText.setTextColor(viewHolder.dateText.getTextColors());
        }
    }

    @Override
    public int getItemCount() {
        return requests != null ? requests.size() : 0;
    }

    /**
     * Caches the seven text views and the row container once, at creation.
     */
    public final class FundHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, memberText, paymentText, bankText, referenceText, balanceText, statusText;
        public LinearLayout fundLayout;

        public FundHistoryViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.text_date);
            memberText = itemView.findViewById(R.id.text_member);
            paymentText = itemView.findViewById(R.id.text_paymnet);
            bankText= itemView.findViewById(R.id.text_bank);
            referenceText = itemView.findViewById(R.id.text_reference);
            balanceText = itemView.findViewById(R.id.text_balance);
            statusText = itemView.findViewById(R.id.text_status);

            // The row's container, whose background carries the status color.
            fundLayout = itemView.findViewById(R.id.fundlayout);
        }
    }
}
