/*
 * Holds the step thresholds, loaded once from ProfileFactory when the class is first used, and a
 * stillness test on a raw three-axis reading.
 */
package me.garsavio.pedometerservice.step.detect.signal;

import me.garsavio.pedometerservice.profile.ProfileFactory;
import me.garsavio.pedometerservice.profile.StepProfile;

public class MotionUtils {
    private static StepProfile thresholds = ProfileFactory.getProfile();

    public static StepProfile getThresholds() {
        return thresholds;
    }

    public static boolean isStill(float[] sample) {
        double mag = Math.sqrt(sample[0] * sample[0] + sample[1] * sample[1] + sample[2] * sample[2]);
        // Magnitudes under 1, such as an all-zero reading, also count as still.
        if (mag < 1) {
            return true;
        }
        // Magnitude close to gravity means the device is not moving.
        return Math.abs(mag - 9.812344551086426) < getThresholds().gravityTolerance();
    }
}
