/*
 * Fixed thresholds for table id '2': the highest motion value of the fixed sets, 0.66, with
 * non-walking 0.095, walking 0.075 and peak 0.060.
 */
package me.garsavio.pedometer.threshold;

public class MeizuThresholdSet extends ParameterCollection {

    @Override
    public double getThresholdMotion() {
        return 0.66;
    }

    @Override
    public float getThresholdNonWalking() {
        return (float) 0.095;
    }

    @Override
    public float getThresholdPeak() {
        return (float) 0.060;
    }

    @Override
    public float getThresholdWalking() {
        return (float) 0.075;
    }
}
