// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data), in the 2.x form the
// app uses: x labels, the fork's second row of x labels (setSubXvals) and the line data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;
    private List<String> subXVals = new ArrayList<String>();

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<LineDataSet>();
    }

    public void setSubXvals(List<String> subXVals) {
        this.subXVals = subXVals != null ? subXVals : new ArrayList<String>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public float getYMax() {
        float max = 0f;
        for (LineDataSet set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }
}
