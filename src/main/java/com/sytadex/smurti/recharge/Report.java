/*
 * Shows a two-column grid of report tiles chosen by the stored user type, and opens the matching
 * report screen when a tile is tapped. onCreateView reads the user type from the "data"
 * preferences and gives ReportAdapter either the retailer or the member title and icon arrays,
 * with this fragment as the listener. The adapter reports the tapped index back through
 * onPositionSelected, which swaps a report fragment into R.id.framereport and pushes it on the
 * back stack. A back-stack listener, added once, puts the app name back in the Dashboard title
 * when the stack empties.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.smurti.recharge.databinding.ReportBindingBase;

public class Report extends Fragment implements OnPositionSelectedListener {

    /**
     * Last manager used for a transaction; it stays null until a tile that opens a screen is
     * tapped, and the listener registration below depends on that.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment currentFragment;
    String userToken, userType;
    SharedPreferences prefs;
    ReportBindingBase binding;
    /**
     * Set once the back-stack listener has been added, so later taps do not register another copy.
     */
    boolean backStackWatched;

    /**
     * Runs parallel to retailerTitles: index i of each array makes tile i, and that index is the
     * position onPositionSelected receives.
     */
    int[] retailerIcons = {R.drawable.creditcard, R.drawable.fundrequest, R.drawable.complaint,
            R.drawable.transaction, R.drawable.moneytransfer,R.drawable.debitmethod};

    String[] retailerTitles = {"Credit Wallet List", "Fund Request List", "Complaint List",
            "Transaction Report", "MoneyTransfer Report","Debit Wallet List"};

    /**
     * Runs parallel to memberTitles, and both must keep the order the switch expects, e.g. index 4
     * is View Member and index 7 is MoneyTransfer Report.
     */
    int[] memberIcons = {R.drawable.creditcard, R.drawable.fundrequest, R.drawable.complaint,
            R.drawable.transaction, R.drawable.view_member,R.drawable.debitmethod,R.drawable.wallrequeme,R.drawable.moneytransfer
    };

    String[] memberTitles = {"Credit Wallet List", "Fund Request List", "Complaint List",
            "Transaction Report", "View Member","Debit Wallet List","Wallet Accept","MoneyTransfer Report"};

    @Override
    public void onPositionSelected(int position) {

        switch (position) {
            case 1:
                currentFragment = new FundRequestFrag();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
            case 2:
                currentFragment = new ComplaintList();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
            case 0:
                currentFragment = new Credit_Report();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
            case 3:
                currentFragment = new TransactionHistory();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
            // Position 4 is View Member for members but MoneyTransfer Report for retailers.
            // Members get View_Member, while a retailer skips the block and, with no break, runs
            // the case 7 notice.
            case 4:
                if (!userType.equals("Retailer") && !userType.equals("retailer")) {
                    currentFragment = new View_Member();
                    fragmentManager = getFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.framereport, currentFragment, "a");
                    transaction.addToBackStack("fragment");
                    transaction.commit();
                    break;
                }
                // retailers fall through to the "not available" notice
            case 7:
                // Reached by member position 7 and retailer position 4, both MoneyTransfer Report;
                // fragmentManager is not assigned on this path.
                Snackbar.make(binding.container,"This service right now not available!", Snackbar.LENGTH_LONG).show();
                break;

            case 5:
                currentFragment = new DebitWalletHistory();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
                case 6:
                currentFragment = new WalletReqToMe();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.framereport, currentFragment, "a");
                transaction.addToBackStack("fragment");
                transaction.commit();
                break;
        }
        // Example: a first tap on Transaction Report (3) opens TransactionHistory, sets
        // fragmentManager and adds the listener. Pressing back pops it, the count drops to 0 and
        // the title resets. A first tap that only shows the notice leaves fragmentManager null, so
        // registration waits for a later tap.
        if (fragmentManager != null && !backStackWatched) {
            backStackWatched = true;
            fragmentManager.addOnBackStackChangedListener(
                    new FragmentManager.OnBackStackChangedListener() {
                        public void onBackStackChanged() {
                            if(fragmentManager.getBackStackEntryCount()==0){
                                Dashboard.titleView.setText(R.string.app_name );
                            }
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // user_type decides the tile set; both values are null when their keys are missing.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false);

        View view = binding.getRoot();
        binding.reportRecycle.setHasFixedSize(true);
        // Two tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.reportRecycle.setLayoutManager(layoutManager);
        binding.reportRecycle.setItemAnimator(new DefaultItemAnimator());
        ReportAdapter commonAdapter;

        // Only the exact spellings "Retailer" and "retailer" pick the retailer set, and any other
        // value gets the member set; onPositionSelected uses the same check for position 4.
        if (userType.equals("Retailer") ||userType.equals("retailer")) {
            commonAdapter = new ReportAdapter(retailerTitles, retailerIcons, this);
        } else {
            commonAdapter = new ReportAdapter(memberTitles, memberIcons, this);
        }
        binding.reportRecycle.setAdapter(commonAdapter);
        return view;
    }
}
