/*
 * Fixed thresholds for table id '1', lying between the default and low sets: motion 0.45,
 * non-walking 0.2, walking 0.16, peak 0.08.
 */
package me.garsavio.pedometer.threshold;

public class ModerateThresholdSet extends ParameterCollection {

    @Override
    public double getThresholdMotion() {
        return 0.45;
    }

    @Override
    public float getThresholdNonWalking() {
        return (float) 0.2;
    }

    @Override
    public float getThresholdPeak() {
        return (float) 0.08;
    }

    @Override
    public float getThresholdWalking() {
        return (float) 0.16;
    }

}
