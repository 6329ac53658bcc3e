/*
 * Thresholds parsed from stored JSON by SensorParameters; every getter clamps its value on each
 * call instead of at construction.
 */
package me.garsavio.pedometer.threshold;

public class NetThresholdSet extends ParameterCollection {

    private double mMotion;
    private float mPeak;
    private float mWalking;
    private float mNonWalking;

    NetThresholdSet(double motionThreshold, float peakThreshold,
            float walkingThreshold, float nonWalkingThreshold) {
        mMotion = motionThreshold;
        mPeak = peakThreshold;
        mWalking = walkingThreshold;
        mNonWalking = nonWalkingThreshold;
    }

    @Override
    public double getThresholdMotion() {
        return adjustValue(mMotion);
    }

    @Override
    public float getThresholdPeak() {
        return adjustValue(mPeak);
    }

    @Override
    public float getThresholdWalking() {
        return adjustValue(mWalking);
    }

    @Override
    public float getThresholdNonWalking() {
        return adjustValue(mNonWalking);
    }

    /**
     * Values at or below zero become 0.01 and values above one become 1.0; e.g. -0.2 gives 0.01,
     * 1.5 gives 1.0, 0.3 stays 0.3. Motion passes through here too, so it comes back at float
     * precision.
     */
    private float adjustValue(double value) {
        if (value <= 0.0) {
            value = 0.01;
        } else if (value > 1.0) {
            value = 1.0;
        }
        return (float) value;
    }
}
