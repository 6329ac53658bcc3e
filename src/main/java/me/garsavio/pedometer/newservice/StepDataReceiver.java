/*
 * Receives sensor broadcasts addressed to this app and turns them into step records. Step counter
 * and accelerometer broadcasts both carry a step value that goes to StepCounterManager. Each
 * accepted value may also log one sleep shake through SleepManager, at most once a minute per
 * receiver instance. Time change broadcasts are only logged, and any other action asks
 * PedometerUtils to start the service.
 */
package me.garsavio.pedometer.newservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometerservice.PedometerUtils;

public class StepDataReceiver extends BroadcastReceiver {

    /**
     * Wall-clock time of the last shake record; starting at 0 lets the first value during sleep
     * time record at once.
     */
    private long mLastSleepTime = 0;
    private int mCYStepCounterSensorValue = 0;
    private int mCYAccelerateSensorValue = 0;
    private static final double THRESHOLD_MOTION = 0.45;

    public StepDataReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals compares nulls without throwing, so an intent with no package set is
        // unequal to the app package and is dropped, along with intents aimed at other packages.
        if (intent == null || context == null ||
                !TextUtils.equals(intent.getPackage(),
                        context.getPackageName())) {
            return;
        }

        showLogs("Intent: " + intent.getAction());
        doAfterBroadcast(context, intent);
    }

    private void doAfterBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "me.garsavio.pedometer.step_counter_sensor_value_filter":
                // A missing extra yields -1, which skips recording, though the value is still
                // logged.
                mCYStepCounterSensorValue = intent.getIntExtra("intent_consts.cy_step_sensor_value_extra", -1);
                if (mCYStepCounterSensorValue >= 0) {
                    StepCounterManager.sharedInstance().setRecordStep(context, mCYStepCounterSensorValue);
                    recordSleepShake();
                }
                showLogs("当前步数: " + mCYStepCounterSensorValue);
                break;
            case "me.garsavio.pedometer.accelerate_sensor_value_filter":
                mCYAccelerateSensorValue = intent.getIntExtra("me.garsavio.pedometer.cy_accelerate_sensor_value_extra", -1);
                if (mCYAccelerateSensorValue >= 0) {
                    StepCounterManager.sharedInstance().setRecordStep(context, mCYAccelerateSensorValue);
                    recordSleepShake();
                }
                showLogs("当前步数: " + mCYAccelerateSensorValue);
                break;
            case "me.garsavio.pedometer.time_change_filter":
                showLogs("Intent: " + action);
                break;
            default:
                PedometerUtils.tryStartService(context);
                break;
        }
    }

    private void recordSleepShake() {
        if (SleepManager.sharedInstance().isSleepTime()) {
            // Throttle: values arriving at 0 s, 30 s and 61 s record shakes only at 0 s and 61 s;
            // the fixed 0.45 is passed whatever the sensor value was.
            if (System.currentTimeMillis() - mLastSleepTime > 60000) {
                SleepManager.sharedInstance().addShakeRecord((float) THRESHOLD_MOTION);
                mLastSleepTime = System.currentTimeMillis();
            }
        }
    }

    private void showLogs(String log) {
        Log.e("DEBUG", log);
    }

}
