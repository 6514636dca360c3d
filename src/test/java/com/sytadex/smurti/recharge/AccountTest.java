/*
 * Robolectric tests of the account screens, run against a local portal server that each test
 * resets first. Helpers drive the real views: profileTab logs in and opens the profile tab,
 * passwordStep feeds the profile's three-step password field, and forgot submits the
 * forgot-password dialog. call posts a form straight to the portal as another client would, so a
 * test can change server data or check a password without going through the app. Saved login state
 * is read from the shared preferences file named data.
 */
package com.sytadex.smurti.recharge;

import static com.sytadex.smurti.recharge.Screen.alert;
import static com.sytadex.smurti.recharge.Screen.alertMessage;
import static com.sytadex.smurti.recharge.Screen.pull;
import static com.sytadex.smurti.recharge.Screen.shownSnackbar;
import static com.sytadex.smurti.recharge.Screen.snackbar;
import static com.sytadex.smurti.recharge.Screen.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import portal.PortalServer;

/** Account screens: forgot password, help, support, profile, change password, log out, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Exact text that both the help screen and the support tab must show, one detail per line.
     */
    private static final String CONTACT = "Smurti Recharge\n9000000100\n12 Sample Street, Jaipur, Rajasthan 302001\nsupport@smurti.example\n";
    private PortalServer portal;

    @Before
    public void setUp() {
        portal = Screen.usePortal();
        // Called before each test so that balance and password changes made by earlier tests do
        // not carry over.
        portal.reset();
    }

    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** The profile's lines (name, mobile, email, type, balance, then the password field and its button). */
    private static String profile(Dashboard dashboard) {
        // The logout button sits in the same container as the profile lines, so the text of its
        // parent is the whole profile block.
        return Screen.text((View) dashboard.findViewById(R.id.logout).getParent());
    }

    private static Dashboard profileTab(String name, String pass) {
        Dashboard dashboard = Screen.dashboard(name, pass);
        tab(dashboard, "PROFILE");
        // Waits until the email line has loaded; the '@' is the sign that the profile reply has
        // arrived.
        Screen.until(() -> profile(dashboard).contains("@"));
        return dashboard;
    }

    /** Types into the profile's password field and presses its button. */
    private static void passwordStep(Dashboard dashboard, String text) {
        ((EditText) dashboard.findViewById(R.id.pro_changepass)).setText(text);
        dashboard.findViewById(R.id.pro_pass_submit).performClick();
    }

    private static String hint(Dashboard dashboard) {
        return ((EditText) dashboard.findViewById(R.id.pro_changepass)).getHint().toString();
    }

    /** A portal call made by someone else (not through this app's screens); returns the answer's text. */
    private String call(String method, String form) throws Exception {
        // Builds the URL from the portal's own port and base path; setDoOutput together with
        // getOutputStream makes this a POST that carries the form body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + portal.port() + PortalServer.PORTAL_BASE + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and returns the body; an HTTP error status
        // would throw here instead.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Activity forgot(Activity login, String mobile) {
        login.findViewById(R.id.forgot).performClick();
        // The latest dialog is the forgot-password dialog that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mobile_edit)).setText(mobile);
        dialog.findViewById(R.id.submit).performClick();
        // Returns the same login activity so that a test can chain a second attempt on it.
        return login;
    }

    @Test
    public void forgotPasswordForRegisteredMobileShowsMessageAndReopensLogin() {
        Activity login = forgot(Screen.startApp(), "9000000004");
        // The registered mobile is shown masked, keeping only its first two and last two digits.
        assertEquals("Your login id and password have been sent to 90XXXXXX04", alertMessage());
        assertTrue(!login.isFinishing());

        // The login closes only after a delay: it is still open right after the message, and
        // finished once 1.8 s of main-looper time has passed, with a new Login started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertTrue(login.isFinishing());
        assertTrue(Screen.next(login) instanceof Login);
    }

    @Test
    public void forgotPasswordRefusesEmptyAndShowsServerMessageForUnknownMobile() {
        Activity login = forgot(Screen.startApp(), "");
        // An empty number is refused on the device, so the snackbar is already there without any
        // waiting.
        assertEquals("Enter Mobile Number!", shownSnackbar(login));

        forgot(login, "9111111111");
        // An unknown number goes to the server, and its message comes back as a snackbar, not as
        // the success alert; the login stays open.
        Screen.until(() -> "Mobile number is not registered".equals(shownSnackbar(login)));
        assertNull(alert());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void helpShowsTheContactDetails() {
        Activity login = Screen.startApp();
        login.findViewById(R.id.help).performClick();
        Activity help = Screen.next(login);
        assertTrue(help instanceof Help);
        Screen.until(() -> Screen.shown(help).contains("Smurti"));
        // The text is compared in full, so any missing or extra line fails the assertion.
        assertEquals(CONTACT, Screen.shown(help));
    }

    @Test
    public void supportTabShowsTheContactDetails() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        tab(dashboard, "SUPPORT");
        ViewGroup page = dashboard.findViewById(R.id.viewPage);
        Screen.until(() -> Screen.text(page).contains("Smurti"));
        assertEquals(CONTACT, Screen.text(page));
    }

    @Test
    public void profileTabShowsTheUserAndPullReloadsIt() throws Exception {
        Dashboard dashboard = profileTab("retailer", "ret123");
        assertEquals("Ravi Retailer\n9000000004\nravi@smurti.example\nRetailer\n1000\n[Old password]\nChange Password\n", profile(dashboard));

        // Logs in as the distributor through the portal and keeps only the token. The regex
        // matches the whole reply and replaces it with the TOKENID value, so a reply containing
        // "TOKENID":"abc" becomes abc.
        String token = call("Login", "name=distributor&pass=dist123").replaceAll(".*\"TOKENID\":\"([^\"]+)\".*", "$1");
        // Tops up member id 1004 (the retailer, as the View Member list shows) by 250 without
        // going through the app; "ERROR":"0" marks success.
        assertTrue(call("WalletTopup", "Tokenid=" + token + "&Agent_id=1004&Amount=250").contains("\"ERROR\":\"0\""));
        // Pulling the profile's outer container reloads it; the balance line of 1000 + 250 = 1250
        // proves the data came from the server again.
        pull((View) dashboard.findViewById(R.id.logout).getParent().getParent());
        Screen.until(() -> profile(dashboard).contains("\n1250\n"));
        assertTrue(profile(dashboard).startsWith("Ravi Retailer\n9000000004\n"));
    }

    @Test
    public void changePasswordInThreeStepsThenOnlyTheNewOneLogsIn() {
        Dashboard dashboard = profileTab("retailer", "ret123");
        passwordStep(dashboard, "ret123");
        // The same field serves all three steps, and its hint tells which one it expects next.
        assertEquals("New password", hint(dashboard));
        passwordStep(dashboard, "fresh789");
        assertEquals("Confirm password", hint(dashboard));
        passwordStep(dashboard, "fresh789");
        assertEquals("Password changed successfully. Please login again.", alertMessage());

        // After the success alert, the app clears the saved token within 2 s and returns to Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(data().getString("user_token", null));
        Activity login = Screen.next(dashboard);
        assertTrue(login instanceof Login);
        ((EditText) login.findViewById(R.id.username)).setText("retailer");
        ((EditText) login.findViewById(R.id.password)).setText("ret123");
        login.findViewById(R.id.login).performClick();
        // The server now refuses the old password.
        Screen.until(() -> "Invalid username or password".equals(shownSnackbar(login)));
        assertTrue(Screen.logIn(login, "retailer", "fresh789") instanceof Dashboard);
    }

    @Test
    public void changePasswordRefusesWrongOldEmptyNewAndUnequalConfirm() throws Exception {
        Dashboard dashboard = profileTab("retailer", "ret123");
        passwordStep(dashboard, "");
        // An empty old password is refused on the device, and the field stays on the first step.
        assertEquals("Please enter correct old password!", shownSnackbar(dashboard));
        assertEquals("Old password", hint(dashboard));

        passwordStep(dashboard, "ret999");
        passwordStep(dashboard, "fresh789");
        passwordStep(dashboard, "fresh789");
        // A wrong old password is only detected by the server after all three steps, and the field
        // then goes back to its first step.
        Screen.until(() -> "Old password is incorrect".equals(shownSnackbar(dashboard)));
        assertEquals("Old password", hint(dashboard));
        // The direct login proves that the password did not change.
        assertTrue(call("Login", "name=retailer&pass=ret123").contains("\"ERROR\":\"0\""));

        passwordStep(dashboard, "ret123");
        passwordStep(dashboard, "");
        // An empty new password is refused at once, and the field stays on the new-password step.
        assertEquals("Enter valid password!", shownSnackbar(dashboard));
        assertEquals("New password", hint(dashboard));

        passwordStep(dashboard, "fresh789");
        passwordStep(dashboard, "fresh780");
        // A confirmation that differs in its last digit is refused on the device. After 3 s there
        // is still no alert and the dashboard is open, and the old password still works.
        assertEquals("password does not match", shownSnackbar(dashboard));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(alert());
        assertTrue(!dashboard.isFinishing());
        assertTrue(call("Login", "name=retailer&pass=ret123").contains("\"ERROR\":\"0\""));
    }

    @Test
    public void logOutClearsTheTokenAndShowsLogin() {
        Dashboard dashboard = profileTab("retailer", "ret123");
        dashboard.findViewById(R.id.logout).performClick();
        assertNull(data().getString("user_token", null));
        assertTrue(Screen.next(dashboard) instanceof Login);
        // A fresh app start opens Login because no saved session remains.
        assertTrue(Screen.startApp() instanceof Login);
    }

    @Test
    public void expiredSessionShowsAuthErrorWhoseButtonOpensLogin() {
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        portal.expireTokens();
        tab(dashboard, "REPORT");
        // Waits for a dialog that has the error view, because another dialog, such as a wait
        // dialog, may be the latest one first.
        Screen.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.error) != null);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please login again.", ((TextView) auth.findViewById(R.id.error)).getText().toString());
        // The dashboard stays open until the user presses the dialog's button.
        assertTrue(!dashboard.isFinishing());

        // The button clears both the token and the user type before opening Login.
        auth.findViewById(R.id.error_button).performClick();
        assertNull(data().getString("user_token", null));
        assertNull(data().getString("user_type", null));
        assertTrue(Screen.next(dashboard) instanceof Login);
    }

    @Test
    public void expiredSessionOnProfileRefreshAndPasswordChangeAlsoAsksToLogInAgain() {
        Dashboard dashboard = profileTab("retailer", "ret123");
        portal.expireTokens();
        pull((View) dashboard.findViewById(R.id.logout).getParent().getParent());
        Screen.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.error) != null);
        Dialog refreshed = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please login again.", ((TextView) refreshed.findViewById(R.id.error)).getText().toString());

        passwordStep(dashboard, "ret123");
        passwordStep(dashboard, "fresh789");
        passwordStep(dashboard, "fresh789");
        // Requires a dialog other than the one from the refresh, so the wait ends only when the
        // password change has shown its own session error.
        Screen.until(() -> ShadowDialog.getLatestDialog() != refreshed && ShadowDialog.getLatestDialog().findViewById(R.id.error) != null);
        Dialog changed = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please login again.", ((TextView) changed.findViewById(R.id.error)).getText().toString());
        changed.findViewById(R.id.error_button).performClick();
        assertNull(data().getString("user_token", null));
        assertTrue(Screen.next(dashboard) instanceof Login);
    }

    @Test
    public void httpErrorStatusShowsConnectionTimeOutOnHelpProfileAndSupport() {
        Activity login = Screen.startApp();
        // From here the portal answers with HTTP error statuses, which the help screen reports as
        // the connection message.
        Screen.serverErrors();
        login.findViewById(R.id.help).performClick();
        assertEquals("Connection Time OUT!", snackbar(Screen.next(login)));

        // Restores the normal portal so that the login on the next line succeeds.
        Screen.usePortal();
        Dashboard dashboard = Screen.dashboard("retailer", "ret123");
        Screen.serverErrors();
        tab(dashboard, "PROFILE");
        assertEquals("Connection Time OUT!", snackbar(dashboard));
        // The snackbar is gone after 3 s, so the support tab's message below is a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shownSnackbar(dashboard));
        tab(dashboard, "SUPPORT");
        // Waits for the support tab's wait dialog to close before its message is read.
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Connection Time OUT!", snackbar(dashboard));
    }

    @Test
    public void unreachablePortalShowsConnectionTimeOutOnHelpAndForgotPassword() {
        Activity login = Screen.startApp();
        // Points the app at port 1 of this machine, where no server is expected, so connecting
        // fails.
        ServerConfig.domain = "127.0.0.1:1";
        login.findViewById(R.id.help).performClick();
        Activity help = Screen.next(login);
        assertEquals("Connection Time OUT!", snackbar(help));

        forgot(login, "9000000004");
        Screen.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Forgot password reports this failure as a toast rather than a snackbar, and the login
        // stays open.
        assertEquals("Connection Time OUT!", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }
}
