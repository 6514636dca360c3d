package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.databinding.f;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import com.sytadex.smurti.recharge.databinding.RechargeDetailsBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Help extends AppCompatActivity {
    RechargeDetailsBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= f.a(this,R.layout.activity_help);

        final ProgressDialog progressDialog=new ProgressDialog(Help.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Call<ContactResponse>contactResponseCall=ApiClient.createApi().contact_callback();
        contactResponseCall.enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                progressDialog.dismiss();
                if (response != null)
                {
                    if (response.body().getError().equals("0"))
                    {
                        ContactInfo contactInfo=new ContactInfo();
                        ContactInfo info=response.body().getDetails().get(0);
                        contactInfo.setCompanyName(String.valueOf(info.companyName));
                        contactInfo.setPhone(String.valueOf(info.phone));
                        contactInfo.setOfficeAddress(String.valueOf(info.officeAddress));
                        contactInfo.setSupportId(String.valueOf(info.supportId));

                        binding.setRechargeModel(contactInfo);

                    }else
                    {
                        Snackbar sn=Snackbar.a(binding.container,response.body().getError().toString());
                        sn.c();
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {
                progressDialog.dismiss();
                Snackbar sn=Snackbar.a(binding.container,"Connection Time OUT!");
                sn.c();
            }
        });

    }
}
