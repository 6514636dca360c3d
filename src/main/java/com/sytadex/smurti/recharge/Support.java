package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.smurti.recharge.databinding.ProfileInfoBindingBase;

public class Support extends Fragment {
    public static String baseUrl = "planapi.in/";
    ProfileInfoBindingBase binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (ProfileInfoBindingBase) android.databinding.f.a(inflater, R.layout.fragment_support, container);
        View v = this.binding.root;
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait...");
        pd.show();
        ApiClient.createApi().contact_callback().enqueue(new Support$1(this, pd));
        return v;
    }
}
