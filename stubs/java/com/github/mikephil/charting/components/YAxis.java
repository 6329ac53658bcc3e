// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), in the 2.x form.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private float axisMaxValue = Float.NaN;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** The set maximum, or NaN when the data decides. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
