// Stand-in for the Android Support Library class android.support.design.widget.Snackbar
// (not the real library), written for this project, with the members the project calls.
// The bar (message TextView with id "snackbar_text", optional action Button) goes at the bottom of
// the window content that holds the anchor and leaves after 2750 ms (LENGTH_LONG, the only duration the project uses); one bar is shown at a time.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one message bar at a time at the bottom of the window content, adding and removing it at
 * once, whereas the library's Snackbar animates in and out and offers a public dismiss().
 */
public final class Snackbar {

    public static final int LENGTH_LONG = 0;
    private static final long DURATION_LONG_MS = 2750;
    private static Snackbar shown;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button actionView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        Context context = parent.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        int id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (id != 0) {
            message.setId(id);
        }
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        actionView = new Button(context);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // the bar for the window content holding the anchor
    public static Snackbar make(View anchor, CharSequence text, int duration) {
        // The duration argument is ignored and every bar leaves after 2750 ms; the library also
        // honors LENGTH_SHORT and LENGTH_INDEFINITE.
        ViewGroup parent = findParent(anchor);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text);
    }

    /**
     * Text and listener are applied as given, whereas the library hides the action when the text
     * is empty or the listener is null.
     */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (shown != null && shown != this) {
            shown.dismiss();
        }
        shown = this;
        if (view.getParent() == null) {
            if (parent instanceof FrameLayout) {
                parent.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            } else {
                parent.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        handler.removeCallbacks(dismiss);
        handler.postDelayed(dismiss, DURATION_LONG_MS);
    }

    private void dismiss() {
        handler.removeCallbacks(dismiss);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
        if (shown == this) {
            shown = null;
        }
    }

    // The window content (android.R.id.content) above the anchor, else the top of the anchor's tree.
    private static ViewGroup findParent(View anchor) {
        ViewGroup top = null;
        View current = anchor;
        while (current != null) {
            if (current instanceof ViewGroup) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                top = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return top;
    }
}
