/*
 * Walks the app from the manifest's launcher intent and prints each screen it reaches, at most
 * three, with its class name and visible text; it asserts nothing.
 */
package com.sytadex.smurti.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as Android does (the manifest's launcher activity) against the portal stand-in and prints its screens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Screen.usePortal();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The walk ends after three screens, or when a screen started nothing.
        for (int step = 0; step < 3 && intent != null && intent.getComponent() != null; step++) {
            Activity activity = Screen.open(intent);
            // 1.5 s of idle lets the splash's delay pass so it starts its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            String shown = Screen.shown(activity);
            // Any screen without visible text is labelled as the splash.
            System.out.print(shown.isEmpty() ? "(splash: no text)\n" : shown);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
