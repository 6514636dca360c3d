// Stand-in for the Android Support Library class android.support.v4.app.FragmentActivity
// (not the real library), written for this project. It owns the support FragmentManager,
// forwards start/stop/destroy to its fragments, routes results to the fragment that asked,
// and lets Back pop the fragment back stack first.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {

    private final FragmentManagerImpl fragments = new FragmentManagerImpl(this);
    // Request codes from fragments carry (slot << 16) + the fragment's own 16-bit code.
    private final SparseArray<Fragment> resultTargets = new SparseArray<>();
    private int nextSlot = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int slot = nextSlot;
        nextSlot = nextSlot % 0x7fff + 1;
        resultTargets.put(slot, fragment);
        startActivityForResult(intent, (slot << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int slot = requestCode >> 16;
        Fragment fragment = slot == 0 ? null : resultTargets.get(slot);
        if (fragment == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        resultTargets.remove(slot);
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onStop() {
        fragments.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
