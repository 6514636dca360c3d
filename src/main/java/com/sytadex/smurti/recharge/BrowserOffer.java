/*
 * Lists the full-topup plans from the Bundle built by BrowserFrag and sets the dashboard title.
 * When a plan is picked, it swaps in a Services fragment with that plan's amount filled in. The
 * mobile number and operator position come from static fields on Services.
 */
package com.sytadex.smurti.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BrowserOffer extends Fragment implements StringCallback {
    RecyclerView recyclerView;
    OfferAdapter offerAdapter;
    ArrayList<PlanOffer> fullTopupPlans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_browser_offer,container,false);

        // Dashboard.titleView is static and must already be set by Dashboard before this tab is
        // created.
        Dashboard.titleView.setText("Browser Plan");
        Dashboard.titleView.setTextColor(Color.WHITE);

        recyclerView=view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // OfferAdapter calls this callback when a plan is picked. It carries the amount plus the
        // current Services number and operator position into a new Services fragment.
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSelected(String amount) {
                Fragment fragment = new Services();
                Bundle bundle = new Bundle();
                bundle.putString("mobile_number", Services.mobileNumber);
                bundle.putString("amount", String.valueOf(amount));
                bundle.putString("opPosition", Services.operatorPosition);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Replaces the contents of R.id.serviceframe under the tag "d".
                transaction.replace(R.id.serviceframe, fragment, "d");
                transaction.commit();

            }
        };

        // "fulltts" is the key BrowserFrag uses for the full-topup list.
        fullTopupPlans=(ArrayList<PlanOffer>)getArguments().getSerializable("fulltts");
        // Only the callback and the full-topup list are passed; every other list slot is null.
        offerAdapter=new OfferAdapter(getActivity(),null,stringCallback,fullTopupPlans,null,null,null,null,null,null,null);
        offerAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(offerAdapter);
        return view;
    }

    @Override
    public void onSelected(String amount) {

    }
}
