/*
 * Fetches the offers for a mobile number and operator from the plan API, lists them, and opens the
 * Services screen with the amount the user picks. The number, operator code and operator position
 * come from the fragment arguments. The call runs asynchronously through ApiClient.createPlanApi,
 * with a progress dialog shown until it answers. A status of "1" puts the returned offers into an
 * OfferAdapter whose callback builds the Services fragment; any other status shows the server
 * message, and a failed call shows a time-out toast.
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
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RofferFragmnet extends Fragment implements StringCallback {

    public RofferFragmnet() {
        // Required empty public constructor
    }

    /**
     * Filled from the arguments in onCreateView; mobileNumber and operatorPosition are reused
     * later by the selection callback.
     */
    String mobileNumber, operatorPosition, operatorCode;
    RecyclerView recyclerView;
    OfferAdapter adapter;
    /**
     * Sent with SECRET_KEY as the first two arguments of getOffer.
     */
    String API_KEY = "YOUR_API_ID";
    String SECRET_KEY = "YOUR_API_SECRET";
    /**
     * Replaced by the response data when the status is "1".
     */
    ArrayList<PriceOffer>offers=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_roffer_fragmnet, container, false);


        Dashboard.titleView.setText("View Best Offer");
        Dashboard.titleView.setTextColor(Color.WHITE);
        Bundle bundle=getArguments();
        mobileNumber=bundle.getString("mobile_number");
        operatorCode=bundle.getString("operator_code");
        // The key is spelled "operator_postion", so the caller must use the same spelling or this
        // value stays null.
        operatorPosition=bundle.getString("operator_postion");

        recyclerView = v.findViewById(R.id.credit_recycle);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiService = ApiClient.createPlanApi();

        Call<RechargeStatusResponse> call = apiService.getOffer(API_KEY, SECRET_KEY, mobileNumber, operatorCode);
        call.enqueue(new Callback<RechargeStatusResponse>() {
            @Override
            public void onResponse(Call<RechargeStatusResponse> call, Response<RechargeStatusResponse> response) {
                // The dialog is dismissed before the activity check, so it closes even when the
                // fragment was detached during the wait.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                // A non-2xx response only closes the dialog; no message is shown.
                if (response.isSuccessful()) {
                    RechargeStatusResponse offerResponse = response.body();
                    if (offerResponse.status.equals("1")) {
                        offers = offerResponse.data;
                        // Runs when an offer is picked. Services replaces R.id.serviceframe under
                        // tag "d" with the number, amount and operator position, and no back-stack
                        // entry is added, so back does not return to this list. String.valueOf
                        // keeps a String amount as is and turns null into "null".
                        StringCallback stringCallback=new StringCallback() {
                            @Override
                            public void onSelected(String amount) {
                                Fragment fragment = new Services();
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile_number", mobileNumber);
                                bundle.putString("amount", String.valueOf(amount));
                                bundle.putString("opPosition", operatorPosition);
                                fragment.setArguments(bundle);
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.serviceframe, fragment, "d");
                                transaction.commit();
                            }
                        };
                        // The offers go in the second argument, and the other list slots are null.
                        adapter = new OfferAdapter(getActivity(), offers,stringCallback,null,null,null,null,null,null,null,null);
                        recyclerView.setAdapter(adapter);

                    } else {
                        Toast.makeText(getActivity(), offerResponse.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<RechargeStatusResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Connection time out! ",Toast.LENGTH_SHORT).show();
            }
        });
        return v;

    }

    /**
     * The adapter is given the anonymous callback above rather than this fragment, so taps in the
     * offer list do not reach this method.
     */
    @Override
    public void onSelected(String amount) {

    }
}
