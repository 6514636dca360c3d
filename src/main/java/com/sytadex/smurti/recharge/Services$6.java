package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class Services$6 implements Callback<BillPayResponse> {
    final Services services;
    final ProgressDialog dialog;

    Services$6(Services services, ProgressDialog dialog) {
        this.services = services;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call<BillPayResponse> call, Throwable t) {
        this.dialog.dismiss();
        Toast.makeText(this.services.getActivity(), "Connection Time OUT!", 1).show();
    }

    @Override
    public final void onResponse(Call<BillPayResponse> call, Response<BillPayResponse> response) {
        this.services.binding.amountField.getText().clear();
        this.services.binding.mobileField.getText().clear();
        this.dialog.dismiss();
        if (response.isSuccessful()) {
            BillPayResponse data = response.body();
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
                    public final void onClick(View v) {
                        Services$6.this.services.prefs = Services$6.this.services.getActivity().getSharedPreferences("data", 0);
                        SharedPreferences.Editor edt = Services$6.this.services.prefs.edit();
                        edt.clear();
                        edt.apply();
                        edt.commit();
                        Intent in = new Intent(Services$6.this.services.getActivity(), Login.class);
                        Services$6.this.services.startActivity(in);
                        Services$6.this.services.getActivity().finish();
                    }
                });
            } else if (!data.error.equals("0")) {
                Snackbar.a(this.services.binding.rootLayout, data.message).c();
                return;
            } else {
                rechargeDialog = new Dialog(new ContextThemeWrapper(this.services.getActivity(), R.style.DialogSlideAnim));
                rechargeDialog.setContentView(R.layout.recharge_dialoge);
                rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                rechargeDialog.getWindow().setGravity(17);
                rechargeDialog.setCanceledOnTouchOutside(false);
                rechargeDialog.findViewById(R.id.response);
                Button againrecharge = (Button) rechargeDialog.findViewById(R.id.another_Recharge);
                Button processed = (Button) rechargeDialog.findViewById(R.id.processed);
                againrecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        rechargeDialog.dismiss();
                        Intent i = new Intent(Services$6.this.services.getActivity(), Dashboard.class);
                        Services$6.this.services.startActivity(i);
                    }
                });
                processed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent i = new Intent(Services$6.this.services.getActivity(), Dashboard.class);
                        Services$6.this.services.startActivity(i);
                    }
                });
            }
            rechargeDialog.show();
            rechargeDialog.getWindow().setLayout(-1, -2);
        }
    }
}
