package me.garsavio.pedometerservice.sensor;

/**
 * 计步传感器回调: what the step-counter controller (StepSensorManager) reports to the counting
 * service.
 */
public interface StepCounterSensorCallback {

    /**
     * The raw running total of the step counter sensor.
     */
    void onTrueStepChanged(int step);

    /**
     * The steps walked since the previous reading.
     */
    void onStepSensorChanged(int pedometer);
}
