/*
 * Tests the Dashboard's fund-request form and its REPORT lists against the local portal.
 * Navigation goes through helpers: tile opens the third tab and taps a tile, report waits for the
 * shared credit_recycle list and the end of the wait dialog, and rows turns each row into one line
 * of text. Waiting relies on the latest dialog being a ProgressDialog while a request runs. The as
 * helper clears the session and earlier alerts to log in afresh, and retailerForm fills the form,
 * waiting each time the bank spinner reloads.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.alert;
import static com.sytadex.smurti.recharge.Screen.alertMessage;
import static com.sytadex.smurti.recharge.Screen.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Wallet requests (SERVICES → fund tab) and the wallet lists of REPORT. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Every test starts from a reset portal reached through the app's configured addresses.
        Screen.usePortal().reset();
    }

    /** Logs out (clears the saved session) and logs in as another user from the app's start. */
    static Dashboard as(String name, String pass) {
        // Without a session the app's start shows Login again.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();
        // Forgets earlier alert dialogs, so alert() does not return a message left from the
        // previous user.
        ShadowAlertDialog.reset();
        return Screen.dashboard(name, pass);
    }

    /** Opens a REPORT tile and returns its list once the server's reply is in. */
    static RecyclerView report(Dashboard d, String title) {
        tile(d, title);
        // Every list tile opens a screen with the same credit_recycle list, so one wait serves
        // them all.
        Screen.until(() -> d.findViewById(R.id.credit_recycle) != null && !progressShown());
        return d.findViewById(R.id.credit_recycle);
    }

    /** Taps the REPORT tile with that title (its screen opens and asks the server). */
    static void tile(Dashboard d, String title) {
        ((ViewGroup) d.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        // Waits first for the tile list, then for its rows to be laid out, before matching titles.
        Screen.until(() -> d.findViewById(R.id.report_recycle) != null);
        RecyclerView tiles = d.findViewById(R.id.report_recycle);
        Screen.until(() -> tiles.getChildCount() > 0);
        // Each tile whose text contains title gets a tap on its image, not on the row itself.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (Screen.text(tiles.getChildAt(i)).contains(title)) {
                tiles.getChildAt(i).findViewById(R.id.reportimg).performClick();
            }
        }
    }

    /** Opens a REPORT tile and leaves its screen with Back at once; returns once the server's late reply is in. */
    static void leave(Dashboard d, String title) {
        tile(d, title);
        // Back is pressed while the request's wait dialog is still showing, as the next assertion
        // requires.
        d.onBackPressed();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(title, wait instanceof android.app.ProgressDialog && wait.isShowing());
        // The late reply closes the wait dialog; only then can it affect the screen.
        Screen.until(() -> !wait.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a list the reply filled binds its rows
        // A visible tile list means the menu is back and the late reply did not replace it.
        assertEquals(title, View.VISIBLE, d.findViewById(R.id.report_recycle).getVisibility());
    }

    /**
     * Any other kind of dialog, or a closed one, counts as no request running.
     */
    static boolean progressShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.ProgressDialog && dialog.isShowing();
    }

    /**
     * Each row's texts end with a newline that becomes a space, so a row with texts "a" and "b"
     * reads "a b " plus a line break.
     */
    static String rows(RecyclerView list) {
        Screen.until(() -> !progressShown());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(Screen.text(list.getChildAt(i)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** Takes away a bar still shown, presses the button and returns the message of the bar it brings. */
    static String press(Activity a, int button) {
        // An old bar would let snackbar() return at once with the old message; removing the bar's
        // layout from its parent makes it wait for the new one.
        View bar = a.findViewById(R.id.snackbar_text);
        if (bar != null) {
            ((ViewGroup) bar.getParent().getParent()).removeView((View) bar.getParent());
        }
        a.findViewById(button).performClick();
        return snackbar(a);
    }

    static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder();
        // An absent adapter gives an empty string, with no items listed.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.append(spinner.getAdapter().getItem(i)).append('\n');
        }
        return out.toString();
    }

    /** Fills the Retailer's fund form: mode, upline radio (its bank list reloads), first bank, amount, reference. */
    static void retailerForm(Dashboard d, int mode, boolean toDistributor, String amount, String reference) {
        d.findViewById(R.id.fund).performClick();
        Spinner banks = d.findViewById(R.id.fundspinner2);
        // The fund tab loads the banks of the default upline; the spinner gets an adapter once
        // they arrive.
        Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        ((Spinner) d.findViewById(R.id.fundspinner1)).setSelection(mode);
        if (toDistributor) {
            // Without this, the wait below would pass on the old bank list before the radio's
            // reload has arrived.
            banks.setAdapter(null);
            ((RadioButton) d.findViewById(R.id.distributorradio)).setChecked(true);
            Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        }
        // Picks the first bank of whichever list is now loaded.
        banks.setSelection(0);
        ((EditText) d.findViewById(R.id.fundamount)).setText(amount);
        ((EditText) d.findViewById(R.id.fundreference)).setText(reference);
        // Lets the selection listeners run before the caller presses submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void retailerAsksTheChosenUplineWithItsBank() {
        Dashboard d = Screen.dashboard("retailer", "ret123");
        d.findViewById(R.id.fund).performClick();
        Spinner banks = d.findViewById(R.id.fundspinner2);
        Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        // Banks of the retailer's default upline.
        assertEquals("State Bank of India - A/c 30112233445\nHDFC Bank - A/c 50100012345678\n", items(banks));
        assertEquals("Distributor", ((TextView) d.findViewById(R.id.distributorradio)).getText().toString());

        // Mode 3, the distributor upline, amount 700 and reference UTR777.
        retailerForm(d, 3, true, "700", "UTR777");
        // Checking the radio replaced the bank list with the distributor's.
        assertEquals("Axis Bank - A/c 917010012345678\nPunjab National Bank - A/c 0123000100123456\n", items(banks));
        d.findViewById(R.id.fundsubmit).performClick();
        assertEquals("Fund request #2 of \u20b9700 sent to Deepak Distributor", alertMessage());

        // Logging in again gives a fresh Dashboard whose list reads the requests from the server.
        RecyclerView list = report(as("retailer", "ret123"), "Fund Request List");
        String[] rows = rows(list).split("\n");
        // The new request comes first; its time is not fixed by the test, so only the end of the
        // row is compared.
        assertTrue(rows[0], rows[0].endsWith(" Distributor Online Transfer(IMPS/NEFT/RTGS) Axis Bank - A/c 917010012345678 UTR777 700 PENDING "));
        assertEquals("3/1/2025 9:00:00 AM Distributor Cash Deposit Axis Bank - A/c 917010012345678 REF1001 500 PENDING ", rows[1]);
        // The status colour is compared as an ARGB int.
        assertEquals(0xFFA3A306, status(list, 0));
    }

    /** The colour of the status text in row i of a Fund Request List. */
    static int status(RecyclerView list, int i) {
        // Reads the colour the status text has now, as the row bound it.
        return ((TextView) list.getChildAt(i).findViewById(R.id.text_status)).getCurrentTextColor();
    }

    @Test
    public void creditAndDebitListsShowTheWalletMovesWithTheBalanceAfter() {
        Dashboard d = Screen.dashboard("retailer", "ret123");
        // The balance column is the balance after each move: a top-up of 1500 leaves 1500, and the
        // debits, newest first, go 1500 − 199 = 1301, then 1301 − 301 = 1000.
        assertEquals("1/10/2025 10:30:00 AM Deepak Distributor 9000000003 Wallet Topup 1500 1500 \n", rows(report(d, "Credit Wallet List")));
        assertEquals("2/20/2025 5:45:00 PM Jio 9123456789 Recharge 301 1000 \n1/15/2025 11:05:00 AM Airtel 9876543210 Recharge 199 1301 \n",
                rows(report(d, "Debit Wallet List")));
        // The same top-up, seen by the distributor, is a debit that leaves 5000.
        String debits = rows(report(as("distributor", "dist123"), "Debit Wallet List"));
        assertEquals("1/10/2025 10:30:00 AM Ravi Retailer 9000000004 Wallet Topup 1500 5000 \n", debits);
    }

    @Test
    public void emptyListsShowTheEmptyPicture() {
        // This account has no fund requests and no credits.
        Dashboard d = Screen.dashboard("retailer2", "ret456");
        for (String tile : new String[] {"Fund Request List", "Credit Wallet List"}) {
            RecyclerView list = report(d, tile);
            // An empty reply hides the list, and the frame behind it shows the empty-data picture.
            Screen.until(() -> list.getVisibility() == View.GONE);
            assertEquals(tile, R.drawable.empty_data_set, shadowOf(d.findViewById(R.id.frameback).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void leavingAListBeforeItsReplyArrivesKeepsTheMenu() {
        Dashboard d = Screen.dashboard("distributor", "dist123"); // sees all five lists, each with rows or empty
        // Each tile is left before its reply arrives, first with normal replies.
        String[] tiles = {"Debit Wallet List", "Credit Wallet List", "Fund Request List", "View Member", "Wallet Accept"};
        for (String tile : tiles) {
            leave(d, tile);
        }
        // Then the late replies are 404 failures.
        Screen.serverErrors(); // and when the reply is a failure
        for (String tile : tiles) {
            leave(d, tile);
        }
    }

    @Test
    public void emptyAmountOrReferenceOrModeIsRefused() {
        Dashboard d = Screen.dashboard("retailer", "ret123");
        // Mode 1 and an amount, but no reference.
        retailerForm(d, 1, false, "700", "");
        assertEquals("Please fill all the details!", press(d, R.id.fundsubmit));

        ((EditText) d.findViewById(R.id.fundamount)).setText("");
        ((EditText) d.findViewById(R.id.fundreference)).setText("UTR1");
        assertEquals("Please fill all the details!", press(d, R.id.fundsubmit));

        ((Spinner) d.findViewById(R.id.fundspinner1)).setSelection(0);
        ((EditText) d.findViewById(R.id.fundamount)).setText("700");
        // Lets the new mode selection reach the form's listener.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With selection 0 the form asks for a payment mode instead.
        assertEquals("Please select a payment mode!", press(d, R.id.fundsubmit));
        // No confirmation alert appeared for any of the three presses.
        assertNull(alert());
        String list = rows(report(d, "Fund Request List"));
        // The list still has exactly one line, so none of the refused presses added a request.
        assertEquals(list, 1, list.split("\n").length);
    }
}
