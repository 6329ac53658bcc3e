// Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting.utils): maps between
// chart values and pixels for the visible window of the chart.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float lowestVisibleX;
    private float visibleXRange = 1f;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the window: the x value at the left edge, how many x values fit, and the top y. */
    public void prepare(float lowestVisibleX, float visibleXRange, float yMax) {
        this.lowestVisibleX = lowestVisibleX;
        this.visibleXRange = visibleXRange > 0f ? visibleXRange : 1f;
        this.yMax = yMax > 0f ? yMax : 1f;
    }

    public void pixelsToValue(float[] pixels) {
        RectF r = viewPortHandler.getContentRect();
        float width = r.width() > 0f ? r.width() : 1f;
        float height = r.height() > 0f ? r.height() : 1f;
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = lowestVisibleX + (pixels[i] - r.left) / width * visibleXRange;
            pixels[i + 1] = (r.bottom - pixels[i + 1]) / height * yMax / viewPortHandler.getScaleY();
        }
    }

    public void pointValuesToPixel(float[] values) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < values.length; i += 2) {
            values[i] = r.left + (values[i] - lowestVisibleX) / visibleXRange * r.width();
            values[i + 1] = r.bottom - values[i + 1] / yMax * viewPortHandler.getScaleY() * r.height();
        }
    }
}
