/*
 * Drives the dashboard's report tab under Robolectric against the portal that Screen provides,
 * which is reset before each test. It opens report tiles, books complaints through the Complaint
 * activity, and checks the complaint list and the transaction report. The helpers run in a fixed
 * order: menu switches to the REPORT tab, open taps a tile by position and returns the
 * credit_recycle list of the screen it opened, and complaintListOfEleven seeds data through
 * RecentRechargesTest before opening tile 2. The tests depend on each tile's position in the menu,
 * so reordering the tiles means changing the indices used here.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.RecentRechargesTest.elevenMoreRecharges;
import static com.sytadex.smurti.recharge.RecentRechargesTest.post;
import static com.sytadex.smurti.recharge.RecentRechargesTest.recentRecharges;
import static com.sytadex.smurti.recharge.RecentRechargesTest.row;
import static com.sytadex.smurti.recharge.RecentRechargesTest.scrollToEnd;
import static com.sytadex.smurti.recharge.Screen.alertMessage;
import static com.sytadex.smurti.recharge.Screen.pull;
import static com.sytadex.smurti.recharge.Screen.snackbar;
import static com.sytadex.smurti.recharge.Screen.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Report menu, complaints and transaction report. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() {
        // Resets the shared portal so that balances, complaints and tokens from a previous test
        // are not carried over; every test here builds on that fresh state.
        Screen.usePortal().reset();
    }

    /**
     * Switches to the REPORT tab and returns its tile list; the list may still be empty, so
     * callers wait on its child count before tapping.
     */
    private static RecyclerView menu(Dashboard dashboard) {
        tab(dashboard, "REPORT");
        return dashboard.findViewById(R.id.report_recycle);
    }

    /** Taps the icon of the report tile at that position and returns the list of the screen it opens. */
    private static RecyclerView open(Dashboard dashboard, int tile) {
        RecyclerView menu = dashboard.findViewById(R.id.report_recycle);
        // Tiles are bound after the tab shows, so this waits for more than tile children; for
        // example, tile 2 needs at least three, or getChildAt would return null.
        Screen.until(() -> menu.getChildCount() > tile);
        menu.getChildAt(tile).findViewById(R.id.reportimg).performClick();
        // Idling the main looper lets the tile's fragment change take effect, so the list looked
        // up next belongs to the screen that was just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.findViewById(R.id.credit_recycle);
    }

    /** Books a complaint on each of eleven more recharges and opens the complaint list from the report menu. */
    private static RecyclerView complaintListOfEleven(Dashboard dashboard) {
        // The loop below targets transactions 700003 to 700013, eleven in all; the lists page ten
        // rows at a time, so eleven rows force a second page.
        elevenMoreRecharges();
        for (int txn = 700003; txn <= 700013; txn++) {
            // Books each complaint directly on the portal rather than through the UI, with a
            // remark that names its transaction, such as remark 700013, so rows can be told apart.
            post("BookComplain", "Txnid", String.valueOf(txn), "Remark", "remark " + txn);
        }
        menu(dashboard);
        // Tile 2 is the complaint list in both the retailer and the distributor menus.
        return open(dashboard, 2);
    }

    /** Opens Complaint from the complaint button of the newest recent recharge. */
    private static Intent complaintIntent(Dashboard dashboard) {
        RecyclerView list = recentRecharges(dashboard);
        // The newest recharge is row 0; waiting until its text contains Complaint makes sure its
        // action button is the complaint button before it is tapped.
        Screen.until(() -> list.getChildCount() > 0 && row(list, 0).contains("Complaint"));
        list.getChildAt(0).findViewById(R.id.action_button).performClick();
        // The click only records the intent under Robolectric, so the caller builds the Complaint
        // activity from that intent itself.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static Activity complaint(Intent intent, String remark) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // remark is typed and submitted.
        Activity screen = Robolectric.buildActivity(Complaint.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.com_edit)).setText(remark);
        screen.findViewById(R.id.com_subbutton).performClick();
        return screen;
    }

    @Test
    public void reportTilesOpenTheirScreensAndBackReturnsToTheMenu() {
        // Each user row lists the expected screen class for each tile position, and null marks a
        // tile that only shows the not-available snackbar. The retailer has six tiles and the
        // distributor eight, and the menu's child count must equal the array length.
        Object[][] users = {
                {"retailer", "ret123", new Class<?>[]{Credit_Report.class, FundRequestFrag.class, ComplaintList.class, TransactionHistory.class, null, DebitWalletHistory.class}},
                {"distributor", "dist123", new Class<?>[]{Credit_Report.class, FundRequestFrag.class, ComplaintList.class, TransactionHistory.class,
                        View_Member.class, DebitWalletHistory.class, WalletReqToMe.class, null}}};
        for (Object[] user : users) {
            Dashboard dashboard = Screen.dashboard((String) user[0], (String) user[1]);
            RecyclerView menu = menu(dashboard);
            Class<?>[] screens = (Class<?>[]) user[2];
            Screen.until(() -> menu.getChildCount() == screens.length);
            for (int i = 0; i < screens.length; i++) {
                open(dashboard, i);
                // Report screens are added under the tag a, so this finds whichever screen the
                // tile opened, and after Back it must be gone.
                Fragment shown = dashboard.getSupportFragmentManager().findFragmentByTag("a");
                if (screens[i] == null) {
                    assertEquals("This service right now not available!", snackbar(dashboard));
                    continue;
                }
                assertEquals(screens[i], shown.getClass());
                // Waits until no progress dialog is showing, so Back is pressed only after the
                // opened screen's load has settled.
                Screen.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
                dashboard.onBackPressed();
                // After Back the fragment must be removed, and the report frame must hold the menu
                // list as its only child and keep it visible.
                assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("a"));
                assertEquals(View.VISIBLE, menu.getVisibility());
                assertEquals(menu, ((android.view.ViewGroup) dashboard.findViewById(R.id.framereport)).getChildAt(0));
                assertEquals(1, ((android.view.ViewGroup) dashboard.findViewById(R.id.framereport)).getChildCount());
            }
            // Clears the saved preferences so that nothing stored for this user carries over to
            // the next user's dashboard.
            dashboard.getSharedPreferences("data", 0).edit().clear().commit();
        }
    }

    @Test
    public void complaintOnASuccessRechargeIsBookedAndListed() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        // Submits an empty remark first: the screen must still show the transaction's details and
        // refuse the submission with a snackbar instead of booking.
        Activity screen = complaint(complaintIntent(dashboard), "");
        assertTrue(Screen.shown(screen), Screen.shown(screen).contains("2/20/2025 5:45:00 PM\n700002\n9123456789\n\u20b9 301\n1002\n"));
        assertTrue(Screen.shown(screen).contains("Jio") && Screen.shown(screen).contains("APP") && Screen.shown(screen).contains("SUCCESS"));
        assertEquals("Please give remark!", snackbar(screen));

        ((EditText) screen.findViewById(R.id.com_edit)).setText("Balance not received");
        screen.findViewById(R.id.com_subbutton).performClick();
        // The portal numbers complaints from 1 after a reset, so the first booking on transaction
        // 700002 is #1.
        assertEquals("Complaint #1 booked for transaction 700002", alertMessage());
        // A booked complaint makes the screen finish, and waiting on isFinishing proves it.
        Screen.until(screen::isFinishing);

        menu(dashboard);
        RecyclerView list = open(dashboard, 2);
        // Only one complaint exists, so exactly one row is expected; it carries the typed remark,
        // the amount 301 and the complaint number 1.
        Screen.until(() -> list.getChildCount() == 1);
        assertTrue(row(list, 0), row(list, 0).startsWith("700002\n"));
        assertTrue(row(list, 0), row(list, 0).contains("Recharge No. of 9123456789\nPROCESSING\nOpen\n1\nComplaint registered, under review\nBalance not received\n\u20b9301\n"));
    }

    @Test
    public void secondComplaintAndOtherAnswersAreShown() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        Intent intent = complaintIntent(dashboard);
        Activity first = complaint(intent, "first");
        // The first booking's alert is read and ignored; only the second attempt's message is
        // checked.
        alertMessage();
        Screen.until(first::isFinishing);

        // Reuses the same intent, so the second attempt targets the same transaction and is
        // refused while complaint #1 is still open.
        Activity second = complaint(intent, "again");
        assertEquals("Complaint #1 is already open for this transaction", alertMessage());
        // Two seconds of looper time pass to show that a refused booking does not close the screen
        // later on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(second.isFinishing());

        // A copy of the intent with txnid 123 names a transaction the portal does not know; the
        // error appears as a snackbar and the screen stays open.
        Activity unknown = complaint(new Intent(intent).putExtra("txnid", "123"), "where");
        assertEquals("Transaction 123 not found", snackbar(unknown));
        assertFalse(unknown.isFinishing());

        // Once the tokens expire, the next submit gets a session-error dialog, and its button must
        // start Login.
        Screen.portal.expireTokens();
        Activity expired = complaint(intent, "late");
        Screen.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.error_button) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please login again.", ((TextView) error.findViewById(R.id.error)).getText().toString());
        error.findViewById(R.id.error_button).performClick();
        assertEquals(Login.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void complaintListPagesAndRefreshStartsAgainFromPageOne() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        RecyclerView list = complaintListOfEleven(dashboard);
        // Page one holds ten rows, newest first, so row 0 is 700013: the eleventh complaint
        // booked, with remark 700013 and amount 10.
        Screen.until(() -> list.getChildCount() == 10);
        assertTrue(row(list, 0), row(list, 0).startsWith("700013\n"));
        assertTrue(row(list, 0), row(list, 0).contains("Recharge No. of 9000000011\nPROCESSING\nOpen\n11\nComplaint registered, under review\nremark 700013\n\u20b910\n"));
        // An open complaint's status is drawn in the yellow colour resource.
        assertEquals(dashboard.getColor(R.color.yellow), ((TextView) list.getChildAt(0).findViewById(R.id.comstatus)).getCurrentTextColor());

        // Scrolling to row 10 loads the next page, which adds the one remaining complaint, 700003,
        // as row 10.
        scrollToEnd(list, 10);
        Screen.until(() -> list.getChildCount() == 11);
        assertTrue(row(list, 10).startsWith("700003\n"));

        // The list is returned to the top before the pull. The refresh must drop back to ten rows,
        // and scrolling again must load page two once more, which shows that paging restarted from
        // page one.
        list.scrollTo(0, 0);
        pull(dashboard.findViewById(R.id.rech_his_fresh));
        Screen.until(() -> list.getChildCount() == 10);
        scrollToEnd(list, 10);
        Screen.until(() -> list.getChildCount() == 11);
    }

    @Test
    public void complaintListKeepsItsPlaceWhenTheNextPageArrives() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        RecyclerView list = complaintListOfEleven(dashboard);
        scrollToEnd(list, 10);
        // The scroll position is taken before the second page arrives; appending its row must
        // leave that position unchanged.
        int scrolled = list.getScrollY();
        Screen.until(() -> list.getChildCount() == 11);
        assertEquals(scrolled, list.getScrollY());
    }

    @Test
    public void leavingAReportBeforeItsReplyArrivesKeepsTheMenu() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        RecyclerView menu = menu(dashboard);
        // The retailer's menu has six tiles.
        Screen.until(() -> menu.getChildCount() == 6);
        for (int tile : new int[]{2, 3}) { // complaint list, transaction report
            menu.getChildAt(tile).findViewById(R.id.reportimg).performClick();
            dashboard.onBackPressed(); // the screen opens, asks the server and is left at once
            Dialog wait = ShadowDialog.getLatestDialog();
            // The left screen's progress dialog is still showing right after Back; once its reply
            // closes the dialog, the menu must still be visible.
            assertTrue(wait instanceof ProgressDialog && wait.isShowing());
            Screen.until(() -> !wait.isShowing());
            assertEquals(View.VISIBLE, menu.getVisibility());
        }
    }

    @Test
    public void reportTilesTappedAgainAddNoMoreBackStackListeners() throws Exception {
        Dashboard dashboard = Screen.dashboard("distributor", "dist123");
        RecyclerView menu = menu(dashboard);
        // Reads the private listeners field of the fragment manager's runtime class by reflection,
        // so the test throws NoSuchFieldException if the support library names that field
        // differently.
        Field field = dashboard.getSupportFragmentManager().getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(dashboard.getSupportFragmentManager());
        open(dashboard, 0);
        dashboard.onBackPressed();
        // The listener count after one open-and-back visit is the baseline. Opening tiles 1, 5 and
        // 0 again must not raise it, so the test passes only if repeated visits register no extra
        // back stack listeners.
        int once = listeners.size();
        for (int tile : new int[]{1, 5, 0}) {
            open(dashboard, tile);
            dashboard.onBackPressed();
        }
        assertEquals(once, listeners.size());
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void transactionReportPagesTheStatementAndRefreshStartsAgainFromPageOne() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        elevenMoreRecharges();
        menu(dashboard);
        // Tile 3 is the transaction report.
        RecyclerView list = open(dashboard, 3);
        // Row 0 is the newest entry, entry 15, a recharge of 10 that takes the balance from 900 to
        // 890; the pattern accepts any date.
        Screen.until(() -> list.getChildCount() == 10);
        // date, entry id, opening, debit, closing, type (no credit on a recharge)
        assertTrue(row(list, 0), row(list, 0).matches("\\d+/\\d+/\\d{4} .*\n15\n900\n10\n890\nRecharge\n"));

        scrollToEnd(list, 10);
        // The statement holds fourteen entries, ten on page one and four on page two; the oldest,
        // row 13, is a wallet topup of 1500 from an opening of 0, and its amount is read from
        // text_creditamount.
        Screen.until(() -> list.getChildCount() == 14);
        assertEquals("1/10/2025 10:30:00 AM\n2\n0\n1500\n1500\nWallet Topup\n", row(list, 13));
        assertEquals("1500", ((TextView) list.getChildAt(13).findViewById(R.id.text_creditamount)).getText().toString());

        list.scrollTo(0, 0);
        // As in the complaint list, a pull from the top must reset the statement to ten rows, and
        // a second scroll must fetch the remaining four again.
        pull(dashboard.findViewById(R.id.rech_his_fresh));
        Screen.until(() -> list.getChildCount() == 10);
        scrollToEnd(list, 10);
        Screen.until(() -> list.getChildCount() == 14);
    }
}
