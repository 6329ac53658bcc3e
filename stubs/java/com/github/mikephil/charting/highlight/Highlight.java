// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), in the 2.x form
// with the fork's calls the app makes: a drawable for the highlighted node and whether the x label
// is highlighted too.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;
    private int resourceId;
    private boolean xAxisEnabled;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setXAxisEnabled(boolean enabled) {
        this.xAxisEnabled = enabled;
    }

    public boolean isXAxisEnabled() {
        return xAxisEnabled;
    }
}
