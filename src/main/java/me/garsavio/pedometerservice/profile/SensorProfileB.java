/*
 * Supplies weight 0.45 and thresholds 0.1, 0.2 and 0.22; ProfileFactory returns it for code '0',
 * including when no model matches.
 */
package me.garsavio.pedometerservice.profile;

/**
 * 通用
 */
public class SensorProfileB extends StepProfile {

    @Override
    public double getWeight() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.1f;
    }

    @Override
    public float getMidThreshold() {
        return 0.2f;
    }

    @Override
    public float getHighThreshold() {
        return 0.22f;
    }
}
