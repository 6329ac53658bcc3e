// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), in the 2.x form
// with the fork's calls the app makes (highlighted labels, a second label row).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /**
     * The chart here draws every label under the content, whatever the position, skip count or
     * sub-label flag; the library places labels by position and skips some to avoid overlap.
     */
    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip = -1;
    private boolean highLightEnabled;
    private int highLightTextColor = 0xFFFFFFFF;
    private boolean drawSubLabels;
    private XAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelsToSkip(int count) {
        this.labelsToSkip = count;
    }

    public void setHighLightEnabled(boolean enabled) {
        this.highLightEnabled = enabled;
    }

    public boolean isHighLightEnabled() {
        return highLightEnabled;
    }

    public void setHighLightTextColor(int color) {
        this.highLightTextColor = color;
    }

    public int getHighLightTextColor() {
        return highLightTextColor;
    }

    public void setDrawSubLabels(boolean enabled) {
        this.drawSubLabels = enabled;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
