// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), in the 2.x form the
// app uses, with the styling calls of the fork it was built against (enableHighLightNode).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF000000;
    private int circleColor = 0xFF000000;
    private int circleColorHole = 0xFFFFFFFF;
    private int highLightColor = 0xFFFF0000;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private boolean drawCircleHole = true;
    private boolean dashedLine;
    private float valueTextSize = 9f;
    private boolean drawHighlightIndicators = true;
    private boolean highLightNode;
    private boolean drawFilled;
    private int fillColor = 0xFF000000;
    private int fillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        this.entries = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
    }

    public List<Entry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The entry at the x index, or null. */
    public Entry getEntryForXIndex(int xIndex) {
        // Only an exact x-index match is returned here, and a miss gives null. MPAndroidChart 2.x
        // instead binary-searches the sorted entries and returns the entry at the nearest x index.
        for (Entry e : entries) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public float getYMax() {
        float max = 0f;
        boolean first = true;
        for (Entry e : entries) {
            if (first || e.getVal() > max) {
                max = e.getVal();
                first = false;
            }
        }
        return max;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        this.circleColorHole = color;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setLineWidth(float width) {
        // The width is stored here as given. The library clamps it to between 0.2 and 10 and
        // converts it from dp to pixels.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void disableDashedLine() {
        dashedLine = false;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        this.drawHighlightIndicators = enabled;
    }

    public void enableHighLightNode() {
        highLightNode = true;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }
}
