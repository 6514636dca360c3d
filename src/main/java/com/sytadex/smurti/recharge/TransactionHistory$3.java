package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class TransactionHistory$3 implements Callback<AccountStatementResponse> {
    final TransactionHistory fragment;

    TransactionHistory$3(TransactionHistory fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<AccountStatementResponse> call, Throwable t) {
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.pagingProgress.setVisibility(8);
        this.fragment.pagingProgress.hide();
        Toast.makeText(this.fragment.getActivity(), "Connection Time OUT!", 1).show();
    }

    @Override
    public final void onResponse(Call<AccountStatementResponse> call, Response<AccountStatementResponse> response) {
        this.fragment.pagingProgress.hide();
        this.fragment.pagingProgress.setVisibility(8);
        this.fragment.swipeRefresh.setRefreshing(false);
        if (response.isSuccessful()) {
            AccountStatementResponse gsonResponse = response.body();
            Dialog rechargeDialog;
            if (gsonResponse.error.equals("9")) {
                rechargeDialog = new Dialog(this.fragment.getActivity());
                rechargeDialog.setContentView(R.layout.auth_error);
                rechargeDialog.setCanceledOnTouchOutside(false);
                rechargeDialog.setCancelable(false);
                TextView error_response = (TextView) rechargeDialog.findViewById(R.id.error);
                final Button resetButton = (Button) rechargeDialog.findViewById(R.id.error_button);
                error_response.setText(response.body().message.toString());
                resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        TransactionHistory$3.this.fragment.prefs = TransactionHistory$3.this.fragment.getActivity().getSharedPreferences("data", 0);
                        SharedPreferences.Editor edt = TransactionHistory$3.this.fragment.prefs.edit();
                        edt.clear();
                        edt.apply();
                        edt.commit();
                        Intent in = new Intent(TransactionHistory$3.this.fragment.getActivity(), Login.class);
                        TransactionHistory$3.this.fragment.startActivity(in);
                        TransactionHistory$3.this.fragment.getActivity().finish();
                    }
                });
                rechargeDialog.show();
                rechargeDialog.getWindow().setLayout(-1, -2);
            } else if (gsonResponse.error.equals("0")) {
                this.fragment.items = gsonResponse.reports;
                if (this.fragment.items != null) {
                    this.fragment.adapter.addItems(this.fragment.items);
                }
            } else {
                Snackbar.a(this.fragment.swipeRefresh, gsonResponse.message).c();
            }
        }
    }
}
