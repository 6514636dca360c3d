/*
 * Fetches support contact details from the API once, when the fragment builds its view, and binds
 * them into the data-bound layout. A progress dialog stays up while the request runs. Network and
 * HTTP failures both end in a timeout snackbar. On error code "0", the first entry of the returned
 * details is copied into a new SupportInfo and set on the binding; any other code is shown as
 * snackbar text.
 */
package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.smurti.recharge.databinding.ProfileInfoBindingBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Support extends Fragment {
    public static String baseUrl = "planapi.in/";
    ProfileInfoBindingBase binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false);
        View v = this.binding.getRoot();
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait...");
        pd.show();
        // The request runs asynchronously, so the view is returned at once and filled in later
        // when the callback runs on the main thread.
        ApiClient.createApi().contact_callback().enqueue(new Callback<DetailsResponse>() {
            @Override
            public final void onFailure(Call<DetailsResponse> call, Throwable t) {
                pd.dismiss();
                Snackbar.make(binding.container, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public final void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                // A non-2xx HTTP status is wrapped in an HttpException and routed through
                // onFailure, so it dismisses the dialog and shows the same snackbar as a network
                // failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                pd.dismiss();
                if (response != null) {
                    if (response.body().getError().equals("0")) {
                        SupportInfo contactInfo = new SupportInfo();
                        // Only the first details entry is used; an empty list makes get(0) throw.
                        SupportInfo info = response.body().getDetails().get(0);
                        // Each field goes through String.valueOf before being set, so the binding
                        // always receives strings.
                        contactInfo.setCompanyName(String.valueOf(info.companyName));
                        contactInfo.setPhone(String.valueOf(info.phone));
                        contactInfo.setOfficeAddress(String.valueOf(info.officeAddress));
                        contactInfo.setSupportId(String.valueOf(info.supportId));
                        binding.setInfo(contactInfo);
                        return;
                    }
                    Snackbar.make(binding.container, response.body().getError().toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }
}
