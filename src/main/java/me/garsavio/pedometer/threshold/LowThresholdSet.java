/*
 * Fixed thresholds for table id '3': the default motion value 0.45 with lower cut-offs of
 * non-walking 0.10, walking 0.08 and peak 0.03.
 */
package me.garsavio.pedometer.threshold;

public class LowThresholdSet  extends ParameterCollection {

    @Override
    public double getThresholdMotion() {
        return 0.45;
    }

    @Override
    public float getThresholdNonWalking() {
        return (float) 0.10;
    }

    @Override
    public float getThresholdPeak() {
        return (float) 0.03;
    }

    @Override
    public float getThresholdWalking() {
        return (float) 0.08;
    }
}
