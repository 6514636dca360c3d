/*
 * Checks the app's first screens against the local portal: where the splash goes with and without
 * a saved session, the retry offer when there is no network, login for both user types, the
 * refused and failed logins, and the remembered name. Each test drives the real activities through
 * Screen, which opens each started activity in turn and runs the main looper until server replies
 * arrive. The session lives in the "data" shared-preferences file, so tests that start the app
 * twice clear it in between to land on Login again.
 */
package com.sytadex.smurti.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start and log in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() {
        // usePortal starts the server at most once per run and points ServerConfig and Support at
        // its port; reset is called on it before every test.
        Screen.usePortal().reset();
    }

    /**
     * Asks the Dashboard pager's adapter for item 0, the services page; the tests check only its
     * class, which shows which user type's menu was built.
     */
    private static Fragment servicesPage(Dashboard dashboard) {
        ViewPager pager = dashboard.findViewById(R.id.viewPage);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    @Test
    public void startWithoutTokenOpensLoginAndWithTokenOpensDashboard() {
        // Without a saved token, the splash's delayed start lands on Login.
        assertTrue(Screen.startApp() instanceof Login);

        // commit writes at once, so the splash of the next startApp already reads this token and
        // user type.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("user_token", "saved").putString("user_type", "Retailer").commit();
        assertTrue(Screen.startApp() instanceof Dashboard);
    }

    @Test
    public void startWithoutNetworkOffersRetry() {
        // Removing all networks and the active network info makes the splash find no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same 1 s idle that startApp uses, so the splash's delay has run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("No internet connection!", ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        // RETRY is the snack bar's action text, found among the window's visible texts.
        assertTrue(Screen.shown(splash).contains("RETRY"));
        // No started activity means the splash stayed put instead of moving on to Login.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void retailerAndDistributorGetTheirServicesAndBalance() {
        Dashboard retailer = Screen.dashboard("retailer", "ret123");
        assertTrue(Screen.shown(retailer).contains("Balance \u20b91000"));
        assertTrue(servicesPage(retailer) instanceof Services);

        // Clearing "data" drops the saved session, so the next start shows Login instead of
        // reopening the retailer's Dashboard.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();
        Dashboard distributor = Screen.dashboard("distributor", "dist123");
        assertTrue(Screen.shown(distributor).contains("Balance \u20b95000"));
        assertTrue(servicesPage(distributor) instanceof MasterService);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() {
        Activity login = Screen.startApp();
        ((EditText) login.findViewById(R.id.username)).setText("retailer");
        // With the password left empty, the click only sets an error on the password field.
        login.findViewById(R.id.login).performClick();
        assertEquals("please fill the details...", ((EditText) login.findViewById(R.id.password)).getError().toString());

        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        // A wrong password is sent; only the reply's snack bar being non-empty is checked, and
        // Login must stay open.
        login.findViewById(R.id.login).performClick();
        Screen.until(() -> login.findViewById(R.id.snackbar_text) != null);
        String message = ((TextView) login.findViewById(R.id.snackbar_text)).getText().toString();
        assertTrue(message, message.length() > 0);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void rememberedLoginRefillsTheNameAndNoPasswordIsStored() {
        Activity login = Screen.startApp();
        ((Checkable) login.findViewById(R.id.checkbox)).setChecked(true);
        Screen.logIn(login, "retailer", "ret123");
        // Neither preferences file may hold the password as any of its values.
        for (String file : new String[] {"data", "preferences"}) {
            assertTrue(file, !RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getAll().containsValue("ret123"));
        }
        // Clearing the session makes the next start show Login, where the remembered name should
        // reappear.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();

        Activity again = Screen.startApp();
        assertEquals("retailer", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
        assertTrue(((Checkable) again.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void loginAnsweredWithAnHttpErrorClosesTheWaitAndSaysSo() {
        Activity login = Screen.startApp();
        // Switched after the app has started, so only the login call gets the 404 answer.
        Screen.serverErrors();
        ((EditText) login.findViewById(R.id.username)).setText("retailer");
        ((EditText) login.findViewById(R.id.password)).setText("ret123");
        login.findViewById(R.id.login).performClick();
        assertEquals("Connection Time OUT!", Screen.snackbar(login));
        // The latest dialog is the login's wait dialog, which must be dismissed once the failure
        // arrives.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!login.isFinishing());
    }
}
