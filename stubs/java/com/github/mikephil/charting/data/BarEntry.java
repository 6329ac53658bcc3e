// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting.data), in the 2.x form.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
