/*
 * Shows the user's transaction history as a paged list that loads more on scroll and reloads on
 * swipe-to-refresh. loadHistory fetches the page held in page behind a modal progress dialog and
 * builds a new adapter. The scroll listener requests later pages and appends them through that
 * adapter. The fields page, loading and previousTotal are shared between the two paths and gate
 * which page is fetched and when. In both paths, error "9" opens a dialog that clears stored
 * preferences and returns to Login, "0" delivers the reports, and any other code shows the server
 * message.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistory extends Fragment {
    /**
     * Created by loadHistory on its first successful page; the scroll path appends to it, so a
     * next-page response relies on it already existing.
     */
    AccountStatementAdapter adapter;
    AVLoadingIndicatorView pagingProgress;
    /**
     * Reassigned to each response's reports, so it holds the last page received rather than the
     * whole list shown.
     */
    ArrayList<AccountStatementItem> items = new ArrayList<>();
    FrameLayout frameBack;
    Call<AccountStatementResponse> call;
    /**
     * True while a page request is in flight and until the list is seen to have grown; while set,
     * scrolling triggers no further requests. It starts true so the initial load is counted.
     */
    boolean loading = true;
    int firstVisible;
    /**
     * One-based page index sent to the server, raised before each next-page request and lowered
     * again if that request fails.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Next-page requests are made only when this is not the text "null"; it is not reassigned in
     * this class.
     */
    String searchType = "scroll";
    /**
     * Item count recorded when the last page was seen to arrive; loading clears only once the list
     * grows beyond it.
     */
    int previousTotal = 0;
    SharedPreferences prefs;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    String token;
    int totalCount;
    int visibleCount;
    /**
     * Number of items from the end of the list at which the next page is requested.
     */
    int visibleThreshold = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        Dashboard.titleView.setText("Transaction Report");
        this.prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null if no token is stored; it is passed to the API unchanged.
        this.token = this.prefs.getString("user_token", null);
        this.frameBack = view.findViewById(R.id.frameback);
        this.pagingProgress = view.findViewById(R.id.pagingprogress);
        this.pagingProgress.setIndicator("LineSpinFadeLoaderIndicator");
        this.recyclerView = view.findViewById(R.id.credit_recycle);
        this.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(layoutManager);
        this.swipeRefresh = view.findViewById(R.id.rech_his_fresh);
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Resets paging so page 1 is fetched again and the loading gate re-arms; loadHistory then
        // replaces the adapter rather than appending to it.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                page = 1;
                previousTotal = 0;
                loading = true;
                TransactionHistory.this.loadHistory();
            }
        });
        loadHistory();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                TransactionHistory.this.visibleCount = layoutManager.getChildCount();
                TransactionHistory.this.totalCount = layoutManager.getItemCount();
                TransactionHistory.this.firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls are considered, so scrolling up never triggers a load.
                if (dy > 0) {
                    // A count above previousTotal means the last requested page has landed. For
                    // example, after a first page of 10, totalCount 10 > previousTotal 0, so
                    // loading clears and previousTotal becomes 10.
                    if (TransactionHistory.this.loading && TransactionHistory.this.totalCount > TransactionHistory.this.previousTotal) {
                        TransactionHistory.this.loading = false;
                        TransactionHistory.this.previousTotal = TransactionHistory.this.totalCount;
                    }
                    // near the end of the list: fetch the next page
                    if (!(TransactionHistory.this.loading || TransactionHistory.this.totalCount - TransactionHistory.this.visibleCount > TransactionHistory.this.firstVisible + TransactionHistory.this.visibleThreshold)) {
                        // The flag is set and page raised before enqueueing, so further scroll
                        // events during the request do not send duplicate requests.
                        TransactionHistory.this.loading = true;
                        TransactionHistory.this.page++;
                        if (!TransactionHistory.this.searchType.equals("null")) {
                            TransactionHistory.this.call = ApiClient.createApi().transaction_history_callback(TransactionHistory.this.token, TransactionHistory.this.page, TransactionHistory.this.pageSize);
                            TransactionHistory.this.recyclerView.setVisibility(View.VISIBLE);
                            // Restoring the plain background removes any empty-state drawable set
                            // by loadHistory.
                            TransactionHistory.this.frameBack.setBackgroundColor(Color.parseColor("#ecebeb"));
                            TransactionHistory.this.pagingProgress.setVisibility(View.VISIBLE);
                            TransactionHistory.this.pagingProgress.show();
                            TransactionHistory.this.call.enqueue(new Callback<AccountStatementResponse>() {
                                @Override
                                public final void onFailure(Call<AccountStatementResponse> call, Throwable t) {
                                    TransactionHistory.this.swipeRefresh.setRefreshing(false);
                                    TransactionHistory.this.pagingProgress.setVisibility(View.GONE);
                                    TransactionHistory.this.pagingProgress.hide();
                                    // Undoing the increment and clearing loading lets the next
                                    // downward scroll retry the same page.
                                    TransactionHistory.this.page--;
                                    TransactionHistory.this.loading = false;
                                    if (TransactionHistory.this.getActivity() == null) return;
                                    Toast.makeText(TransactionHistory.this.getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public final void onResponse(Call<AccountStatementResponse> call, Response<AccountStatementResponse> response) {
                                    // On success, loading is not cleared here; it clears on a
                                    // later downward scroll once the list has grown. An empty page
                                    // or a non-"0" code therefore leaves paging off until a
                                    // refresh.
                                    TransactionHistory.this.pagingProgress.hide();
                                    TransactionHistory.this.pagingProgress.setVisibility(View.GONE);
                                    TransactionHistory.this.swipeRefresh.setRefreshing(false);
                                    // If the fragment is no longer attached there is no activity
                                    // to show UI in, so only the indicators are reset.
                                    if (TransactionHistory.this.getActivity() == null) return;
                                    if (response.isSuccessful()) {
                                        AccountStatementResponse statementResponse = response.body();
                                        Dialog errorDialog;
                                        if (statementResponse.error.equals("9")) {
                                            errorDialog = new Dialog(TransactionHistory.this.getActivity());
                                            errorDialog.setContentView(R.layout.auth_error);
                                            errorDialog.setCanceledOnTouchOutside(false);
                                            // The dialog cannot be cancelled, so its OK button is
                                            // the only way out.
                                            errorDialog.setCancelable(false);
                                            TextView errorMessage = errorDialog.findViewById(R.id.error);
                                            final Button errorOkButton = errorDialog.findViewById(R.id.error_button);
                                            errorMessage.setText(response.body().message.toString());
                                            errorOkButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View v) {
                                                    // Clears every key in the "data" preferences,
                                                    // including the stored token, then opens Login and
                                                    // finishes the host activity.
                                                    TransactionHistory.this.prefs = TransactionHistory.this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edt = TransactionHistory.this.prefs.edit();
                                                    edt.clear();
                                                    edt.apply();
                                                    edt.commit();
                                                    Intent in = new Intent(TransactionHistory.this.getActivity(), Login.class);
                                                    TransactionHistory.this.startActivity(in);
                                                    TransactionHistory.this.getActivity().finish();
                                                }
                                            });
                                            errorDialog.show();
                                            errorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        } else if (statementResponse.error.equals("0")) {
                                            TransactionHistory.this.items = statementResponse.reports;
                                            if (TransactionHistory.this.items != null) {
                                                // Appends to the adapter built by loadHistory
                                                // instead of replacing it.
                                                TransactionHistory.this.adapter.addItems(TransactionHistory.this.items);
                                            }
                                        } else {
                                            Snackbar.make(TransactionHistory.this.swipeRefresh, statementResponse.message, Snackbar.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Requests the page currently held in page behind a modal progress dialog. A successful page
     * replaces the adapter, and the callbacks always stop the swipe-refresh spinner.
     */
    private void loadHistory() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.frameBack.setBackgroundColor(Color.parseColor("#ecebeb"));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        // Only touches outside the dialog are blocked from closing it; the dialog stays
        // cancellable otherwise, since setCancelable is not changed.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        this.call = ApiClient.createApi().transaction_history_callback(this.token, this.page, this.pageSize);
        this.call.enqueue(new Callback<AccountStatementResponse>() {
            @Override
            public final void onFailure(Call<AccountStatementResponse> call, Throwable t) {
                TransactionHistory.this.swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
                if (TransactionHistory.this.getActivity() == null) return;
                Toast.makeText(TransactionHistory.this.getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }

            @Override
            public final void onResponse(Call<AccountStatementResponse> call, Response<AccountStatementResponse> response) {
                progressDialog.dismiss();
                TransactionHistory.this.swipeRefresh.setRefreshing(false);
                if (TransactionHistory.this.getActivity() == null) return;
                if (response.isSuccessful()) {
                    AccountStatementResponse statementResponse = response.body();
                    // Same authentication handling as the scroll path: a non-cancellable dialog
                    // whose OK button clears preferences and returns to Login.
                    if (statementResponse.error.equals("9")) {
                        final Dialog errorDialog = new Dialog(TransactionHistory.this.getActivity());
                        errorDialog.setContentView(R.layout.auth_error);
                        errorDialog.setCanceledOnTouchOutside(false);
                        errorDialog.setCancelable(false);
                        TextView errorMessage = errorDialog.findViewById(R.id.error);
                        final Button errorOkButton = errorDialog.findViewById(R.id.error_button);
                        errorMessage.setText(response.body().message.toString());
                        errorOkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                TransactionHistory.this.prefs = TransactionHistory.this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edt = TransactionHistory.this.prefs.edit();
                                edt.clear();
                                edt.apply();
                                edt.commit();
                                Intent in = new Intent(TransactionHistory.this.getActivity(), Login.class);
                                TransactionHistory.this.startActivity(in);
                                TransactionHistory.this.getActivity().finish();
                            }
                        });
                        errorDialog.show();
                        errorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (statementResponse.error.equals("0")) {
                        TransactionHistory.this.items = statementResponse.reports;
                        if (TransactionHistory.this.items != null) {
                            // The adapter is built with the application context and the first
                            // page's list, and it replaces any earlier adapter.
                            TransactionHistory.this.adapter = new AccountStatementAdapter(TransactionHistory.this.getActivity().getApplicationContext(), TransactionHistory.this.items);
                            TransactionHistory.this.recyclerView.setAdapter(TransactionHistory.this.adapter);
                        } else if (statementResponse.message.equals("No Record Availble")) {
                            TransactionHistory.this.recyclerView.setVisibility(View.GONE);
                            TransactionHistory.this.frameBack.setBackgroundDrawable(ContextCompat.getDrawable(TransactionHistory.this.getActivity(), R.drawable.empty_data_set));
                        }
                    } else {
                        Snackbar.make(TransactionHistory.this.swipeRefresh, statementResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
