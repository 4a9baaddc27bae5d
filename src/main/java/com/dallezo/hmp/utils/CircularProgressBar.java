/*
 * Draws a ring-shaped progress indicator. All three constructors run init, which builds the grey
 * track paint and the coloured progress paint with the same stroke width. setProgress stores the
 * value and asks for a redraw. onDraw recomputes the square bounds from the current size and
 * padding on every pass, then paints the full track and the arc over it.
 */
package com.dallezo.hmp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a progress from 0 to 100 as an arc over a full track circle, starting at the top and
 * running clockwise.
 */
public class CircularProgressBar extends View {
    /**
     * Not clamped: onDraw turns it straight into a sweep angle, so 25 gives 90 degrees and 100
     * gives a full ring.
     */
    private float progress = 0;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF rect = new RectF();

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Six density-independent pixels converted to device pixels, e.g. 12 px at density 2; both
        // paints use it so the arc lies exactly over the track.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3F51B5"));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred in the view and sized to its shorter side, inset by half the
        // stroke so the stroke is not clipped.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Example: a 200 by 100 view without padding gives size 100, left 50 and top 0; with a 12
        // px stroke the oval runs from 56,6 to 144,94.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        rect.set(left + half, top + half, left + size - half, top + size - half);

        // The track is drawn first so the arc covers it.
        canvas.drawOval(rect, trackPaint);
        canvas.drawArc(rect, -90, 360 * progress / 100, false, progressPaint);
    }
}
