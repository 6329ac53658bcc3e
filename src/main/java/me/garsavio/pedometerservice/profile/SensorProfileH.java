/*
 * Supplies weight 0.45 and low, mid and high thresholds 0.03, 0.05 and 0.8; ProfileFactory returns
 * it for code '3'.
 */
package me.garsavio.pedometerservice.profile;

public class SensorProfileH extends StepProfile {

    @Override
    public double getWeight() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.03f;
    }

    @Override
    public float getMidThreshold() {
        return 0.05f;
    }

    @Override
    public float getHighThreshold() {
        return 0.8f;
    }
}
