/*
 * Shows the main screen after login. It reads the saved token and user type from the "data"
 * preferences, builds five tabbed pages in a ViewPager, and shows the wallet balance fetched by
 * loadProfile. loadProfile runs once, 200 ms after creation, and again on every tab selection or
 * reselection. The static titleView is shared with the page fragments, which set its text when
 * they create their views. A session error from the server opens a dialog that clears the
 * preferences and returns to Login.
 */
package com.sytadex.smurti.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytadex.smurti.recharge.databinding.ViewPagerTabsBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity {

    /**
     * Assigned in onCreate and assigned again inside the relogin click handler before the
     * preferences are cleared.
     */
    SharedPreferences prefs;
    /**
     * Both are read once in onCreate. token is sent with every profile request. userType only
     * decides which fragment fills the first tab.
     */
    String token, userType;
    ViewPagerTabsBinding binding;
    /**
     * Static so that page fragments can call Dashboard.titleView.setText. It holds a view of this
     * activity until onDestroy clears it.
     */
    public static TextView titleView;

    /**
     * Each call shows its own progress dialog and starts a new asynchronous request, so fast tab
     * switching can put several requests in flight. The result arrives in the callback, which
     * binds a fresh UserProfile holding only the balance text.
     */
    final void loadProfile() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        ApiInterface service = ApiClient.createApi();
        Call<UserProfile> call = service.profileCallback(token);
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

                progressDialog.dismiss();

                // Retrofit gives a null body for non-2xx responses. In that case the dialog is
                // dismissed and nothing else is shown.
                if(response!=null && response.body()!=null)
                {
                    if(response.body().error.equals("0"))
                    {
                        UserProfile profile=new UserProfile();
                        // For example, a walletBalance of "250" becomes "Balance ₹250".
                        profile.setWalletBalance(String.valueOf("Balance \u20b9" + response.body().walletBalance));
                        binding.setViewModel(profile);
                    }
                    // error code "9": the session is no longer valid, the user has to log in again
                    else if(response.body().error.equals("9"))
                    {
                        Snackbar.make(binding.viewPager, response.body().message, Snackbar.LENGTH_LONG).show();

                        final Dialog dialog = new Dialog(Dashboard.this);
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        // Both flags are off, so back and outside taps cannot close the dialog.
                        // Leaving it takes the relogin button.
                        dialog.setCancelable(false);

                        TextView message=dialog.findViewById(R.id.error);
                        Button relogin=dialog.findViewById(R.id.error_button);

                        message.setText(response.body().message.toString());

                        relogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                prefs = getSharedPreferences("data" , Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor=prefs.edit();
                                // clear() removes every key in "data", including user_token and
                                // user_type. No stale session survives the return to Login.
                                editor.clear();
                                editor.apply();
                                editor.commit();

                                Intent intent=new Intent(Dashboard.this,Login.class);
                                startActivity(intent);
                                // Finishing the activity keeps Back from returning to a dashboard
                                // whose token is gone.
                                Dashboard.this.finish();
                            }
                        });

                        dialog.show();
                        // Called after show() so that the width change applies to the dialog
                        // window that now exists, making it span the screen.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    else
                    {
                        // Any code other than "0" or "9" only shows the server message.
                        Snackbar.make(binding.viewPager, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                progressDialog.dismiss();
                // Every failure, not just a timeout, ends here with the same text.
                Snackbar.make(binding.viewPager, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same "data" file is read by the page fragments and cleared by the relogin handler.
        prefs = getSharedPreferences("data" , Context.MODE_PRIVATE);
        token = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);

        binding = DataBindingUtil.setContentView(Dashboard.this,R.layout.activity_dashboard);
        ViewPager viewPager = binding.viewPager;
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());

        Fragment fragment;
        // Both "Retailer" and "retailer" get Services. Any other value gets MasterService.
        if(userType.equals("Retailer") || userType.equals("retailer")) {

            fragment = new Services();
        }
        else {
            fragment = new MasterService();
        }

        // The order of the addFragment calls fixes each tab's position and title: SERVICES is
        // position 0 and SUPPORT is 4.
        adapter.addFragment(fragment, "SERVICES");
        adapter.addFragment(new Recent_Recharges(), "RECENT RECHARGES");
        adapter.addFragment(new Report(), "REPORT");
        adapter.addFragment(new Profile(), "PROFILE");
        adapter.addFragment(new Support(), "SUPPORT");

        viewPager.setAdapter(adapter);
        // This must be set before any page runs onCreateView, because pages write their titles to
        // it there.
        titleView = binding.titleText;

        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Each selection refreshes the balance and resets the title to the app name, replacing any
        // title a page set.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadProfile();
                titleView.setText(R.string.app_name);
            }

            @Override
            public void onTabReselected() {
                loadProfile();
                titleView.setText(R.string.app_name);
            }
        });

        // The Handler is created on the main thread, so the delayed first load also runs there,
        // 200 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadProfile();
            }
        }, 200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this activity's view. A newer Dashboard
        // that has already replaced it keeps its reference.
        if (titleView == binding.titleText) titleView = null;
    }

    /**
     * Holds two parallel lists, and index i in each describes the same page. addFragment must be
     * called before the adapter is given to the ViewPager, since getCount reads the fragment list
     * size.
     */
    final class TitledFragmentAdapter extends FragmentPagerAdapter {

        public TitledFragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate rather than creating a new one. position runs
            // from 0 to getCount()-1.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
