// Stand-in for the Android Support Library class android.support.v7.widget.DefaultItemAnimator
// (not the real library), written for this project: items change without animation.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    public DefaultItemAnimator() {
    }
}
