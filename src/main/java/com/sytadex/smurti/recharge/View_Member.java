/*
 * Fragment that lists the current user's members (AgentInfo records) fetched from the server, with
 * pull-to-refresh. onCreateView sets the dashboard title, reads the saved user token, prepares the
 * list and calls loadMembers; the refresh gesture calls the same method. loadMembers covers the
 * screen with a progress dialog and requests the list with the token. It then forces a logout on
 * error code "9", fills a MemberAdapter on "0", or otherwise shows the server's message. Network
 * and HTTP failures both end in the same toast.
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

public class View_Member extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Replaced by the server's list, which may be null, on each load whose code is "0".
     */
    ArrayList<AgentInfo> members = new ArrayList<>();
    SharedPreferences prefs;

    /**
     * Read once in onCreateView from the "data" preferences. It is null when no token is saved and
     * is sent to the server as it is.
     */
    String userToken;


    /**
     * Static path segment that ApiClient.createPlanApi reads when it joins its base URL.
     */
    public static String apiPath = "api/";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Relies on the hosting Dashboard having set its static titleView before this view is
        // built.
        Dashboard.titleView.setText("View Member");

        View rootView = inflater.inflate(R.layout.fragment_view__member, container, false);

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
                // A refresh reruns the whole load, progress dialog included.
                loadMembers();
            }
        });


        loadMembers();

        return rootView;

    }



    private void loadMembers()
    {

        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        // A new Retrofit client is built for each load.
        ApiInterface apiService = ApiClient.createApi();

        Call<MemberListResponse> call = apiService.viewMember_callback(userToken);

        call.enqueue(new Callback<MemberListResponse>() {
            @Override
            public void onResponse(Call<MemberListResponse> call, Response<MemberListResponse> response) {
                // Non-2xx replies are routed into onFailure as an HttpException. This clears the
                // dialog and spinner in one place, and the user sees the same toast as for a
                // network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }


                // The dialog and spinner are cleared before the attachment check, so they never
                // stay up. Everything after this needs a host Activity, so a detached fragment
                // stops here.
                progress.dismiss();
                swipeRefresh.setRefreshing(false);
                if (getActivity() == null) return;

                if(response.isSuccessful()) {

                    MemberListResponse memberListResponse = response.body();

                    // The error field is a string code compared exactly; "9" leads to the
                    // auth_error dialog and a logout.
                    if(memberListResponse.error.equals("9"))
                    {

                        final Dialog error = new Dialog(getActivity());
                        error.setContentView(R.layout.auth_error);
                        // Neither outside taps nor back close the dialog, so its button, which
                        // logs out, is the only way on.
                        error.setCanceledOnTouchOutside(false);
                        error.setCancelable(false);

                        TextView error_txt = error.findViewById(R.id.error);
                        Button error_btn = error.findViewById(R.id.error_button);

                        error_txt.setText(response.body().message.toString());

                        error_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears every "data" preference, the token included, opens Login
                                // and finishes the host activity so back can't return to this
                                // screen.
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

                        // Width is set after show so the dialog spans the screen.
                        error.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);


                    }else if (memberListResponse.error.equals("0"))
                    {

                        members = memberListResponse.members;

                        // A null list leaves any earlier adapter in place.
                        if(members != null) {
                            MemberAdapter adapter = new MemberAdapter(getActivity().getApplicationContext(), members);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                    else
                    {
                        // Any other code only shows the server's message.
                        Snackbar.make(swipeRefresh, memberListResponse.message, Snackbar.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<MemberListResponse> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                progress.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();

            }
        });
    }


}
