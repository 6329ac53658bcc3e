/*
 * Draws a horizontal bar inside the view's padding. A light grey track covers the whole inner
 * area, and a coloured rectangle then fills it from the left edge in proportion to the rate set
 * through setRate.
 */
package me.garsavio.knowledge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相似度条: a horizontal bar filled to a rate between 0 and 1 (a possible disease's share of the
 * similar cases).
 */
public class RateBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept within 0..1 by setRate. It starts at 0, so a new bar shows only the track.
     */
    private float mRate;

    public RateBar(Context context) {
        this(context, null);
    }

    public RateBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both colours are fixed here and nothing is read from attrs, so the bar cannot be restyled
     * from XML.
     */
    public RateBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTrackPaint.setColor(Color.parseColor("#E5E5E5"));
        mRatePaint.setColor(Color.parseColor("#3FB9A8"));
    }

    /**
     * Rates outside 0..1 are clamped.
     */
    public void setRate(float rate) {
        // Out-of-range rates are clamped: 1.3 draws a full bar and -0.2 an empty one.
        mRate = Math.max(0f, Math.min(1f, rate));
        // invalidate only schedules a redraw, and it is meant to be called on the UI thread.
        invalidate();
    }

    public float getRate() {
        return mRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track is drawn first so that the fill lies on top of it.
        canvas.drawRect(left, top, left + w, top + h, mTrackPaint);
        // The fill width is the inner width times the rate. With a width of 200, padding of 10 on
        // each side and a rate of 0.25, the fill runs from x 10 to 10 + 180 × 0.25 = 55.
        canvas.drawRect(left, top, left + w * mRate, top + h, mRatePaint);
    }
}
