// Stand-in for the Android Support Library class android.support.v7.widget.RecyclerView
// (not the real library), written for this project. It holds one item view per adapter position as
// its direct children (child i = item i), stacked in rows of the layout manager's span (1 for
// LinearLayoutManager, spanCount for GridLayoutManager), and scrolls vertically: by touch drag or by
// scrollBy/scrollTo (clamped to the content). Every scroll change calls onScrolled(this, 0, dy) on the
// scroll listeners. Items are (re)bound on the main-looper turn after setAdapter / notifyDataSetChanged.
package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter {
        private RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        /**
         * Here the rebind is posted to the main looper; the library instead marks the data as
         * changed and rebinds in its next layout pass.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.requestRebind();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int getSpanCount() {
            return 1;
        }

        // Item views (partly) inside the visible area.
        public int getChildCount() {
            if (recyclerView == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if (recyclerView.isItemVisible(i)) {
                    count++;
                }
            }
            return count;
        }

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.adapter;
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        /**
         * This class never calls it; the library reports idle, dragging and settling states
         * through it.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = this::rebind;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private OnScrollListener scrollListener;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int contentHeight;
    private boolean dragging;
    private float downY;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Does nothing here; the library uses the flag to skip re-measuring itself when only the
     * adapter's contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The animator is ignored here, so item changes are not animated; the library defaults to a
     * DefaultItemAnimator.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        contentHeight = 0;
        scrollTo(0, 0);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        requestRebind();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void requestRebind() {
        handler.removeCallbacks(rebind);
        handler.post(rebind);
    }

    // One holder per position: existing ones are bound again, new ones created, extra ones dropped.
    private void rebind() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                // Every holder gets view type 0, and one is made for every position; the library
                // asks getItemViewType and creates holders only for visible items, recycling the
                // rest.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    private int getSpanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.getSpanCount());
    }

    boolean isItemVisible(int index) {
        View child = getChildAt(index);
        return child.getVisibility() != GONE && getHeight() > 0
                && child.getBottom() > getScrollY() && child.getTop() < getScrollY() + getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int span = getSpanCount();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int cellWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / span;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        int maxRowWidth = 0;
        for (int rowStart = 0; rowStart < getChildCount(); rowStart += span) {
            int rowHeight = 0;
            int rowWidth = 0;
            for (int i = rowStart; i < Math.min(rowStart + span, getChildCount()); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? unspecified
                        : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY),
                        lp.leftMargin + lp.rightMargin, lp.width);
                child.measure(childWidthSpec, getChildMeasureSpec(unspecified, lp.topMargin + lp.bottomMargin, lp.height));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                rowWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            height += rowHeight;
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }
        setMeasuredDimension(
                resolveSize(maxRowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = getSpanCount();
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / span;
        int top = getPaddingTop();
        for (int rowStart = 0; rowStart < getChildCount(); rowStart += span) {
            int rowHeight = 0;
            for (int i = rowStart; i < Math.min(rowStart + span, getChildCount()); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + (i - rowStart) * cellWidth + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            top += rowHeight;
        }
        contentHeight = top + getPaddingBottom();
        scrollTo(0, getScrollY());
    }

    // Vertical only, kept inside the content; the change goes to the scroll listeners.
    @Override
    public void scrollTo(int x, int y) {
        // The library ignores scrollTo with a logged warning and scrolls only by offsets or to
        // positions; this stub scrolls to the clamped absolute y.
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dy = t - oldt;
        if (scrollListener != null) {
            scrollListener.onScrolled(this, 0, dy);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, 0, dy);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(0, (int) (lastY - y));
                }
                lastY = y;
                break;
            // Lifting the finger just ends the drag; the library would start a fling from the
            // release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
