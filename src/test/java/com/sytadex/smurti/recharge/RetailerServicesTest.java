/*
 * Exercises the retailer's Services form and the screens it opens against the local portal, with
 * Glide's URL loader replaced by IconHost for each test. setUp resets the portal, logs in as
 * retailer, whose wallet starts at 1000 according to the balance checks, takes the Services page
 * from the dashboard pager and waits for four operators; tearDown puts Glide's HTTP loader back.
 * Helpers fill the form, press Pay and confirm, wait for a dialog by view id, and open bill
 * screens. The tests check portal balances, snackbars, toasts, dialogs and which activity starts
 * next, and some point Support.baseUrl at a closed port to force failed calls.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.request.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import portal.PortalServer;

/** Retailer services: recharges, DTH info, plans, best offers, bills. */
@RunWith(RobolectricTestRunner.class)
public class RetailerServicesTest {
    /**
     * Set afresh in setUp for each test; assertFormFilled later replaces services with the form
     * that a tapped price opens.
     */
    PortalServer portal;
    Dashboard dashboard;
    Services services;

    @Before
    public void setUp() {
        portal = Screen.usePortal();
        portal.reset();
        // Routes every GlideUrl load to IconHost, so operator icons come from generated images
        // instead of the network; tearDown restores the HTTP factory because the Glide singleton
        // keeps this registration.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new IconHost());
        dashboard = Screen.dashboard("retailer", "ret123");
        // Item 0 of the dashboard pager's adapter is the Services form, and its binding is used by
        // every helper below.
        services = (Services) ((FragmentPagerAdapter) ((ViewPager) dashboard.findViewById(R.id.viewPage)).getAdapter()).getItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the form loads its operators a second time after 500 ms
        // Prepaid mobile is the default form and lists four operators.
        operators(4);
    }

    @After
    public void tearDown() {
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
    }

    /** Waits until the operators are loaded and the spinner lists n of them; returns their names. */
    private String operators(int n) {
        Spinner spinner = services.binding.spinner;
        // getLatestDialog is dereferenced here, so a dialog must already have been shown; the wait
        // lasts until the loading dialog is closed and the adapter holds exactly n rows.
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing() && spinner.getAdapter() != null && spinner.getAdapter().getCount() == n);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Screen.text of each row is appended, so the result has one newline-ended name per
            // operator, as the expected strings show.
            names.append(Screen.text(spinner.getAdapter().getView(i, null, spinner)));
        }
        return names.toString();
    }

    private void fill(String number, String amount, int operator) {
        services.binding.mobileNumber.setText(number);
        services.binding.amountField.setText(amount);
        services.binding.spinner.setSelection(operator);
        Screen.until(() -> services.binding.spinner.getSelectedItemPosition() == operator);
        // Services.operatorPosition is a static String; waiting for it to match makes sure the
        // form's selection handling has run, not only that the spinner has moved.
        Screen.until(() -> Services.operatorPosition.equals(String.valueOf(operator)));
    }

    /** Presses Pay, checks the confirm dialog and answers Yes. */
    private void payAndConfirm() {
        services.binding.payButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the prefix of the confirm message is checked; the amount follows the rupee sign.
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Are you sure you want recharge of ₹"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void mobileRechargeDebitsWalletAndShowsResult() {
        // Switching to postpaid reloads the spinner with two operators, and switching back to
        // prepaid restores four; operators waits for each reload.
        services.binding.postpaidRadio.performClick();
        assertEquals("Airtel Postpaid\nVodafone Idea Postpaid\n", operators(2));
        services.binding.prepaidRadio.performClick();
        assertEquals("Airtel\nBSNL\nVodafone Idea\nJio\n", operators(4));

        fill("9876543210", "149", 3);
        payAndConfirm();
        // The success dialog is recognised by its another_Recharge view.
        shownDialog(R.id.another_Recharge);
        // 1000 minus the 149 recharge leaves 851 on the portal, and the form clears both the
        // number and the amount.
        assertEquals(851.0, portal.balance("retailer"), 0);
        assertEquals("", services.binding.mobileNumber.getText().toString());
        assertEquals("", services.binding.amountField.getText().toString());
    }

    @Test
    public void rechargeRefusedForShortBalanceOrExpiredSession() {
        // 1500 exceeds the 1000 balance, so the portal refuses the recharge and nothing is
        // debited.
        fill("9876543210", "1500", 0);
        payAndConfirm();
        assertEquals("Insufficient wallet balance. Available: ₹1000", snackbar(dashboard));
        assertEquals(1000.0, portal.balance("retailer"), 0);

        // With the tokens expired, the next Pay gets a session-error dialog; its button opens
        // Login and the balance stays at 1000.
        portal.expireTokens();
        fill("9876543210", "100", 0);
        payAndConfirm();
        Dialog expired = shownDialog(R.id.error_button);
        assertEquals("Your session has expired. Please login again.", ((TextView) expired.findViewById(R.id.error)).getText().toString());
        expired.findViewById(R.id.error_button).performClick();
        assertTrue(Screen.next(dashboard) instanceof Login);
        assertEquals(1000.0, portal.balance("retailer"), 0);
    }

    /**
     * Minimal contacts provider registered under the ContactsContract authority for the
     * contact-picking tests. Phone queries return a NUMBER cursor that holds 9988776655 only when
     * the selection is exactly CONTACT_ID + " = 7", and an empty cursor otherwise. Each phone
     * cursor is kept in PHONES so a test can check that the app closed it.
     */
    public static final class Contacts extends ContentProvider {
        /**
         * Static, so it outlives a single test; the test that counts it clears it first.
         */
        static final List<Cursor> PHONES = new ArrayList<>(); // the phone cursors handed out
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                PHONES.add(phones);
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) phones.addRow(new Object[]{"9988776655"});
                return phones;
            }
            // Any URI other than the phone URI, such as the picked contact's, gets a one-row
            // cursor whose _ID is its last path segment; for example, a contact URI ending in 7
            // yields 7.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
            contact.addRow(new Object[]{uri.getLastPathSegment()});
            return contact;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsIconPicksANumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        View field = services.binding.mobileNumber;
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP two pixels inside the field's right edge, at y 5, is what the field's touch
        // handling treats as a tap on its contacts icon, which starts the picker.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 2, 5, 0));
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // Returning contact 7 makes the form query that contact's phone and fill in 9988776655.
        shadowOf(dashboard).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("9988776655", services.binding.mobileNumber.getText().toString());
    }

    @Test
    public void contactWithoutNumberLeavesTheFieldAndEveryPhoneCursorIsClosed() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // PHONES is static, so cursors handed out in earlier tests are removed before counting.
        Contacts.PHONES.clear();
        services.binding.mobileNumber.setText("9000000001");
        for (String contact : new String[]{"8", "7"}) { // 8 has no number
            // Starts the picker from the Services fragment so that the result is delivered back to
            // it through the dashboard.
            services.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
            shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact)));
            // Contact 8 has no phone row, so the field keeps its earlier 9000000001; contact 7
            // then fills in 9988776655.
            assertEquals(contact.equals("8") ? "9000000001" : "9988776655", services.binding.mobileNumber.getText().toString());
        }
        // One phone query per pick gives two cursors, and both must be closed, including the empty
        // one.
        assertEquals(2, Contacts.PHONES.size());
        assertTrue(Contacts.PHONES.stream().allMatch(Cursor::isClosed));
    }

    private void tile(int index) {
        // The service grid has four tiles; the tests below use index 1 for DTH, 2 for gas and 3
        // for electricity.
        Screen.until(() -> services.binding.grid.getChildCount() == 4);
        services.binding.grid.getChildAt(index).findViewById(R.id.radio).performClick();
    }

    private static Dialog shownDialog(int viewId) {
        // Only the latest dialog is examined, so this waits until the newest dialog is showing and
        // contains the given view.
        Screen.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dthRechargeDebitsWallet() {
        // The DTH tile lists three operators and changes the number field's hint to DTH Id.
        tile(1);
        assertEquals("Tata Play\nDish TV\nAirtel Digital TV\n", operators(3));
        assertEquals("DTH Id", services.binding.mobileNumber.getHint().toString());
        fill("1234567890", "300", 0);
        payAndConfirm();
        shownDialog(R.id.another_Recharge);
        // 1000 minus the 300 recharge leaves 700.
        assertEquals(700.0, portal.balance("retailer"), 0);
    }

    @Test
    public void dthInfoShowsSubscriberAndRefusesEmptyId() {
        tile(1);
        operators(3);
        // Keeps the latest dialog so the test can show that an empty id opens no new dialog and
        // only shows a snackbar.
        Dialog before = ShadowDialog.getLatestDialog();
        services.binding.dthInfoText.performClick();
        assertEquals("Please enter valid ID number", snackbar(dashboard));
        assertTrue(before == ShadowDialog.getLatestDialog());

        fill("1234567890", "", 1); // not a Dish TV subscriber: nothing shown
        services.binding.dthInfoText.performClick();
        // The info request's progress dialog closes, and no info dialog follows it.
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dthname) == null);

        fill("1234567890", "", 0);
        services.binding.dthInfoText.performClick();
        // Collects all visible text of the info dialog; each expected value must appear as a whole
        // line.
        String info = Screen.text(shownDialog(R.id.dthname).getWindow().getDecorView());
        for (String value : new String[]{"1234567890", "Arun Mehta", "9833300001", "250", "299", "B-14 Green Park", "New Delhi", "110016"}) {
            assertTrue(info, info.contains(value + "\n"));
        }
    }

    @Test
    public void dthInfoOnAServerErrorClosesItsProgressAndSaysSo() {
        tile(1);
        operators(3);
        fill("1234567890", "", 0);
        // After Screen.serverErrors the info request fails; the screen must show its timeout toast
        // and close its progress dialog.
        Screen.serverErrors();
        services.binding.dthInfoText.performClick();
        Screen.until(() -> "Connection Time OUT!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper, its clock moving on with real time, for that many milliseconds of real time. */
    private static void runFor(long millis) {
        // The deadline is wall-clock time rather than looper time, so the wait lasts the given
        // real milliseconds however fast the looper runs.
        long end = System.currentTimeMillis() + millis;
        Screen.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void plansLeftBeforeTheirSecondLoadAreNotLoadedAgain() {
        fill("9876543210", "", 0);
        services.binding.browserText.performClick();
        ListView states = (ListView) shownDialog(R.id.statelist).findViewById(R.id.statelist);
        // Picks item 2 of the circle list; performItemClick needs the row view, its position and
        // its id.
        states.performItemClick(states.getAdapter().getView(2, null, states), 2, 2);
        Screen.until(() -> dashboard.findViewById(R.id.viewpviewp) != null);
        ViewPager pager = dashboard.findViewById(R.id.viewpviewp);
        Screen.until(() -> pager.getAdapter() != null);
        // Keeps the first adapter; a reload after leaving would install a new one and fail the
        // identity check below.
        Object first = pager.getAdapter();
        dashboard.onBackPressed(); // within the 2 s before the screen loads its plans again
        assertTrue(dashboard.findViewById(R.id.viewpviewp) == null);
        // 2100 ms of looper time passes the 2 s reload delay, then 1500 ms of real time lets any
        // network reply arrive; the adapter must still be the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        runFor(1500);
        assertTrue(pager.getAdapter() == first);
    }

    /** Waits for the Services form that a tapped price opened and checks it is filled. */
    private void assertFormFilled(String number, String amount, String operator) {
        // A tapped price opens a new Services fragment tagged d, so the field is pointed at that
        // new form.
        Screen.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("d") instanceof Services);
        services = (Services) dashboard.getSupportFragmentManager().findFragmentByTag("d");
        // Waits until the amount has been filled before checking the number and the selected
        // operator.
        Screen.until(() -> services.binding.amountField.getText().toString().equals(amount));
        assertEquals(number, services.binding.mobileNumber.getText().toString());
        assertEquals(operator, Screen.text(services.binding.spinner.getSelectedView()));
    }

    @Test
    public void leavingTheDashboardBeforeTheCirclesOrTheSecondOperatorLoadDoesNotCrash() {
        // Uses a separate dashboard from the one built in setUp, so it can be paused, stopped and
        // destroyed while its circle request is still pending.
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Services page = (Services) ((FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.viewPage)).getAdapter()).getItem(0);
        page.binding.mobileNumber.setText("9876543210");
        page.binding.browserText.performClick(); // asks for the circles; Back leaves the Dashboard and Android destroys it
        // Copies the dialogs shown so far; after destroy each must close, and 600 ms more lets the
        // 500 ms operator reload run on the destroyed form without crashing.
        List<Dialog> waits = new ArrayList<>(ShadowDialog.getShownDialogs());
        controller.pause().stop().destroy();
        Screen.until(() -> waits.stream().noneMatch(Dialog::isShowing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the form loads its operators again after 500 ms
    }

    @Test
    public void browsePlansByCircleFillsTheForm() {
        fill("9876543210", "", 0);
        services.binding.browserText.performClick();
        ListView states = (ListView) shownDialog(R.id.statelist).findViewById(R.id.statelist);
        // Ten circles are listed, and the one picked below is at index 2.
        assertEquals(10, states.getAdapter().getCount());
        assertEquals("Delhi NCR", states.getAdapter().getItem(2));
        states.performItemClick(states.getAdapter().getView(2, null, states), 2, 2);

        Screen.until(() -> dashboard.findViewById(R.id.viewpviewp) != null);
        ViewPager pager = dashboard.findViewById(R.id.viewpviewp);
        Screen.until(() -> pager.getAdapter() != null);
        Object first = pager.getAdapter();
        Screen.until(() -> pager.getAdapter() != first); // the screen loads the plans a second time
        ViewGroup tabs = dashboard.findViewById(R.id.tabtab);
        // There are eight plan tabs, each with its prices in list order, joined without separators
        // the way prices builds them.
        String[] titles = {"Full Topup", "Topup", "3G/4G", "Rate Cutter", "SMS", "Romaing", "Combo", "FRC"};
        String[] prices = {"₹10₹20₹100₹500", "₹50₹100", "₹29₹68₹98", "₹27₹47", "₹22₹36", "₹648", "₹189₹309₹729", "₹49"};
        assertEquals(8, tabs.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            int tab = i;
            Screen.until(() -> prices(pager).equals(prices[tab]));
        }
        ((RecyclerView) pager.findViewById(R.id.credit_recycle)).getChildAt(0).findViewById(R.id.price).performClick();
        // Tapping the first price of the last tab, 49, opens a form filled with the number and
        // operator 0.
        assertFormFilled("9876543210", "49", "Airtel\n");
    }

    /**
     * Joins the price text of each row currently laid out in the page's list; with no list yet the
     * text is empty, so callers can keep polling until it appears.
     */
    private static String prices(View page) {
        RecyclerView list = page.findViewById(R.id.credit_recycle);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.price)).getText());
        }
        return out.toString();
    }

    @Test
    public void bestOffersFillTheForm() {
        // This number with operator 3 has two best offers, 149 and 239, and tapping the second
        // fills in 239.
        fill("9123456789", "", 3);
        services.binding.planText.performClick();
        Screen.until(() -> prices(dashboard.findViewById(R.id.serviceframe)).equals("₹149₹239"));
        ((RecyclerView) dashboard.findViewById(R.id.credit_recycle)).getChildAt(1).findViewById(R.id.price).performClick();
        assertFormFilled("9123456789", "239", "Jio\n");
    }

    /** Presses Back as soon as the screen opens, before its reply, then waits until the reply has closed its progress dialog. */
    private void leaveBeforeTheReply() {
        // The progress dialog must still be showing after Back, which shows the reply had not
        // arrived yet; waiting for it to close lets the reply or failure reach the screen that was
        // left.
        dashboard.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offersAndPlansLeftBeforeTheirReplyOrFailureKeepTheForm() {
        // down is the same base URL with the portal's port swapped for a closed one, so calls to
        // it fail to connect.
        String up = Support.baseUrl, down = up.replace(":" + portal.port() + "/", ":" + closedPort() + "/");
        fill("9000000001", "", 3); // a Jio number without offers
        // Each link is tried once against the live portal and once against the closed port, and
        // the screen is left before the reply or failure each time.
        for (String url : new String[]{up, down}) {
            Support.baseUrl = url;
            services.binding.planText.performClick();
            leaveBeforeTheReply();
        }
        fill("9876543210", "", 1); // BSNL: no plans in any circle
        for (String url : new String[]{up, down}) {
            // The circle list always loads from the live portal; only the plan request made after
            // picking a circle goes to url.
            Support.baseUrl = up;
            services.binding.browserText.performClick();
            ListView states = (ListView) shownDialog(R.id.statelist).findViewById(R.id.statelist);
            Support.baseUrl = url;
            states.performItemClick(states.getAdapter().getView(2, null, states), 2, 2);
            leaveBeforeTheReply();
        }
        // After all four early departures the form is visible again and still holds its number.
        assertEquals(View.VISIBLE, services.binding.scrollView.getVisibility());
        assertEquals("9876543210", services.binding.mobileNumber.getText().toString());
    }

    @Test
    public void planLinksCheckNumberAndOperatorAndOffersSurviveAFailedCall() {
        // Three digits and nine digits are both refused before any request is sent; operator 1
        // then gets the not-available snackbar for best offers.
        fill("912", "", 3);
        services.binding.browserText.performClick();
        assertEquals("Please enter valid phone number", snackbar(dashboard));
        fill("912345678", "", 3);
        services.binding.planText.performClick();
        assertEquals("Please enter valid phone number", snackbar(dashboard));
        fill("9123456789", "", 1);
        services.binding.planText.performClick();
        assertEquals("This service not available for this operator!", snackbar(dashboard));

        // Points every later call at a closed port; the offers call then fails with a toast, and
        // its progress dialog must close.
        Support.baseUrl = Support.baseUrl.replace(":" + portal.port() + "/", ":" + closedPort() + "/");
        fill("9123456789", "", 3);
        services.binding.planText.performClick();
        Screen.until(() -> "Connection time out! ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Binds an ephemeral loopback port and releases it when the try block ends, so a connection to
     * the returned port is normally refused.
     */
    private static int closedPort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a bill tile, which starts Gas_Electricity, waits until its operator spinner is filled
     * and operatorCode is set, then checks the operator names.
     */
    private Gas_Electricity billScreen(int tile, String operators) {
        tile(tile);
        Gas_Electricity bills = (Gas_Electricity) Screen.next(dashboard);
        Spinner spinner = bills.findViewById(R.id.prepaid_spinner);
        Screen.until(() -> spinner.getAdapter() != null && bills.operatorCode != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) names.append(Screen.text(spinner.getAdapter().getView(i, null, spinner)));
        assertEquals(operators, names.toString());
        return bills;
    }

    /**
     * Fills in the service number, the amount and a fixed customer mobile, then submits.
     */
    private static void payBill(Gas_Electricity bills, String number, String amount) {
        ((TextView) bills.findViewById(R.id.servicenumber)).setText(number);
        ((TextView) bills.findViewById(R.id.rechargeamount)).setText(amount);
        ((TextView) bills.findViewById(R.id.cus_num_mobile)).setText("9811122233");
        bills.findViewById(R.id.prepaid_button).performClick();
    }

    @Test
    public void gasBillDebitsWalletAndClearsTheForm() {
        Gas_Electricity bills = billScreen(2, "Indraprastha Gas\nMahanagar Gas\n");
        payBill(bills, "5001234567", "450");
        shownDialog(R.id.another_Recharge);
        // 1000 minus the 450 bill leaves 550, and all three fields are cleared after success.
        assertEquals(550.0, portal.balance("retailer"), 0);
        assertEquals("", ((TextView) bills.findViewById(R.id.servicenumber)).getText().toString());
        assertEquals("", ((TextView) bills.findViewById(R.id.rechargeamount)).getText().toString());
        assertEquals("", ((TextView) bills.findViewById(R.id.cus_num_mobile)).getText().toString());
    }

    @Test
    public void electricityBillListsItsOperatorsAndRefusesMissingOrUncoveredAmount() {
        Gas_Electricity bills = billScreen(3, "BSES Rajdhani\nMSEDCL Maharashtra\n");
        payBill(bills, "102030405", "");
        // An empty amount is refused on the screen itself, and the message is read from the
        // activity's snackbar view.
        assertEquals("Please enter valid recharge amount", ((TextView) bills.findViewById(R.id.snackbar_text)).getText().toString());
        payBill(bills, "102030405", "1200");
        // 1200 exceeds the 1000 balance, so the portal refuses the payment and the balance is
        // unchanged.
        Screen.until(() -> bills.findViewById(R.id.snackbar_text) != null && ((TextView) bills.findViewById(R.id.snackbar_text)).getText()
                .toString().equals("Insufficient wallet balance. Available: ₹1000"));
        assertEquals(1000.0, portal.balance("retailer"), 0);
    }

    @Test
    public void billPaymentSendsBillUnitAndCustomerMobile() {
        Gas_Electricity bills = billScreen(3, "BSES Rajdhani\nMSEDCL Maharashtra\n");
        ((TextView) bills.findViewById(R.id.bill_unit)).setText("4712");
        ((TextView) bills.findViewById(R.id.cycle)).setText("07");
        payBill(bills, "102030405", "300");
        shownDialog(R.id.another_Recharge);
        // The portal must have received the bill unit, the cycle and the customer mobile typed in
        // above, in the order compared.
        assertEquals(List.of("4712", "07", "9811122233"), portal.lastBill());
    }

    /** Stand-in for the operator-icon host: serves a PNG of a size of its own for each icon path it knows. */
    static final class IconHost implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Width and height for each path: 8 by 32, 32 by 16 and 32 by 8, giving the shapes 1:4,
         * 2:1 and 4:1.
         */
        static final Map<String, int[]> SIZES = Map.of("/Content/operator/airtel.png", new int[]{8, 32},
                "/Content/operator/vi.png", new int[]{32, 16}, "/Content/operator/jio.png", new int[]{32, 8});

        @Override public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return (url, width, height) -> new DataFetcher<InputStream>() {
                @Override public InputStream loadData(Priority priority) throws Exception {
                    URL u = new URL(url.toStringUrl());
                    int[] size = SIZES.get(u.getPath());
                    // The host and the path must both match; anything else fails like a missing
                    // image.
                    if (!u.getHost().equals("operator-icons.example") || size == null) throw new IOException("404 " + u);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "png", png);
                    return new ByteArrayInputStream(png.toByteArray());
                }
                @Override public void cleanup() { }
                // The id is the full URL, so each icon gets its own cache key.
                @Override public String getId() { return url.toStringUrl(); }
                @Override public void cancel() { }
            };
        }

        @Override public void teardown() { }
    }

    @Test
    @Config(qualifiers = "xhdpi") // icon sizes of its own, so that no unfinished icon load of another test is joined
    public void operatorRowsShowTheirOwnIconOrThePlaceholder() {
        Spinner spinner = services.binding.spinner;
        ImageView[] icons = new ImageView[4];
        for (int i = 0; i < 4; i++) icons[i] = spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.spinimg);
        // Each icon's tag holds its Glide request; once none is running, each view shows its final
        // image or the placeholder.
        Screen.until(() -> Arrays.stream(icons).allMatch(v -> !((Request) v.getTag()).isRunning()));
        // the icon host's pictures are 1:4, 2:1 and 4:1; the placeholder is square
        assertEquals("1:4 1:1 2:1 4:1", Arrays.stream(icons).map(v -> shape(v.getDrawable().getIntrinsicWidth(), v.getDrawable().getIntrinsicHeight()))
                .collect(Collectors.joining(" ")));
    }

    /**
     * Reduces the drawable size by its gcd, so uniform scaling does not matter; for example, 32 by
     * 8 has a gcd of 8 and gives 4:1.
     */
    private static String shape(int width, int height) {
        int gcd = java.math.BigInteger.valueOf(width).gcd(java.math.BigInteger.valueOf(height)).intValue();
        return width / gcd + ":" + height / gcd;
    }
}
