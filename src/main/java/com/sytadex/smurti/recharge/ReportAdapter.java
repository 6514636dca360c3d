/*
 * Shows one RecyclerView row per label, each pairing labels[i] with icons[i] in the reportlayout
 * view. A tap on a row's icon passes that row's index to the listener, which decides what to open.
 * The two arrays are read by the same index, so they must stay aligned.
 */
package com.sytadex.smurti.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ReportAdapter extends RecyclerView.Adapter {

    int[] icons;
    String[] labels;
    OnPositionSelectedListener listener;

    public ReportAdapter(String[] labels, int[] icons, OnPositionSelectedListener listener) {
        this.labels = labels;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes from labels alone, so icons must be at least as long or binding a row
        // throws ArrayIndexOutOfBoundsException.
        return this.labels.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        viewHolder.iconView.setImageResource(icons[position]);
        viewHolder.labelView.setText(labels[position]);
        // Only the icon takes taps, not the label, and the listener receives the position given to
        // this bind call.
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              listener.onPositionSelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reportlayout, parent, false);
        return new ReportViewHolder(view);
    }

    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ImageView iconView;

        public ReportViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.reportimg);
            this.labelView = view.findViewById(R.id.reporttext);
        }
    }


}
