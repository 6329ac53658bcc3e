package me.garsavio.pedometer.sensor;

import me.garsavio.pedometer.threshold.ParameterCollection;
import me.garsavio.pedometer.threshold.SensorParameters;

/**
 * Tells motion from stillness in accelerometer readings, against gravity and the phone's
 * threshold set (SensorParameters).
 */
public class MotionDetector {

    /**
     * A reading that leaves gravity by more than this many motion thresholds is a big motion.
     */
    private static final int BIG_MOTION_FACTOR = 4;

    private static MotionDetector sInstance;
    private static ParameterCollection sSensorParam;

    private final GravityFilter mGravityFilter = new GravityFilter();

    public static synchronized MotionDetector getInstance() {
        if (sInstance == null) {
            sInstance = new MotionDetector();
        }
        return sInstance;
    }

    public static synchronized ParameterCollection getSensorParam() {
        if (sSensorParam == null) {
            sSensorParam = SensorParameters.getSensorParameter();
        }
        return sSensorParam;
    }

    /**
     * Reads the threshold set again, after the server's parameters were saved.
     */
    public void refreshSensorPrameter() {
        synchronized (MotionDetector.class) {
            sSensorParam = SensorParameters.getSensorParameter();
        }
    }

    public float gravity() {
        return (float) mGravityFilter.gravity();
    }

    public double gravityInv() {
        return 1.0 / mGravityFilter.gravity();
    }

    private static double deviation(float[] values) {
        double norm = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        return Math.abs(norm - getInstance().gravity());
    }

    public static boolean isNoMovement(float[] values) {
        return deviation(values) < getSensorParam().getThresholdMotion();
    }

    public static boolean isBigMotion(float[] values) {
        return deviation(values) > getSensorParam().getThresholdMotion() * BIG_MOTION_FACTOR;
    }
}
