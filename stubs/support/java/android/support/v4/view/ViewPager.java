// Stand-in for the Android Support Library class android.support.v4.view.ViewPager
// (not the real library), written for this project. Only the current page's view is attached;
// the first page is shown on the main-looper turn after setAdapter. No swiping: pages change
// through setCurrentItem (TabLayout does that).
package android.support.v4.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable populate = this::populate;
    private final SparseArray<Object> items = new SparseArray<>();
    private PagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        handler.removeCallbacks(populate);
        removeAllViews();
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
        }
        items.clear();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            handler.post(populate);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        handler.removeCallbacks(populate);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void populate() {
        if (adapter == null || currentItem >= adapter.getCount()) {
            return;
        }
        removeAllViews();
        items.put(currentItem, adapter.instantiateItem(this, currentItem));
    }
}
