package me.garsavio.pedometerservice.step;

/**
 * 加速度传感器回调: what the accelerometer controller (StepSensorManager) reports to the counting
 * service.
 */
public interface AccelerateSensorCallback {

    /**
     * One step was detected.
     */
    void onAccelerateSensorChanged();

    /**
     * The sampling period changed (milliseconds).
     */
    void onAccelerateRateChanged(long rate);
}
