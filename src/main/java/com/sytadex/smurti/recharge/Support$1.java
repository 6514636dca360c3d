package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class Support$1 implements Callback<DetailsResponse> {
    final Support support;
    final ProgressDialog dialog;

    Support$1(Support support, ProgressDialog dialog) {
        this.support = support;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call<DetailsResponse> call, Throwable t) {
        this.dialog.dismiss();
        Snackbar.a(this.support.binding.container, "Connection Time OUT!").c();
    }

    @Override
    public final void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
        this.dialog.dismiss();
        if (response != null) {
            if (response.body().getError().equals("0")) {
                SupportInfo info = new SupportInfo();
                SupportInfo inn = (SupportInfo) response.body().getDetails().get(0);
                info.setCompanyName(String.valueOf(inn.companyName));
                info.setPhone(String.valueOf(inn.phone));
                info.setOfficeAddress(String.valueOf(inn.officeAddress));
                info.setSupportId(String.valueOf(inn.supportId));
                this.support.binding.setInfo(info);
                return;
            }
            Snackbar.a(this.support.binding.container, response.body().getError().toString()).c();
        }
    }
}
