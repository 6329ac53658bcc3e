// Stand-in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting.renderer): the app only
// reaches the chart's transformer through it.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.Transformer;

public class XAxisRenderer {
    private final Transformer transformer;

    public XAxisRenderer(Transformer transformer) {
        this.transformer = transformer;
    }

    public Transformer getTransformer() {
        return transformer;
    }
}
