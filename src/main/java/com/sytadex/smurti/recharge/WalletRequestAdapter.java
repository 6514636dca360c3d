/*
 * Lists wallet requests and lets the user accept or reject each one through a confirmation dialog
 * that reports the choice to the server. onCreateViewHolder loads the stored user token, and
 * binding fills each row. Each row's two buttons build a fresh dialog, set the shared action and
 * requestId fields, and wire the dialog's accept button to send the token, requestId and action
 * through wallet_callback. The reply either ends the session and returns to Login, calls the
 * OnSuccessListener, or shows the server's message. Transport and HTTP errors close the progress
 * dialog and show a toast. The dialog, its views and the pending request are adapter fields shared
 * by all rows.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

final class WalletRequestAdapter extends RecyclerView.Adapter {
    FragmentActivity activity;
    FrameLayout container;
    /**
     * Stored by reference; the click handlers index into it with the position captured at bind
     * time.
     */
    ArrayList<WalletRequest> items;
    /**
     * Overwritten on every bind, so it holds whichever row was bound last, not the one tapped; the
     * click handlers read items.get(i) instead.
     */
    WalletRequest selectedItem;
    OnSuccessListener listener;
    /**
     * requestId and action carry the pending choice from a row button to the dialog's accept
     * button. currencySymbol is the rupee sign placed before amounts in the prompt. userToken is
     * filled in onCreateViewHolder.
     */
    String requestId, action, currencySymbol = "\u20B9", userToken;
    SharedPreferences preferences;
    ImageButton acceptButton, cancelButton;
    TextView messageView;
    /**
     * Only one dialog is tracked. Opening another replaces these references, and a reply dismisses
     * whichever dialog the field holds when it arrives.
     */
    Dialog confirmDialog;
    ImageView infoIcon;
    Animation swingAnimation;

    public WalletRequestAdapter(FragmentActivity activity, ArrayList<WalletRequest> items, OnSuccessListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallet_req_me_item, viewGroup, false);
        // The token is read each time a holder is created; if the key is absent it is null, and
        // that null is what wallet_callback receives.
        preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = preferences.getString("user_token", null);
        return new WalletRequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        WalletRequestViewHolder walletRequestViewHolder = (WalletRequestViewHolder) viewHolder;
        selectedItem = items.get(i);
        walletRequestViewHolder.date.setText(selectedItem.requestTime);
        // requestId, agentId, amount and referenceNo go through toString, so each must be
        // non-null. requestTime, agentName and paymentMode are passed to setText directly.
        walletRequestViewHolder.requestId.setText(selectedItem.requestId.toString());
        walletRequestViewHolder.agentId.setText(selectedItem.agentId.toString());
        walletRequestViewHolder.by.setText(selectedItem.agentName);
        walletRequestViewHolder.balance.setText(selectedItem.amount.toString());
        walletRequestViewHolder.paymentMode.setText(selectedItem.paymentMode);
        walletRequestViewHolder.reference.setText(selectedItem.referenceNo.toString());
        // Every tap builds a new Dialog from wallet_sub_dialog, so no view state carries over from
        // an earlier tap.
        walletRequestViewHolder.acceptAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog = new Dialog(activity);
                confirmDialog.setContentView(R.layout.wallet_sub_dialog);
                infoIcon = confirmDialog.findViewById(R.id.info);
                cancelButton = confirmDialog.findViewById(R.id.cancel_button);
                acceptButton = confirmDialog.findViewById(R.id.accept_button);
                messageView = confirmDialog.findViewById(R.id.text);
                swingAnimation = AnimationUtils.loadAnimation(activity, R.anim.swing);
                infoIcon.startAnimation(swingAnimation);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                // The dialog's accept button reads requestId and action when it is tapped, not
                // when this listener is set. Those fields are assigned further down, after show().
                // That still comes before any tap, because this click handler finishes on the UI
                // thread before the next touch is handled.
                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside touches cannot cancel it. Every reply path dismisses it:
                        // success, HTTP error through onFailure, and transport failure.
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // enqueue runs the call off the UI thread. Retrofit on Android delivers
                        // onResponse and onFailure back on the main thread, and the dialog and
                        // view calls inside them rely on that.
                        Call<StatusCodeResponse> statusCodeResponseCall = ApiClient.createApi().wallet_callback(userToken, requestId, action);
                        statusCodeResponseCall.enqueue(new Callback<StatusCodeResponse>() {
                            @Override
                            public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                // A non-2xx reply is routed to onFailure, so the user sees the
                                // same toast as for a network error. The confirmation dialog stays
                                // open.
                                if (!response.isSuccessful()) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                progressDialog.dismiss();
                                confirmDialog.dismiss();
                                if (response.isSuccessful()) {
                                    StatusCodeResponse statusCodeResponse = response.body();
                                    // Code "9": session no longer valid, clear stored data and go back to login
                                    if (statusCodeResponse.error.equals("9")) {
                                        // Back and outside touches cannot dismiss this dialog, so
                                        // its button is the only way out.
                                        final Dialog dialog = new Dialog(activity);
                                        dialog.setContentView(R.layout.auth_error);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);
                                        TextView error = dialog.findViewById(R.id.error);
                                        Button ok = dialog.findViewById(R.id.error_button);
                                        error.setText(response.body().message.toString());
                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Clears the whole "data" preferences file,
                                                // including user_token. It then opens Login and
                                                // finishes the hosting activity.
                                                preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = preferences.edit();
                                                edit.clear();
                                                edit.apply();
                                                edit.commit();
                                                Intent intent = new Intent(activity, Login.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        });
                                        dialog.show();
                                        // Width is set after show() so the dialog spans the screen
                                        // width with height fitted to its content.
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        return;
                                    }
                                    // "0" calls the listener. Any code other than "0" or "9" shows
                                    // the server's message in a long Snackbar on the activity's
                                    // content view.
                                    if (statusCodeResponse.error.equals("0")) {
                                        listener.onSuccess();
                                    } else {
                                        Snackbar.make(activity.findViewById(android.R.id.content), statusCodeResponse.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusCodeResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(activity, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                confirmDialog.show();
                confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Example: an amount of 500 ends the prompt with "that amount of ₹500?". The text
                // uses items.get(i), so it names the tapped row, not selectedItem.
                messageView.setText("Are you sure accept request of " + items.get(i).agentName + " that amount of " + currencySymbol + items.get(i).amount.toString() + "?");
                // Sent as-is as the action argument of wallet_callback; the reject path sends
                // "Reject".
                action = "Accept";
                requestId = items.get(i).requestId;
            }
        });
        // Mirrors the accept handler step for step, differing only in the prompt wording and in
        // setting action to "Reject".
        walletRequestViewHolder.cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog = new Dialog(activity);
                confirmDialog.setContentView(R.layout.wallet_sub_dialog);
                infoIcon = confirmDialog.findViewById(R.id.info);
                cancelButton = confirmDialog.findViewById(R.id.cancel_button);
                acceptButton = confirmDialog.findViewById(R.id.accept_button);
                messageView = confirmDialog.findViewById(R.id.text);
                swingAnimation = AnimationUtils.loadAnimation(activity, R.anim.swing);
                infoIcon.startAnimation(swingAnimation);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        Call<StatusCodeResponse> statusCodeResponseCall = ApiClient.createApi().wallet_callback(userToken, requestId, action);
                        statusCodeResponseCall.enqueue(new Callback<StatusCodeResponse>() {
                            @Override
                            public void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
                                if (!response.isSuccessful()) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                progressDialog.dismiss();
                                confirmDialog.dismiss();
                                if (response.isSuccessful()) {
                                    StatusCodeResponse statusCodeResponse = response.body();
                                    // Code "9": session no longer valid, clear stored data and go back to login
                                    if (statusCodeResponse.error.equals("9")) {
                                        final Dialog dialog = new Dialog(activity);
                                        dialog.setContentView(R.layout.auth_error);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);
                                        TextView error = dialog.findViewById(R.id.error);
                                        Button ok = dialog.findViewById(R.id.error_button);
                                        error.setText(response.body().message.toString());
                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = preferences.edit();
                                                edit.clear();
                                                edit.apply();
                                                edit.commit();
                                                Intent intent = new Intent(activity, Login.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        });
                                        dialog.show();
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        return;
                                    }
                                    if (statusCodeResponse.error.equals("0")) {
                                        listener.onSuccess();
                                    } else {
                                        Snackbar.make(activity.findViewById(android.R.id.content), statusCodeResponse.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusCodeResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(activity, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                confirmDialog.show();
                confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                messageView.setText("Are you sure cancel request of " + items.get(i).agentName + " that amount of " + currencySymbol + items.get(i).amount.toString() + "?");
                // Together with requestId below, this replaces any value left by an earlier tap on
                // another row, so the dialog's accept always sends the choice for the row tapped
                // last.
                action = "Reject";
                requestId = items.get(i).requestId;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public final class WalletRequestViewHolder extends RecyclerView.ViewHolder {
        public TextView date, requestId, agentId, by, balance, paymentMode, reference;
        /**
         * These row buttons open the confirmation dialog; the dialog's own buttons are the adapter
         * fields acceptButton and cancelButton.
         */
        public Button cancelAction, acceptAction;

        public WalletRequestViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.text_date);
            requestId = view.findViewById(R.id.text_reqid);
            agentId = view.findViewById(R.id.text_agentid);
            by = view.findViewById(R.id.text_by);
            balance = view.findViewById(R.id.text_balance);
            paymentMode = view.findViewById(R.id.text_paymentmode);
            reference = view.findViewById(R.id.text_reference);
            cancelAction = view.findViewById(R.id.can_act);
            acceptAction = view.findViewById(R.id.accept_action);
        }
    }
}
