// Stand-in for the Android Support Library class android.support.v7.app.AppCompatActivity
// (not the real library), written for this project.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
