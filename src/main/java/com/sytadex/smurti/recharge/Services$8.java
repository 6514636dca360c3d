package com.sytadex.smurti.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class Services$8 implements Callback<StatusCodeResponse> {
    final Services services;
    final ProgressDialog dialog;

    Services$8(Services services, ProgressDialog dialog) {
        this.services = services;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call<StatusCodeResponse> call, Throwable t) {
        this.dialog.dismiss();
        Toast.makeText(this.services.getActivity(), "Connection Time OUT!", 1).show();
    }

    @Override
    public final void onResponse(Call<StatusCodeResponse> call, Response<StatusCodeResponse> response) {
        this.dialog.dismiss();
        this.services.binding.numberInput.getText().clear();
        this.services.binding.amountInput.getText().clear();
        if (response.isSuccessful()) {
            StatusCodeResponse data = response.body();
            final Dialog rechargeDialog;
            if (data.error.equals("9")) {
                rechargeDialog = new Dialog(this.services.getActivity());
                rechargeDialog.setContentView(R.layout.auth_error);
                rechargeDialog.setCanceledOnTouchOutside(false);
                rechargeDialog.setCancelable(false);
                TextView error_response = (TextView) rechargeDialog.findViewById(R.id.error);
                final Button resetButton = (Button) rechargeDialog.findViewById(R.id.error_button);
                error_response.setText(response.body().message.toString());
                resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Services$8.this.services.prefs = Services$8.this.services.getActivity().getSharedPreferences("data", 0);
                        SharedPreferences.Editor edt = Services$8.this.services.prefs.edit();
                        edt.clear();
                        edt.apply();
                        edt.commit();
                        Intent in = new Intent(Services$8.this.services.getActivity(), Login.class);
                        Services$8.this.services.startActivity(in);
                        Services$8.this.services.getActivity().finish();
                    }
                });
                rechargeDialog.show();
                rechargeDialog.getWindow().setLayout(-1, -2);
            } else if (data.error.equals("0")) {
                AlertDialog ad = new AlertDialog.Builder(this.services.getActivity()).create();
                ad.setTitle("Message !");
                ad.setMessage(data.message);
                ad.setIcon(R.drawable.success);
                ad.setCanceledOnTouchOutside(true);
                ad.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                ad.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Intent i = new Intent(Services$8.this.services.getActivity(), Dashboard.class);
                        Services$8.this.services.startActivity(i);
                    }
                }, 300);
            } else {
                Snackbar.a(this.services.binding.rootLayout, data.message).c();
            }
        }
    }
}
