/*
 * Supplies weight 0.66 and low, mid and high thresholds 0.06, 0.075 and 0.095; ProfileFactory
 * returns it for code '2'.
 */
package me.garsavio.pedometerservice.profile;

public class SensorProfileE extends StepProfile {

    @Override
    public double getWeight() {
        return 0.66;
    }

    @Override
    public float getLowThreshold() {
        return 0.06f;
    }

    @Override
    public float getMidThreshold() {
        return 0.075f;
    }

    @Override
    public float getHighThreshold() {
        return 0.095f;
    }
}
