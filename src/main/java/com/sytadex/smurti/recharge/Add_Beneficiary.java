/*
 * Screen for registering a money-transfer beneficiary. On creation it reads the saved session
 * token and, half a second later, loads the bank list from the server into a searchable spinner;
 * picking a bank stores that bank's IFSC code. Submit checks that mobile, name and account are
 * filled, then posts them together with the remitter id held on MoneyTransferProfile and the
 * chosen IFSC. Both server replies are read the same way: error "0" proceeds, "9" shows a blocking
 * dialog that wipes preferences and opens Login, and any other code shows the server message in a
 * snackbar. A successful add opens the OTP screen with the mobile, remitter id and beneficiary id
 * the server returned.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Add_Beneficiary extends AppCompatActivity {
    public static String baseUrl = "planapi.in/";
    /**
     * Starts empty and is replaced by the server's list. Its positions match bankNames, which is
     * built from it in the same order, so a spinner position indexes both lists.
     */
    ArrayList<BankInfo> bankItems = new ArrayList<>();
    ArrayList<String> bankNames;
    ArrayAdapter<BankInfo> bankAdapter;
    SearchableSpinner bankSpinner;
    EditText nameInput, mobileInput, accountInput;
    SharedPreferences prefs;
    /**
     * The first four are read from the inputs on each submit. bankIfsc is written only by the
     * spinner listener, so it keeps its last value until another bank is selected.
     */
    String userToken, mobile, beneficiaryName, accountNo, bankIfsc;
    Button submitButton;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_add__beneficiary);
        this.submitButton = this.findViewById(R.id.add_submit);
        this.bankSpinner = this.findViewById(R.id.ben_spinner);
        this.nameInput = this.findViewById(R.id.add_name);
        this.mobileInput = this.findViewById(R.id.add_mobile);
        this.accountInput = this.findViewById(R.id.add_account);
        this.bankSpinner.setTitle("Select a bank");
        this.prefs = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when no token is stored; it is sent as-is as the Tokenid field of every request on
        // this screen.
        this.userToken = this.prefs.getString("user_token", null);
        (new Handler()).postDelayed(new LoadBanksTask(), 500L);
        this.submitButton.setOnClickListener(new SubmitClickListener());
        this.bankSpinner.setOnItemSelectedListener(new BankSelectedListener());
    }

    class BankSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner's adapter is built from bankNames in bankItems order, so position 2
            // picks the third BankInfo and its IFSC.
            BankInfo bank = Add_Beneficiary.this.bankItems.get(position);
            Add_Beneficiary.this.bankIfsc = String.valueOf(bank.ifscCode);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class LoadBanksTask implements Runnable {

        public void run() {
            // Final so the callbacks can reach it; every branch of both callbacks dismisses it
            // before showing a toast, dialog or snackbar.
            final ProgressDialog progressDialog = new ProgressDialog(Add_Beneficiary.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Retrofit enqueue sends the request in the background and delivers onResponse or
            // onFailure back on the Android main thread, so the views can be touched in both.
            ApiClient.createApi().beneficary_bank_list(Add_Beneficiary.this.userToken).enqueue(new Callback<BeneficiaryBankListResponse>() {
                public void onFailure(Call<BeneficiaryBankListResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(Add_Beneficiary.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                }

                public void onResponse(Call<BeneficiaryBankListResponse> call, Response<BeneficiaryBankListResponse> response) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is wrapped in an HttpException and handed to onFailure,
                        // so the user sees the same toast as for a network failure.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if(response.isSuccessful()) {
                        BeneficiaryBankListResponse result = response.body();
                        // Code 9: the stored session was rejected, so clear it and return to login
                        if(result.error.equals("9")) {
                            progressDialog.dismiss();
                            final Dialog dialog = new Dialog(Add_Beneficiary.this);
                            dialog.setContentView(R.layout.auth_error);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            TextView errorText = dialog.findViewById(R.id.error);
                            Button errorButton = dialog.findViewById(R.id.error_button);
                            String message = response.body().message.toString();
                            errorText.setText(message);
                            errorButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    // Reopens the same "data" preferences file and clears every
                                    // key, user_token included, so Login starts without a session;
                                    // finish removes this screen so Back does not return to it.
                                    Add_Beneficiary.this.prefs = Add_Beneficiary.this.getSharedPreferences("data", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = Add_Beneficiary.this.prefs.edit();
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent = new Intent(Add_Beneficiary.this, Login.class);
                                    Add_Beneficiary.this.startActivity(intent);
                                    Add_Beneficiary.this.finish();
                                }
                            });
                            dialog.show();
                            // The width is set after show(), so the dialog spans the screen
                            // instead of keeping the layout's default size.
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        } else if(result.error.equals("0")) {
                            // The server's list replaces the field outright and may be null; in
                            // that case the spinner is left without an adapter.
                            Add_Beneficiary.this.bankItems = response.body().banks;
                            Add_Beneficiary.this.bankNames = new ArrayList();
                            progressDialog.dismiss();
                            if(Add_Beneficiary.this.bankItems != null) {
                                for(int index = 0; index < Add_Beneficiary.this.bankItems.size(); ++index) {
                                    BankInfo bank = Add_Beneficiary.this.bankItems.get(index);
                                    Add_Beneficiary.this.bankNames.add(bank.bankName);
                                }

                                Add_Beneficiary.this.bankAdapter = new ArrayAdapter(Add_Beneficiary.this, android.R.layout.simple_list_item_1, Add_Beneficiary.this.bankNames);
                                Add_Beneficiary.this.bankSpinner.setAdapter(Add_Beneficiary.this.bankAdapter);
                                // Makes the first bank the current entry, so the spinner shows a
                                // bank as soon as the list arrives.
                                Add_Beneficiary.this.bankSpinner.setSelection(0);
                            }
                        } else {
                            progressDialog.dismiss();
                            String message = response.body().message;
                            // The snackbar is anchored to the spinner's view, which is always
                            // present on this layout.
                            Snackbar.make(Add_Beneficiary.this.bankSpinner, message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    class SubmitClickListener implements View.OnClickListener {

        public void onClick(View view) {
            Add_Beneficiary activity = Add_Beneficiary.this;
            // Mobile and name are trimmed, so input made only of spaces counts as empty. The
            // account number is not trimmed, so only a completely empty account field fails the
            // check.
            activity.mobile = Add_Beneficiary.this.mobileInput.getText().toString().trim();
            activity.beneficiaryName = Add_Beneficiary.this.nameInput.getText().toString().trim();
            activity.accountNo = Add_Beneficiary.this.accountInput.getText().toString();
            if(!activity.mobile.equals("") && !activity.beneficiaryName.equals("") && !activity.accountInput.getText().toString().equals("")) {
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The remitter id is read from a static field on MoneyTransferProfile at the
                // moment of submit, and the IFSC comes from the last bank selected in the spinner.
                ApiClient.createApi().add_Beneficiary(activity.userToken, activity.mobile, activity.beneficiaryName, activity.accountNo, MoneyTransferProfile.remitterId, activity.bankIfsc).enqueue(new Callback<RemitterResponse>() {
                    public void onFailure(Call<RemitterResponse> call, Throwable t) {
                        progressDialog.dismiss();

                        Toast.makeText(Add_Beneficiary.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                    }

                    public void onResponse(Call<RemitterResponse> call, Response<RemitterResponse> response) {

                        {
                            if (!response.isSuccessful()) {
                                // A non-2xx reply takes the same path as a network failure: the
                                // dialog is dismissed and the timeout toast is shown.
                                onFailure(call, new HttpException(response));
                                return;
                            }

                            RemitterResponse remitterResponse = response.body();
                            // Code 9: the stored session was rejected, so clear it and return to login
                            if (remitterResponse.error.equals("9")) {
                                progressDialog.dismiss();
                                final Dialog dialog = new Dialog(Add_Beneficiary.this);
                                dialog.setContentView(R.layout.auth_error);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                TextView errorText = dialog.findViewById(R.id.error);
                                Button errorButton = dialog.findViewById(R.id.error_button);
                                String message = response.body().message.toString();
                                errorText.setText(message);
                                errorButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // These unqualified calls resolve to the enclosing
                                        // activity, so they clear the same preferences file that
                                        // the bank-list error path clears.
                                        prefs = getSharedPreferences("data", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.clear();
                                        editor.apply();
                                        editor.commit();

                                        Intent logout = new Intent(Add_Beneficiary.this, Login.class);
                                        startActivity(logout);
                                        finish();
                                    }
                                });
                                dialog.show();
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            } else if (remitterResponse.error.equals("0")) {

                                progressDialog.dismiss();

                                // The returned mobile and ids are converted to strings with
                                // toString, so a missing field in a "0" reply would throw here
                                // before the OTP screen opens.
                                String mobile = response.body().mobileNo.toString();
                                String rem_id = response.body().remitterId.toString();
                                String ben_id = response.body().beneficiaryId.toString();

                                Intent myIntent = new Intent(Add_Beneficiary.this, Beneficiary_Otp.class);
                                myIntent.putExtra("number", mobile);
                                myIntent.putExtra("rem_id", rem_id);
                                myIntent.putExtra("ben_id", ben_id);
                                // This constant extra tells Beneficiary_Otp that it was opened
                                // from the add-beneficiary flow.
                                myIntent.putExtra("addbeneficiary", "addbeneficiary");
                                startActivity(myIntent);
                                // The same slide_up animation is used for both the entering screen
                                // and the exiting screen.
                                overridePendingTransition(R.anim.slide_up, R.anim.slide_up);

                                // Finishing here means Back from the OTP screen skips this form.
                                finish();


                            } else {
                                progressDialog.dismiss();
                                String message = response.body().message;
                                Snackbar.make(bankSpinner, message, Snackbar.LENGTH_LONG).show();
                            }


                        }
                    }
                });
            } else {
                // Reached when any of the three text fields is empty; no request is sent.
                Snackbar.make(activity.bankSpinner, "Please fill all details!", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
