// Stand-in for the Android Support Library class android.support.design.widget.TabLayout
// (not the real library), written for this project. One TextView tab per page title of the
// ViewPager's adapter, laid out in a row; clicking a tab shows its page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    // Tab listener: onTabSelected(tab) when another tab gets selected, onTabReselected() when the selected tab
    // is tapped again.
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        /**
         * Takes no Tab and there is no onTabUnselected, unlike the library's listener.
         */
        void onTabReselected();
    }

    // A tab.
    public static final class Tab {
        final int position;

        Tab(int position) {
            this.position = position;
        }
    }

    private ViewPager viewPager;
    private OnTabSelectedListener listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final Tab tab = new Tab(i);
            TextView tabView = new TextView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setOnClickListener(v -> onTabClicked(tab));
            addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Swiping the pager does not move the selection here; the library follows page changes.
        markSelected(viewPager.getCurrentItem());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void onTabClicked(Tab tab) {
        if (viewPager.getCurrentItem() == tab.position) {
            if (listener != null) {
                listener.onTabReselected();
            }
            return;
        }
        viewPager.setCurrentItem(tab.position);
        markSelected(tab.position);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
