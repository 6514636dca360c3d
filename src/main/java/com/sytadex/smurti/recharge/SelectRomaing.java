/*
 * Lists the roaming plans passed in the fragment arguments and opens Services with the picked
 * plan's amount. The plans arrive as a Serializable ArrayList<RomaingPlan> under "romaings" and
 * fill the ninth OfferAdapter argument. The selection callback pulls the mobile number and
 * operator position from static fields of Services. No network call happens in this screen.
 */
package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SelectRomaing extends Fragment {

    public SelectRomaing() {
        // Required empty public constructor
    }

    RecyclerView recyclerView;
    OfferAdapter adapter;
    ArrayList<RomaingPlan> romaings;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_select_romaing, container, false);

        // Dashboard.titleView is a shared static view, so this replaces the title the previous
        // screen set.
        Dashboard.titleView.setText("Browser Plan");
        Dashboard.titleView.setTextColor(Color.WHITE);
        recyclerView = v.findViewById(R.id.credit_recycle);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Services.mobileNumber and Services.operatorPosition are read at tap time. Services then
        // replaces R.id.serviceframe under tag "d" with no back-stack entry, so back does not
        // return to this list.
        StringCallback stringCallback=new StringCallback() {
            @Override
            public void onSelected(String amount) {
                Fragment fragment = new Services();
                Bundle bundle = new Bundle();
                bundle.putString("mobile_number", Services.mobileNumber);
                bundle.putString("amount", String.valueOf(amount));
                bundle.putString("opPosition", Services.operatorPosition);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.serviceframe, fragment, "d");
                transaction.commit();
            }
        };

        // The list comes from memory, so the dialog is dismissed again before onCreateView
        // returns.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The key is spelled "romaings"; when it is absent the field is null, and that null is
        // given to the adapter.
        romaings=(ArrayList<RomaingPlan>) this.getArguments().getSerializable("romaings");
        // Roaming plans are the ninth argument, and the remaining list slots are null.
        adapter = new OfferAdapter(getActivity(),null,stringCallback,null,null,null,null,null,romaings,null,null);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();


        return v;
    }
}
