package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class Services$11 implements Callback<GenericResponse> {
    final Services services;
    final ProgressDialog dialog;

    Services$11(Services services, ProgressDialog dialog) {
        this.services = services;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call<GenericResponse> call, Throwable t) {
        this.dialog.dismiss();
    }

    @Override
    public final void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        this.dialog.dismiss();
        GenericResponse data = response.body();
        if (data.error.equals("0") && data.data != null) {
            CustomerProfile customer = data.data;
            if (customer.accountCode != null) {
                this.services.dthRow1.setVisibility(0);
                this.services.dthIdView.setText(customer.accountCode);
            }
            if (customer.name != null) {
                this.services.dthRow2.setVisibility(0);
                this.services.dthNameView.setText(customer.name);
            }
            if (customer.mobileNumber != null) {
                this.services.dthRow3.setVisibility(0);
                this.services.dthMobileView.setText(String.valueOf(customer.mobileNumber));
            }
            if (customer.balance != null) {
                this.services.dthRow4.setVisibility(0);
                this.services.dthBalanceView.setText(customer.balance);
            }
            if (customer.monthlyLimit != null) {
                this.services.dthRow5.setVisibility(0);
                this.services.dthMonthlyView.setText(customer.monthlyLimit);
            }
            if (customer.nextRechargeDate != null) {
                this.services.dthRow6.setVisibility(0);
                this.services.dthExpiryView.setText(String.valueOf(customer.nextRechargeDate));
            }
            if (customer.address != null) {
                this.services.dthRow7.setVisibility(0);
                this.services.dthAddressView.setText(String.valueOf(customer.address));
            }
            if (customer.city != null) {
                this.services.dthRow11.setVisibility(0);
                this.services.dthCityView.setText(String.valueOf(customer.city));
            }
            if (customer.district != null) {
                this.services.dthRow8.setVisibility(0);
                this.services.dthDistrictView.setText(String.valueOf(customer.district));
            }
            if (customer.state != null) {
                this.services.dthRow9.setVisibility(0);
                this.services.dthStateView.setText(String.valueOf(customer.state));
            }
            if (customer.pinCode != null) {
                this.services.dthRow10.setVisibility(0);
                this.services.dthPinView.setText(String.valueOf(customer.pinCode));
            }
            this.services.dthInfoDialog.show();
            this.services.dthInfoDialog.getWindow().setLayout(-1, -2);
        }
    }
}
