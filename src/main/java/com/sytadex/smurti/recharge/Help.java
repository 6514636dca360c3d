/*
 * Fetches the support contact details and shows them through data binding. A progress dialog
 * covers the request, and a non-2xx reply is passed to onFailure, so it ends with the same timeout
 * message as a transport failure. A successful reply either fills the bound SupportInfo from the
 * first details entry or shows the returned error code.
 */
package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import com.sytadex.smurti.recharge.databinding.RechargeDetailsBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Help extends AppCompatActivity {
    RechargeDetailsBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_help);

        final ProgressDialog progressDialog=new ProgressDialog(Help.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Call<DetailsResponse>contactResponseCall=ApiClient.createApi().contact_callback();
        contactResponseCall.enqueue(new Callback<DetailsResponse>() {
            @Override
            public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                // Passing the HTTP error to onFailure dismisses the progress dialog there, because
                // the dismiss below only runs for successful replies.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                if (response != null)
                {
                    if (response.body().getError().equals("0"))
                    {
                        SupportInfo contactInfo=new SupportInfo();
                        // Only the first entry of the details list is shown, copied field by field
                        // into a fresh SupportInfo that the layout binds to.
                        SupportInfo info=response.body().getDetails().get(0);
                        contactInfo.setCompanyName(String.valueOf(info.companyName));
                        contactInfo.setPhone(String.valueOf(info.phone));
                        contactInfo.setOfficeAddress(String.valueOf(info.officeAddress));
                        contactInfo.setSupportId(String.valueOf(info.supportId));

                        binding.setInfo(contactInfo);

                    }else
                    {
                        // Shows the raw error code from the body, not a message text.
                        Snackbar sn=Snackbar.make(binding.container,response.body().getError().toString(), Snackbar.LENGTH_LONG);
                        sn.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DetailsResponse> call, Throwable t) {
                // Reached for both transport failures and non-2xx replies, so both paths show the
                // same snackbar.
                progressDialog.dismiss();
                Snackbar sn=Snackbar.make(binding.container,"Connection Time OUT!", Snackbar.LENGTH_LONG);
                sn.show();
            }
        });

    }
}
