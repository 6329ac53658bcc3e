/*
 * Fixed thresholds for table id '4' and any unlisted id: motion 0.15, the lowest of the fixed
 * sets, with non-walking 0.080, walking 0.065, peak 0.030.
 */
package me.garsavio.pedometer.threshold;

public class HuaweiThresholdSet extends ParameterCollection {

	@Override
	public double getThresholdMotion() {
		return 0.15;
	}

        @Override
        public float getThresholdNonWalking() {
            return (float)0.080;
        }

        @Override
        public float getThresholdPeak() {
            return (float)0.030;
        }

        @Override
        public float getThresholdWalking() {
            return (float)0.065;
        }
}
