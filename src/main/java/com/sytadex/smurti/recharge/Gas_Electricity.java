/*
 * Lets the user pay a gas or electricity bill. Services.serviceIndex picks the screen's image, the
 * field hints and the operator category: 0 means gas and 1 means electricity. The operators for
 * that category are then loaded into a spinner, and the spinner's selection is kept in
 * operatorCode. The pay button later sends that code with the form fields in a bill-pay request.
 * Both network replies are read the same way: error "9" opens a blocking dialog that wipes the
 * "data" preferences and returns to Login, "0" means success, and any other code shows the
 * server's message.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gas_Electricity extends AppCompatActivity {


    SharedPreferences prefs;
    /**
     * Read once in onCreate from the "data" preferences, so it is null when no login has been
     * stored; it is passed unchanged to both the operator request and the bill-pay request.
     */
    String userToken;
    /**
     * Replaced by the server's list once the operator request succeeds; the spinner listener reads
     * it by position, so it must stay the same list that was given to the adapter.
     */
    ArrayList<OperatorInfo>operators=new ArrayList<>();

    Spinner prepaidSpinner;
    ImageView prepaidImage;
    Button prepaidButton;

    EditText serviceNumberField,rechargeAmountField,billUnitField,cycleField,mobileField;

    /**
     * Refilled from the fields, trimmed, on every press of the pay button.
     */
    String serviceNumber,rechargeAmount,billUnit,cycle,mobile;



    RelativeLayout animLayout;
    Animation swingAnimation;

    /**
     * Stays null until the spinner reports a selection, and the pay button refuses to send a
     * request while it is null.
     */
    String operatorCode;

    /**
     * Chosen by serviceIndex in onCreate; the same request shape serves both categories, and only
     * the category string differs.
     */
    Call<OperatorListResponse>spinnerCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas__electricity);

        prefs=getSharedPreferences("data",MODE_PRIVATE);
        userToken =prefs.getString("user_token",null);

        prepaidSpinner = findViewById(R.id.prepaid_spinner);
        prepaidButton = findViewById(R.id.prepaid_button);
        prepaidImage = findViewById(R.id.prepaid_img);

        serviceNumberField = findViewById(R.id.servicenumber);
        rechargeAmountField = findViewById(R.id.rechargeamount);
        billUnitField = findViewById(R.id.bill_unit);
        cycleField = findViewById(R.id.cycle);
        mobileField = findViewById(R.id.cus_num_mobile);

        // Gas gets generic option hints, while electricity names the account and cycle values it
        // expects; both fields are optional extra values sent with the payment.
        if (Services.serviceIndex==0)
        {
            prepaidImage.setImageResource(R.drawable.gas);
            billUnitField.setHint("Option 1");
            cycleField.setHint("Option 2");
        }else if (Services.serviceIndex == 1)
        {
            prepaidImage.setImageResource(R.drawable.electricity);
            billUnitField.setHint("Acc/Cycle/BillUnit/Bill Group Nu.(Optional)");
            cycleField.setHint("Service type/Processing Cycle(Optional)");
        }

        animLayout = findViewById(R.id.anim_layout);
        swingAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.swing);
        animLayout.startAnimation(swingAnimation);


        // Covers the screen until the operator list arrives; outside touches do not dismiss it,
        // and each callback below dismisses it.
        final ProgressDialog dialog = new ProgressDialog(Gas_Electricity.this);
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        if (Services.serviceIndex == 0)
        {
            // Sends the stored token with the category string "GAS"; the electricity branch sends
            // "ELECTRICITY".
            spinnerCall = ApiClient.createApi().electric_spinner_callback(userToken,"GAS");

        }else if (Services.serviceIndex == 1)
        {
            spinnerCall = ApiClient.createApi().electric_spinner_callback(userToken,"ELECTRICITY");
        }

         spinnerCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                // Dismissed before anything else, so the screen unlocks on every reply; a non-2xx
                // reply only closes the dialog and shows no message.
                dialog.dismiss();
                if (response.isSuccessful() == true) {
                    OperatorListResponse spinnerResponse = response.body();
                    // Code "9" is handled as an expired session, "0" as success, and any other
                    // code shows the server's message.
                    if (spinnerResponse.error.equals("9")) {
                        // session is no longer valid: clear stored data and go back to login
                        final Dialog dialog = new Dialog(Gas_Electricity.this);
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView error = dialog.findViewById(R.id.error);
                        Button errorButton = dialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        errorButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears every key in "data", including user_token, so
                                // MainActivity routes to Login on the next start; finish() removes
                                // this screen from the back stack.
                                prefs = getSharedPreferences("data", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getApplicationContext(), Login.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        dialog.show();
                        // The full-width layout is set after show() so that it is applied to the
                        // dialog's window.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else if (spinnerResponse.error.equals("0")) {
                        operators=spinnerResponse.operators;
                        // With no list, no adapter is set, the spinner stays empty and
                        // operatorCode stays null, so every payment attempt stops at "Please
                        // select an operator!".
                        if (operators !=null)
                        {
                            OperatorAdapter adapter = new OperatorAdapter(Gas_Electricity.this, operators);
                            prepaidSpinner.setAdapter(adapter);
                            prepaidSpinner.setSelection(0);
                        }

                        prepaidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Keeps the code of the chosen entry; for example, position 2
                                // stores the opCode of the third operator in the list.
                                operatorCode = operators.get(position).opCode;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        Snackbar.make(animLayout, spinnerResponse.message, Snackbar.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                dialog.dismiss();
                // Every transport failure gets the same timeout toast, whatever the actual cause.
                Toast.makeText(getApplicationContext(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
            }
        });

        prepaidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                serviceNumber=serviceNumberField.getText().toString().trim();
                rechargeAmount=rechargeAmountField.getText().toString().trim();
                billUnit=billUnitField.getText().toString().trim();
                cycle = cycleField.getText().toString().trim();
                mobile=mobileField.getText().toString().trim();

                // Checks run in order: amount, then operator, then both fields. For example, an
                // amount of "   " trims to "", has length 0 and stops at the first message.
                if (rechargeAmount.length() <=0)
                {
                    Snackbar.make(animLayout, "Please enter valid recharge amount", Snackbar.LENGTH_LONG).show();
                }
                else if (operatorCode == null)
                {
                    Snackbar.make(animLayout, "Please select an operator!", Snackbar.LENGTH_LONG).show();
                }
                else if (!serviceNumberField.getText().toString().equals("") && !rechargeAmountField.getText().toString().equals("")) {
                    final ProgressDialog progressDialog = new ProgressDialog(Gas_Electricity.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // Arguments go in the order token, operator code, amount, service number, bill
                    // unit, cycle, mobile; the optional fields may be empty strings.
                    Call<StatusResponse> billPayResponseCall = ApiClient.createApi().bill_pay_callback(userToken,operatorCode,rechargeAmount,serviceNumber,billUnit,cycle,mobile);

                    billPayResponseCall.enqueue(new Callback<StatusResponse>() {
                        @Override
                        public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful() == true) {
                                StatusResponse billPayResponse = response.body();
                                final Dialog dialog;
                                // Same expired-session handling as for the operator list: the
                                // dialog cannot be dismissed, and its button wipes "data" and
                                // opens Login.
                                if (billPayResponse.error.equals("9")) {
                                    dialog = new Dialog(Gas_Electricity.this);
                                    dialog.setContentView(R.layout.auth_error);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    TextView error = dialog.findViewById(R.id.error);
                                    Button errorButton = dialog.findViewById(R.id.error_button);
                                    error.setText(response.body().message.toString());
                                    errorButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            prefs = getSharedPreferences("data", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.clear();
                                            editor.apply();
                                            editor.commit();
                                            Intent intent = new Intent(Gas_Electricity.this, Login.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                } else if (billPayResponse.error.equals("0")) {
                                    // A successful payment clears every field, so the next payment
                                    // starts from a blank form.
                                    serviceNumberField.getText().clear();
                                    rechargeAmountField.getText().clear();
                                    billUnitField.getText().clear();
                                    cycleField.getText().clear();
                                    mobileField.getText().clear();
                                    // The theme wrapper gives the dialog the DialogSlideAnim
                                    // style; the transparent background and centre gravity let the
                                    // layout set its own look.
                                    dialog = new Dialog(new ContextThemeWrapper(Gas_Electricity.this,R.style.DialogSlideAnim));
                                    dialog.setContentView(R.layout.recharge_dialoge);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.findViewById(R.id.response);
                                    Button another = dialog.findViewById(R.id.another_Recharge);
                                    Button processed = dialog.findViewById(R.id.processed);
                                    // Both buttons open Dashboard without finishing this activity,
                                    // so it stays on the back stack; only this button also
                                    // dismisses the dialog.
                                    another.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent=new Intent(Gas_Electricity.this,Dashboard.class);
                                            startActivity(intent);

                                        }
                                    });
                                    processed.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent=new Intent(Gas_Electricity.this,Dashboard.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Snackbar.make(animLayout, billPayResponse.message, Snackbar.LENGTH_LONG).show();
                                    // The return is needed because dialog is only assigned in the
                                    // two branches above; without it the show() call below would
                                    // use an unassigned final variable and would not compile.
                                    return;
                                }
                                // Shows whichever dialog the matching branch built, then widens it
                                // to full width.
                                dialog.show();
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            // Dismissing the progress dialog here keeps the screen usable after a
                            // network error.
                            Toast.makeText(getApplicationContext(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
                        }
                    });


                }else
                {
                    Snackbar.make(animLayout, "Please fill amount or number", Snackbar.LENGTH_LONG).show();
                }




            }
        });

    }
}
