/*
 * Fetches a plan catalog for the operator and state currently stored in Services and shows it as
 * eight tabs, one per plan category. loadPlans runs when the view is created and once more two
 * seconds later. Only the first run shows a progress dialog, which loadCount controls. A
 * successful reply writes each category list into one shared Bundle. PlanPagerAdapter then hands
 * that Bundle to every tab fragment, which reads its own list by key.
 */
package com.sytadex.smurti.recharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowserFrag extends Fragment {
    ViewPager viewPager;
    TabLayout tabLayout;
    Bundle pagerArgs;
    ProgressDialog progressDialog;
    /**
     * Stays 0 for the first load and is set to 1 by the delayed reload, which skips creating or
     * dismissing a dialog.
     */
    int loadCount = 0;
    Handler handler = new Handler();

    /**
     * These fixed credentials are sent with every plan request.
     */
    public static String loginId = "<LOGIN_ID>";
    public static String loginPassword = "<PASSWORD>";
    /**
     * Lists copied from the last successful catalog reply and then placed in pagerArgs.
     */
    ArrayList<PlanOffer> fullTopupPlans;
    ArrayList<RechargePlan> topupPlans;
    ArrayList<RechargePlanItem> gprsPlans;
    ArrayList<RateCutterPlan> rateCutterPlans;
    ArrayList<SmsPlan> smsPlans;
    ArrayList<RomaingPlan> romaingPlans;
    ArrayList<PlanInfo> comboPlans;
    ArrayList<PlanDetail> frcPlans;

    private void loadPlans() {

        // Only the first load creates a dialog. The delayed run sets loadCount to 1 first, so it
        // never creates a second one.
        if (loadCount == 0) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        // Services.stateCode and Services.operatorCode must already be set, because they choose
        // which catalog the server returns.
        Call<RechargeResponse> pendingCall = ApiClient.createPlanApi().browserplan(loginId, loginPassword, Services.stateCode, Services.operatorCode);
        pendingCall.enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                if (loadCount == 0)
                    progressDialog.dismiss();
                // Returns early once the fragment has no activity, because the toast and views
                // below need one.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection time out! ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                if (loadCount == 0)
                    progressDialog.dismiss();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    RechargeResponse planResponse = response.body();
                    // Error "0" marks a usable reply; any other code shows the server message
                    // instead.
                    if (planResponse.error.equals("0")) {
                        PlanCatalog planCatalog = planResponse.data;
                        if (planCatalog != null) {
                            fullTopupPlans = planCatalog.fullTopup;
                            topupPlans = planCatalog.topup;
                            gprsPlans = planCatalog.threeG4G;
                            rateCutterPlans = planCatalog.rateCutter;
                            smsPlans = planCatalog.sms;
                            romaingPlans = planCatalog.roaming;
                            comboPlans = planCatalog.combo;
                            frcPlans = planCatalog.frc;
                            // Each key must match what the tab fragment reads. For example,
                            // BrowserOffer reads "fulltts".
                            pagerArgs.putSerializable("fulltts", fullTopupPlans);
                            pagerArgs.putSerializable("topups", topupPlans);
                            pagerArgs.putSerializable("gg", gprsPlans);
                            pagerArgs.putSerializable("ratecutters", rateCutterPlans);
                            pagerArgs.putSerializable("sms", smsPlans);
                            pagerArgs.putSerializable("romaings", romaingPlans);
                            pagerArgs.putSerializable("combos", comboPlans);
                            pagerArgs.putSerializable("frcs", frcPlans);
                            // Every tab gets the same Bundle, so each sees all eight lists and
                            // picks its own by key.
                            PlanPagerAdapter adapter = new PlanPagerAdapter(getFragmentManager(), pagerArgs);
                            adapter.addFragment(new BrowserOffer(), "Full Topup");
                            adapter.addFragment(new SelectTopup(), "Topup");
                            adapter.addFragment(new SelectthreeGFourG(), "3G/4G");
                            adapter.addFragment(new SelectRateCutter(), "Rate Cutter");
                            adapter.addFragment(new SelectSms(), "SMS");
                            adapter.addFragment(new SelectRomaing(), "Romaing");
                            adapter.addFragment(new SelectCombo(), "Combo");
                            adapter.addFragment(new SelectFRC(), "FRC");
                            // Each successful load builds a new adapter, so the delayed reload
                            // replaces the tabs from the first load.
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                        } else
                            Toast.makeText(getActivity().getApplicationContext(), "Plans not found...", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), planResponse.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);

        viewPager = view.findViewById(R.id.viewpviewp);
        tabLayout = view.findViewById(R.id.tabtab);
        // The Bundle must exist before loadPlans, because the response callback writes into it.
        pagerArgs = new Bundle();
        loadPlans();
        // Load the plans a second time after a short delay, without a progress dialog
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCount = 1;
                progressDialog.dismiss();
                loadPlans();
            }
        }, 2000);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the pending reload so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Keeps fragments and titles in two parallel lists. The fragment at index i is shown under the
     * title at index i.
     */
    public static final class PlanPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        Bundle args;

        public PlanPagerAdapter(FragmentManager fm, Bundle args) {
            super(fm);
            this.args = args;
        }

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
            // The shared Bundle is set as arguments just before the fragment is handed to the
            // pager.
            fragments.get(position).setArguments(args);
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
