// Stand-in for MPAndroidChart's OnChartValueSelectedListener (com.github.mikephil.charting.listener),
// in the 2.x form.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight);

    default void onNothingSelected() {
    }
}
