/*
 * Signs the user in, offers a forgotten-password request and links to the Help screen. A
 * successful login stores the server's token and user type in the "data" preferences, which
 * MainActivity and the payment screens read, and then opens Dashboard. When the remember box is
 * ticked, the username is also kept in a separate "preferences" file that prefills the form next
 * time. The forgot flow sends a mobile number and, on success, shows the reply and restarts this
 * screen after a short delay. isFilled checks the required fields locally before any request is
 * made.
 */
package com.sytadex.smurti.recharge;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.sytadex.smurti.recharge.databinding.LoginBinding;
import com.sytadex.smurti.recharge.databinding.MobileSubmitBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    Animation swingAnimation;
    LoginBinding loginBinding;
    /**
     * Rebuilt each time the forgot button is pressed, so it always refers to the dialog currently
     * shown.
     */
    MobileSubmitBinding forgotBinding;
    /**
     * Holds the remembered "Username" and "Password" keys; this file is separate from "data",
     * which holds the session token.
     */
    SharedPreferences preferences;

    SharedPreferences dataPrefs;

    String username,password;


    /**
     * Empties only the "preferences" file of remembered credentials; the session data in "data" is
     * left alone.
     */
    public void clearPreferences() {
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);



        swingAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.swing);

        loginBinding.loginIcon.startAnimation(swingAnimation);

        // Runtime permission requests exist only from Android 6.0 (API 23); request code 1 is
        // passed, and no result handler is shown here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 1);
        }
       loginBinding.helpText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(Login.this,Help.class);
               startActivity(intent);
           }
       });


        // restore remembered credentials, if any
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        username = preferences.getString("Username", null);
        password = preferences.getString("Password", null);
        // A stored username means remember was ticked at the last successful login, so the box is
        // ticked again and the stored values are put back into the form.
        if (username != null) {
            loginBinding.checkBox.setChecked(true);
            if(loginBinding.checkBox.isChecked()) {
                preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                username = preferences.getString("Username", null);
                password = preferences.getString("Password", null);
                loginBinding.usernameEdit.setText(username);
                loginBinding.passwordEdit.setText(password);
            }
            else {
              clearPreferences();
            }

        }

        loginBinding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        loginBinding.forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and binding are built on every press; the submit and cancel
                // listeners act on this instance only.
                final Dialog mobileDialog=new Dialog(Login.this);
                forgotBinding= DataBindingUtil.inflate(LayoutInflater.from(Login.this),R.layout.forgotlayout,null,false);
                mobileDialog.setContentView(forgotBinding.getRoot());
                forgotBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileDialog.dismiss();
                    }
                });
                forgotBinding.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the untrimmed text, so only an empty field is rejected; the
                        // number is trimmed when it is sent.
                        if (forgotBinding.mobileEdit.getText().toString().equals(""))
                        {
                            Snackbar.make(loginBinding.layout,"Enter Mobile Number!", Snackbar.LENGTH_LONG).show();
                        }else
                        {
                            final ProgressDialog dialog=new ProgressDialog(Login.this);
                            dialog.setMessage("Please wait...");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Call<StatusCodeResponse>forgotResponseCall= ApiClient.createApi().forgot_callback(forgotBinding.mobileEdit.getText().toString().trim());
                            forgotResponseCall.enqueue(new Callback<StatusCodeResponse>() {
                                @Override
                                public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                    dialog.dismiss();
                                    // The number field is cleared on every reply, whether it
                                    // succeeded or not.
                                    forgotBinding.mobileEdit.getText().clear();
                                    if(response.isSuccessful()==true) {
                                        StatusCodeResponse forgotResponse = response.body();
                                        if (forgotResponse.error.equals("0")) {
                                            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                                            alertDialog.setTitle("Message !");
                                            alertDialog.setMessage(forgotResponse.message);
                                            alertDialog.setIcon(R.drawable.success);
                                            alertDialog.setCancelable(false);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            // Sets the window animation through the window
                                            // attributes before show(), so the success style
                                            // applies when the dialog opens.
                                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                            alertDialog.show();

                                            // reopen the login screen once the message has been shown
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After 1800 ms both dialogs close and Login starts
                                                    // afresh, and finish() drops this instance, so the
                                                    // user returns to a clean login form.
                                                    alertDialog.dismiss();
                                                    mobileDialog.dismiss();
                                                    Intent intent = new Intent(Login.this, Login.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 1800);
                                        } else {
                                            Snackbar.make(loginBinding.layout,forgotResponse.message, Snackbar.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A non-2xx reply is passed to onFailure, which dismisses
                                        // the progress dialog and shows the timeout toast.
                                        onFailure(call, new HttpException(response));
                                    }
                                }

                                @Override
                                public void onFailure(Call<StatusCodeResponse> call, Throwable t) {
                                    dialog.dismiss();
                                    Toast.makeText(Login.this,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                                }
                            });
                        }



                    }
                });
                mobileDialog.show();
            }
        });




        loginBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so with an empty username only that field is flagged and
                // the password is not checked until the username is filled.
                if (isFilled(loginBinding.usernameEdit) && isFilled(loginBinding.passwordEdit))
                {
                    final ProgressDialog dialog=new ProgressDialog(Login.this);
                    dialog.setMessage("Please wait...");
                    dialog.show();
                    // The username is trimmed before sending, while the password is sent exactly
                    // as typed.
                    Call <LoginResponse>loginResponseCall= ApiClient.createApi().logincallback(loginBinding.usernameEdit.getText().toString().trim(),loginBinding.passwordEdit.getText().toString());
                    loginResponseCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            // Passing the HTTP error to onFailure dismisses the progress dialog
                            // there; none of the branches below run for such replies.
                            if (!response.isSuccessful()) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            if (response != null)
                            {
                                if (response.body().error.equals("0"))
                                {
                                    // The "data" file is the session store: user_token decides
                                    // later whether MainActivity opens Dashboard, and the payment
                                    // screens send it with their requests.
                                    dataPrefs=getSharedPreferences("data",MODE_PRIVATE);
                                    SharedPreferences.Editor editor=dataPrefs.edit();
                                    // Any "password" key left in "data" is removed, so only the
                                    // token and user type stay there.
                                    editor.remove("password");
                                    editor.putString("user_token",response.body().tokenId);
                                    editor.putString("user_type",response.body().userType);
                                    editor.commit();

                                    // Ticked: only the trimmed username is remembered, and any
                                    // stored "Password" is removed; unticked: every remembered
                                    // value is cleared.
                                    if (loginBinding.checkBox.isChecked()) {
                                        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                                        SharedPreferences.Editor loginEditor = preferences.edit();
                                        username = loginBinding.usernameEdit.getText().toString().trim();
                                        loginEditor.putString("Username", username);
                                        loginEditor.remove("Password");
                                        loginEditor.commit();
                                    }
                                    else {
                                      clearPreferences();
                                    }
                                    dialog.dismiss();
                                    Intent intent=new Intent(getApplicationContext(),Dashboard.class);
                                    startActivity(intent);
                                    // Finishing Login keeps it off the back stack, so back from
                                    // Dashboard does not return to this form.
                                    finish();
                                }
                                else if (response.body().error.equals("4"))
                                {
                                    dialog.dismiss();
                                    Snackbar.make(loginBinding.layout,response.body().message, Snackbar.LENGTH_LONG).show();

                                }
                                else
                                {
                                    dialog.dismiss();
                                    Snackbar.make(loginBinding.layout,response.body().message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            dialog.dismiss();
                            // Shown for both transport failures and non-2xx replies.
                            Snackbar.make(loginBinding.layout,"Connection Time OUT!", Snackbar.LENGTH_LONG).show();

                        }
                    });
                }

            }
        });












    }
    /**
     * Trims the text before measuring it, so "  " counts as empty; in that case the field gets an
     * error and takes focus, and false is returned.
     */
    private static boolean isFilled(EditText field) {
        boolean isFill;
        if (field.getText().toString().trim().length() > 0)
            isFill = true;
        else {
            field.setError("please fill the details...");
            field.requestFocus();
            isFill = false;
        }
        return isFill;
    }
}
