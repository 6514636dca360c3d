/*
 * Shows a remitter's beneficiaries, fetched from the server, in a pull-to-refresh list and carries
 * out the row actions that arrive as action strings. loadBeneficiaries runs when the screen is
 * created and on each swipe, and builds a new BeneficiaryAdapter wired to the actionListener
 * field. That listener either opens a transfer fragment in place of the list, asks for a fresh
 * OTP, confirms and requests a delete, or asks the server to verify the account. Every request
 * sends the user token from the "data" preferences plus the static remitter mobile or id. Replies
 * follow one rule: error "9" forces a logout, "0" (or status "1" for the OTP resend) goes ahead,
 * and anything else shows the server message. onBackPressed undoes the fragment swap by popping
 * the back stack and showing the list again.
 */
package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BeneficeryList extends AppCompatActivity implements BeneficiaryActionListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Handed to every adapter built in loadBeneficiaries, so row actions run this field's
     * implementation and not the activity's own onBeneficiaryAction.
     */
    BeneficiaryActionListener actionListener;
    /**
     * Replaced wholesale by the server's list on each successful load; it may become null when the
     * reply carries no list.
     */
    ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
    String userToken;
    SharedPreferences preferences;
    FragmentManager fragmentManager;
    FrameLayout moneyFrame;
    /**
     * Holds the id from the most recent row action; the delete request reads it later, when the
     * user taps Yes in the confirmation dialog.
     */
    String beneficiaryId;
    public TextView titleView;
    /**
     * Reads the stored token, sets up the list and refresh control, starts the first load, then
     * builds the row action listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficery_list);
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when no token has been stored; it is still passed as is to every API call below.
        userToken = preferences.getString("user_token", null);
        recyclerView  = findViewById(R.id.credit_recycle);
        moneyFrame = findViewById(R.id.money_frame);
        titleView = findViewById(R.id.tool_tittle);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        refreshLayout = findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe runs the same full reload as the first load, including a new progress dialog on
        // top of the refresh spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBeneficiaries();
            }
        });
        // The listener is assigned after this call, but Retrofit delivers the reply on the main
        // thread only after onCreate returns, so actionListener is already set when the adapter is
        // built.
        loadBeneficiaries();
        // Picks the branch by exact, case-sensitive match on action: "Verified", "Not Verify",
        // "delete" or "verify". Any other string does nothing except overwrite beneficiaryId.
        actionListener = new BeneficiaryActionListener() {
            @Override
            public void onBeneficiaryAction(String action, final String id, final String name, final String contact, final String account, final String ifsc) {
                 beneficiaryId = id;
                // A verified beneficiary goes straight to the transfer screen, shown inside this
                // activity rather than as a new one.
                if (action.equals("Verified")){
                    // The list and the fragment container swap visibility here; onBackPressed
                    // swaps them back after popping the fragment.
                    refreshLayout.setVisibility(View.GONE);
                    moneyFrame.setVisibility(View.VISIBLE);
                    // The bundle keys "ben_id", "name", "ben_mobile", "account_no" and "ifsc" are
                    // what the transfer fragment receives as its arguments.
                    Fragment fragment = new Real_Money_Transfer();
                    Bundle bundle = new Bundle();
                    bundle.putString("ben_id",id);
                    bundle.putString("name",name);
                    bundle.putString("ben_mobile",contact);
                    bundle.putString("account_no",account);
                    bundle.putString("ifsc",ifsc);
                    fragment.setArguments(bundle);
                    // fragmentManager stays null until the first "Verified" action, and
                    // onBackPressed uses that to decide whether there is a fragment to pop.
                    fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                    // Adding to the back stack is what gives onBackPressed an entry to pop;
                    // without it the count stays 0 and back would leave the activity.
                    fragmentTransaction
                            .replace(R.id.money_frame, fragment,"h")
                            .addToBackStack(null);

                            fragmentTransaction.commit();
                }
               else if (action.equals("Not Verify")){
                    // Request a fresh OTP, then open the OTP screen once it is sent
                    final ProgressDialog progressDialog = new ProgressDialog(BeneficeryList.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // The resend call carries the beneficiary id and the remitter id, but not the
                    // remitter mobile; the mobile is only added to the OTP screen's extras.
                    ApiClient.createApi().reSendverify_Otp(userToken,id, MoneyTransferProfile.remitterId).enqueue(new Callback<RemitterResponse>() {
                        @Override
                        public void onFailure(Call<RemitterResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(BeneficeryList.this,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call<RemitterResponse> call, Response<RemitterResponse> response) {
                            if (!response.isSuccessful()) {
                                // A non-2xx reply becomes an HttpException and goes through
                                // onFailure, so it gets the same dismiss and "Connection Time
                                // OUT!" toast as a network error.
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            if (response.isSuccessful()){
                                RemitterResponse resp = response.body();
                                // error "9" opens a dialog that neither back nor an outside touch
                                // can close; its button is the only way out.
                                if (resp.error.equals("9")){
                                    progressDialog.dismiss();
                                    final Dialog authDialog = new Dialog(BeneficeryList.this);
                                    authDialog.setContentView(R.layout.auth_error);
                                    authDialog.setCanceledOnTouchOutside(false);
                                    authDialog.setCancelable(false);
                                    final TextView error = authDialog.findViewById(R.id.error);
                                    Button closeButton = authDialog.findViewById(R.id.error_button);
                                    error.setText(response.body().message.toString());
                                    closeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clears every key in the "data" preferences file, the
                                            // token included, before opening Login and closing
                                            // this screen.
                                            preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.clear();
                                            editor.apply();
                                            editor.commit();
                                            Intent logout = new Intent(BeneficeryList.this, Login.class);
                                            startActivity(logout);
                                            finish();
                                        }
                                    });
                                    authDialog.show();
                                    authDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                }else  if (resp.error.equals("0") || resp.status.equals("1")){
                                    // Either error "0" or status "1" counts as sent, so a reply
                                    // with error "5" and status "1" still opens the OTP screen.
                                    progressDialog.dismiss();
                                    Snackbar.make(moneyFrame,"OTP Successfully Send !", Snackbar.LENGTH_LONG).show();
                                    Intent otpIntent = new Intent(BeneficeryList.this,Beneficiary_Otp.class);
                                    otpIntent.putExtra("number",Services.remitterMobile);
                                    otpIntent.putExtra("rem_id",MoneyTransferProfile.remitterId);
                                    otpIntent.putExtra("ben_id",id);
                                    // Beneficiary_Otp is shared by the add and delete flows; this
                                    // extra tells it which one, "addbeneficiary" here and
                                    // "deletebeneficiary" in the delete branch.
                                    otpIntent.putExtra("addbeneficiary","addbeneficiary");
                                    startActivity(otpIntent);
                                    overridePendingTransition(R.anim.slide_up,R.anim.slide_up);
                                    // Finishing here means the list is rebuilt by a new load if
                                    // this screen is opened again after the OTP step.
                                    finish();
                                }else {
                                    progressDialog.dismiss();
                                    Snackbar.make(moneyFrame,resp.message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
            }else if(action.equals("delete")){
                    // Builds a confirmation with three buttons; only Yes sends a request, while No
                    // and Cancel just close the dialog.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(BeneficeryList.this);
                    builder.create();
                        builder.setTitle("Delete Beneficiary");
                        builder.setIcon(R.drawable.delete);
                        builder.setMessage("Are you sure?");
                        // Back or an outside touch dismisses the confirmation without deleting.
                        builder.setCancelable(true);
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setCancelable(true);
                            }
                        });
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final ProgressDialog progressDialog = new ProgressDialog(BeneficeryList.this);
                                progressDialog.setMessage("Please wait...");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                // Uses the beneficiaryId field rather than the id parameter, so
                                // the value is the one held when Yes is tapped.
                                ApiClient.createApi().delete_verify_Otp(userToken,Services.remitterMobile,beneficiaryId,MoneyTransferProfile.remitterId).enqueue(new Callback<RemitterResponse>() {
                                    @Override
                                    public void onFailure(Call<RemitterResponse> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(BeneficeryList.this,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(Call<RemitterResponse> call, Response<RemitterResponse> response) {
                                        if (!response.isSuccessful()) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        if (response.isSuccessful()){
                                            RemitterResponse deleteResponse = response.body();
                                            // Same forced-logout dialog as the other branches:
                                            // clear "data", open Login, finish.
                                            if (deleteResponse.error.equals("9")){
                                                progressDialog.dismiss();
                                                final Dialog authDialog = new Dialog(BeneficeryList.this);
                                                authDialog.setContentView(R.layout.auth_error);
                                                authDialog.setCanceledOnTouchOutside(false);
                                                authDialog.setCancelable(false);
                                                final TextView error = authDialog.findViewById(R.id.error);
                                                Button closeButton = authDialog.findViewById(R.id.error_button);
                                                error.setText(response.body().message.toString());
                                                closeButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        editor.commit();
                                                        Intent logout = new Intent(BeneficeryList.this, Login.class);
                                                        startActivity(logout);
                                                        finish();
                                                    }
                                                });
                                                authDialog.show();
                                                authDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                            }else  if (deleteResponse.error.equals("0") ){
                                                // A successful delete request does not remove the
                                                // row here; it hands off to the OTP screen, which is
                                                // expected to finish the delete.
                                                progressDialog.dismiss();
                                                Intent del = new Intent(BeneficeryList.this,Beneficiary_Otp.class);
                                                del.putExtra("number",Services.remitterMobile);
                                                del.putExtra("rem_id",MoneyTransferProfile.remitterId);
                                                del.putExtra("ben_id",beneficiaryId);

                                                // The "deletebeneficiary" value is what separates
                                                // this hand-off from the add flow's "addbeneficiary"
                                                // on the same OTP screen.
                                                del.putExtra("addbeneficiary","deletebeneficiary");
                                                startActivity(del);
                                                overridePendingTransition(R.anim.slide_up,R.anim.slide_up);
                                                finish();

                                            }else {
                                                progressDialog.dismiss();
                                                Snackbar.make(moneyFrame,deleteResponse.message, Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });

                            }
                        });
                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setCancelable(true);
                            }
                        });
                    builder.show();
                }else if (action.equals("verify")){
                // Verification sends the row's name, account and IFSC along with the remitter
                // mobile and returns a plain ErrorResponse, not a remitter record.
                final ProgressDialog progressDialog = new ProgressDialog(BeneficeryList.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                    ApiClient.createApi().verify_money(userToken,Services.remitterMobile,id,name,account,ifsc).enqueue(new Callback<ErrorResponse>() {
                        @Override public void onFailure(Call<ErrorResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(BeneficeryList.this,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                        }
                        @Override public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                            if (!response.isSuccessful()) {
                                // Non-2xx replies reuse onFailure, which only dismisses the
                                // progress dialog and shows the timeout toast.
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            ErrorResponse errorResponse = response.body();
                            if (response.isSuccessful()){
                                if (errorResponse.error.equals("9")){
                             progressDialog.dismiss();
                             final Dialog authDialog = new Dialog(BeneficeryList.this);
                           authDialog.setContentView(R.layout.auth_error);
                           authDialog.setCanceledOnTouchOutside(false);
                           authDialog.setCancelable(false);
                            final TextView error = authDialog.findViewById(R.id.error);
                            Button closeButton = authDialog.findViewById(R.id.error_button);
                         error.setText(response.body().message.toString());
                           closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                                   editor.clear();
                                    editor.apply();
                                   editor.commit();
                           Intent logout = new Intent(BeneficeryList.this, Login.class);
                          startActivity(logout);
                           finish();
                    }
                 });
            authDialog.show();
            authDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

          }else  if (errorResponse.error.equals("0")){
                                    // On error "0" the server's message is shown in a success
                                    // dialog and the screen stays open; the list is not reloaded,
                                    // so any status change shows after the next swipe.
                                    progressDialog.dismiss();
                                    final AlertDialog alertDialog = new AlertDialog.Builder(BeneficeryList.this).create();
                                    alertDialog.setTitle("Message !");
                                    alertDialog.setMessage(errorResponse.message);
                                    alertDialog.setIcon(R.drawable.success);
                                    alertDialog.setCancelable(true);
                                    alertDialog.setCanceledOnTouchOutside(true);
                                    // The animation style is set on the window attributes before
                                    // show() so that the dialog opens with it.
                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                    alertDialog.show();
                                }else {
                                    progressDialog.dismiss();
                                    // Any code other than "0" or "9" shows the server's message;
                                    // this branch anchors it to the list view instead of the money
                                    // frame.
                                    Snackbar.make(recyclerView,errorResponse.message, Snackbar.LENGTH_LONG).show();
                                }

                            }
                        }
                    });
                }
            }
        };
    }
    /**
     * Fetches the beneficiary list for the remitter mobile and, on error "0", shows it through a
     * new adapter. Every outcome clears both the progress dialog and the refresh spinner, so the
     * swipe gesture can be used again.
     */
    private void loadBeneficiaries() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiClient.createApi().beneficiarylist_call(userToken, Services.remitterMobile).enqueue(new Callback<DetailResponse>() {
            @Override
                public void onFailure(Call<DetailResponse> call, Throwable t) {
                // The spinner has to be stopped here as well, or a failed pull-to-refresh would
                // leave it turning.
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(BeneficeryList.this,"Connection Time OUT!",Toast.LENGTH_LONG).show();

            }
            @Override
        public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                if (!response.isSuccessful()) {
                    // Sending HTTP errors to onFailure keeps a single cleanup path for the dialog,
                    // the spinner and the toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    DetailResponse beneficriaryResponse = response.body();
                   // "9" means the session is no longer valid: clear stored data and go back to login
                   if (beneficriaryResponse.error.equals("9")) {
                      final Dialog authDialog = new Dialog(BeneficeryList.this);
                       authDialog.setContentView(R.layout.auth_error);
                      authDialog.setCanceledOnTouchOutside(false);
                       authDialog.setCancelable(false);
                       final TextView error = authDialog.findViewById(R.id.error);
                       Button closeButton = authDialog.findViewById(R.id.error_button);
                       error.setText(response.body().message.toString());
                        closeButton.setOnClickListener(new View.OnClickListener() {
                          @Override public void onClick(View view) {
                         preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                         SharedPreferences.Editor editor = preferences.edit();
                         editor.clear();
                        editor.apply();
                         editor.commit();
                         Intent logout = new Intent(BeneficeryList.this, Login.class);
                         startActivity(logout);
                         finish();
                    }
                 });
            authDialog.show();
            authDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

         }else if (beneficriaryResponse.error.equals("0")){
                        // The list sits inside the reply's data object, which holds the remitter's
                        // details; only its beneficiaries are used here.
                        RemitterInfo remitterInfo = beneficriaryResponse.data;
                        beneficiaries = remitterInfo.beneficiaries;
                        // When the server sends no list, the previous adapter and rows stay on
                        // screen unchanged.
                        if(beneficiaries!=null) {
                            // A new adapter is made on every successful load instead of updating
                            // the old one, so each refresh redraws the whole list.
                            BeneficiaryAdapter adapter = new BeneficiaryAdapter(BeneficeryList.this, beneficiaries, actionListener);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                     // Other error codes leave the current rows in place and show the server's
                     // message over the refresh layout.
                     Snackbar.make(refreshLayout,beneficriaryResponse.message, Snackbar.LENGTH_LONG).show();
                }
            }
                }

        });
    }
    /**
     * Back first closes an open transfer fragment and restores the list; it leaves the activity
     * only when nothing is on the back stack.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager!=null){
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Pops synchronously so the fragment is removed before the container is hidden,
                // which avoids a frame where the list and the fragment overlap.
                fragmentManager.popBackStackImmediate();
                refreshLayout.setVisibility(View.VISIBLE);
                moneyFrame.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override public void onBeneficiaryAction(String action,String id,String name, String contact,String account,String ifsc) {

    }
}
