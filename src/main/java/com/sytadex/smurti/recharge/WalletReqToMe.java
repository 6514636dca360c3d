/*
 * Fragment that lists wallet requests sent to the current user, with pull-to-refresh. onCreateView
 * sets the dashboard title, reads the saved token, prepares the list and calls loadRequests, which
 * refresh also calls. loadRequests shows a progress dialog and fetches the requests with the
 * token. It then logs the user out on code "9", shows the requests through a WalletRequestAdapter
 * on "0", or otherwise shows the server's message. The adapter gets a listener that reruns
 * loadRequests, so a successful action on a request reloads the whole list.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements OnSuccessListener, but the adapter is handed a separate anonymous listener, not this
 * fragment.
 */
public class WalletReqToMe extends Fragment implements OnSuccessListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Replaced by the server's list, which may be null, on each load with code "0".
     */
    ArrayList<WalletRequest> requests = new ArrayList<>();
    SharedPreferences prefs;

    /**
     * Read once in onCreateView. It is null if no token is saved and is sent as it is.
     */
    String userToken;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the Dashboard's static titleView, which the host must have set.
        Dashboard.titleView.setText("Wallet Accept");

        View rootView = inflater.inflate(R.layout.fragment_wallet_req_to_me, container, false);

        prefs = this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        userToken = prefs.getString("user_token",null);

        recyclerView = rootView.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(llm);

        swipeRefresh = rootView.findViewById(R.id.rech_his_fresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRequests();
            }
        });


        loadRequests();

        return rootView;

    }



    private void loadRequests()
    {

        // Each load, whether started by refresh or by the adapter, shows its own progress dialog,
        // which both callbacks dismiss.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        ApiInterface apiService = ApiClient.createApi();

        Call<WalletRequestListResponse> call = apiService.wallet_req_me_callback(userToken);

        call.enqueue(new Callback<WalletRequestListResponse>() {
            @Override
            public void onResponse(Call<WalletRequestListResponse> call, Response<WalletRequestListResponse> response) {
                // HTTP error replies go through onFailure as an HttpException, so cleanup and the
                // timeout toast happen in one place.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }


                // Cleanup runs before the attachment check. The steps after it need a host
                // Activity, so a detached fragment stops here.
                progress.dismiss();
                swipeRefresh.setRefreshing(false);
                if (getActivity() == null) return;

                if(response.isSuccessful()) {

                    WalletRequestListResponse requestListResponse = response.body();

                    // Error codes are strings compared exactly; "9" shows the auth_error dialog
                    // and leads to a logout.
                    if(requestListResponse.error.equals("9"))
                    {

                        final Dialog error = new Dialog(getActivity());
                        error.setContentView(R.layout.auth_error);
                        error.setCanceledOnTouchOutside(false);
                        // The dialog can't be cancelled, so its button is the only way on.
                        error.setCancelable(false);

                        TextView error_txt = error.findViewById(R.id.error);
                        Button error_btn = error.findViewById(R.id.error_button);

                        error_txt.setText(response.body().message.toString());

                        error_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Wipes all "data" preferences, token included, then opens Login
                                // and finishes the host so back can't reach this screen.
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();

                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);

                                getActivity().finish();
                            }
                        });
                        error.show();

                        // Sized after show so the dialog spans the screen width.
                        error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);


                    }else if (requestListResponse.error.equals("0"))
                    {

                        // Created for each load. Calling onSuccess reruns loadRequests, which
                        // replaces the adapter with one built from fresh data.
                        OnSuccessListener onSuccessListener = new OnSuccessListener() {
                            @Override
                            public void onSuccess() {

                                loadRequests();

                            }
                        };


                        requests = requestListResponse.walletRequests;

                        // A null list leaves any earlier adapter on screen.
                        if(requests != null) {
                            // Gets the Activity itself, whereas the member list passes the
                            // application context.
                            WalletRequestAdapter adapter = new WalletRequestAdapter(getActivity(), requests,onSuccessListener);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                    else
                    {
                        Snackbar.make(swipeRefresh, requestListResponse.message, Snackbar.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<WalletRequestListResponse> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                progress.dismiss();
                if (getActivity() == null) return;
                // Every failure shows this same text, HTTP errors included.
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Empty body. Reloading after an adapter action goes through the anonymous listener created in
     * loadRequests instead.
     */
    @Override
    public void onSuccess() {

    }
}
