// Stand-in for the Android Support Library class android.support.v4.app.FragmentTransaction
// (not the real library), written for this project. The working transaction is BackStackRecord.
package android.support.v4.app;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction addToBackStack(String name);

    public abstract FragmentTransaction setTransition(int transit);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
