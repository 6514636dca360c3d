/*
 * Acts as the start screen: it checks for a network connection and then, after a one-second delay,
 * opens Dashboard when a user token is stored in the "data" preferences, or Login otherwise.
 * Without a connection it shows a snackbar whose RETRY action runs the same check again.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    RelativeLayout rootLayout;
    SharedPreferences prefs;
    String userToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        // Read once here; the RETRY action reuses this value and does not read the preferences
        // again.
        userToken = prefs.getString("user_token", null);
        rootLayout = findViewById(R.id.rel);

        navigateOnStart();


    }

    private void navigateOnStart() {
        // The one-second delay only starts when a connection is found; either way the target
        // activity is started and this screen is finished.
        if (isNetworkAvailable()) {
            // logged-in users go to the dashboard, others to the login screen
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userToken != null) {
                        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                        {
                        Intent intent = new Intent(getApplicationContext(), Login.class);
                        startActivity(intent);
                        finish();
                    }


                }
            }, 1000);

        } else {
            isNetworkAvailable();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A connected or connecting mobile network, Wi-Fi network or active network is each enough
        // on its own to return true.
        if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) || (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
            return true;
        } else {
            // Showing the snackbar is a side effect of a false result, so callers do not need to
            // tell the user themselves.
            showNoInternetSnackbar();
            return false;
        }
    }

    private void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RETRY runs the whole start check again, so a restored connection leads on to the
                // delayed navigation.
                navigateOnStart();
            }
        });

        snackbar.setActionTextColor(Color.RED);
        View view = snackbar.getView();
        // Looks up the snackbar's own message view by the design library's snackbar_text id to
        // make its text white.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }


    public static String mobilePrefix = "Mobile/";

}
