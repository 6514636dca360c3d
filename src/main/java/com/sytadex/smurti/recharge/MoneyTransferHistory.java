/*
 * Fetches the user's money transfer report from the API and shows it as a list inside a fragment.
 * onCreateView reads the saved user token from the "data" preferences, sets up the RecyclerView
 * and swipe-to-refresh, and starts loadHistory; each later swipe calls loadHistory again. Every
 * callback path stops the refresh spinner and dismisses the progress dialog. It then installs a
 * new HistoryAdapter, shows the server's message, or on error code "9" shows a dialog whose button
 * clears all stored preferences and opens Login.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MoneyTransferHistory extends Fragment {
    String userToken;
    RecyclerView historyList;
    SharedPreferences preferences;
    SwipeRefreshLayout refreshLayout;
    /**
     * Replaced wholesale by each successful load rather than appended to, and becomes null when a
     * "0" response carries no reports.
     */
    ArrayList<DmrTransaction> transfers = new ArrayList<>();

    /**
     * Each call creates its own progress dialog, captured by its callback, so each response
     * dismisses the dialog its own call opened, even when refreshes overlap.
     */
    private void loadHistory() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiClient.createApi().money_transaction_history_callback(userToken).enqueue(new Callback<MoneyTransferReportResponse>() {
            public void onFailure(Call<MoneyTransferReportResponse> call, Throwable t) {
                // The spinner and dialog are cleared before the attachment check, so they are
                // cleared even when the fragment is no longer attached to an activity.
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }

            public void onResponse(Call<MoneyTransferReportResponse> call, Response<MoneyTransferReportResponse> response) {
                if (!response.isSuccessful()) {
                    // Non-2xx HTTP responses are routed into onFailure, so a server error shows
                    // the same timeout toast as a network failure.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    MoneyTransferReportResponse reportResponse = response.body();
                    // Code "9" gets a dialog that back and outside touches cannot close; its
                    // button wipes the whole "data" preferences file, including user_token, starts
                    // Login and finishes the host activity.
                    if (reportResponse.error.equals("9")) {
                        final Dialog auth = new Dialog(getActivity());
                        auth.setContentView(R.layout.auth_error);
                        auth.setCanceledOnTouchOutside(false);
                        auth.setCancelable(false);
                        final TextView error = auth.findViewById(R.id.error);
                        Button close = auth.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        auth.show();
                        auth.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent i = new Intent(getActivity(), Login.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        });
                        return;
                    } else if (!reportResponse.error.equals("0")) {
                        // Any other non-"0" code, for example "1", only shows the server message
                        // and leaves the adapter already set in place.
                        Snackbar.make(refreshLayout, reportResponse.message, Snackbar.LENGTH_LONG).show();
                    } else {
                        transfers = reportResponse.reports;
                        // With a null report list the field is overwritten but the RecyclerView is
                        // not touched, so the previous adapter keeps showing its old list.
                        if (transfers != null) {
                            HistoryAdapter adapter = new HistoryAdapter(getActivity().getApplicationContext(), transfers);
                            historyList.setAdapter(adapter);
                            return;
                        }
                        return;
                    }
                }
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money_transfer_history, container, false);
        Dashboard.titleView.setText("Money Transfer Report");
        Dashboard.titleView.setTextColor(Color.WHITE);
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when no token has been saved; it is passed to the API as is.
        userToken = preferences.getString("user_token", null);
        historyList = view.findViewById(R.id.credit_recycle);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        historyList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyList.setLayoutManager(layoutManager);
        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        // Runs every time the view is created, not only on first attach, so each new view fetches
        // fresh data.
        loadHistory();
        return view;
    }
}
