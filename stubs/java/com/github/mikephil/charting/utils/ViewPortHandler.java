// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): the chart's
// content rectangle and the limits of its y scaling.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;

    public void setChartDimens(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setMinimumScaleY(float scale) {
        this.minScaleY = scale;
    }

    public void setMaximumScaleY(float scale) {
        this.maxScaleY = scale;
    }

    /** The y scale kept between the set minimum and maximum. */
    public float getScaleY() {
        return Math.max(minScaleY, Math.min(maxScaleY, 1f));
    }
}
