// Stand-in for the Android Support Library class android.support.v4.app.FragmentManager
// (not the real library), written for this project. The working manager is FragmentManagerImpl.
package android.support.v4.app;

public abstract class FragmentManager {

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

    public abstract int getBackStackEntryCount();

    public abstract boolean popBackStackImmediate();
}
