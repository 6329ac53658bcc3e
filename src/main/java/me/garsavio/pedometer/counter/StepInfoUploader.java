/*
 * Sends, at most once per 24 hours, whether the device has a hardware step counter, and stores the
 * returned step parameters and red-envelope flag in the default shared preferences. The upload
 * time is saved only on a successful response, so a failed or rejected request is tried again on
 * the next uploadBaseInfo call. New step parameters are followed by a MotionDetector refresh.
 */
package me.garsavio.pedometer.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.pedometer.data.SyncBasicInfo;
import me.garsavio.pedometer.sensor.MotionDetector;

/**
 * 自动获取同步后台计步的相关参数
 */
public class StepInfoUploader {
    private static StepInfoUploader sManager;
    /**
     * Creates the single instance lazily on the first call.
     */
    public static StepInfoUploader getInstance() {
        if (sManager == null) {
            sManager = new StepInfoUploader();
        }
        return sManager;
    }

    private boolean haveStepSensor(Context context) {
        // Get an instance of the SensorManager
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);

        // A device without a TYPE_STEP_COUNTER sensor returns null here, which is sent as "0".
        Sensor mStepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        return mStepCounterSensor != null;
    }

    public void uploadBaseInfo(Context context) {
        // 判断是否超过24h，超过则上传
        final Context appContext = context.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(appContext);

        long lastTime = prefs.getLong("key_upload_basic_info_time", 0);
        // Skips when the last successful sync is under 24 hours old; the default of 0 on first run
        // always passes.
        if (System.currentTimeMillis() - lastTime < 24 * 3600 * 1000) {
            return;
        }

        // 构造request
        final OperationScheduler scheduler = new OperationScheduler(appContext);
        NetworkOperation op = new ObjectRequestOperation("/robot/sync_basic/", SyncBasicInfo.class,
                new String[] {
                        "have_step_sensor", haveStepSensor(appContext)? "1":"0",
                }, HttpMethod.POST, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                SyncBasicInfo info = (SyncBasicInfo)result.getData();
                // Time, parameters and flag are stored in one commit; stepParams is saved in its
                // toString form under KEY_PEDOMETER_PARAMETER.
                if (info.success) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putLong("key_upload_basic_info_time",
                            System.currentTimeMillis());
                    if (info.stepParams != null) {
                        edit.putString("KEY_PEDOMETER_PARAMETER", info.stepParams.toString());
                    }
                    edit.putBoolean("is_on_red_envelope", info.isOnRedEnvelope);
                    edit.commit();

                    // The refresh runs only after the commit, and only when new parameters
                    // arrived.
                    if (info.stepParams != null) {
                        MotionDetector.getInstance().refreshSensorPrameter();
                    }
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                // Failure leaves the stored time unchanged, so the next call sends the request
                // again.
                ;
            }
        });
        scheduler.sendOperation(op);
    }
}
