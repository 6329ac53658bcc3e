/*
 * Owns the accelerometer registration as a lazily created singleton and routes its readings into a
 * StepDetector. start builds a fresh detector whose listener switches the sampling period to 10
 * 000 000 µs when the device is still and back to 50 000 µs when it moves. The same listener turns
 * each counted step into onAccelerateSensorChanged on the caller's callback. Each rate change goes
 * through registerListener, which reinitializes the detector, reports the period in milliseconds
 * and re-registers the listener. start must run before resume has any effect, since the sensor
 * service is fetched only there.
 */
package me.garsavio.pedometerservice.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.step.detect.StepDetector;
import me.garsavio.pedometerservice.step.detect.signal.StepPoint;
import me.garsavio.pedometerservice.tracking.StepTracker;

public class StepSensorManager {
    private final Context appContext;
    private SensorManager sensorManager;
    private Sensor stepSensor;

    private StepDetector detector;
    private AccelerateSensorCallback callback;

    private static StepSensorManager instance;
    /**
     * Last requested period in microseconds; resume reuses it, so after a still notification it
     * stays at the long period until movement is detected.
     */
    private int samplingPeriodUs = 50 * 1000;

    /**
     * Creates the instance on the first call; later calls ignore their context argument.
     */
    public static StepSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepSensorManager(context);
        }
        return instance;
    }

    private StepSensorManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public void stop() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(sensorListener);
        }

        if (null != callback) {
            callback = null;
        }

        log("");
    }

    public void start(AccelerateSensorCallback callback) {
        log("启动加速度传感器");
        this.callback = callback;

        this.sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        this.stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Each start replaces the detector, so counts from an earlier run are lost.
        detector = new StepDetector(appContext, new StepDetector.StepDetectorListener() {

            @Override
            public void onStill() {
                samplingPeriodUs = 10000000;
                registerListener(samplingPeriodUs);
            }

            @Override
            public void onStep(StepPoint tick, int count) {
                if (null != StepSensorManager.this.callback) {
                    StepSensorManager.this.callback.onAccelerateSensorChanged();
                }
            }

            @Override
            public void onMoving() {
                samplingPeriodUs = 50 * 1000;
                registerListener(samplingPeriodUs);
            }
        });

        registerListener(50 * 1000);
    }

    private void registerListener(int timeInMicroSec) {
        // Returns without effect before start or when the device reports no accelerometer.
        if (this.sensorManager == null || this.stepSensor == null) {
            return;
        }

        StepTracker.getInstance().log(Integer.toString(timeInMicroSec));

        if (detector != null) {
            detector.initialize();
        }

        if (callback != null) {
            // Microseconds are reported as milliseconds: 50 000 becomes 50, and 10 000 000 becomes
            // 10 000.
            callback.onAccelerateRateChanged(timeInMicroSec / 1000);
        }

        try {
            // Unregistering first keeps the listener from being registered twice when only the
            // period changes.
            sensorManager.unregisterListener(sensorListener);
        } catch (Throwable t) {
            log("");
        }

        try {
            sensorManager.registerListener(sensorListener, stepSensor, timeInMicroSec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void log(String msg) {
        LogUtil2.log(StepSensorManager.class.getSimpleName(), msg);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (detector != null) {
                detector.onSensorEvent(event);
            } else {
                StepTracker.getInstance().log("DataProcessor是空, 需要重新创建");
            }
        }
    };

    public void resume() {
        registerListener(samplingPeriodUs);
    }
}
