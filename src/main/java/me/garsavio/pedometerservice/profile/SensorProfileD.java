/*
 * Supplies weight 0.66 and low, mid and high thresholds 0.02, 0.55 and 0.06; ProfileFactory
 * returns it for code '6'.
 */
package me.garsavio.pedometerservice.profile;

public class SensorProfileD extends StepProfile {

    @Override
    public double getWeight() {
        return 0.66;
    }

    @Override
    public float getLowThreshold() {
        return 0.02f;
    }

    @Override
    public float getMidThreshold() {
        return 0.55f;
    }

    @Override
    public float getHighThreshold() {
        return 0.06f;
    }
}
