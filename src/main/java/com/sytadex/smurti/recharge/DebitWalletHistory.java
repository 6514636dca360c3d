/*
 * Shows the user's debit ledger as a list fetched from the server. onCreateView sets the shared
 * dashboard title, reads the saved token, sets up the RecyclerView and pull-to-refresh, and starts
 * the first load. Each pull calls loadDebitList again. A non-2xx reply is routed to onFailure,
 * error "9" opens the relogin dialog, "0" fills a new LedgerAdapter, and any other code shows the
 * server message.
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

public class DebitWalletHistory extends Fragment {


    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    String token;
    /**
     * Starts empty and is replaced by the list from each response with error "0".
     */
    ArrayList<LedgerRecord> items = new ArrayList<>();

    /**
     * Each call shows a modal progress dialog. Both callback paths dismiss it and stop the refresh
     * spinner, so the list can be pulled again.
     */
    private void loadDebitList() {


        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface service = ApiClient.createApi();
        Call<DebitListResponse> call = service.debit_list_callback(token);
        call.enqueue(new Callback<DebitListResponse>() {
            @Override
            public void onResponse(Call<DebitListResponse> call, Response<DebitListResponse> response) {
                // Passing a non-2xx reply to onFailure with an HttpException reuses its cleanup
                // and toast. The return stops the same reply from being handled twice.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // Cleanup happens first, then the fragment's attachment is checked. getActivity()
                // is null once the fragment is detached, and the code below needs it.
                if (getActivity() == null) return;

                // This is always true at this point, because unsuccessful replies returned
                // earlier.
                if(response.isSuccessful()) {

                    DebitListResponse debitListResponse=response.body();

                    // error code "9": the session is no longer valid, the user has to log in again
                    if(debitListResponse.error.equals("9"))
                    {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        TextView message=dialog.findViewById(R.id.error);
                        Button relogin=dialog.findViewById(R.id.error_button);

                        message.setText(response.body().message.toString());

                        relogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The preferences are fetched from the activity again at click
                                // time before every key in "data" is cleared.
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor=prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();

                                Intent intent=new Intent(getActivity(),Login.class);
                                startActivity(intent);
                                // Finishing the host activity closes the dashboard as well, so
                                // Back does not return to it.
                                getActivity().finish();
                            }
                        });

                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    }
                    else if(debitListResponse.error.equals("0")) {

                        // With a null list, the adapter from the previous load stays on screen.
                        items = debitListResponse.debitList;

                        if (items != null) {
                            // A new adapter is built on each successful load and replaces the old
                            // contents.
                            LedgerAdapter adapter = new LedgerAdapter(getActivity().getApplicationContext(), items);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    else
                    {
                        // The Snackbar is anchored to the refresh layout of this page.
                        Snackbar.make(swipeRefresh, debitListResponse.message, Snackbar.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DebitListResponse> call, Throwable t) {

                // The spinner is stopped before the attachment check, so it does not stay running.
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
                // The Toast needs a live context, so it is skipped once the fragment is detached.
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_debit_wallet_history, container, false);
        // This assumes Dashboard has already set titleView. The title is rewritten each time this
        // view is created, and Dashboard resets it on tab changes.
        Dashboard.titleView.setText("Debit Wallet List");

        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The token is null when no user_token is saved. loadDebitList sends whatever value is
        // read here.
        token = prefs.getString("user_token", null);

        recyclerView=view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        swipeRefresh=view.findViewById(R.id.rech_his_fresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDebitList();
            }
        });

        // The first load runs on every view creation, so coming back to this page after its view
        // was destroyed fetches the list again.
        loadDebitList();

        return view;
    }
}
