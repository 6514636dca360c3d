package com.sytadex.smurti.recharge;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class OfferAdapter extends RecyclerView.Adapter
{
    FragmentActivity activity;

    ArrayList<PriceOffer> prepaidPlans = null;
    ArrayList<PlanOffer> dataPlans = null;
    ArrayList<RechargePlan> smsPlans = null;
    ArrayList<RechargePlanItem> topupPlans = null;
    ArrayList<RateCutterPlan> roamingPlans = null;
    ArrayList<SmsPlan> dthPlans = null;
    ArrayList<RomaingPlan> electricityPlans = null;
    ArrayList<PlanInfo> romPlans = null;
    ArrayList<PlanDetail> comboPlans = null;

    StringCallback listener;

    public OfferAdapter(FragmentActivity activity,
                        ArrayList<PriceOffer> prepaidPlans,
                        StringCallback listener,
                        ArrayList<PlanOffer> dataPlans,
                        ArrayList<RechargePlan> smsPlans,
                        ArrayList<RechargePlanItem> topupPlans,
                        ArrayList<RateCutterPlan> roamingPlans,
                        ArrayList<SmsPlan> dthPlans,
                        ArrayList<RomaingPlan> electricityPlans,
                        ArrayList<PlanInfo> romPlans,
                        ArrayList<PlanDetail> comboPlans) {

        this.activity = activity;
        this.prepaidPlans = prepaidPlans;
        this.listener = listener;
        this.dataPlans = dataPlans;
        this.smsPlans = smsPlans;
        this.topupPlans = topupPlans;
        this.roamingPlans = roamingPlans;
        this.dthPlans = dthPlans;
        this.electricityPlans = electricityPlans;
        this.romPlans = romPlans;
        this.comboPlans = comboPlans;

    }

    @Override
    public int getItemCount() {

        if (prepaidPlans != null) {
            return prepaidPlans.size();
        }else if (dataPlans != null) {
            return dataPlans.size();
        }else if (smsPlans != null) {
            return smsPlans.size();
        }else if(topupPlans != null) {
            return topupPlans.size();
        }else if(roamingPlans != null) {
            return roamingPlans.size();
        }
        else if(dthPlans != null) {
            return dthPlans.size();
        }
        else if(electricityPlans != null) {
            return electricityPlans.size();
        }
        else if(romPlans != null) {
            return romPlans.size();
        }
        else if(comboPlans != null) {
            return comboPlans.size();
        }



        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OfferViewHolder item = (OfferViewHolder) holder ;

        if(prepaidPlans != null)
        {

            item.validity.setVisibility(View.GONE);

            final PriceOffer offer = prepaidPlans.get(position);

            item.title.setText(offer.offerText);
            item.price.setText("₹" + offer.price);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.price);
                }
            });

        }
        else if(dataPlans != null)
        {

            final PlanOffer offer = dataPlans.get(position);

            item.title.setText(offer.desc);
            item.price.setText("₹" + offer.rs);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.rs);
                }
            });

        }
        else if(smsPlans != null)
        {

            final RechargePlan offer = smsPlans.get(position);

            item.title.setText(offer.description);
            item.price.setText("₹" + offer.amount);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.amount);
                }
            });

        }
        else if(topupPlans != null)
        {

            final RechargePlanItem offer = topupPlans.get(position);

            item.title.setText(offer.description);
            item.price.setText("₹" + offer.amount);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.amount);
                }
            });

        }

        else if(roamingPlans != null)
        {

            final RateCutterPlan offer = roamingPlans.get(position);

            item.title.setText(offer.description);
            item.price.setText("₹" + offer.amount);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.amount);
                }
            });

        }
        else if(dthPlans != null)
        {

            final SmsPlan offer = dthPlans.get(position);

            item.title.setText(offer.description);
            item.price.setText("₹" + offer.amount);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.amount);
                }
            });

        }
        else if(electricityPlans != null)
        {

            final RomaingPlan offer = electricityPlans.get(position);

            item.title.setText(offer.description);
            item.price.setText("₹" + offer.amount);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.amount);
                }
            });

        }
        else if(romPlans != null)
        {

            final PlanInfo offer = romPlans.get(position);

            item.title.setText(offer.desc);
            item.price.setText("₹" + offer.rs);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.rs);
                }
            });

        }
        else if(comboPlans != null)
        {

            final PlanDetail offer = comboPlans.get(position);

            item.title.setText(offer.desc);
            item.price.setText("₹" + offer.rs);
            item.validity.setText("Validity : " + offer.validity);

            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.rs);
                }
            });

        }





    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rofferlayout, parent, false);
        return new OfferViewHolder(itemView);
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView title,price,validity;

        public OfferViewHolder(final View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.offtxt);
            price = (TextView) itemView.findViewById(R.id.price);
            validity = (TextView) itemView.findViewById(R.id.validate);


        }

    }
}
