/*
 * Fixed thresholds used when the device matches no table entry: motion 0.45, non-walking 0.22,
 * walking 0.20, peak 0.10.
 */
package me.garsavio.pedometer.threshold;

public class DefaultThresholdSet extends ParameterCollection {

    @Override
    public double getThresholdMotion() {
        return 0.45;
    }

    @Override
    public float getThresholdNonWalking() {
        return (float) 0.22;
    }

    @Override
    public float getThresholdPeak() {
        return (float) 0.10;
    }

    @Override
    public float getThresholdWalking() {
        return (float) 0.20;
    }

}
