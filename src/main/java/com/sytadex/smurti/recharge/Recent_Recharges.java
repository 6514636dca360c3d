/*
 * Shows the user's recharge history in a RecyclerView and offers three modes through radio
 * buttons: paged full history, search by number, and search by number within a date range. Every
 * mode stores its Retrofit call in pendingCall and then runs loadHistory, which shows a blocking
 * progress dialog and replaces the adapter with the returned list. Only full-history mode pages on
 * scroll: the scroll listener requests the next page itself and appends it to the existing
 * adapter. searchType, page, previousTotal and isLoading are shared between the two paths. A
 * session error in any response clears the preferences and returns to Login.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.smurti.recharge.databinding.RechargeHistoryBindingBase;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Recent_Recharges extends Fragment {
    SharedPreferences prefs;
    /**
     * Static, so every instance shares it; it holds the amount of the first report in the most
     * recently received non-null list, from either loading path.
     */
    static String lastRechargeAmount;
    TransactionAdapter adapter;
    /**
     * pageSize is the page size sent to the server, and visibleThreshold is how many rows from the
     * end a load is triggered; the other counters are recomputed on each scroll event.
     */
    int pageSize = 10,totalItems,visibleItemCount,firstVisibleItem,visibleThreshold = 1;
    ArrayList<TransactionItem> rechargeList = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * searchType is "scroll" while full history is showing and becomes the string "null" once any
     * search runs, which stops scroll paging from appending history pages to search results.
     */
    String userToken,fromDate,toDate,searchNumber,searchType = "scroll";
    TextView fromDateView,toDateView;
    RadioButton historyRadio,numberRadio,dateRadio;
    LinearLayout dateRangeLayout;
    AVLoadingIndicatorView loadingIndicator;
    EditText searchField;
    SwipeRefreshLayout refreshLayout;
    FrameLayout emptyLayout;
    /**
     * Holds the next request to run; each path builds a new call before using it, because a
     * Retrofit Call can be enqueued only once.
     */
    Call<BaseReportResponse> pendingCall;
    RechargeHistoryBindingBase binding;
    /**
     * page starts at 1 for the first request. previousTotal is the item count seen when the last
     * page arrived. isLoading starts true, so the first page is counted before any further page is
     * asked for.
     */
    int page=1;
    int previousTotal=0;
    boolean isLoading = true;

    public Recent_Recharges() {}
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views come from the data binding class, except refreshLayout, which is looked up by id
        // further down.
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_recent__recharges, container, false);
        View view = binding.getRoot();
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);
        searchField = binding.searchNumber;
        historyRadio = binding.radioAll;
        numberRadio = binding.radioDate;
        dateRadio = binding.radioSearch;
        dateRangeLayout = binding.textLayout;
        fromDateView = binding.fromText;
        toDateView = binding.toText;
        recyclerView = binding.creditRecycle;
        loadingIndicator = binding.pagingProgress;
        emptyLayout = binding.container;
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");
        // The search field stays hidden until one of the search radios is clicked.
        searchField.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, since the array is
                // ordered left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // a tap on the field's right-hand drawable starts the search
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the icon when its x is at or beyond the view's right
                    // edge minus the drawable width; with a right of 700 and a 48-wide icon, any x
                    // from 652 counts. A right drawable must be set for this lookup.
                    if (event.getRawX() >= (searchField.getRight() - searchField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            if (numberRadio.isChecked()){
                                // Setting "null" here turns off scroll paging for the results of
                                // this search.
                                searchType = "null";
                            // An empty number is refused with a snackbar, and no request is made.
                            if (searchField.getText().toString().equals("")){
                                Snackbar.make(refreshLayout, "Enter a valid number!", Snackbar.LENGTH_LONG).show();
                                return true;
                            }
                            else {
                                searchNumber = searchField.getText().toString();
                                pendingCall = ApiClient.createApi().search_recharge_callback(userToken,searchNumber);
                                loadHistory();
                                return true;
                            }
                        }

                        else {
                                // Date mode reuses fromDate and toDate from the last range chosen
                                // in the picker, together with whatever number is currently typed.
                                if (dateRadio.isChecked()){
                                    searchType = "null";
                                    searchNumber = searchField.getText().toString();
                                    pendingCall = ApiClient.createApi().search_recharge_date_callback(userToken,searchNumber,fromDate,toDate);
                                    loadHistory();
                                    return true;
                                }
                        }
                        // Any tap on the icon is consumed, even when no search mode is checked.
                        return true;
                    }
                }
                // Touches elsewhere return false, so the EditText still handles normal typing and
                // cursor placement.
                return false;

        }});
        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        historyRadio.isChecked();
        // The first page of full history is loaded here only when the history radio starts out
        // checked, as the layout sets it.
        if (historyRadio.isChecked()){
        pendingCall = ApiClient.createApi().recharge_history_callback(userToken, page, pageSize);
        loadHistory();
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing full history swaps in a new instance in the frameback container. This
                // resets page, previousTotal, isLoading and the list rather than re-requesting
                // page 1 in place.
                if (historyRadio.isChecked()){
                    Fragment recentRechargeFragment = new Recent_Recharges();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameback, recentRechargeFragment, "d");
                    transaction.commit();
                }
                else if (numberRadio.isChecked()){
                    // The search modes re-run the last search with the stored searchNumber,
                    // fromDate and toDate.
                    pendingCall = ApiClient.createApi().search_recharge_callback(userToken,searchNumber);
                    loadHistory();
                }

                else if (dateRadio.isChecked()){
                    pendingCall = ApiClient.createApi().search_recharge_date_callback(userToken,searchNumber,fromDate,toDate);
                    loadHistory();
                }

            }
        });
        historyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (historyRadio.isChecked()){
                    // Clicking history again likewise rebuilds the fragment, which discards any
                    // search results.
                    Fragment recentRechargeFragment = new Recent_Recharges();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameback, recentRechargeFragment, "d");
                    transaction.commit();
                }
            }
        });
        numberRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Number mode only reveals the field; the search itself starts from the field's
                // icon.
                searchField.setVisibility(View.VISIBLE);
                dateRangeLayout.setVisibility(View.GONE);
            }
        });
        dateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchField.setVisibility(View.VISIBLE);
                dateRangeLayout.setVisibility(View.GONE);
                // Date mode opens a range picker straight away, and choosing a range runs the
                // search at once with the number currently typed.
                SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
                        new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                            @Override
                            public void onDateRangeSet(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                                // The picker's month is zero-based, so 1 is added. Dates are built
                                // as month/day/year without padding; for example, month index 0
                                // and day 5 give a string starting "1/5/".
                                fromDate = String.valueOf(startMonthOfYear+1)+"/"+String.valueOf(startDayOfMonth)+"/"+String.valueOf(startYear);
                                toDate = String.valueOf(endMonthOfYear+1)+"/"+String.valueOf(endDayOfMonth)+"/"+String.valueOf(endYear);
                                searchNumber = searchField.getText().toString();
                                pendingCall = ApiClient.createApi().search_recharge_date_callback(userToken,searchNumber,fromDate,toDate);
                                fromDateView.setText(fromDate);
                                toDateView.setText(toDate);
                                dateRangeLayout.setVisibility(View.VISIBLE);
                                loadHistory();
                                // This assignment runs in the same callback as the request, so
                                // paging is already off before any later scroll event.
                                searchType = "null";
                            }
                        });
                // maxDate is set to the current moment, and the range pickers are refreshed when
                // they already exist so the limit takes effect.
                smoothDateRangePickerFragment.maxDate = Calendar.getInstance();
                if (smoothDateRangePickerFragment.startPicker!=null && smoothDateRangePickerFragment.endPicker!=null){
                    smoothDateRangePickerFragment.startPicker.refresh();
                    smoothDateRangePickerFragment.endPicker.refresh();
                }
                // Uses the activity's platform fragment manager, not the support manager used to
                // swap this list fragment.
                smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts are read from the layout manager on every scroll: the rows attached, the
                // rows in the adapter, and the first visible position.
                visibleItemCount = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    // The first downward scroll after a page arrives sees totalItems above
                    // previousTotal, so it clears isLoading and records the new total; until then
                    // no further page is requested.
                    if (isLoading) {
                        if (totalItems > previousTotal) {
                            isLoading = false;
                            previousTotal = totalItems;
                        }
                    }
                    // Loads when the remaining rows fit within the threshold. With 10 items, 5
                    // visible and first visible position 4, 10 − 5 = 5 is at most 4 + 1 = 5, so
                    // page 2 is requested.
                    if (!isLoading && (totalItems - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        isLoading = true;
                        // End has been reached
                        page++;
                        // Search results are never paged; only full history, marked by searchType,
                        // fetches more.
                        if (!searchType.equals("null")){
                            pendingCall = ApiClient.createApi().recharge_history_callback(userToken,page,pageSize);
                            Recent_Recharges.this.recyclerView.setVisibility(View.VISIBLE);
                            // Unlike loadHistory, paging shows the inline loading indicator rather
                            // than a blocking dialog.
                            emptyLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
                            loadingIndicator.setVisibility(View.VISIBLE);
                            loadingIndicator.show();
                            pendingCall.enqueue(new Callback<BaseReportResponse>() {
                                @Override
                                public void onFailure(Call<BaseReportResponse> call, Throwable t) {
                                    refreshLayout.setRefreshing(false);
                                    loadingIndicator.setVisibility(View.GONE);
                                    loadingIndicator.hide();
                                    // On failure the page number is stepped back and isLoading is
                                    // cleared, so the next downward scroll asks for the same page
                                    // again.
                                    page--;
                                    isLoading = false;
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(), "Connection Time OUT!",Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(Call<BaseReportResponse> call, Response<BaseReportResponse> response) {
                                    if (!response.isSuccessful()) {
                                        onFailure(call, new HttpException(response));
                                        return;
                                    }
                                    loadingIndicator.hide();
                                    loadingIndicator.setVisibility(View.GONE);
                                    refreshLayout.setRefreshing(false);
                                    if (getActivity() == null) return;
                                    if (response.isSuccessful()) {
                                        final BaseReportResponse rechargeHistoryResponse = response.body();
                                        // Code "9" gets the same non-dismissable dialog and logout
                                        // as the first-load path.
                                        if (rechargeHistoryResponse.getError().equals("9")){
                                            Dialog errorDialog = new Dialog(getActivity());
                                            errorDialog.setContentView(R.layout.auth_error);
                                            errorDialog.setCanceledOnTouchOutside(false);
                                            errorDialog.setCancelable(false);

                                            TextView errorMessage = errorDialog.findViewById(R.id.error);
                                            Button errorOkButton = errorDialog.findViewById(R.id.error_button);
                                            errorMessage.setText(response.body().getMessage().toString());
                                            errorOkButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    editor.commit();
                                                    Intent loginActivity = new Intent(getActivity(),Login.class);
                                                    startActivity(loginActivity);
                                                    getActivity().finish();
                                                }
                                            });

                                            errorDialog.show();
                                            errorDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        }
                                        else if(rechargeHistoryResponse.getError().equals("0")){
                                            // New reports are appended to the adapter that
                                            // loadHistory created. A null list adds nothing, so
                                            // the item count does not grow and no further page is
                                            // requested.
                                            rechargeList = rechargeHistoryResponse.getReports();
                                            if (rechargeList != null){
                                                lastRechargeAmount = rechargeList.get(0).amount;
                                                adapter.addItems(rechargeList);
                                            }
                                        }
                                        else {
                                            Snackbar.make(refreshLayout, rechargeHistoryResponse.getMessage(), Snackbar.LENGTH_LONG).show();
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
     * Runs whatever pendingCall holds, so callers must assign a fresh call first. It shows the
     * list area and blocks input with a progress dialog. On code "0" it replaces the adapter with
     * a new one built from the returned reports.
     */
    private void loadHistory(){
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        pendingCall.enqueue(new retrofit2.Callback<BaseReportResponse>() {
            @Override
            public void onFailure(Call<BaseReportResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Time OUT!",Toast.LENGTH_LONG).show();
            }


            public void onResponse(Call<BaseReportResponse> call, Response<BaseReportResponse> response) {
                // The dialog and the refresh spinner are cleared before the detached check, so
                // neither of them stays on screen.
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (getActivity() == null) return;
                // get success response
                if (response.isSuccessful()) {
                    final BaseReportResponse rechargeHistoryResponse = response.body();
                    // Code "9" opens a dialog that can only be closed with its button; closing it
                    // clears every stored preference and opens Login.
                    if (rechargeHistoryResponse.getError().equals("9")){
                        Dialog errorDialog = new Dialog(getActivity());
                        errorDialog.setContentView(R.layout.auth_error);
                        errorDialog.setCanceledOnTouchOutside(false);
                        errorDialog.setCancelable(false);

                        TextView errorMessage = errorDialog.findViewById(R.id.error);
                        Button errorOkButton = errorDialog.findViewById(R.id.error_button);
                        errorMessage.setText(response.body().getMessage().toString());
                        errorOkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent loginActivity = new Intent(getActivity(),Login.class);
                                startActivity(loginActivity);
                                getActivity().finish();

                            }
                        });

                        errorDialog.show();
                        errorDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    else if(rechargeHistoryResponse.getError().equals("0")){
                        rechargeList = rechargeHistoryResponse.getReports();
                        if (rechargeList != null){
                        lastRechargeAmount = rechargeList.get(0).amount;
                        // A new adapter replaces the old one, so a search or a first load shows
                        // only this response; scroll paging later appends to this same adapter.
                        adapter = new TransactionAdapter(getActivity(), rechargeList);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                        }
                        else if (rechargeHistoryResponse.getMessage().equals("No Record Availble")){
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                        }
                        }

                        else {
                        // Any code other than "0" or "9" shows the server's message without
                        // touching the list.
                        Snackbar.make(refreshLayout, rechargeHistoryResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
