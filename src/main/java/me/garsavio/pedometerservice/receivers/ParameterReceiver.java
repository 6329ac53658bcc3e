/*
 * Receives broadcasts that change pedometer settings while it runs. One action sets a minimum step
 * count, one a minimum motion time, and one three boolean switches stored in PedometerConfig. For
 * the first two, PedometerUtils.hasStepSensor decides whether the step counter values or the
 * accelerometer values in PedometerManager are changed. Both then call sendSensorValues, so the
 * current values go out even when nothing was applied. The step count action also tries to start
 * the service before applying the value.
 */
package me.garsavio.pedometerservice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import me.garsavio.pedometerservice.PedometerConfig;
import me.garsavio.pedometerservice.PedometerManager;
import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.logging.LogUtil2;

/**
 * 运行时修改算法参数
 */
public class ParameterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        logInfo("Intent: " + intent.getAction());
        String action = intent.getAction();
        if (action.equals("me.garsavio.pedometer.set_offset_data_filter")) {
            PedometerUtils.tryStartService(context);
            applySensorOffset(context, intent);
        } else if (action.equals("me.garsavio.pedometer.set_motion_time_filter")) {
            applyMotionTime(context, intent);

        } else if(action.equals("me.garsavio.pedometer.algorithm_set_parameters_filter")) {
            // Each switch defaults to false, so a broadcast of this action that leaves out an
            // extra turns that setting off.
            boolean isPowerSave = intent.getBooleanExtra("me.garsavio.pedometer.switch_wake_lock_extra", false);
            logInfo("锁屏计步: " + (isPowerSave ? "Yes" : "No"));
            PedometerConfig.setIsWakeLock(context, isPowerSave);

            boolean showNotification = intent.getBooleanExtra("me.garsavio.pedometer.switch_show_notification_extra", false);
            logInfo("显示通知栏: " + (showNotification ? "Yes" : "No"));
            PedometerConfig.setIsNotification(context, showNotification);

            boolean showLogs = intent.getBooleanExtra("me.garsavio.pedometer.switch_show_logs_extra", false);
            logInfo("显示Log信息: " + (showLogs ? "Yes" : "No"));
            PedometerConfig.setIsShowLogs(showLogs);
        }
    }

    private void applyMotionTime(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        boolean hasSensor = PedometerUtils.hasStepSensor(context);
        PedometerManager manager = PedometerManager.getInstance(context);
        // -1 marks a missing extra, which the newMotionTime >= 0 checks below reject.
        long newMotionTime = intent.getLongExtra("me.garsavio.pedometer.scs_motion_time_extra", -1);
        if (hasSensor) {
            long motionTimeOffset = newMotionTime - manager.getMotionTime();
            // Motion time can only be raised: with a stored 300 and a new 500, the difference of
            // 200 is positive and 500 is stored; a new value of 200 or 300 is ignored.
            if (newMotionTime >= 0 && motionTimeOffset > 0) {
                logInfo("计步传感器算法设置初始值");
                manager.setMotionTime(newMotionTime);
            }
        } else {
            long motionTimeOffset = newMotionTime - manager.getAccelerateMotionTime();
            if (newMotionTime >= 0 && motionTimeOffset > 0) {
                logInfo("计步传感器算法设置初始值");
                manager.setAccelerateMotionTime(newMotionTime);
            }
        }
        // Runs even when neither branch changed a value.
        manager.sendSensorValues();

    }

    private void applySensorOffset(final Context context, final Intent intent) {
        PedometerManager manager = PedometerManager.getInstance(context);
        boolean hasSensor = PedometerUtils.hasStepSensor(context);
        int stepOffset = intent.getIntExtra("me.garsavio.pedometer.scs_offset_data_extra", -1);
        if (hasSensor) {
            // The step counter value itself is not overwritten; only the gap is added as an
            // offset. For example, a current 1200 and a requested 1500 give addOffsetStep(300),
            // and a request at or below 1200 does nothing.
            int stepCounterOffset = stepOffset - manager.getCurrentStep();
            if (stepOffset >= 0 && stepCounterOffset > 0) {
                logInfo("计步传感器算法设置初始值");
                manager.addOffsetStep(stepCounterOffset);
            }
        } else {
            // Here a value equal to the current accelerometer step is accepted as well. It is
            // written to the record database under the current date before the in-memory step is
            // set.
            if (stepOffset >= 0 && stepOffset >= manager.getAccelerateStep()) {
                logInfo("加速度传感器算法设置初始值");
                CYAccelerateRecordDB.saveCurrentStep(new Date(), stepOffset);
                manager.setAccelerateStep(stepOffset);
            }
        }
        manager.sendSensorValues();
    }

    private static void logInfo(String content) {
        LogUtil2.log(ParameterReceiver.class.getSimpleName(), content);
    }
}
