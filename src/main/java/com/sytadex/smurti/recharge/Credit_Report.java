/*
 * Shows the user's credit list, fetched in one request with no paging. loadCredits makes the list
 * visible again, blocks the screen with a progress dialog and sends the stored token through
 * ApiClient. On error "0" it either sets a new CreditHistoryAdapter or, when the list is null and
 * the message matches exactly, shows an empty-state drawable. Error "9" opens a logout dialog that
 * clears the "data" preferences and opens Login, and any other error shows a Snackbar.
 * Swipe-to-refresh simply calls loadCredits again.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Credit_Report extends Fragment {

    RecyclerView recyclerView;
    /**
     * Replaced on every successful "0" reply by that reply's creditList, which may be null.
     */
    ArrayList<TransferRecord> items=new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    String userToken;
    SharedPreferences prefs;
    FrameLayout frameLayout;

    public Credit_Report() {
        // Required empty public constructor
    }

    /**
     * Each call fetches the whole list using only the token, and a non-null result replaces the
     * adapter, so a refresh never duplicates rows.
     */
    private void loadCredits() {
        recyclerView.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface api = ApiClient.createApi();
        Call<CreditListResponse> call=api.credit_list_callback(userToken);
        call.enqueue(new Callback<CreditListResponse>() {
            @Override
            public void onResponse(Call<CreditListResponse> call, Response<CreditListResponse> response) {
                // Non-2xx replies are handed to onFailure with an HttpException, so they end with
                // the same toast as a network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // Once the fragment is detached getActivity() is null, so the reply is dropped
                // after the spinners stop.
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    CreditListResponse transferResponse=response.body();
                    // Error "9" takes precedence over every other code and offers only the logout
                    // button.
                    if (transferResponse.error.equals("9")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView text = dialog.findViewById(R.id.error);
                        Button button = dialog.findViewById(R.id.error_button);
                        text.setText(response.body().message.toString());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

                                SharedPreferences.Editor edit = prefs.edit();
                                // Clearing the file also removes user_token, so Login starts
                                // without a saved session.
                                edit.clear();
                                edit.apply();
                                edit.commit();
                                Intent i = new Intent(getActivity(), Login.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        final Window window = dialog.getWindow();
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        if(transferResponse.error.equals("0")){
                            items=transferResponse.creditList;
                            if(items!=null){
                                CreditHistoryAdapter adapter=new CreditHistoryAdapter(getActivity().getApplicationContext(),items);
                                recyclerView.setAdapter(adapter);
                            }else {
                                // With a null list, only this exact message hides the list and
                                // shows the empty-state drawable; any other message leaves the
                                // screen unchanged.
                                if(transferResponse.message.equals("No Record Availble")){
                                    recyclerView.setVisibility(View.GONE);
                                    frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                                }
                            }
                        }else{
                            // Any error other than "0" or "9" shows the server's message, anchored
                            // to the refresh layout.
                            Snackbar.make(refreshLayout, transferResponse.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<CreditListResponse> call, Throwable t) {
                // A failure leaves the current adapter and rows in place and only stops both
                // progress indicators.
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit__report, container, false);
        // Writes the title into Dashboard's static titleView, which must already be set when this
        // view is created.
        Dashboard.titleView.setText("Credit Wallet List");



        frameLayout = view.findViewById(R.id.frameback);
        prefs=getActivity().getSharedPreferences("data",Context.MODE_PRIVATE);
        // The token is read once here; later refreshes reuse it without rereading preferences.
        userToken=prefs.getString("user_token",null);

        recyclerView=view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);


        refreshLayout=view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // With no paging state, a refresh is just another full load.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadCredits();
            }
        });

        // The first full load starts as soon as the view is built.
        loadCredits();


        return view;
    }

}
