/*
 * Shows the current remitter's transfer limits, name, mobile number and KYC state, and links to
 * beneficiary screens and the transfer history. onCreate binds the views and reads the user token.
 * After a 500 ms delay it asks the API for the remitter identified by Services.remitterMobile; a
 * "0" reply fills the text views and stores the remitter id in a static field. The history button
 * hides the profile layout, shows the frame and toolbar, and places a MoneyTransferHistory
 * fragment there on the back stack. onBackPressed restores the layout before the default back
 * handling.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MoneyTransferProfile extends AppCompatActivity {
    Button addBeneficiaryButton;
    Button beneficiaryListButton;
    TextView consumedLimitView;
    TextView kycView;
    TextView monthLimitView;
    TextView nameView;
    TextView numberView;
    String userToken;
    FrameLayout transferFrame;
    LinearLayout transferLayout;
    Toolbar toolbar;
    TextView toolbarTitle;
    Button transHistoryButton;
    TextView remainingLimitView;
    SharedPreferences preferences;
    FragmentManager fragmentManager;
    /**
     * Static, so it keeps the id from the last successful lookup across instances of this screen
     * and is left unchanged when a later lookup fails or returns another code.
     */
    public static String remitterId;

    @Override
    public void onBackPressed() {
        if (fragmentManager!=null){
            if (fragmentManager.getBackStackEntryCount()>=0){
                Toast.makeText(getApplicationContext(),"frag",Toast.LENGTH_LONG).show();
                fragmentManager.popBackStackImmediate();
                transferFrame.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Visibility is reset first, so the profile layout is showing whatever super does.
            // AppCompatActivity's default back handling pops the history fragment if one is on the
            // support back stack, and otherwise finishes the activity.
            transferFrame.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            transferLayout.setVisibility(View.VISIBLE);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_profile);
        addBeneficiaryButton = findViewById(R.id.add_beneficiary);
        transHistoryButton = findViewById(R.id.trans_his1);
        beneficiaryListButton = findViewById(R.id.beneficiarylist);
        transferFrame = findViewById(R.id.frame_money_transfer);
        transferLayout = findViewById(R.id.money_transfer_layout);
        consumedLimitView = findViewById(R.id.consumed_limit);
        remainingLimitView = findViewById(R.id.remaning_limit);
        monthLimitView = findViewById(R.id.month_limit);
        nameView = findViewById(R.id.name);
        numberView = findViewById(R.id.pro_number);
        kycView = findViewById(R.id.kyc);
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = preferences.getString("user_token", null);
        toolbar = findViewById(R.id.money_tool);
        toolbarTitle = findViewById(R.id.text_tool);
        // This is the starting state that the history button and the back handling toggle between.
        transferFrame.setVisibility(View.GONE);
        transferLayout.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread, so the runnable and its dialog run on the UI
        // thread 500 ms after onCreate; Retrofit on Android also delivers the callbacks there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progressDialog = new ProgressDialog(MoneyTransferProfile.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                ApiClient.createApi().remitter_callback(userToken, Services.remitterMobile).enqueue(new Callback<DetailResponse>() {
                    public void onFailure(Call<DetailResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Snackbar.make(transferLayout, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
                    }

                    public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                        if (!response.isSuccessful()) {
                            // Non-2xx responses go through onFailure, so an HTTP error shows the
                            // same "Connection Time OUT!" snackbar as a network failure.
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        progressDialog.dismiss();
                        if (response != null) {
                            if (response.body().error.equals("0")) {
                                CustomerInfo customer = response.body().data.remitter;
                                // Each limit is shown as the raw value with a rupee sign in front;
                                // for example, a consumed limit of 2500 shows as "₹2500".
                                consumedLimitView.setText("₹" + customer.consumedLimit);
                                remainingLimitView.setText("₹" + customer.remainingLimit);
                                monthLimitView.setText("₹" + customer.permTxnLimit);
                                nameView.setText(String.valueOf(customer.name));
                                numberView.setText(String.valueOf(customer.mobile));
                                // Only the exact string "1" counts as completed KYC; "0", an empty
                                // string or any other value shows "KYC Not Done".
                                if (customer.kycStatus.equals("1")) {
                                    kycView.setText("KYC Done");
                                } else {
                                    kycView.setText("KYC Not Done");
                                }
                                remitterId = String.valueOf(customer.id);
                            } else if (response.body().error.equals("9")) {
                                // Code "9" shows the server message twice: as a snackbar and in a
                                // dialog that back and outside touches cannot close. The dialog's
                                // button clears the "data" preferences, including user_token, then
                                // starts Login and finishes this activity.
                                Snackbar.make(transferLayout, response.body().message, Snackbar.LENGTH_LONG).show();
                                final Dialog auth = new Dialog(MoneyTransferProfile.this);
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
                                        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                                        Editor editor = preferences.edit();
                                        editor.clear();
                                        editor.apply();
                                        editor.commit();
                                        Intent i = new Intent(MoneyTransferProfile.this, Login.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                            } else {
                                // Any other code only shows the server message; the views keep
                                // their layout defaults and remitterId is not updated.
                                Snackbar.make(transferLayout, response.body().message, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        }, 500);

        addBeneficiaryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MoneyTransferProfile.this, Add_Beneficiary.class);
                startActivity(i);
            }
        });
        transHistoryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Frame and toolbar are shown and the profile layout hidden before the transaction
                // fills the frame, the reverse of what the back handling does.
                transferFrame.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                toolbarTitle.setText("Money Transfer History");
                transferLayout.setVisibility(View.GONE);
                Fragment m_transfer_history_fragment = new MoneyTransferHistory();
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // replace drops whatever fragment is already in the frame, and addToBackStack lets
                // the default back handling undo it. A fresh fragment is created on each tap, so
                // the history is reloaded each time.
                ft.replace(R.id.frame_money_transfer, m_transfer_history_fragment, "f").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack("");
                ft.commit();
            }
        });
        beneficiaryListButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MoneyTransferProfile.this, BeneficeryList.class);
                startActivity(i);
            }
        });
    }
}
