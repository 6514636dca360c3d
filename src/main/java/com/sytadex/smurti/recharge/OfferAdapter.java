/*
 * Lists one kind of recharge plan or offer in a RecyclerView using the rofferlayout row, and
 * reports the chosen price through a StringCallback. The constructor takes nine lists, but only
 * the first non-null one in field order is shown, from bestOffers through frcPlans. getItemCount
 * and onBindViewHolder test the lists in that same order, so the row count and the bound items
 * come from the same list. Tapping a row's price view hands that row's price value to the
 * listener's onSelected.
 */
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

    /**
     * Callers pass null for every list except the one to show. A null list counts as absent, while
     * an empty non-null list still wins and shows no rows.
     */
    ArrayList<PriceOffer> bestOffers = null;
    ArrayList<PlanOffer> fullTopupPlans = null;
    ArrayList<RechargePlan> topupPlans = null;
    ArrayList<RechargePlanItem> threeGFourGPlans = null;
    ArrayList<RateCutterPlan> rateCutterPlans = null;
    ArrayList<SmsPlan> smsPlans = null;
    ArrayList<RomaingPlan> roamingPlans = null;
    ArrayList<PlanInfo> comboPlans = null;
    ArrayList<PlanDetail> frcPlans = null;

    /**
     * Receives the raw price of the tapped row, without the rupee sign shown on screen.
     */
    StringCallback listener;

    public OfferAdapter(FragmentActivity activity,
                        ArrayList<PriceOffer> bestOffers,
                        StringCallback listener,
                        ArrayList<PlanOffer> fullTopupPlans,
                        ArrayList<RechargePlan> topupPlans,
                        ArrayList<RechargePlanItem> threeGFourGPlans,
                        ArrayList<RateCutterPlan> rateCutterPlans,
                        ArrayList<SmsPlan> smsPlans,
                        ArrayList<RomaingPlan> roamingPlans,
                        ArrayList<PlanInfo> comboPlans,
                        ArrayList<PlanDetail> frcPlans) {

        this.activity = activity;
        this.bestOffers = bestOffers;
        this.listener = listener;
        this.fullTopupPlans = fullTopupPlans;
        this.topupPlans = topupPlans;
        this.threeGFourGPlans = threeGFourGPlans;
        this.rateCutterPlans = rateCutterPlans;
        this.smsPlans = smsPlans;
        this.roamingPlans = roamingPlans;
        this.comboPlans = comboPlans;
        this.frcPlans = frcPlans;

    }

    /**
     * This chain must match the one in onBindViewHolder; if the orders differed, the count and the
     * items could come from different lists and get() could go out of range. Example: with
     * bestOffers null, fullTopupPlans holding 5 items and topupPlans holding 3, the count is 5 and
     * rows bind from fullTopupPlans.
     */
    @Override
    public int getItemCount() {

        if (bestOffers != null) {
            return bestOffers.size();
        }else if (fullTopupPlans != null) {
            return fullTopupPlans.size();
        }else if (topupPlans != null) {
            return topupPlans.size();
        }else if(threeGFourGPlans != null) {
            return threeGFourGPlans.size();
        }else if(rateCutterPlans != null) {
            return rateCutterPlans.size();
        }
        else if(smsPlans != null) {
            return smsPlans.size();
        }
        else if(roamingPlans != null) {
            return roamingPlans.size();
        }
        else if(comboPlans != null) {
            return comboPlans.size();
        }
        else if(frcPlans != null) {
            return frcPlans.size();
        }



        // If all lists are null, the view is empty.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only OfferViewHolder rows, with a
        // single view type.
        final OfferViewHolder item = (OfferViewHolder) holder ;

        if(bestOffers != null)
        {

            // Best offers carry no validity, so the field is hidden. No other branch makes it
            // visible again, which works because one adapter binds from one list.
            item.validity.setVisibility(View.GONE);

            final PriceOffer offer = bestOffers.get(position);

            item.title.setText(offer.offerText);
            // The price is shown with a rupee prefix, while the listener below gets the bare
            // value.
            item.price.setText("₹" + offer.price);

            // A new click listener is set on every bind; it captures this row's offer and replaces
            // the one left from the row's previous use.
            item.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    listener.onSelected(offer.price);
                }
            });

        }
        else if(fullTopupPlans != null)
        {

            // PlanOffer names its fields desc and rs, unlike the description and amount read in
            // the top-up through roaming branches.
            final PlanOffer offer = fullTopupPlans.get(position);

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
        else if(topupPlans != null)
        {

            // From here to the roaming branch, each item type exposes description, amount and
            // validity, so the bodies are the same apart from the list they read.
            final RechargePlan offer = topupPlans.get(position);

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
        else if(threeGFourGPlans != null)
        {

            final RechargePlanItem offer = threeGFourGPlans.get(position);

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

        else if(rateCutterPlans != null)
        {

            final RateCutterPlan offer = rateCutterPlans.get(position);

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
        else if(smsPlans != null)
        {

            final SmsPlan offer = smsPlans.get(position);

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

            final RomaingPlan offer = roamingPlans.get(position);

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
        else if(comboPlans != null)
        {

            // Combo and frc plans bind from desc, rs and validity, like the full top-up branch.
            final PlanInfo offer = comboPlans.get(position);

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
        else if(frcPlans != null)
        {

            final PlanDetail offer = frcPlans.get(position);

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
        // Every row uses the same layout whatever list is shown, since there is only one view
        // type.
        return new OfferViewHolder(itemView);
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder {

        /**
         * title shows the plan text and price is the tappable amount. validity holds the formatted
         * validity line, or is hidden for best offers.
         */
        public TextView title,price,validity;

        public OfferViewHolder(final View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.offtxt);
            price = itemView.findViewById(R.id.price);
            validity = itemView.findViewById(R.id.validate);


        }

    }
}
