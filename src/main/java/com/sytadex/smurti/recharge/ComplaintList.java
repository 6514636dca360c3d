/*
 * Lists the user's complaints page by page. loadComplaints requests the current page with the
 * stored token and replaces the RecyclerView adapter with a new one. The scroll listener detects
 * when a downward scroll nears the end, increments page and appends the next page through
 * adapter.addComplaints. Swipe-to-refresh resets page, previousTotal and loading before reloading,
 * so the paging state always restarts from page 1 after a refresh. Both paths share page, loading,
 * previousTotal, call, items and adapter. An error of "9" opens a logout dialog that clears the
 * "data" preferences and opens Login.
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

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ComplaintList extends Fragment {

    RecyclerView recyclerView;
    ArrayList<ComplaintRecord> items = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    String userToken;
    SharedPreferences prefs;
    /**
     * page is 1-based and is the page that the current or next request asks for; each request asks
     * for pageSize (10) records.
     */
    int page=1,pageSize=10;
    FrameLayout frameLayout;
    AVLoadingIndicatorView loadingIndicator;
    ComplaintAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Snapshots refreshed from the layout manager on every scroll callback and used only by the
     * paging check.
     */
    int visibleCount, totalCount, firstVisibleItem;
    /**
     * True while a page is expected but the item count has not yet grown past previousTotal;
     * starting true makes the first scroll only record the first page's size.
     */
    boolean loading = true;
    /**
     * The item count seen when the last page arrived; a count above it means a new page has been
     * added.
     */
    int previousTotal = 0;
    /**
     * The list is counted as near its end when at most this many items remain beyond the visible
     * window.
     */
    int visibleThreshold =  1;
    /**
     * Holds the most recent request; the first load and every paging request overwrite it.
     */
    Call<ReportResponse> call;

    public ComplaintList() {
        // Required empty public constructor
    }

    /**
     * Fetches the page stored in page; a swipe refresh sets it to 1 first. A successful reply
     * builds a new adapter, so everything shown before is replaced rather than extended.
     */
    public final void loadComplaints() {
        recyclerView.setVisibility(View.VISIBLE);
        // Undoes the empty-state drawable and hidden list left by an earlier empty result.
        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));

        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiService = ApiClient.createApi();
         call = apiService.complaintlist(userToken,page,pageSize);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The progress dialog and refresh spinner are stopped before the detach check, so
                // they are cleared even when the fragment has left its activity.
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // After detach getActivity() is null; returning avoids building dialogs or
                // adapters without a context.
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    ReportResponse complaintResponse = response.body();
                    if (complaintResponse.error.equals("9")) {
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
                        // With error "0" and a null report list, only the exact message "No Record
                        // Availble" switches to the empty-state drawable; any other message leaves
                        // the screen as it was.
                        if(complaintResponse.error.equals("0")){
                            items=complaintResponse.report;
                            if(items!=null){
                                // After a refresh the list holds only page 1, because this adapter
                                // replaces the old one.
                                adapter=new ComplaintAdapter(getActivity().getApplicationContext(),items);
                                recyclerView.setAdapter(adapter);
                            }else {
                                if(complaintResponse.message.equals("No Record Availble")){
                                    frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // Any error other than "0" or "9" shows the server's message, anchored
                            // to the refresh layout.
                            Snackbar.make(refreshLayout, complaintResponse.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                // Unlike the paging failure path, page is not changed here.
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
        View view = inflater.inflate(R.layout.fragment_complaint_list, container, false);
        // Writes the title into Dashboard's static titleView, which is dereferenced directly and
        // so has to be set before this fragment's view is created.
        Dashboard.titleView.setText("Complaint List");

        prefs=getActivity().getSharedPreferences("data",Context.MODE_PRIVATE);
        userToken=prefs.getString("user_token",null);

        frameLayout = view.findViewById(R.id.frameback);
        recyclerView=view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        loadingIndicator = view.findViewById(R.id.pagingprogress);
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");

        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Resetting page to 1, previousTotal to 0 and loading to true puts the paging state back
        // to a first page that has not arrived yet.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                previousTotal=0;
                loading=true;
                loadComplaints();
            }
        });


        // Example with 10 items after page 1, 6 visible and the first visible item at 3: 10 - 6 =
        // 4 is not greater than 3 + 1, so page 2 is requested. With the first visible item at 2, 4
        // > 3 and nothing loads.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Upward scrolls and layout passes with dy of 0 never trigger paging.
                if (dy > 0) { // check for scroll down

                    // loading clears only once the adapter holds more items than previousTotal,
                    // which means the previous page has been appended.
                    if (loading) {
                        if (totalCount > previousTotal) {
                            loading = false;
                            previousTotal = totalCount;
                        }
                    }

                    if (!loading) {
                        if (!((totalCount - visibleCount) > (firstVisibleItem + visibleThreshold))) {
                            // load the next page
                            loading = true;
                            // page is advanced before the request is sent, and onFailure rolls it
                            // back.
                            page++;
                            call = ApiClient.createApi().complaintlist(userToken, page, pageSize);
                            // Restores the list in case the empty-state background was showing.
                            recyclerView.setVisibility(View.VISIBLE);
                            frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
                            loadingIndicator.setVisibility(View.VISIBLE);
                            loadingIndicator.show();

                            call.enqueue(new Callback<ReportResponse>() {
                                @Override
                                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                                    if (!response.isSuccessful()) {
                                        onFailure(call, new HttpException(response));
                                        return;
                                    }
                                    // The paging indicator is hidden before the detach check, so
                                    // it stops even if the fragment has gone.
                                    loadingIndicator.hide();
                                    loadingIndicator.setVisibility(View.GONE);
                                    refreshLayout.setRefreshing(false);
                                    if (getActivity() == null) return;

                                    if (response.isSuccessful()) {
                                        ReportResponse complaintResponse = response.body();
                                        if (complaintResponse.error.equals("9")) {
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
                                            if (complaintResponse.error.equals("0")) {
                                                // Appends to the adapter created by an earlier
                                                // loadComplaints response, so that response must
                                                // have produced one.
                                                items = complaintResponse.report;
                                                // A null report adds nothing, so the item count does
                                                // not grow, loading stays true and no further page
                                                // is requested until a refresh.
                                                if (items != null) {
                                                    adapter.addComplaints(items);
                                                }
                                            } else {
                                                Snackbar.make(refreshLayout, complaintResponse.message, Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ReportResponse> call, Throwable t) {
                                    refreshLayout.setRefreshing(false);
                                    loadingIndicator.setVisibility(View.GONE);
                                    loadingIndicator.hide();
                                    // Rolling page back and clearing loading lets the next
                                    // qualifying scroll request the same page again.
                                    page--;
                                    loading = false;
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                    }
                }
            }
        });


        // The first page loads as soon as the view is built, before any scroll or refresh.
        loadComplaints();

        return view;
    }

}
