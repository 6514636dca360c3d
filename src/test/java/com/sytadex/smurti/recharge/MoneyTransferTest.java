/*
 * Drives the money-transfer screens under Robolectric against a local portal server, which setUp
 * resets before every test, and checks both what the screens show and what the server recorded.
 * The helpers chain the flow: moneyTab submits a remitter mobile from the dashboard, shownProfile
 * waits for the limits, list opens the beneficiary list, addBeneficiary and send fill the forms,
 * and typeOtp answers the OTP screen. after waits for the current screen to finish before taking
 * the next one, because the app finishes a screen as it opens the next. Screen.serverErrors forces
 * failures and portal.expireTokens forces an expired session. timedOut checks the toast and the
 * closed wait dialog that a failure leaves behind.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.alertMessage;
import static com.sytadex.smurti.recharge.Screen.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** Money transfer. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    /**
     * Shared handle on the portal server; tests read issued OTPs and wallet balances from it to
     * check what the app did.
     */
    private PortalServer portal;

    @Before
    public void setUp() {
        portal = Screen.usePortal();
        // Resetting before each test restores the seeded remitters, beneficiaries and balance, so
        // no test sees another's transfers or deletions.
        portal.reset();
    }

    /** Dashboard → SERVICES → money tab: types the remitter mobile and submits; returns the screen it opens. */
    private static Activity moneyTab(String mobile) {
        return moneyTab(Screen.dashboard("retailer", "ret123"), mobile);
    }

    private static Activity moneyTab(Activity dashboard, String mobile) {
        // The money tab control exists only once the dashboard has loaded; clicking without this
        // wait would call performClick on null.
        Screen.until(() -> dashboard.findViewById(R.id.dmr) != null);
        dashboard.findViewById(R.id.dmr).performClick();
        ((EditText) dashboard.findViewById(R.id.enter_mobile)).setText(mobile);
        dashboard.findViewById(R.id.submit_mobile).performClick();
        // Screen.next takes the activity the dashboard started; the tests expect it to be the
        // remitter profile, even for an unregistered number.
        return Screen.next(dashboard);
    }

    /** The profile of that remitter, once its limits are shown. */
    private static Activity profile(String mobile) {
        return shownProfile(moneyTab(mobile));
    }

    private static Activity shownProfile(Activity profile) {
        // The profile fills in after its server reply; the KYC label appearing is taken as the
        // sign that details and limits are on screen.
        Screen.until(() -> Screen.shown(profile).contains("KYC"));
        return profile;
    }

    /** Opens the next screen once the given one has finished (the app finishes a screen as it opens the next). */
    private static Activity after(Activity from) {
        // Reading the next started activity before the app has handled the reply that opens it
        // would return nothing or an older screen.
        Screen.until(from::isFinishing);
        return Screen.next(from);
    }

    /** Opens the beneficiary list from the profile and waits for its rows. */
    private static BeneficeryList list(Activity profile) {
        profile.findViewById(R.id.beneficiarylist).performClick();
        BeneficeryList list = (BeneficeryList) Screen.next(profile);
        // Rows are bound only after the list reply is handled, so a zero child count means the
        // reply is still pending.
        Screen.until(() -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** The row of the beneficiary with that name. */
    private static View row(BeneficeryList list, String name) {
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            // Matching the name plus a newline stops a name from matching a row whose name merely
            // starts with it, for example X against a row for XY.
            if (Screen.text(row).contains(name + "\n")) {
                return row;
            }
        }
        // The failure message carries the whole screen text so a missing row can be diagnosed.
        throw new AssertionError("no row for " + name + " in\n" + Screen.shown(list));
    }

    /** Types the six digits on the OTP screen and presses Verify. */
    private static void typeOtp(Activity otp, String code) {
        int[] ids = {R.id.otp_edit1, R.id.otp_edit2, R.id.otp_edit3, R.id.otp_edit4, R.id.otp_edit5, R.id.otp_edit6};
        // The code must have at least six characters; a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            ((EditText) otp.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        // The animated layout serves as the Verify button.
        otp.findViewById(R.id.anim_layout).performClick();
    }

    @Test
    public void profileShowsRemitterAndLimits() {
        Activity profile = moneyTab("9811100002");
        assertTrue(profile instanceof MoneyTransferProfile);
        String shown = Screen.shown(shownProfile(profile));
        // Order on screen is name, mobile, KYC state and three amounts; passing shown as the
        // message prints the whole screen on failure.
        assertTrue(shown, shown.contains("Sita Devi\n9811100002\nKYC Not Done\n\u20b95000\n\u20b920000\n\u20b925000"));
    }

    /** From the profile: Add Beneficiary with the bank at that position of the list, name, mobile and account; presses submit. */
    private static Add_Beneficiary addBeneficiary(Activity profile, int bank, String name, String account) {
        profile.findViewById(R.id.add_beneficiary).performClick();
        Add_Beneficiary add = (Add_Beneficiary) Screen.next(profile);
        // The spinner gets its adapter only when the bank list reply arrives; setSelection before
        // that would select nothing.
        Screen.until(() -> add.bankSpinner.getAdapter() != null);
        add.bankSpinner.setSelection(bank);
        ((EditText) add.findViewById(R.id.add_name)).setText(name);
        ((EditText) add.findViewById(R.id.add_mobile)).setText("9822200009");
        ((EditText) add.findViewById(R.id.add_account)).setText(account);
        // bankIfsc follows the selected bank asynchronously; waiting until it equals that item's
        // IFSC makes the submit carry that bank's code.
        Screen.until(() -> add.bankItems.get(bank).ifscCode.equals(add.bankIfsc));
        add.findViewById(R.id.add_submit).performClick();
        return add;
    }

    @Test
    public void addBeneficiaryThenRightOtpVerifiesIt() {
        // Position 2 of the bank list is the bank whose name and IFSC appear in the expected row
        // below.
        Activity otp = after(addBeneficiary(profile("9811100001"), 2, "Meena Joshi", "11223344556677"));
        assertTrue(Screen.shown(otp).contains("sent to +91-9811100001"));

        // With no id, lastOtp gives the most recently issued code, which here is the one just sent
        // for the new beneficiary.
        typeOtp(otp, portal.lastOtp());
        BeneficeryList list = (BeneficeryList) after(otp);
        // Three rows: the remitter's two seeded beneficiaries plus the one just verified.
        Screen.until(() -> list.recyclerView.getChildCount() == 3);
        // Fields run id, name, mobile, account, bank, IFSC and status, then the button labels that
        // a verified row offers.
        assertEquals("2004\nMeena Joshi\n9822200009\n11223344556677\nICICI Bank\nICIC0000789\nVerified\nDelete\nTransfer Money\nVerify\n",
                Screen.text(row(list, "Meena Joshi")));
    }

    @Test
    public void wrongOtpIsRefusedAndResendIssuesANewOne() {
        Activity otp = after(addBeneficiary(profile("9811100001"), 0, "Meena Joshi", "11223344556677"));
        // 2004 is the id the server gives this new beneficiary, as the row in the previous test
        // shows; the code is kept so it can be retried after a resend.
        String first = portal.lastOtp("2004");
        ((EditText) otp.findViewById(R.id.otp_edit1)).setText("1");
        // With only one box filled, the app refuses locally and synchronously, so the snackbar is
        // read without waiting.
        otp.findViewById(R.id.anim_layout).performClick();
        assertEquals("Enter a valid verification code!", snackbar(otp));
        // Picking between two fixed codes guarantees six digits that differ from the issued one.
        typeOtp(otp, first.equals("000000") ? "111111" : "000000");
        Screen.until(() -> snackbar(otp).equals("Invalid OTP"));

        otp.findViewById(R.id.resend_img).performClick();
        Screen.until(() -> snackbar(otp).equals("OTP Successfully Send !"));
        String second = portal.lastOtp("2004");
        // A resend issues a different code, and the old one is then refused below.
        assertNotEquals(first, second);
        typeOtp(otp, first);
        Screen.until(() -> snackbar(otp).equals("Invalid OTP"));
        // A refused code leaves the OTP screen open for another try.
        assertFalse(otp.isFinishing());
        typeOtp(otp, second);
        assertTrue(after(otp) instanceof BeneficeryList);
    }

    @Test
    public void addBeneficiaryNeedsAllFieldsAndShowsTheServerRefusal() {
        Activity profile = profile("9811100001");
        // The empty name fails the app's own check before any request, so the snackbar is read at
        // once.
        Add_Beneficiary add = addBeneficiary(profile, 0, "", "123456789012");
        assertEquals("Please fill all details!", snackbar(add));
        ((EditText) add.findViewById(R.id.add_name)).setText("Suresh K");
        // This account number already belongs to a seeded beneficiary of the remitter, so it is
        // the server that refuses the second submit.
        add.findViewById(R.id.add_submit).performClick();
        Screen.until(() -> snackbar(add).equals("Beneficiary with this account already exists"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void unknownOrEmptyNumberGetsAMessage() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        Screen.until(() -> dashboard.findViewById(R.id.dmr) != null);
        dashboard.findViewById(R.id.dmr).performClick();
        // Submitting with no mobile typed.
        dashboard.findViewById(R.id.submit_mobile).performClick();
        assertEquals("Please enter valid phone number", snackbar(dashboard));
        // Drains every intent the dashboard started; none may name an activity class, so the empty
        // number opened no screen.
        for (Intent opened; (opened = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            assertNull(opened.getComponent());
        }

        // An unregistered number still opens the profile screen, which shows the server's message
        // and no limits.
        Activity profile = moneyTab(dashboard, "9811199999");
        assertEquals("Remitter 9811199999 is not registered", snackbar(profile));
        assertFalse(Screen.shown(profile).contains("KYC"));
    }

    @Test
    public void listShowsStatesAndVerifyAccountAnswers() {
        BeneficeryList list = list(profile("9811100001"));
        // This remitter is seeded with two beneficiaries: one verified and one not.
        assertEquals(2, list.recyclerView.getChildCount());
        assertEquals("2001\nSuresh Kumar\n9822200001\n123456789012\nState Bank of India\nSBIN0001234\nVerified\nDelete\nTransfer Money\nVerify\n",
                Screen.text(row(list, "Suresh Kumar")));
        // A row that is not verified offers Resend OTP instead of Transfer Money and Verify.
        assertEquals("2002\nAnita Sharma\n9822200002\n987654321098\nHDFC Bank\nHDFC0000456\nNot Verify\nDelete\nResend OTP\n",
                Screen.text(row(list, "Anita Sharma")));

        row(list, "Suresh Kumar").findViewById(R.id.verify).performClick();
        // The verify reply is shown in an alert carrying the account holder name returned by the
        // server.
        assertEquals("Account 123456789012 verified. Account holder name: SURESH KUMAR", alertMessage());
    }

    @Test
    public void notVerifiedBeneficiaryResendsItsOtp() {
        BeneficeryList list = list(profile("9811100001"));
        row(list, "Anita Sharma").findViewById(R.id.ben_resend_otp).performClick();
        Activity otp = after(list);
        assertTrue(otp instanceof Beneficiary_Otp);
        // The OTP screen can open before the server has recorded the code, so the test waits for
        // it.
        Screen.until(() -> portal.lastOtp("2002") != null);

        typeOtp(otp, portal.lastOtp("2002"));
        BeneficeryList again = (BeneficeryList) after(otp);
        Screen.until(() -> again.recyclerView.getChildCount() == 2);
        // The same beneficiary's row now carries the Verified status.
        assertTrue(Screen.text(row(again, "Anita Sharma")).contains("\nVerified\n"));
    }

    @Test
    public void deleteAsksForItsOtpAndRemovesTheBeneficiary() {
        BeneficeryList list = list(profile("9811100001"));
        row(list, "Suresh Kumar").findViewById(R.id.ben_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(ask).getMessage().toString());
        // Confirming the Are you sure? alert is what sends the delete request and its OTP.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity otp = after(list);
        // The OTP screen reached through delete hides its resend control.
        assertEquals(View.GONE, otp.findViewById(R.id.resend).getVisibility());
        String code = portal.lastOtp("2001");
        assertNotNull(code);

        typeOtp(otp, code);
        BeneficeryList again = (BeneficeryList) after(otp);
        // After the delete OTP, only the other seeded beneficiary remains.
        Screen.until(() -> again.recyclerView.getChildCount() == 1);
        assertTrue(Screen.text(again.recyclerView).contains("Anita Sharma"));
        assertFalse(Screen.text(again.recyclerView).contains("Suresh Kumar"));
    }

    /** On the list: Transfer Money on that beneficiary, mode at that position, amount, Transfer, Yes (asked for an amount only). */
    private static void send(BeneficeryList list, String name, int mode, String amount) {
        // The transfer form sits on the list screen once Transfer Money is pressed; when it is
        // already open, repeat calls skip the row button.
        if (list.findViewById(R.id.amountmoney) == null) {
            row(list, name).findViewById(R.id.ben_mny_txn).performClick();
            Screen.until(() -> list.findViewById(R.id.amountmoney) != null);
        }
        ((Spinner) list.findViewById(R.id.spinner_mode)).setSelection(mode);
        ((EditText) list.findViewById(R.id.amountmoney)).setText(amount);
        // Runs the main looper's pending tasks so the mode selection and typed amount are
        // processed before Transfer is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.submit).performClick();
        // An empty amount is refused without a confirmation alert, so only a non-empty amount has
        // a Yes to press.
        if (!amount.isEmpty()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void sendMoneyDebitsTheWalletAndChangesTheLimits() {
        BeneficeryList list = list(profile("9811100001"));
        send(list, "Suresh Kumar", 0, "400");
        // A successful transfer finishes the list, and the next screen is the dashboard.
        Activity dashboard = after(list);
        // The snackbar was shown on the list before it finished, so it is read from there.
        assertEquals("\u20b9400 sent to Suresh Kumar by IMPS. Txn ID DMT90001", snackbar(list));
        // The wallet starts at 1000, so 1000 - 400 = 600.
        Screen.until(() -> Screen.shown(dashboard).contains("Balance \u20b9600"));

        String shown = Screen.shown(shownProfile(moneyTab(dashboard, "9811100001")));
        // The first two amounts add up to the third: 400 + 24600 = 25000.
        assertTrue(shown, shown.contains("KYC Done\n\u20b9400\n\u20b924600\n\u20b925000"));
    }

    @Test
    public void transferAboveTheLimitOrTheBalanceGetsTheMessage() {
        BeneficeryList list = list(profile("9811100002"));
        send(list, "Gopal Das", 0, "");
        assertEquals("Please fill amount!", snackbar(list));
        // 20001 is one more than the 20000 that this remitter's profile shows as its second
        // amount, so the server refuses it.
        send(list, "Gopal Das", 0, "20001");
        Screen.until(() -> snackbar(list).equals("Amount exceeds the remitter's remaining limit of \u20b920000"));
        // 1500 is within that limit but above the 1000 wallet balance.
        send(list, "Gopal Das", 0, "1500");
        Screen.until(() -> snackbar(list).equals("Insufficient wallet balance. Available: \u20b91000"));
        assertFalse(list.isFinishing());
        // Neither refused transfer changed the balance.
        assertEquals(1000.0, portal.balance("retailer"), 0);
    }

    @Test
    public void historyShowsTheTransfersMade() {
        BeneficeryList list = list(profile("9811100001"));
        // Mode position 1 is NEFT, as the confirmation message shows.
        send(list, "Suresh Kumar", 1, "250");
        Activity dashboard = after(list);
        assertEquals("\u20b9250 sent to Suresh Kumar by NEFT. Txn ID DMT90001", snackbar(list));

        Activity profile = shownProfile(moneyTab(dashboard, "9811100001"));
        profile.findViewById(R.id.trans_his1).performClick();
        // The history rows are inflated into the profile only after the history reply, so both the
        // view and its first child are waited for.
        Screen.until(() -> profile.findViewById(R.id.credit_recycle) != null
                && ((RecyclerView) profile.findViewById(R.id.credit_recycle)).getChildCount() > 0);
        RecyclerView rows = profile.findViewById(R.id.credit_recycle);
        assertEquals(1, rows.getChildCount());
        // History dates are written month/day/year without leading zeros; only the date is
        // compared because the time varies.
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("M/d/yyyy"));
        String row = Screen.text(rows.getChildAt(0));
        assertTrue(row, row.startsWith(today + " "));
        // The amount comes out as a double, hence 250.0.
        assertTrue(row, row.endsWith("\nDMT90001\n9811100001\nSuresh Kumar\nState Bank of India\n250.0\nSUCCESS\n"));
    }

    @Test
    public void expiredSessionOnTheListLeadsBackToLogin() {
        Activity profile = profile("9811100001");
        // Tokens expire only after the profile has loaded, so the beneficiary list request is the
        // one that meets the expired session.
        portal.expireTokens();
        profile.findViewById(R.id.beneficiarylist).performClick();
        BeneficeryList list = (BeneficeryList) Screen.next(profile);
        // The session error is a dialog with an error text view, which may appear after the list
        // screen opens.
        Screen.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.error) != null);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please login again.", ((TextView) auth.findViewById(R.id.error)).getText().toString());
        auth.findViewById(R.id.error_button).performClick();
        assertTrue(after(list) instanceof Login);
        // Leaving for Login clears the token stored in the data preferences.
        assertNull(list.getSharedPreferences("data", 0).getString("user_token", null));
    }

    /** Waits for the toast a failed request shows, checks that the wait dialog it put up is gone, and clears the toasts. */
    private static void timedOut() {
        // The toast appears when the failed reply is handled, so it is waited for.
        Screen.until(() -> "Connection Time OUT!".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must return the wait dialog here; if no dialog had been shown this would
        // throw a NullPointerException.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the toasts makes the next timedOut wait for a new toast rather than match this
        // one.
        ShadowToast.reset();
    }

    @Test
    public void profileServerErrorGetsAMessage() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        Screen.until(() -> dashboard.findViewById(R.id.dmr) != null);
        dashboard.findViewById(R.id.dmr).performClick();
        ((EditText) dashboard.findViewById(R.id.enter_mobile)).setText("9811100001");
        // Errors start before submit, so the profile request fails; the profile reports it in a
        // snackbar rather than a toast.
        Screen.serverErrors();
        dashboard.findViewById(R.id.submit_mobile).performClick();
        Activity profile = Screen.next(dashboard);
        assertEquals("Connection Time OUT!", snackbar(profile));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bankListServerErrorEndsTheWait() {
        Activity profile = profile("9811100001");
        Screen.serverErrors();
        profile.findViewById(R.id.add_beneficiary).performClick();
        Add_Beneficiary add = (Add_Beneficiary) Screen.next(profile);
        timedOut();
        // The bank list request failed, so the spinner never got an adapter.
        assertNull(add.bankSpinner.getAdapter());
    }

    @Test
    public void addBeneficiaryServerErrorEndsTheWait() {
        Activity profile = profile("9811100001");
        profile.findViewById(R.id.add_beneficiary).performClick();
        Add_Beneficiary add = (Add_Beneficiary) Screen.next(profile);
        Screen.until(() -> add.bankSpinner.getAdapter() != null);
        ((EditText) add.findViewById(R.id.add_name)).setText("Meena Joshi");
        ((EditText) add.findViewById(R.id.add_mobile)).setText("9822200009");
        ((EditText) add.findViewById(R.id.add_account)).setText("11223344556677");
        // Errors start only after the bank list has loaded, so only the add request fails.
        Screen.serverErrors();
        add.findViewById(R.id.add_submit).performClick();
        timedOut();
        assertFalse(add.isFinishing());
    }

    @Test
    public void notVerifiedBeneficiaryOpensItsOtpScreenOnceTheOtpIsSent() {
        BeneficeryList list = list(profile("9811100001"));
        row(list, "Anita Sharma").findViewById(R.id.ben_resend_otp).performClick();
        // While the OTP request is in flight, the list stays open behind a wait dialog.
        assertFalse(list.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity otp = after(list);
        assertTrue(otp instanceof Beneficiary_Otp);
        assertNotNull(portal.lastOtp("2002"));
        // The wait dialog closes once the OTP screen opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listActionsWithServerErrorsEndTheWait() {
        BeneficeryList list = list(profile("9811100001"));
        Screen.serverErrors();
        row(list, "Suresh Kumar").findViewById(R.id.verify).performClick();
        timedOut();
        row(list, "Suresh Kumar").findViewById(R.id.ben_delete).performClick();
        // Confirming the delete alert sends the delete request, which fails like the verify before
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        timedOut();
        row(list, "Anita Sharma").findViewById(R.id.ben_resend_otp).performClick();
        timedOut();
        assertFalse(list.isFinishing());
    }

    @Test
    public void transferServerErrorEndsTheWait() {
        BeneficeryList list = list(profile("9811100001"));
        row(list, "Suresh Kumar").findViewById(R.id.ben_mny_txn).performClick();
        Screen.until(() -> list.findViewById(R.id.amountmoney) != null);
        // The form is opened before the errors start, so only the transfer request fails.
        Screen.serverErrors();
        send(list, "Suresh Kumar", 0, "400");
        timedOut();
        assertFalse(list.isFinishing());
        // The failed transfer left the 1000 wallet untouched.
        assertEquals(1000.0, portal.balance("retailer"), 0);
    }

    @Test
    public void listAndHistoryServerErrorsGetAMessage() {
        Activity profile = profile("9811100001");
        Screen.serverErrors();
        profile.findViewById(R.id.trans_his1).performClick();
        timedOut();
        profile.onBackPressed();
        profile.findViewById(R.id.beneficiarylist).performClick();
        Screen.next(profile);
        timedOut();
    }

    /** Sends that amount to Suresh Kumar, presses Back on the list while the transfer is on its way, and waits for its reply. */
    private static void sendAndLeave(BeneficeryList list, String amount) {
        send(list, "Suresh Kumar", 0, amount);
        // send returns with the request still queued; stepping one task at a time stops as soon as
        // the wait dialog shows, so the request is out and its reply not yet handled.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the Yes tap, which sends the transfer
        }
        // Back is pressed while the reply is outstanding.
        list.onBackPressed();
        // A closed wait dialog means the reply has been handled.
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backBeforeTheHistoryOrTransferReplyLeavesTheScreenWorking() {
        Activity profile = profile("9811100001");
        profile.findViewById(R.id.trans_his1).performClick();
        profile.onBackPressed();
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screen.shown(profile).contains("KYC"));

        BeneficeryList list = list(profile);
        sendAndLeave(list, "400");
        // Only the first transfer succeeds: 1000 - 400 = 600.
        assertEquals(600.0, portal.balance("retailer"), 0);
        // Each further call meets a different failure after Back: 1500 against the 600 balance, an
        // expired session, then a server error.
        sendAndLeave(list, "1500");
        portal.expireTokens();
        sendAndLeave(list, "100");
        Screen.serverErrors();
        sendAndLeave(list, "100");
        // Handling any of those late replies must not finish or empty the list.
        assertFalse(list.isFinishing());
        assertTrue(Screen.shown(list).contains("Suresh Kumar"));
    }

    @Test
    public void otpServerErrorGetsAMessage() {
        Activity otp = after(addBeneficiary(profile("9811100001"), 0, "Meena Joshi", "11223344556677"));
        Screen.serverErrors();
        typeOtp(otp, "123456");
        timedOut();
        assertFalse(otp.isFinishing());
    }

    @Test
    public void recycledHistoryRowKeepsNothingOfTheItemBefore() {
        // Two items are built directly to drive the adapter without a server.
        DmrTransaction sent = new DmrTransaction();
        sent.date = "1/2/2024 10:00:00 AM";
        sent.dmrRequestTxnId = "DMT90001";
        sent.customerMobile = "9811100001";
        sent.beneficiary = "Suresh Kumar";
        sent.dmrBankId = "State Bank of India";
        sent.amount = 250.0;
        sent.statusDescription = "SUCCESS";
        // This item leaves beneficiary, bank and amount unset.
        DmrTransaction pending = new DmrTransaction();
        pending.date = "1/3/2024 11:00:00 AM";
        pending.dmrRequestTxnId = "DMT90002";
        pending.customerMobile = "9811100002";
        pending.statusDescription = "PENDING";
        Context context = RuntimeEnvironment.getApplication();
        HistoryAdapter adapter = new HistoryAdapter(context, new ArrayList<>(List.of(sent, pending)));
        // A single holder, bound twice in turn, mimics a recycled row.
        HistoryAdapter.HistoryViewHolder row = (HistoryAdapter.HistoryViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The status colour before any binding is the reference for a non-success status.
        int plain = row.status.getCurrentTextColor();
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Only the second item's fields remain, so none of the first item's text survives the
        // rebind.
        assertEquals("1/3/2024 11:00:00 AM\nDMT90002\n9811100002\nPENDING\n", Screen.text(row.itemView));
        // The status colour set for the first item is reset for the second.
        assertEquals(plain, row.status.getCurrentTextColor());
    }
}
