/*
 * Shows the signed-in user's profile and lets them log out or change their password. onCreateView
 * inflates the layout through data binding, reads the token from the "data" preferences and calls
 * loadProfile. loadProfile fetches the profile and binds a UserProfile copy of its fields to the
 * layout; swiping to refresh repeats the fetch. The password button drives a three-step exchange
 * whose current step is held only in the password field's hint text, with typed values kept in
 * this fragment's fields. A successful change clears all stored preferences and returns to Login
 * after two seconds; error code "9" on either request offers a dialog that does the same at once.
 */
package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.sytadex.smurti.recharge.databinding.SwipeListBinding;

public class Profile extends Fragment {
    /**
     * These three keep input from earlier taps of the action button, because each step clears the
     * field before the next value is typed.
     */
    String confirmPassword;
    /**
     * Generated binding for fragment_profile, assigned in onCreateView, so loadProfile and every
     * listener here depend on onCreateView having run first.
     */
    SwipeListBinding binding;
    String newPassword;
    String oldPassword;
    SharedPreferences preferences;
    String userToken;

    private void loadProfile() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        ApiClient.createApi().profileCallback(userToken).enqueue(new Callback<UserProfile>() {
            public void onFailure(Call<UserProfile> call, Throwable t) {
                progressDialog.dismiss();
                binding.refreshLayout.setRefreshing(false);
                Snackbar.make(binding.iconView, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }

            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // Non-2xx responses take the failure path, which stops the spinner and shows the
                // timeout snackbar.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                binding.refreshLayout.setRefreshing(false);
                if (response != null) {
                    if (response.body().error.equals("0")) {
                        // A fresh object is filled from the response body, and String.valueOf
                        // turns each field into text, so a null reference would be shown as
                        // "null".
                        UserProfile user = new UserProfile();
                        user.setUsername(String.valueOf(response.body().username));
                        user.setUserType(String.valueOf(response.body().userType));
                        user.setMobileNumber(String.valueOf(response.body().mobileNumber));
                        user.setEmail(String.valueOf(response.body().email));
                        user.setWalletBalance(String.valueOf(response.body().walletBalance));
                        // Setting the view model pushes these values into the bound layout's
                        // views.
                        binding.setViewModel(user);
                    } else if (response.body().error.equals("9")) {
                        // Code "9" shows the message as a snackbar and in a dialog that back and
                        // outside touches cannot close. The dialog's button clears every key in
                        // "data" and replaces the host activity with Login.
                        Snackbar.make(binding.iconView, response.body().message, Snackbar.LENGTH_LONG).show();
                        final Dialog auth = new Dialog(getActivity());
                        auth.setContentView(R.layout.auth_error);
                        auth.setCanceledOnTouchOutside(false);
                        auth.setCancelable(false);
                        final TextView error = auth.findViewById(R.id.error);
                        Button close = auth.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        auth.show();
                        auth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent i = new Intent(getActivity(), Login.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        });
                    } else {
                        Snackbar.make(binding.iconView, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        View v = binding.getRoot();
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = preferences.getString("user_token", null);
        // The icon acts as logout: it clears the whole "data" preferences file, not just
        // user_token, starts Login and finishes the host activity. The same view is the anchor for
        // every snackbar in this fragment.
        binding.iconView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                editor.commit();
                Intent i = new Intent(getActivity(), Login.class);
                startActivity(i);
                getActivity().finish();
            }
        });
        loadProfile();
        // One field walks through three steps: old password, new password, confirmation; the server checks the old one
        binding.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Step one advances only when the field is non-empty. With hint "Old password" and
                // empty text, none of the later hint checks match, so the final else shows "Please
                // enter correct old password!". The typed value is only stored here, never checked
                // locally.
                if (binding.passwordEdit.getHint().toString().equals("Old password") && binding.passwordEdit.getText().length() > 0) {
                    oldPassword = binding.passwordEdit.getText().toString();
                    binding.passwordEdit.getText().clear();
                    binding.passwordEdit.setHint("New password");
                } else if (binding.passwordEdit.getHint().toString().equals("New password")) {
                    // An empty new password is refused and the hint stays "New password", so the
                    // user repeats the same step.
                    if (binding.passwordEdit.getText().toString().equals("")) {
                        Snackbar.make(binding.iconView, "Enter valid password!", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    newPassword = binding.passwordEdit.getText().toString();
                    binding.passwordEdit.setHint("Confirm password");
                    binding.passwordEdit.getText().clear();
                } else if (binding.passwordEdit.getHint().toString().equals("Confirm password")) {
                    confirmPassword = binding.passwordEdit.getText().toString();
                    // newPassword was set in step two before the hint became "Confirm password",
                    // so it is filled by the time this comparison runs.
                    if (newPassword.equals(confirmPassword)) {
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        // The field still holds the confirmation text, which equals newPassword
                        // here, so that is what is sent as the new password.
                        ApiClient.createApi().changePassword_callback(userToken, oldPassword, binding.passwordEdit.getText().toString()).enqueue(new Callback<StatusCodeResponse>() {
                            public void onFailure(Call<StatusCodeResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }

                            public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                // The field is cleared on every HTTP response, before the result
                                // is examined, but not when the request fails outright.
                                progressDialog.dismiss();
                                binding.passwordEdit.getText().clear();
                                if (response.isSuccessful()) {
                                    StatusCodeResponse statusCodeResponse = response.body();
                                    if (statusCodeResponse.error.equals("9")) {
                                        final Dialog auth = new Dialog(getActivity());
                                        auth.setContentView(R.layout.auth_error);
                                        auth.setCanceledOnTouchOutside(false);
                                        auth.setCancelable(false);
                                        final TextView error = auth.findViewById(R.id.error);
                                        Button close = auth.findViewById(R.id.error_button);
                                        error.setText(response.body().message.toString());
                                        auth.show();
                                        auth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        close.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();
                                                Intent i = new Intent(getActivity(), Login.class);
                                                startActivity(i);
                                                getActivity().finish();
                                            }
                                        });
                                        return;
                                    } else if (statusCodeResponse.error.equals("0")) {
                                        // Success shows a non-cancellable dialog. 2000 ms later
                                        // the runnable clears the stored preferences before
                                        // checking attachment, so the token is removed even if the
                                        // fragment has gone; Login starts only while the activity
                                        // is still there.
                                        AlertDialog successDialog = new Builder(getActivity()).create();
                                        successDialog.setTitle("Message !");
                                        successDialog.setMessage(statusCodeResponse.message);
                                        successDialog.setIcon(R.drawable.success);
                                        successDialog.setCancelable(false);
                                        successDialog.setCanceledOnTouchOutside(false);
                                        successDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                        successDialog.show();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();
                                                if (getActivity() == null) return;
                                                Intent i = new Intent(getActivity(), Login.class);
                                                startActivity(i);
                                                getActivity().finish();
                                            }
                                        }, 2000);
                                        return;
                                    } else {
                                        // Any other code means the server refused the change. The
                                        // hint goes back to "Old password" so the user restarts
                                        // from step one; oldPassword and newPassword are
                                        // overwritten on the next pass.
                                        Snackbar.make(binding.iconView, statusCodeResponse.message, Snackbar.LENGTH_LONG).show();
                                        binding.passwordEdit.setHint("Old password");
                                        return;
                                    }
                                }
                                // Reached only for non-2xx responses, which then show the same
                                // timeout toast as a network failure while the hint stays at
                                // "Confirm password".
                                onFailure(call, new HttpException(response));
                                return;
                            }
                        });
                    } else {
                        // A mismatch, for example "abc1" against "abc2", leaves the hint at
                        // "Confirm password" and the text in place, so only the confirmation step
                        // repeats and newPassword is kept.
                        Snackbar.make(binding.iconView, "password does not match", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.iconView, "Please enter correct old password!", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // A swipe reruns loadProfile, whose success and failure paths both stop the spinner.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProfile();
            }
        });
        return v;
    }
}
