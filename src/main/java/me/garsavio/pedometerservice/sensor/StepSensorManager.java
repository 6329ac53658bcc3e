/*
 * Wraps the Android step-counter sensor in a process-wide singleton and turns its cumulative
 * counts into callbacks. startListening stores the callback, fetches the sensor and registers
 * through updateRegistration. Each sensor event passes through onStepCountChanged, which reports
 * the raw count and, once it has a baseline, the increase since the previous event. stopListening
 * unregisters and drops the callback. The baseline lastStepCount survives a stop and restart, so
 * the first event after restarting is measured against the last count seen before stopping.
 */
package me.garsavio.pedometerservice.sensor;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.pedometerservice.logging.LogUtil2;

/**
 * 计步传感器的封装
 */
public class StepSensorManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static StepSensorManager instance;

    private SensorManager sensorManager;
    private Sensor stepSensor;

    private final Context context;
    private StepCounterSensorCallback listener;

    /**
     * Last count above 5 received from the sensor; 0 means no baseline has been set yet.
     */
    private int lastStepCount;
    /**
     * Starts true so the first type-1 registration tries batching; once batching fails it stays
     * false, and later type-1 calls register without batching.
     */
    private boolean registered = true;


    private StepSensorManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static StepSensorManager getInstance(Context context) {
        if (null == instance) {
            instance = new StepSensorManager(context);
        }
        return instance;
    }

    /**
     * 传递步数给监听者
     */
    private void onStepCountChanged(int stepCount) {
        // Counts of ten million or more are dropped before any callback runs.
        if (stepCount >= 10000000) {
            return;
        }
        if(listener != null) {
            listener.onTrueStepChanged(stepCount);
        }

        // Counts of 5 or less still reach onTrueStepChanged but neither set the baseline nor
        // produce a delta.
        if (stepCount <= 5) {
            return;
        }

        // The first usable count only sets the baseline and reports a delta of 0, because the
        // sensor's total includes steps taken before listening began.
        if (lastStepCount == 0) {
            lastStepCount = stepCount;
            notifyStepDelta(0);
            return;
        }
        //notifyStepDelta
        if (stepCount > lastStepCount) {
            // E.g. a previous count of 1200 and a new one of 1215 report 15; a lower count, as
            // after the counter restarts, reports nothing and just becomes the new baseline.
            int delta = stepCount - lastStepCount;
            notifyStepDelta(delta);
        }

        lastStepCount = stepCount;
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            log("" + event.values[0]);
            // The step counter delivers its running total as a float in values[0]; it is truncated
            // to int.
            int stepCount = (int) event.values[0];
            onStepCountChanged(stepCount);
        }
    };

    private static void log(String info) {
        LogUtil2.log(StepSensorManager.class.getSimpleName(), info);
    }

    private void notifyStepDelta(int delta) {
        if(listener != null) {
            listener.onStepSensorChanged(delta);
        }
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if(listener != null) {
            listener = null;
        }
        log("");
    }

    /**
     * Unregisters first so the listener ends up registered at most once; type 0 registers at
     * normal delay, type 1 prefers batched delivery, and any other type leaves the listener
     * unregistered.
     */
    @TargetApi(19)
    public void updateRegistration(int type) {
        // Lets this run before startListening by fetching the manager and sensor on demand.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }

        try {
            sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (type) {
            case 0:
                log("");
                try {
                    sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } catch (Throwable e) {
                    log("");
                }
                break;
            case 1:
                if (registered) {
                    try {
                        // The fourth argument is the maximum report latency in microseconds, so
                        // events may be batched for up to 10 seconds; a false return or a throw
                        // marks batching as unavailable.
                        registered = sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL, 10000000);
                    } catch (Throwable e) {
                        registered = false;
                        log("");
                    }
                }

                if (registered) {
                    log("");
                } else {
                    // Falls back to unbatched registration whenever batching was refused, on this
                    // call or an earlier one.
                    log("");
                    try {
                        sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    } catch (Throwable e) {
                        log("");
                    }
                }
        }
    }

    @TargetApi(19)
    public void startListening(StepCounterSensorCallback listener) {
        log("");
        // The listener is set before registering so that the first sensor event already finds it.
        this.listener = listener;

        // Fetches the manager and sensor again on every start, replacing any that
        // updateRegistration obtained.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        updateRegistration(0);
    }
}
