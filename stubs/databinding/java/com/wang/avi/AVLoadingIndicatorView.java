// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library), written for this project;
// not the real library. It draws one look, a ring of fading lines that turns while the view is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int LINES = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Names the indicator kind; the only kind drawn is the line spinner, so the name is not kept. */
    public void setIndicator(String indicatorName) {
    }

    /**
     * Shows at once; the library's show() and hide() wait out a minimum delay and show time.
     */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    // Drawn only while visible; each frame moves the bright line one step and asks for the next frame.
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 5);
        for (int i = 0; i < LINES; i++) {
            double angle = 2 * Math.PI * i / LINES;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setAlpha(255 * ((i + step) % LINES + 1) / LINES);
            canvas.drawLine(cx + cos * radius / 2, cy + sin * radius / 2,
                    cx + cos * radius * 0.9f, cy + sin * radius * 0.9f, paint);
        }
        step = (step + LINES - 1) % LINES;
        postInvalidateDelayed(100);
    }
}
