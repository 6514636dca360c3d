/*
 * Shows a six-box verification-code screen used either to confirm adding a beneficiary or to
 * confirm deleting one; the mode arrives in the "addbeneficiary" intent extra. Text and key
 * listeners move focus between the boxes as digits are typed or deleted. Tapping the animated
 * layout joins the six digits and sends them to the add or delete verify endpoint, then opens the
 * beneficiary list on success. A resend button, hidden in delete mode, asks the server for a new
 * code. In either request, an error code of "9" clears all stored preferences and forces a return
 * to the login screen.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Beneficiary_Otp extends AppCompatActivity implements TextWatcher, View.OnKeyListener {
    /**
     * Number taken from the "number" extra; shown in the subtitle and sent with both verify
     * requests.
     */
    String mobileNumber;
    /**
     * Holds the six typed digits joined in box order; it is built only when the layout is tapped.
     */
    String otpCode;
    EditText otpEdit1, otpEdit2, otpEdit3, otpEdit4, otpEdit5, otpEdit6;
    TextView subTitle, resendText;
    SharedPreferences preferences;
    RelativeLayout animLayout;
    ImageView backImage, exitImage, resendImage;
    /**
     * The token comes from preferences, the three ids from intent extras; all of them are sent
     * unchanged with the API calls.
     */
    String userToken, remId, benId, action;
    /**
     * Verify request chosen by the action value; it is assigned just before it is enqueued.
     */
    Call<RemitterResponse> pendingCall;

    // Create method to check field is empty or not
    private static boolean hasText(EditText editText) {

        // Trimming means a box holding only spaces counts as empty.
        String text = editText.getText().toString().trim();
        // length 0 means there is no text
        if (text.length() > 0) {
            return true;
        }
        // Focus moves to the first empty box. The callers chain these checks with &&, so
        // evaluation stops at that box and the focus stays there.
        editText.requestFocus();
        return false;
    }

    // Create method to check single character written in edit text
    private static boolean isSingleChar(EditText editText) {

        // A box counts only when it holds exactly one non-space character, which is the case once
        // a digit is typed.
        String text = editText.getText().toString().trim();
        if (text.length() == 1) {
            // Focus is requested on every box that passes, so in a chain the last passing box
            // keeps the focus.
            editText.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to MoneyTransferProfile, and finish() drops this screen from the
        // stack.
        Intent intent = new Intent(Beneficiary_Otp.this, MoneyTransferProfile.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_beneficiary);

        Intent intent = getIntent();
        mobileNumber = intent.getStringExtra("number");
        remId = intent.getStringExtra("rem_id");
        benId = intent.getStringExtra("ben_id");
        // The mode is read from the key "addbeneficiary". Its value is then compared with
        // "addbeneficiary" or "deletebeneficiary" to choose the flow.
        action = getIntent().getStringExtra("addbeneficiary");

        preferences = getSharedPreferences("data", MODE_PRIVATE);
        // Returns null when no token has been stored; the value is passed as is to each request.
        userToken = preferences.getString("user_token", null);

        otpEdit1 = findViewById(R.id.otp_edit1);
        otpEdit2 = findViewById(R.id.otp_edit2);
        otpEdit3 = findViewById(R.id.otp_edit3);
        otpEdit4 = findViewById(R.id.otp_edit4);
        otpEdit5 = findViewById(R.id.otp_edit5);
        otpEdit6 = findViewById(R.id.otp_edit6);

        subTitle = findViewById(R.id.sub_tittle);

        backImage = findViewById(R.id.back_code);
        exitImage = findViewById(R.id.exit_otp);
        resendImage = findViewById(R.id.resend_img);
        resendText = findViewById(R.id.resend);

        // Delete mode offers no resend, so both the resend icon and its label are removed from the
        // layout.
        if (action.equals("deletebeneficiary")) {
            resendImage.setVisibility(View.GONE);
            resendText.setVisibility(View.GONE);
        }

        subTitle.setText("Please type the  verification code sent to +91-" + mobileNumber);
        animLayout = findViewById(R.id.anim_layout);

        otpEdit1.requestFocus();

        // One listener instance serves all six boxes, so the callbacks do not know which box
        // fired; they re-check every box in order instead.
        otpEdit1.addTextChangedListener(this);
        otpEdit2.addTextChangedListener(this);
        otpEdit3.addTextChangedListener(this);
        otpEdit4.addTextChangedListener(this);
        otpEdit5.addTextChangedListener(this);
        otpEdit6.addTextChangedListener(this);

        otpEdit1.setOnKeyListener(this);
        otpEdit2.setOnKeyListener(this);
        otpEdit3.setOnKeyListener(this);
        otpEdit4.setOnKeyListener(this);
        otpEdit5.setOnKeyListener(this);
        otpEdit6.setOnKeyListener(this);

        exitImage.setOnClickListener(view -> onBackPressed());
        backImage.setOnClickListener(view -> onBackPressed());

        resendImage.setOnClickListener(view -> {
            // The placeholder image shows that a resend is in flight; the success, failure and
            // other-code paths switch it back to the refresh icon.
            resendImage.setImageResource(R.drawable.rotate_place_holder);
            Call<RemitterResponse> resendCall = ApiClient.createApi().reSendverify_Otp(userToken, benId, remId);
            resendCall.enqueue(new Callback<RemitterResponse>() {
                @Override
                public void onFailure(Call<RemitterResponse> call, Throwable t) {
                    resendImage.setImageResource(R.drawable.ic_refresh_white_24dp);
                    Toast.makeText(Beneficiary_Otp.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<RemitterResponse> call, Response<RemitterResponse> response) {
                    // A non-2xx reply is wrapped in an HttpException and sent to onFailure, so the
                    // user sees the same timeout toast as on a network error.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.isSuccessful()) {

                        RemitterResponse remitterResponse = response.body();
                        // Error "9" is handled by forcing a fresh login through a dialog.
                        if (remitterResponse.error.equals("9")) {
                            final Dialog dialog;
                            dialog = new Dialog(Beneficiary_Otp.this);
                            dialog.setContentView(R.layout.auth_error);
                            // The dialog cannot be dismissed by touch or back, so its OK button is
                            // the only way out.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                            TextView error = dialog.findViewById(R.id.error);
                            Button ok = dialog.findViewById(R.id.error_button);
                            error.setText(response.body().message.toString());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears every key in the "data" file, including user_token,
                                    // before opening Login, so the next session starts without a
                                    // token.
                                    preferences = getSharedPreferences("data", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent in = new Intent(Beneficiary_Otp.this, Login.class);
                                    startActivity(in);
                                    finish();
                                }
                            });
                            dialog.show();
                            Window window = dialog.getWindow();
                            // The layout is set after show() so the dialog spans the full screen
                            // width.
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        } else if (remitterResponse.error.equals("0") || remitterResponse.status.equals("1")) {
                            resendImage.setImageResource(R.drawable.ic_refresh_white_24dp);
                            Snackbar.make(animLayout, "OTP Successfully Send !", Snackbar.LENGTH_LONG).show();
                        } else {
                            resendImage.setImageResource(R.drawable.ic_refresh_white_24dp);
                            // Any other code shows the server's message in a snackbar.
                            Snackbar.make(animLayout, remitterResponse.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        });

        animLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Each box must be non-empty, compared untrimmed; otherwise the else branch asks
                // for a valid code.
                if (!otpEdit1.getText().toString().equals("") && !otpEdit2.getText().toString().equals("") && !otpEdit3.getText().toString().equals("") && !otpEdit4.getText().toString().equals("") && !otpEdit5.getText().toString().equals("") && !otpEdit6.getText().toString().equals("")) {
                    // Digits are joined in box order. For example, boxes 4,0,1,2,7,9 give
                    // "401279".
                    otpCode = otpEdit1.getText().toString().trim() + otpEdit2.getText().toString().trim() + otpEdit3.getText().toString().trim() + otpEdit4.getText().toString().trim() + otpEdit5.getText().toString().trim() + otpEdit6.getText().toString().trim();

                    // The progress dialog stays up until a callback dismisses it; touches outside
                    // it do not close it.
                    final ProgressDialog progressDialog = new ProgressDialog(Beneficiary_Otp.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // The action value picks the endpoint. Both calls take the same token, number,
                    // ids and code.
                    if (action.equals("addbeneficiary")) {
                        pendingCall = ApiClient.createApi().verify_Otp(userToken, mobileNumber, benId, remId,otpCode);
                    } else if (action.equals("deletebeneficiary")) {
                        pendingCall = ApiClient.createApi().ben_delete_verify_Otp(userToken, mobileNumber, benId,remId,otpCode);
                    }
                    pendingCall.enqueue(new Callback<RemitterResponse>() {
                        @Override
                        public void onFailure(Call<RemitterResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(Beneficiary_Otp.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call<RemitterResponse> call, Response<RemitterResponse> response) {
                            // Non-2xx replies go through onFailure, which also dismisses the
                            // progress dialog.
                            if (!response.isSuccessful()) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            progressDialog.dismiss();
                            RemitterResponse remitterResponse = response.body();
                            if (response.isSuccessful()) {

                                // Error "9" gets the same forced re-login dialog as in the resend
                                // flow.
                                if (remitterResponse.error.equals("9")) {
                                    progressDialog.dismiss();
                                    final Dialog dialog;
                                    dialog = new Dialog(Beneficiary_Otp.this);
                                    dialog.setContentView(R.layout.auth_error);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);

                                    TextView error = dialog.findViewById(R.id.error);
                                    Button ok = dialog.findViewById(R.id.error_button);
                                    error.setText(response.body().message.toString());
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            preferences = getSharedPreferences("data", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.clear();
                                            editor.apply();
                                            editor.commit();
                                            Intent in = new Intent(Beneficiary_Otp.this, Login.class);
                                            startActivity(in);
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                } else if (remitterResponse.error.equals("0") || remitterResponse.status.equals("1")) {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(Beneficiary_Otp.this, BeneficeryList.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    progressDialog.dismiss();
                                    // Any other reply keeps the user here with the server message,
                                    // so the code can be corrected and tapped again.
                                    Snackbar.make(animLayout, remitterResponse.message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

                } else {
                    // Shown when any of the six boxes is empty.
                    Snackbar.make(animLayout, "Enter a valid verification code!", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs for key events in any box. Only the delete key changes focus.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On delete, walk the filled fields and move focus accordingly
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The chain stops at the first box not holding exactly one character. For example,
            // with boxes 1 to 3 filled and 4 empty, focus passes through 1, 2 and 3 and ends on 3.
            // If box 1 is empty, focus does not move.
            if (isSingleChar(otpEdit1) && isSingleChar(otpEdit2) && isSingleChar(otpEdit3) && isSingleChar(otpEdit4) && isSingleChar(otpEdit5)) {
                isSingleChar(otpEdit6);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still performs its normal
        // delete.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // After any edit, focus moves to the first empty box. For example, with boxes 1 to 4
        // filled, hasText(otpEdit5) fails and focus moves to box 5. When the first five are filled
        // and box 6 is empty, focus moves to box 6.
        if (hasText(otpEdit1) && hasText(otpEdit2) && hasText(otpEdit3) && hasText(otpEdit4) && hasText(otpEdit5)) {
            hasText(otpEdit6);
        }

        if (hasText(otpEdit1) && hasText(otpEdit2) && hasText(otpEdit3) && hasText(otpEdit4) && hasText(otpEdit5)) {
            hasText(otpEdit6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
