/*
 * Robolectric tests of what a distributor does, against the local portal, which is reset before
 * each test. They cover adding members, moving money to and from a member, asking an upline for
 * funds, and answering a member's fund request in the Wallet Accept list. Small helpers fill and
 * submit the forms, and the shared report and list helpers come from WalletTest. leave runs one
 * request on a fresh Dashboard and destroys it around the reply, then checks that nothing restarts
 * the screen. The last test drives RadioAdapter on its own in a bare activity.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.alert;
import static com.sytadex.smurti.recharge.Screen.alertMessage;
import static com.sytadex.smurti.recharge.Screen.snackbar;
import static com.sytadex.smurti.recharge.WalletTest.as;
import static com.sytadex.smurti.recharge.WalletTest.items;
import static com.sytadex.smurti.recharge.WalletTest.press;
import static com.sytadex.smurti.recharge.WalletTest.progressShown;
import static com.sytadex.smurti.recharge.WalletTest.report;
import static com.sytadex.smurti.recharge.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import portal.PortalServer;

/** Distributor: members, top-up / pull-out, wallet request and Wallet Accept. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    PortalServer portal;

    @Before
    public void setUp() {
        portal = Screen.usePortal();
        portal.reset();
        // Clears recorded alert dialogs so that the latest alert is always one this test opened.
        ShadowAlertDialog.reset();
    }

    private static void type(Dashboard d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static void addMember(Dashboard d, String name, String mobile, String email, String pass) {
        type(d, R.id.add_name, name);
        type(d, R.id.add_mobile, mobile);
        type(d, R.id.add_email, email);
        type(d, R.id.add_password, pass);
    }

    /** SERVICES → Wallet tab, the given radio (Pull Out / Top Up), the member, the amount. */
    private static void move(Dashboard d, int radio, String amount) {
        d.findViewById(R.id.dmr).performClick();
        d.findViewById(radio).performClick();
        Spinner members = d.findViewById(R.id.spinner);
        // Waits until the member list has loaded and its wait dialog is gone.
        Screen.until(() -> !progressShown() && members.getAdapter() != null);
        // The distributor starts with exactly one member, so index 0 below is the retailer.
        assertEquals("Ravi Retailer9000000004\n", items(members));
        members.setSelection(0);
        type(d, R.id.amount, amount);
        // Runs pending main-looper tasks so the selection and the typed amount have taken effect
        // before the caller presses a button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wallet Accept: presses the row's button (Accept / Reject), checks the question and confirms it. */
    private static void answer(RecyclerView list, int button, String question) {
        list.getChildAt(0).findViewById(button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Checks the confirmation wording, which names the member and the amount, before
        // confirming.
        assertEquals(question, ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.accept_button).performClick();
        // Returns once the request's wait dialog has closed.
        Screen.until(() -> !progressShown());
    }

    /** Fills the wallet request form (SERVICES → fund tab) once its banks are in. */
    private static void walletRequest(Dashboard d) {
        d.findViewById(R.id.fund).performClick();
        Spinner banks = d.findViewById(R.id.bank_spinner);
        // The form can only be filled once the bank list has arrived.
        Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        ((Spinner) d.findViewById(R.id.mode_spinner)).setSelection(2);
        type(d, R.id.amount_wallet, "900");
        type(d, R.id.refernce_wallet, "CHQ11");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, on a failing server if asked. */
    private static void tap(Dashboard d, int view, boolean failing) {
        if (failing) {
            // Switches the portal to failing replies before the tap, so the request this tap sends
            // fails.
            Screen.serverErrors();
        }
        d.findViewById(view).performClick();
    }

    /**
     * Runs the action, which asks the server, on the SERVICES page of a new Dashboard of the logged-in user; then Android
     * destroys the Dashboard: before the reply (or the error of a failing server), or once the reply's success message
     * shows and the page waits 1.1 s to restart the Dashboard.
     */
    private static void leave(boolean replied, Consumer<Dashboard> action) {
        ShadowAlertDialog.reset();
        // Builds a new Dashboard without logging in, so it relies on the login saved by an earlier
        // Screen.dashboard call.
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard d = controller.get();
        Screen.until(() -> Screen.shown(d).contains("Balance")); // its own profile load, whose wait dialog comes 200 ms in
        // Forgets the activities started so far, so the check at the end only sees ones started
        // after the action.
        shadowOf(d).clearNextStartedActivities();
        action.accept(d);
        Dialog wait = ShadowDialog.getLatestDialog();
        // The action must have sent a request, shown by its wait dialog still being up.
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        if (replied) {
            // On the replied path, waits for the success alert, so the destroy lands inside the
            // 1.1 s restart delay.
            alertMessage();
        }
        controller.pause().stop().destroy();
        Screen.until(() -> !wait.isShowing());
        // Runs past the 1.1 s restart delay; no Dashboard may have been started from the destroyed
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(d).getNextStartedActivity());
        // Undoes any failing mode before the next run.
        Screen.usePortal();
    }

    @Test
    public void leavingTheDashboardBeforeOrJustAfterAReplyDoesNotCrash() {
        Screen.dashboard("distributor", "dist123"); // logs in
        // Each list request runs once against the working server and once against the failing one.
        for (boolean failing : new boolean[] {false, true}) {
            leave(false, d -> tap(d, R.id.dmr, failing)); // the member list
            leave(false, d -> tap(d, R.id.fund, failing)); // the bank list
        }
        for (int pass = 0; pass < 3; pass++) { // left before the reply, just after its success, before its failure
            boolean replied = pass == 1, failing = pass == 2;
            leave(replied, d -> {
                // The postpaid radio is Top Up and the prepaid radio is Pull Out, going by the
                // messages in the top-up test.
                move(d, R.id.postpaid, "200");
                tap(d, R.id.pay, failing);
            });
            leave(replied, d -> {
                move(d, R.id.prepaid, "100");
                tap(d, R.id.pay, failing);
            });
            leave(replied, d -> {
                walletRequest(d);
                tap(d, R.id.submit_button, failing);
            });
        }
        for (int pass = 0; pass < 3; pass++) { // last, as the new members join the list that move() checks
            boolean replied = pass == 1, failing = pass == 2;
            // Gives each pass its own number, 9000000010 to 9000000012, so a member added in an
            // earlier pass cannot make the next one a duplicate.
            String mobile = "900000001" + pass;
            leave(replied, d -> {
                addMember(d, "Neha New", mobile, "neha@smurti.example", "neha1");
                tap(d, R.id.add_submit, failing);
            });
        }
    }

    @Test
    public void addedMemberIsARetailerWhoCanLogIn() {
        Dashboard d = Screen.dashboard("distributor", "dist123");
        addMember(d, "Neha New", "9000000010", "neha@smurti.example", "neha1");
        d.findViewById(R.id.add_submit).performClick();
        // The new member is a Retailer with id 1006 who logs in with the mobile number as the user
        // name.
        assertEquals("Retailer Neha New added (id 1006). Login with 9000000010", alertMessage());

        Dashboard member = as("9000000010", "neha1");
        // Passes the shown text as the assertion message, so a failure prints the screen.
        assertTrue(Screen.shown(member), Screen.shown(member).contains("Balance \u20b90"));
        android.support.v4.view.ViewPager pager = member.findViewById(R.id.viewPage);
        // A new member's first page is Services.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Services);
    }

    @Test
    public void memberFormNeedsAllFieldsATenDigitMobileAndANewNumber() {
        Dashboard d = Screen.dashboard("distributor", "dist123");
        addMember(d, "Neha New", "9000000010", "", "neha1");
        // A single empty field, here the email, is enough for the form to be refused.
        assertEquals("Fill all the details", press(d, R.id.add_submit));
        addMember(d, "Neha New", "900000001", "neha@smurti.example", "neha1");
        // Nine digits fail the ten-digit check; both refusals are local, since no alert is shown.
        assertEquals("Enter valid mobile number", press(d, R.id.add_submit));
        assertNull(alert());

        addMember(d, "Ravi Again", "9000000004", "r@smurti.example", "x");
        // The server refuses a mobile number that already belongs to the retailer.
        assertEquals("Mobile number already registered", press(d, R.id.add_submit));
    }

    @Test
    public void topUpAndPullOutMoveTheAmountBetweenDistributorAndMember() {
        Dashboard d = Screen.dashboard("distributor", "dist123");
        // Starting balances are 5000 and 1000: a top-up of 200 leaves 4800 and 1200, then a
        // pull-out of 300 leaves the distributor 5100 and the retailer 900.
        move(d, R.id.postpaid, "200");
        d.findViewById(R.id.pay).performClick();
        assertEquals("\u20b9200 added to Ravi Retailer. Their balance: \u20b91200", alertMessage());
        assertEquals(4800, portal.balance("distributor"), 0);

        // Clears the top-up alert so that alertMessage reads the pull-out's alert.
        ShadowAlertDialog.reset();
        move(d, R.id.prepaid, "300");
        d.findViewById(R.id.pay).performClick();
        assertEquals("\u20b9300 pulled out from Ravi Retailer. Their balance: \u20b9900", alertMessage());
        assertEquals(5100, portal.balance("distributor"), 0);
        assertEquals(900, portal.balance("retailer"), 0);

        String credits = rows(report(d, "Credit Wallet List")), debits = rows(report(d, "Debit Wallet List"));
        // The pull-out credits the distributor, so it is the credit list's only row, ending with
        // the amount and the new balance of 5100.
        assertTrue(credits, credits.matches(".* Ravi Retailer 9000000004 Wallet Pullout 300 5100 \n"));
        // The top-up is the newest debit, so it is in the first row, with a balance of 4800.
        assertTrue(debits, debits.split("\n")[0].endsWith(" Ravi Retailer 9000000004 Wallet Topup 200 4800 "));
    }

    @Test
    public void amountAboveThePayersBalanceIsRefused() {
        Dashboard d = Screen.dashboard("distributor", "dist123");
        // 5001 is one more than the distributor's 5000, and 1001 below is one more than the
        // member's 1000.
        move(d, R.id.postpaid, "5001");
        assertEquals("Insufficient wallet balance", press(d, R.id.pay));
        move(d, R.id.prepaid, "1001");
        assertEquals("Member has insufficient balance", press(d, R.id.pay));
        // Neither refusal shows an alert or changes a balance.
        assertNull(alert());
        assertEquals(5000, portal.balance("distributor"), 0);
        assertEquals(1000, portal.balance("retailer"), 0);
    }

    @Test
    public void distributorAsksTheUplineTheRadioShows() {
        Dashboard d = Screen.dashboard("distributor", "dist123");
        d.findViewById(R.id.fund).performClick();
        Spinner banks = d.findViewById(R.id.bank_spinner);
        Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        // The bank list belongs to the upline the radio names; the default radio gives these two
        // banks.
        assertEquals("State Bank of India - A/c 30112233445\nHDFC Bank - A/c 50100012345678\n", items(banks));
        ((Spinner) d.findViewById(R.id.mode_spinner)).setSelection(2);
        type(d, R.id.amount_wallet, "900");
        shadowOf(Looper.getMainLooper()).idle();
        // Without a reference the form is refused.
        assertEquals("Please fill all the details!", press(d, R.id.submit_button));

        type(d, R.id.refernce_wallet, "CHQ11");
        d.findViewById(R.id.submit_button).performClick();
        // This is request #2 because the portal already holds request #1, the one the Wallet
        // Accept tests answer.
        assertEquals("Fund request #2 of \u20b9900 sent to Smurti Admin", alertMessage());

        RadioButton master = d.findViewById(R.id.distrib);
        assertEquals("Master", master.getText().toString());
        // Drops the old adapter so the wait below ends only when the master's banks have loaded.
        banks.setAdapter(null);
        master.setChecked(true);
        Screen.until(() -> !progressShown() && banks.getAdapter() != null);
        assertEquals("ICICI Bank - A/c 123405001234\n", items(banks));
        ShadowAlertDialog.reset();
        type(d, R.id.amount_wallet, "400");
        type(d, R.id.refernce_wallet, "CHQ12");
        d.findViewById(R.id.submit_button).performClick();
        assertEquals("Fund request #3 of \u20b9400 sent to Mohan Master", alertMessage());

        String list = rows(report(as("master", "mas123"), "Wallet Accept"));
        // Only the second request reached the master; the first one, CHQ11, went to the default
        // upline.
        assertTrue(list, list.contains("Deepak Distributor") && list.contains("400") && list.contains("CHQ12") && !list.contains("CHQ11"));
    }

    @Test
    public void viewMemberListsTheDownline() {
        String list = rows(report(Screen.dashboard("distributor", "dist123"), "View Member"));
        assertEquals("1004 Ravi Retailer 9000000004 1000 ravi@smurti.example \n", list);
    }

    @Test
    public void acceptMovesTheAmountAndTheListReloadsWithoutIt() {
        RecyclerView list = report(Screen.dashboard("distributor", "dist123"), "Wallet Accept");
        String row = rows(list);
        // The portal starts with one pending request of 500 from the retailer.
        assertTrue(row, row.contains("3/1/2025 9:00:00 AM 1 1004 Ravi Retailer 500 Cash Deposit REF1001"));
        answer(list, R.id.accept_action, "Are you sure accept request of Ravi Retailer that amount of \u20b9500?");
        // Accepting removes the request, and the reload leaves the list empty.
        Screen.until(() -> list.getChildCount() == 0);
        // The 500 moves from the distributor to the retailer: 5000 - 500 = 4500 and 1000 + 500 =
        // 1500.
        assertEquals(4500, portal.balance("distributor"), 0);
        assertEquals(1500, portal.balance("retailer"), 0);

        Dashboard retailer = as("retailer", "ret123");
        RecyclerView funds = report(retailer, "Fund Request List");
        assertTrue(rows(funds), rows(funds).endsWith(" 500 APPROVE \n"));
        // Row 0's status colour for an approved request.
        assertEquals(0xFF23C11D, WalletTest.status(funds, 0));
        String credit = rows(report(retailer, "Credit Wallet List")).split("\n")[0];
        assertTrue(credit, credit.endsWith(" Deepak Distributor 9000000003 Fund Request 500 1500 "));
    }

    @Test
    public void rejectRemovesTheRequestWithoutAMove() {
        RecyclerView list = report(Screen.dashboard("distributor", "dist123"), "Wallet Accept");
        // Rejecting asks about cancelling and moves no money.
        answer(list, R.id.can_act, "Are you sure cancel request of Ravi Retailer that amount of \u20b9500?");
        Screen.until(() -> list.getChildCount() == 0);
        assertEquals(5000, portal.balance("distributor"), 0);
        assertEquals(1000, portal.balance("retailer"), 0);

        RecyclerView funds = report(as("retailer", "ret123"), "Fund Request List");
        assertTrue(rows(funds), rows(funds).endsWith(" 500 CANCEL \n"));
        assertEquals(0xFFF50F1F, WalletTest.status(funds, 0));
    }

    @Test
    public void acceptErrorIsShownAndTheRequestStays() {
        Dashboard retailer = Screen.dashboard("retailer", "ret123");
        // The retailer asks for 9000, more than the distributor's 5000.
        WalletTest.retailerForm(retailer, 1, true, "9000", "BIG1");
        retailer.findViewById(R.id.fundsubmit).performClick();
        alertMessage();

        Dashboard d = as("distributor", "dist123");
        RecyclerView list = report(d, "Wallet Accept");
        answer(list, R.id.accept_action, "Are you sure accept request of Ravi Retailer that amount of \u20b99000?");
        assertEquals("Insufficient wallet balance", snackbar(d));
        // The failed accept keeps both requests, the starting one of 500 and the new one of 9000,
        // in the list.
        assertEquals(2, list.getChildCount());
        assertEquals(5000, portal.balance("distributor"), 0);
    }

    @Test
    public void radioGridKeepsTheChosenOptionWhenItsRowsAreBoundAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // The listener records each chosen option's label.
        RadioAdapter adapter = new RadioAdapter(activity, new String[] {"Wallet", "Wallet Request"},
                new int[] {R.drawable.walllet, R.drawable.wall_req}, chosen::add);
        RecyclerView grid = new RecyclerView(activity, null);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Chooses the second option.
        grid.getChildAt(1).findViewById(R.id.radio).performClick();
        // Rebinds every row, as a list refresh would; the choice must survive this.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallet Request", chosen.get(chosen.size() - 1));
        assertFalse(((RadioButton) grid.getChildAt(0).findViewById(R.id.radio)).isChecked());
        assertTrue(((RadioButton) grid.getChildAt(1).findViewById(R.id.radio)).isChecked());
    }
}
