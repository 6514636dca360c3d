/*
 * Shows a list of AgentInfo records in a RecyclerView, one inflated row per entry.
 * onCreateViewHolder builds a MemberViewHolder that caches the row's five text views, and
 * onBindViewHolder fills them from the entry at the bound position.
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

final class MemberAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; getItemCount reads its current size, so callers that change
     * it must notify the adapter.
     */
    ArrayList<AgentInfo> items;
    Context context;

    public MemberAdapter(Context context, ArrayList<AgentInfo> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_member_item, viewGroup, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns MemberViewHolder.
        MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
        AgentInfo item = items.get(i);
        // Id and balance go through String.valueOf, so they are shown as text whatever their
        // declared type.
        memberViewHolder.memberId.setText(String.valueOf(item.agentId));
        memberViewHolder.name.setText(item.agentName);
        memberViewHolder.mobile.setText(item.agentMobile);
        memberViewHolder.balance.setText(String.valueOf(item.balance));
        memberViewHolder.mail.setText(item.agentEmail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView memberId, name, mobile, balance, mail;

        public MemberViewHolder(View view) {
            super(view);
            memberId = view.findViewById(R.id.text_memberid);
            name = view.findViewById(R.id.text_name);
            mobile = view.findViewById(R.id.text_mobile);
            balance = view.findViewById(R.id.text_balance);
            mail = view.findViewById(R.id.text_mail);
        }
    }
}
