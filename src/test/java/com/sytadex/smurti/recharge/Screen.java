package com.sytadex.smurti.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Test helper: points the app at the portal stand-in, waits for its replies and reads what a screen shows. */
final class Screen {
    /**
     * Shared by every test in this JVM: the server is started once, on first use, and then kept
     * for all later tests.
     */
    static PortalServer portal;

    private Screen() {
    }

    static PortalServer usePortal() {
        if (portal == null) {
            portal = PortalServer.start();
        }
        // Both fields are set again on every call, so a test that called serverErrors does not
        // leave the next test pointed at "/down". Neither value has a scheme, and only baseUrl
        // ends in "/".
        ServerConfig.domain = "127.0.0.1:" + portal.port();
        Support.baseUrl = "127.0.0.1:" + portal.port() + "/";
        return portal;
    }

    /** Points the app at a path where the stand-in answers every call with an HTTP error status (404), as a failing server would. */
    static void serverErrors() {
        // usePortal must have run first; otherwise portal is null and this throws
        // NullPointerException.
        ServerConfig.domain = "127.0.0.1:" + portal.port() + "/down";
        Support.baseUrl = "127.0.0.1:" + portal.port() + "/down/";
    }

    /** Starts the app at its launcher (the splash) and returns the screen it opens after its delay. */
    static Activity startApp() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the paused main looper's clock 1000 ms on without real waiting, so the splash's
        // delay runs; if the splash has started nothing by then, next() fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return next(splash);
    }

    /** Opens the activity that the given one started last, as Android would. */
    static Activity next(Activity from) {
        // Robolectric only records started intents and never opens them itself. Each call takes
        // one recorded intent off the queue, so calling again on the same activity gives the
        // following intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return open(intent);
    }

    /** Opens the activity that the intent names, as Android would. */
    static Activity open(Intent intent) {
        try {
            // The component's class is built and taken through its lifecycle here, with the intent
            // as its start intent.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs the work that the new screen's lifecycle posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types name and password on the Login screen and presses Login; returns the screen the reply opens. */
    static Activity logIn(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // The reply arrives on the main looper, so this wait both lets it run and detects success.
        // A refused login never finishes Login and ends in the 10 s AssertionError.
        until(() -> login.isFinishing());
        return next(login);
    }

    /** From the app's start, logs in and returns the Dashboard once it shows the wallet balance. */
    static Dashboard dashboard(String name, String password) {
        Dashboard dashboard = (Dashboard) logIn(startApp(), name, password);
        // "Balance" appears only after the wallet reply, so callers never get a Dashboard that
        // lacks it.
        until(() -> text(dashboard.getWindow().getDecorView()).contains("Balance"));
        return dashboard;
    }

    /** The text shown in the activity's window. */
    static String shown(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Clicks the Dashboard tab with that title and lets the page it opens settle; fails if there is no such tab. */
    static void tab(Dashboard dashboard, String title) {
        ViewGroup tabs = dashboard.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every child of the tab layout is taken to be a TextView; any other child throws
            // ClassCastException.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Pulls the given SwipeRefreshLayout down with touch events, as a finger would to refresh it. */
    static void pull(View refresh) {
        // All four events share down time t and are 10 ms apart. The finger moves down from y 10
        // to 100 to 400, 390 px in all, so the layout sees a drag rather than a tap.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The text of the snack bar the activity shows right now, or null if it shows none (does not wait). */
    static String shownSnackbar(Activity activity) {
        TextView bar = activity.findViewById(R.id.snackbar_text);
        return bar == null ? null : bar.getText().toString();
    }

    /** The text of the activity's snack bar, once one shows. */
    static String snackbar(Activity activity) {
        until(() -> activity.findViewById(R.id.snackbar_text) != null);
        return shownSnackbar(activity);
    }

    /** The message of the latest alert dialog that is not a progress dialog, shown or since dismissed, or null if there is none (does not wait). */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so without this check a wait spinner would count as
        // an alert.
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The message of the latest alert dialog, once it is a shown one that is not a progress dialog. */
    static String alertMessage() {
        // alert() also returns dismissed dialogs, so it is checked for showing to avoid reading an
        // earlier message again.
        until(() -> alert() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return alert();
    }

    /** Runs the main looper (where server replies arrive), its clock moving on with real time, until the condition holds, for at most 10 s. */
    static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time because server replies come in real time. Each pass
        // moves the looper clock 20 ms and sleeps 20 ms real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked before the deadline, so a condition that becomes true on the last pass still
            // passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not reach the expected state in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under root, one per line. */
    static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden pages
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                out.append(textView.getText()).append('\n');
            } else if (textView.getHint() != null) {
                out.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
