// Stand-in for the Android Support Library class android.support.v7.widget.LinearLayoutManager
// (not the real library), written for this project: items one under another in the RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    // Position of the first item view (partly) inside the visible area, -1 if none.
    public int findFirstVisibleItemPosition() {
        // Gives a child index, while the library gives an adapter position.
        if (recyclerView == null) {
            return -1;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.isItemVisible(i)) {
                return i;
            }
        }
        return -1;
    }
}
