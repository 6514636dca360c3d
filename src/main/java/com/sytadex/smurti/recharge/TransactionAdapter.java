/*
 * Lists recharge transactions in a RecyclerView through data binding. Each row shows the recharge
 * id, the amount with a rupee sign, an operator logo loaded by Glide, and the status in a color
 * picked by its exact text. Only successful rows show a complaint button, which starts the
 * Complaint activity with the transaction's fields as Intent extras. addItems appends to the list
 * the adapter was given and then redraws every row.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytadex.smurti.recharge.databinding.DashboardBindingBase;

import java.util.ArrayList;

final class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so addItems changes the same list the caller
     * holds.
     */
    ArrayList<TransactionItem> items;
    Context context;
    /**
     * Built once in the constructor and reused by every onCreateViewHolder call.
     */
    LayoutInflater inflater = null;
    /**
     * These are scratch values shared across binds; each onBindViewHolder call overwrites them
     * before reading them.
     */
    String fullImageUrl;
    String operatorImageUrl;
    /**
     * Holds only the binding from the latest onCreateViewHolder call; each row keeps its own
     * binding in its view holder.
     */
    DashboardBindingBase binding;


    public TransactionAdapter(Context context, ArrayList<TransactionItem> data) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Appends in the given order, then calls notifyDataSetChanged, so every row rebinds, not just
     * the new ones; the list passed to the constructor must be non-null.
     */
    public void addItems(ArrayList<TransactionItem> items) {

        for (TransactionItem item : items) {
            this.items.add(item);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        // A null list from the constructor shows as an empty list.
        if (items != null)
            return items.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        final TransactionItem item = items.get(position);

        viewHolder.rechargeIdView.setText(String.valueOf(item.rechargeId));
        // Prefixes the rupee sign U+20B9 to the amount's text, so an amount of 50 shows as ₹50.
        viewHolder.amountView.setText(String.valueOf("\u20B9" + item.amount));
        viewHolder.binding.setMenu(item);


        operatorImageUrl = item.operatorImage;

        if (operatorImageUrl != null) {
            // Removes every '~' and puts a fixed host before the rest, so a path "~/img/a.png"
            // loads host + "/img/a.png".
            operatorImageUrl = operatorImageUrl.replace("~", "");
            fullImageUrl = "http://portal.example" + operatorImageUrl;
            Glide.with(context).load(fullImageUrl).placeholder(R.drawable.recharge).into(viewHolder.operatorImageView);
        } else {
            // With no path, the bundled operator icon is shown; both branches show the recharge
            // drawable while the image loads.
            Glide.with(context).load(R.drawable.operatoricon).placeholder(R.drawable.recharge).into(viewHolder.operatorImageView);
        }

        // Rows are recycled, so the button is hidden first; otherwise a row reused from a
        // successful item would keep showing it.
        viewHolder.complaintButton.setVisibility(View.GONE);

        // Matching is exact and case-sensitive, so "success" falls to the default branch; status
        // must be non-null because equals is called on it.
        if (item.status.equals("SUCCESS") || item.status.equals("Success")) {
            viewHolder.complaintButton.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(item.status);
            viewHolder.statusView.setTextColor(Color.parseColor("#23c11d"));
        } else if (item.status.equals("FAILED") || item.status.equals("Failed")) {
            viewHolder.statusView.setText(item.status);
            viewHolder.statusView.setTextColor(Color.parseColor("#f50f1f"));
        } else if (item.status.equals("HOLD") || item.status.equals("Hold") || item.status.equals("PROCESSING") || item.status.equals("Processing")) {
            viewHolder.statusView.setText(item.status);
            viewHolder.statusView.setTextColor(Color.parseColor("#a3a306"));
        } else if (item.status.equals("REFUNDED") || item.status.equals("Refunded")) {
            viewHolder.statusView.setText(item.status);
            viewHolder.statusView.setTextColor(Color.parseColor("#FF4500"));
        } else {
            // An unlisted status takes the amount view's color list, so it looks like the amount
            // text.
            viewHolder.statusView.setText(item.status);
            viewHolder.statusView.setTextColor(viewHolder.amountView.getTextColors());
        }


        // The listener is set on every bind, even while the button is hidden, and it captures this
        // row's item.
        viewHolder.complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Complaint.class);

                intent.putExtra("date", item.date);
                intent.putExtra("txnid", item.transactionId);
                intent.putExtra("mobile", item.mobileNo);
                intent.putExtra("amount", item.amount);
                // rechargeId and originalOperatorId are converted with toString, so both must be
                // non-null when the button is tapped.
                intent.putExtra("rechid", item.rechargeId.toString());
                intent.putExtra("operaid", item.originalOperatorId.toString());
                intent.putExtra("opera", item.operator);
                intent.putExtra("medium", item.medium);
                intent.putExtra("status", item.status);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates recharge_layout through data binding, whatever the viewType.
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.recharge_layout, parent, false);
        return new TransactionViewHolder(binding);
    }

    /**
     * Pairs the binding's views with named fields, for example statusView with noteText and
     * rechargeIdView with referenceText; onBindViewHolder writes to views through these pairings.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView txnIdView;
        public TextView mobileView;
        public TextView dateView;
        public TextView rechargeIdView;
        public TextView amountView;
        public TextView operatorIdView;
        public TextView statusView;
        public TextView operatorView;

        public Button complaintButton;
        public TextView mediumView;
        public ImageView operatorImageView;
        DashboardBindingBase binding;

        public TransactionViewHolder(DashboardBindingBase binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.txnIdView = binding.dateText;
            this.mobileView = binding.totalText;
            this.dateView = binding.balanceText;
            this.rechargeIdView = binding.referenceText;
            this.operatorView = binding.codeText;
            this.mediumView = binding.typeText;
            this.amountView = binding.amountText;
            this.operatorIdView = binding.statusText;
            this.statusView = binding.noteText;
            this.complaintButton = binding.actionButton;
            this.operatorImageView = binding.iconImage;
        }
    }

}
