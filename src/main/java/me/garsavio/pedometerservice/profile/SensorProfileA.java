/*
 * Supplies weight 0.45 and low, mid and high thresholds 0.08, 0.16 and 0.2; ProfileFactory returns
 * it for code '1'.
 */
package me.garsavio.pedometerservice.profile;

public class SensorProfileA extends StepProfile {

    @Override
    public double getWeight() {
        return 0.45;
    }

    @Override
    public float getLowThreshold() {
        return 0.08f;
    }

    @Override
    public float getMidThreshold() {
        return 0.16f;
    }

    @Override
    public float getHighThreshold() {
        return 0.2f;
    }
}
