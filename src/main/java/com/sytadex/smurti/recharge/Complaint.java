/*
 * Shows one transaction's details, taken from the launching Intent's extras, and lets the user
 * file a remark against that transaction id. On submit it rejects an empty remark, shows a
 * blocking progress dialog, and sends the stored token, txnId and remark through ApiClient. It
 * then routes the reply. Error "9" opens a non-cancelable dialog whose button wipes the "data"
 * preferences and opens Login. statusCode "1" shows a success alert that closes itself and this
 * screen after 1500 ms, "3" shows an alert that stays open, and anything else shows a Snackbar.
 * HTTP errors and network failures both end in onFailure, which dismisses the progress dialog and
 * shows a toast.
 */
package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Complaint extends AppCompatActivity {
    /**
     * These views are filled once from Intent extras in onCreate; nothing in this activity updates
     * them afterwards.
     */
    TextView dateView, txnView,mobileView,amountView,rechargeView,operatorIdView,operatorView,mediumView,statusView;
    EditText remarkEdit;
    Button submitButton;
    ImageView closeIcon,queryIcon;
    Animation slideAnimation;
    View rootView;
    /**
     * txnId comes from the "txnid" extra and is both displayed and sent with the complaint;
     * userToken is read from the "user_token" preference and is null when that key is absent.
     */
    String txnId,userToken;
    SharedPreferences prefs;
    public static String scheme = "http://";

    /**
     * Only delegates to the default behaviour; the close icon and the success timer both leave the
     * screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        dateView=findViewById(R.id.com_date);
        txnView=findViewById(R.id.com_txn);
        mobileView=findViewById(R.id.com_mobile);
        amountView=findViewById(R.id.com_amount);
        rechargeView=findViewById(R.id.com_recharge);
        operatorIdView=findViewById(R.id.com_operatorid);
        operatorView=findViewById(R.id.com_operator);
        mediumView=findViewById(R.id.com_medium);
        statusView=findViewById(R.id.com_status);
        remarkEdit=findViewById(R.id.com_edit);
        submitButton=findViewById(R.id.com_subbutton);
        closeIcon=findViewById(R.id.close);
        queryIcon=findViewById(R.id.query);

        // The same "data" preference file is cleared entirely on the error "9" path below.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        userToken = prefs.getString("user_token",null);

        // animation shown on the query icon
        slideAnimation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.top_to_down);
        // RESTART makes each repeat begin again from the start; how many repeats happen is set by
        // the animation resource, not here.
        slideAnimation.setRepeatMode(Animation.RESTART);
        queryIcon.startAnimation(slideAnimation);


        // getExtras() is dereferenced directly, so this activity has to be started with an extras
        // Bundle; a missing key only yields null text in its view.
        txnId=getIntent().getExtras().getString("txnid");
        dateView.setText(getIntent().getExtras().getString("date"));
        txnView.setText(txnId);
        mobileView.setText(getIntent().getExtras().getString("mobile"));
        // The amount extra gets a rupee prefix, e.g. "199" is displayed as "₹ 199".
        amountView.setText("₹ "+getIntent().getExtras().getString("amount"));
        rechargeView.setText(getIntent().getExtras().getString("rechid"));
        operatorIdView.setText(getIntent().getExtras().getString("operaid"));
        mediumView.setText(getIntent().getExtras().getString("medium"));
        statusView.setText(getIntent().getExtras().getString("status"));
        operatorView.setText(getIntent().getExtras().getString("opera"));

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // Only an exactly empty string is rejected; a remark made of spaces passes and is
                // sent as typed.
                if (remarkEdit.getText().toString().equals("")) {
                    Snackbar.make(v, "Please give remark!", Snackbar.LENGTH_LONG).show();
                } else {
                    final String remark = remarkEdit.getText().toString();


                    // Touching outside does not close this dialog; it is dismissed in onResponse
                    // after a successful HTTP reply or in onFailure.
                    final ProgressDialog progressDialog = new ProgressDialog(Complaint.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    ApiInterface apiService = ApiClient.createApi();
                    Call<StatusCodeResponse> call = apiService.complaint_callback(userToken, txnId, remark);
                    call.enqueue(new Callback<StatusCodeResponse>() {
                        @Override
                        public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                            // Non-2xx replies are forwarded to onFailure with an HttpException, so
                            // they dismiss the progress dialog and show the same toast as a
                            // network error.
                            if (!response.isSuccessful()) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                StatusCodeResponse complaintResponse = response.body();
                                // The error field is checked before statusCode, so an error of "9"
                                // wins whatever statusCode holds.
                                if (complaintResponse.error.equals("9")) {
                                    final Dialog dialog = new Dialog(Complaint.this);
                                    dialog.setContentView(R.layout.auth_error);
                                    dialog.setCanceledOnTouchOutside(false);
                                    // With back and outside touches disabled, the button is the
                                    // only way to close this dialog.
                                    dialog.setCancelable(false);
                                    TextView text = dialog.findViewById(R.id.error);
                                    Button button = dialog.findViewById(R.id.error_button);
                                    text.setText(response.body().message.toString());
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            prefs = getSharedPreferences("data", MODE_PRIVATE);

                                            SharedPreferences.Editor edit = prefs.edit();
                                            // Clearing the whole file also removes user_token, so
                                            // Login starts without a saved session.
                                            edit.clear();
                                            edit.apply();
                                            edit.commit();
                                            Intent i = new Intent(Complaint.this, Login.class);
                                            startActivity(i);
                                            // Finishing removes this screen, so pressing back from
                                            // Login does not return to it.
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                    final Window window = dialog.getWindow();
                                    // The dialog window is widened to full screen width while its
                                    // height wraps the content.
                                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    // statusCode "1" gets a non-cancelable alert that dismisses
                                    // itself instead of waiting for the user.
                                    if (complaintResponse.statusCode.equals("1")) {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(Complaint.this).create();
                                        alertDialog.setTitle("Message !");
                                        alertDialog.setMessage(complaintResponse.message);
                                        alertDialog.setIcon(R.drawable.success);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;//apply style on AlertDialog
                                        alertDialog.show();
                                        // Retrofit on Android delivers callbacks on the main
                                        // thread, so this Handler posts there; after 1500 ms the
                                        // alert closes and onBackPressed leaves the screen.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                alertDialog.dismiss();
                                                onBackPressed();

                                            }
                                        }, 1500);

                                    } else {
                                        // statusCode "3" shows the message in an alert that the
                                        // user can cancel, and the screen stays open.
                                        if (complaintResponse.statusCode.equals("3")) {
                                            final AlertDialog alertDialog = new AlertDialog.Builder(Complaint.this).create();
                                            alertDialog.setTitle("Message !");
                                            alertDialog.setMessage(complaintResponse.message);
                                            alertDialog.setIcon(R.drawable.success);
                                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;//apply style on AlertDialog
                                            alertDialog.show();

                                        } else {
                                            // The Snackbar is anchored to the tapped submit button
                                            // view.
                                            Snackbar.make(v, complaintResponse.message, Snackbar.LENGTH_LONG).show();
                                        }
                                    }
                                }


                            }
                        }

                        @Override
                        public void onFailure(Call<StatusCodeResponse> call, Throwable t) {

                            // Reached for transport errors and for HTTP errors forwarded from
                            // onResponse; both show the same text.
                            progressDialog.dismiss();
                            Toast.makeText(Complaint.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();

                        }
                    });


                }




            }
        });






    }
}
