package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class Services$9 implements Callback<DataListResponse> {
    final Services services;
    final ProgressDialog dialog;

    Services$9(Services services, ProgressDialog dialog) {
        this.services = services;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call<DataListResponse> call, Throwable t) {
        this.dialog.dismiss();
        Toast.makeText(this.services.getActivity(), "Connection Time OUT!", 1).show();
    }

    @Override
    public final void onResponse(Call<DataListResponse> call, Response<DataListResponse> response) {
        this.dialog.dismiss();
        if (response.isSuccessful()) {
            DataListResponse stategUrl = response.body();
            if (stategUrl.error.equals("0")) {
                final ArrayList<StateModel> states = stategUrl.data;
                List<String> strings_state = new ArrayList<>();
                if (states != null) {
                    for (int i = 0; i < states.size(); i++) {
                        strings_state.add(states.get(i).stateName);
                    }
                    this.services.stateList.setAdapter(new ArrayAdapter<>(this.services.getActivity(), R.layout.statename, R.id.stateName, strings_state));
                    this.services.stateDialog.show();
                    this.services.stateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                            Services$9.this.services.binding.servicesContainer.setVisibility(8);
                            Services.pendingMessage = states.get(pos).stateCode;
                            BrowserFrag pay = new BrowserFrag();
                            Services$9.this.services.fragmentManager = Services$9.this.services.getFragmentManager();
                            FragmentTransaction fragmentTransaction = Services$9.this.services.fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.serviceframe, pay, "d").addToBackStack(null);
                            fragmentTransaction.commit();
                            if (Services$9.this.services.fragmentManager != null) {
                                Services$9.this.services.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                    @Override
                                    public final void onBackStackChanged() {
                                        if (Services$9.this.services.fragmentManager.getBackStackEntryCount() == 0) {
                                            Dashboard.titleView.setText(R.string.app_name);
                                            Services$9.this.services.binding.servicesContainer.setVisibility(0);
                                        }
                                    }
                                });
                            }
                            Services$9.this.services.stateDialog.dismiss();
                        }
                    });
                }
                return;
            }
            Snackbar.a(this.services.binding.rootLayout, "Somthing going wrong!").c();
        }
    }
}
