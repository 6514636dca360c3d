/*
 * Tests the dashboard's Recent Recharges tab against the local portal server: newest-first order,
 * paging by ten, the empty state, search by number and by date range, and leaving before the reply
 * arrives. post sends portal calls over HTTP with the logged-in user's stored token so that the
 * server holds more recharges. recentRecharges switches to the tab and returns its list.
 * scrollToEnd triggers the next page, and tapSearchIcon fakes a touch at the search field's right
 * edge. setUp resets the server, so every test starts from the two seeded recharges of the first
 * retailer.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.snackbar;
import static com.sytadex.smurti.recharge.Screen.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** Recent recharges: list, paging, search by number and by dates. */
@RunWith(RobolectricTestRunner.class)
public class RecentRechargesTest {

    @Before
    public void setUp() {
        // Resets the server so recharges added by one test do not show up in another.
        Screen.usePortal().reset();
    }

    /** Posts one portal call for the logged-in user to the stand-in (to record data the app lists). */
    static void post(String method, String... keyValues) {
        try {
            // The token comes from the data preferences that login writes, so post must run after
            // a dashboard has logged in; otherwise the token is empty.
            StringBuilder body = new StringBuilder("Tokenid=" + RuntimeEnvironment.getApplication()
                    .getSharedPreferences("data", Context.MODE_PRIVATE).getString("user_token", ""));
            // Arguments are key, value pairs; an odd count makes keyValues[i + 1] throw
            // ArrayIndexOutOfBoundsException, and only values are URL-encoded.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Screen.portal.port() + PortalServer.PORTAL_BASE + method).openConnection();
            // Enabling output makes HttpURLConnection send a POST with this body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw IOException, which is turned into a
            // test failure below.
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The reply must carry ERROR 0; otherwise the reply itself is the failure message.
            assertTrue(reply, reply.contains("\"ERROR\":\"0\""));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Eleven ₹10 Airtel recharges to 9000000011 after the two seeded ones: 13 in all. */
    static void elevenMoreRecharges() {
        for (int i = 0; i < 11; i++) {
            // Every call sends the same parameters, so the eleven rows differ only in their ids
            // and transaction ids.
            post("RechargeCall", "Operatorcode", "2", "RCAmount", "10", "Rechargenumber", "9000000011", "Crcle", "19");
        }
    }

    static String row(RecyclerView list, int i) {
        return Screen.text(list.getChildAt(i));
    }

    /** Scrolls a laid-out list to its end (paging) once it shows n rows. */
    static void scrollToEnd(RecyclerView list, int n) {
        // Waits until the layout is settled and can still scroll down; a scroll during a pending
        // layout may not reach the end that triggers paging.
        Screen.until(() -> list.getChildCount() == n && !list.isLayoutRequested() && list.canScrollVertically(1));
        // 100000 pixels overshoots any ten rows and lands on the last one.
        list.scrollBy(0, 100000);
    }

    static RecyclerView recentRecharges(Dashboard dashboard) {
        tab(dashboard, "RECENT RECHARGES");
        return dashboard.findViewById(R.id.credit_recycle);
    }

    private static void tapSearchIcon(EditText field) {
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP, two pixels inside the field's right edge at y 10, which is the
        // spot the search field is expected to treat as its search icon.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 2, 10, 0));
    }

    @Test
    public void recentRechargesNewestFirstPagedByTen() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        elevenMoreRecharges();
        RecyclerView list = recentRecharges(dashboard);
        // The row count can reach ten before binding ends; the medium text APP in row 0 shows that
        // the rows are bound.
        Screen.until(() -> list.getChildCount() == 10 && row(list, 0).contains("APP"));

        String first = row(list, 0);
        // id, amount, number, operator, transaction id, date, medium, operator id, status, complaint button
        assertTrue(first, first.matches("1013\n\u20b910\n9000000011\nAirtel\n700013\n\\d+/\\d+/\\d{4} .*\nAPP\n2\\d{8}\nSUCCESS\nComplaint\n"));
        TextView status = list.getChildAt(0).findViewById(R.id.note_text);
        // A successful status is drawn in green and keeps the complaint button visible.
        assertEquals(Color.parseColor("#23c11d"), status.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.action_button).getVisibility());

        scrollToEnd(list, 10);
        // The second page adds the last three rows, 10 + 3 = 13, ending with the oldest seeded
        // recharge.
        Screen.until(() -> list.getChildCount() == 13 && row(list, 12).contains("APP"));
        assertTrue(row(list, 12), row(list, 12).startsWith("1001\n\u20b9199\n9876543210\nAirtel\n700001\n1/15/2025 11:05:00 AM\nAPP\n"));
        // The first page held 1013 down to 1004, so the second page starts with 1003.
        assertTrue(row(list, 10).startsWith("1003\n"));
    }

    @Test
    public void leavingTheDashboardBeforeTheRechargesArriveDoesNotCrash() {
        Screen.dashboard("retailer", "ret123"); // logs in
        // A separate Dashboard built with its own controller lets the test pause, stop and destroy
        // it by hand.
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard dashboard = controller.get();
        TextView tab = (TextView) ((ViewGroup) dashboard.findViewById(R.id.tablayout)).getChildAt(1);
        assertEquals("RECENT RECHARGES", tab.getText().toString());
        tab.performClick(); // the list asks the server; Back leaves the Dashboard and Android destroys it
        // The wait dialogs are copied before leaving so they can still be checked after the
        // activity is destroyed.
        List<Dialog> waits = new ArrayList<>(ShadowDialog.getShownDialogs());
        dashboard.onBackPressed();
        controller.pause().stop().destroy();
        // The test passes when every wait dialog is closed after the activity is destroyed and
        // nothing throws.
        Screen.until(() -> waits.stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void noRechargesShowsEmptyDataBackground() {
        // This retailer has no recharges, so the list hides and the frame shows the empty-data
        // drawable.
        Dashboard dashboard = Screen.dashboard("retailer2", "ret456");
        RecyclerView list = recentRecharges(dashboard);
        View frame = dashboard.findViewById(R.id.frameback);
        Screen.until(() -> list.getVisibility() == View.GONE);
        assertEquals(R.drawable.empty_data_set, shadowOf(frame.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchByNumberListsOnlyThatNumberAndRefusesAnEmptyField() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        RecyclerView list = recentRecharges(dashboard);
        Screen.until(() -> list.getChildCount() == 2);
        // Choosing number search shows the number field.
        dashboard.findViewById(R.id.radiosearch).performClick();
        EditText field = dashboard.findViewById(R.id.searchNumber);
        assertEquals(View.VISIBLE, field.getVisibility());

        // Tapping the icon with an empty field is refused locally.
        tapSearchIcon(field);
        assertEquals("Enter a valid number!", snackbar(dashboard));

        field.setText("9123456789");
        tapSearchIcon(field);
        Screen.until(() -> list.getChildCount() == 1 && row(list, 0).contains("APP"));
        assertTrue(row(list, 0), row(list, 0).startsWith("1002\n\u20b9301\n9123456789\nJio\n"));
    }

    @Test
    public void searchByDatesListsTheRangeAndShowsTheDates() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        RecyclerView list = recentRecharges(dashboard);
        Screen.until(() -> list.getChildCount() == 2);
        dashboard.findViewById(R.id.radiodate).performClick();
        // Running the looper lets the picker fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        SmoothDateRangePickerFragment picker = (SmoothDateRangePickerFragment) dashboard.getFragmentManager().findFragmentByTag("smoothDateRangePicker");
        // Months are zero-based here, so month 0 shows as month 1 in the labels checked below.
        picker.startPicker.updateDate(2025, 0, 1);
        picker.endPicker.updateDate(2025, 0, 31);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Screen.until(() -> list.getChildCount() == 1 && row(list, 0).contains("APP"));
        // Only the first seeded recharge falls in this range.
        assertTrue(row(list, 0).startsWith("1001\n"));
        assertEquals("1/1/2025", ((TextView) dashboard.findViewById(R.id.from_text)).getText().toString());
        assertEquals("1/31/2025", ((TextView) dashboard.findViewById(R.id.to_text)).getText().toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.text_layout).getVisibility());

        // a number typed in date mode narrows the same range; the search icon asks again
        dashboard.findViewById(R.id.radiodate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmoothDateRangePickerFragment again = (SmoothDateRangePickerFragment) dashboard.getFragmentManager().findFragmentByTag("smoothDateRangePicker");
        again.startPicker.updateDate(2025, 0, 1);
        // Month 11 is the last month, so this range takes in both seeded recharges.
        again.endPicker.updateDate(2025, 11, 31);
        ((AlertDialog) again.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.until(() -> list.getChildCount() == 2);
        EditText field = dashboard.findViewById(R.id.searchNumber);
        field.setText("9876543210");
        tapSearchIcon(field);
        // The typed number narrows the year range to a single row.
        Screen.until(() -> list.getChildCount() == 1 && row(list, 0).startsWith("1001\n"));
    }
}
