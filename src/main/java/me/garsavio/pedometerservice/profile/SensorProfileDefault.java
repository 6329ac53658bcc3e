/*
 * Supplies weight 0.15 and thresholds 0.03, 0.065 and 0.08; ProfileFactory returns it for any code
 * without its own case.
 */
package me.garsavio.pedometerservice.profile;

public class SensorProfileDefault extends StepProfile {

    @Override
    public double getWeight() {
        return 0.15;
    }

    @Override
    public float getLowThreshold() {
        return 0.03f;
    }

    @Override
    public float getMidThreshold() {
        return 0.065f;
    }

    @Override
    public float getHighThreshold() {
        return 0.08f;
    }
}
