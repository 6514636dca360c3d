package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class MasterService$4 implements Callback<StatusCodeResponse> {
    final MasterService service;
    final ProgressDialog progressDialog;

    MasterService$4(MasterService service, ProgressDialog progressDialog) {
        this.service = service;
        this.progressDialog = progressDialog;
    }

    public final void onFailure(Call<StatusCodeResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        Toast.makeText(this.service.getActivity(), "Connection Time OUT!", 1).show();
    }

    public final void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
        this.progressDialog.dismiss();
        this.service.amountField.getText().clear();
        this.service.referenceField.getText().clear();
        if (response.isSuccessful()) {
            StatusCodeResponse result = response.body();
            // "9": the session was rejected, so the user has to log in again
            if (result.error.equals("9")) {
                final Dialog authDialog = new Dialog(this.service.getActivity());
                authDialog.setContentView(R.layout.auth_error);
                authDialog.setCanceledOnTouchOutside(false);
                authDialog.setCancelable(false);
                final TextView errorView = (TextView)authDialog.findViewById(R.id.error);
                Button closeButton = (Button)authDialog.findViewById(R.id.error_button);
                errorView.setText(response.body().message.toString());
                authDialog.show();
                authDialog.getWindow().setLayout(-1, -2);
                closeButton.setOnClickListener(new OnClickListener() {
                    public final void onClick(View view) {
                        service.prefs = service.getActivity().getSharedPreferences("data", 0);
                        Editor editor = service.prefs.edit();
                        editor.clear();
                        editor.apply();
                        editor.commit();
                        Intent intent = new Intent(service.getActivity(), Login.class);
                        service.startActivity(intent);
                        service.getActivity().finish();
                    }
                });
            } else if (result.error.equals("0")) {
                AlertDialog successDialog = (new Builder(this.service.getActivity())).create();
                successDialog.setTitle("Message !");
                successDialog.setMessage(result.message);
                successDialog.setIcon(R.drawable.success);
                successDialog.setCancelable(false);
                successDialog.setCanceledOnTouchOutside(false);
                successDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                successDialog.show();
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        Intent intent = new Intent(service.getActivity(), Dashboard.class);
                        service.startActivity(intent);
                    }
                }, 300L);
            } else {
                Snackbar.a(this.service.binding.rootLayout, result.message).c();
            }
        }

    }
}
