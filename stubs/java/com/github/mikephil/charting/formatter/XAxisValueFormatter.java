// Stand-in for MPAndroidChart's XAxisValueFormatter (com.github.mikephil.charting.formatter), in the
// 2.x form: turns an x label into the text drawn under the chart.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
