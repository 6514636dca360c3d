/*
 * Renders complaint records in a RecyclerView, one complaint_list_layout row per record.
 * onCreateViewHolder inflates a row and caches its views in a ComplaintViewHolder.
 * onBindViewHolder copies one record's fields into those views and picks a status color and icon.
 * The adapter holds the caller's list by reference, so addComplaints appends to that same list and
 * then asks the RecyclerView to redraw.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class ComplaintAdapter extends RecyclerView.Adapter {
    /**
     * The list given to the constructor, read by position during binding and appended to by
     * addComplaints; getItemCount reports zero rows when it is null.
     */
    ArrayList<ComplaintRecord> complaints;
    Context context;

    public ComplaintAdapter(Context _context, ArrayList<ComplaintRecord> items) {
        context = _context;
        complaints = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.complaint_list_layout, viewGroup, false);
        return new ComplaintViewHolder(itemView);
    }

    /**
     * Holders are reused across positions, so every view is set on each bind, and each status
     * branch sets both the color and the icon; no value from an earlier record stays on the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder)holder;
        final ComplaintRecord model = complaints.get(position);
        if (complaints != null) {
            complaintViewHolder.txnText.setText(model.TransactionID);
            complaintViewHolder.dateText.setText(model.Date);
            complaintViewHolder.numberText.setText("Recharge No. of " + model.MobileNo);
            complaintViewHolder.statusText.setText(model.Status);
            complaintViewHolder.idText.setText(String.valueOf(model.ComplainID));
            complaintViewHolder.statusLabel.setText(model.ComplainStatus);
            complaintViewHolder.userRemarkText.setText(model.Massage);
            complaintViewHolder.messageText.setText(model.Remark);
            // Amount is an Integer, so a value of 250 shows as "₹250".
            complaintViewHolder.balanceText.setText("₹" + model.Amount);

            // Status is matched exactly and with case: "PROCESSING" gets yellow text and the
            // in-progress icon, "CLOSED" gets green text and the complete icon.
            if (model.Status.equals("PROCESSING")) {
                complaintViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
                complaintViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comprocess));
            } else if (model.Status.equals("CLOSED")) {
                complaintViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.green));
                complaintViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comcomplete));
            } else {
                // Any other status takes the transaction text's colors and clears the icon, which
                // resets what an earlier binding may have set on this reused holder.
                complaintViewHolder.statusText.setTextColor(complaintViewHolder.txnText.getTextColors());
                complaintViewHolder.icon.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return complaints != null ? complaints.size() : 0;
    }

    /**
     * Appends every item in order, duplicates included, then notifyDataSetChanged redraws all
     * rows, not only the new ones.
     */
    public final void addComplaints(ArrayList<ComplaintRecord> items) {
        for (ComplaintRecord item: items
                ) {
            complaints.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once when the row is created, so binding makes no findViewById calls.
     */
    public final class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView txnText, dateText, numberText, statusText, idText, statusLabel, userRemarkText, messageText, balanceText;
        public ImageView icon;

        public ComplaintViewHolder(View itemView) {
            super(itemView);

            txnText = itemView.findViewById(R.id.comtxn);
            dateText = itemView.findViewById(R.id.comdate);
            numberText = itemView.findViewById(R.id.comnumber);
            statusText= itemView.findViewById(R.id.comstatus);
            idText = itemView.findViewById(R.id.comid);
            statusLabel = itemView.findViewById(R.id.complainstatus);
            userRemarkText = itemView.findViewById(R.id.comuserremark);
            messageText = itemView.findViewById(R.id.commessage);
            balanceText = itemView.findViewById(R.id.combalance);
            icon = itemView.findViewById(R.id.coming);
        }
    }
}
