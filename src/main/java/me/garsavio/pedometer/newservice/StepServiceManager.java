/*
 * Keeps one process-wide manager that registers StepDataReceiver for the three pedometer actions
 * and starts the pedometer service. startService registers the receiver, gives StepDataNotifier a
 * listener that registers it again on request, then tries to start the service. The auto variants
 * first store the auto-start flag in PedometerConfig. Registration returns early once done, so
 * repeated calls leave a single receiver.
 */
package me.garsavio.pedometer.newservice;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.pedometerservice.PedometerConfig;
import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.StepDataListener;
import me.garsavio.pedometerservice.StepDataNotifier;

public class StepServiceManager {
    private static final String TAG = "DEBUG-WCL: " + StepServiceManager.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built manager.
     */
    private volatile static StepServiceManager sManager;
    private Context mContext;

    private volatile StepDataReceiver mStepDataReceiver;

    public static void startService(@NonNull final Context context) {
        StepServiceManager.getInstance(context).registerStepDataReceiver();

        // A new listener is passed on every call; its callback can run any number of times,
        // because registerStepDataReceiver returns early once a receiver exists.
        StepDataNotifier.getInstance().registerStepDataReceiver(new StepDataListener() {
            @Override
            public void registerStepDataReceiver() {
                StepServiceManager.getInstance(context).registerStepDataReceiver();
            }
        });

        LogUtil.d(TAG, "启动新的计步服务");
        PedometerUtils.tryStartService(context);
    }

    public static void startAutoService(@NonNull Context context) {
        PedometerConfig.setAutoStartService(context, true);
        startService(context);
    }

    public static void stopAutoService(@NonNull Context context) {
        PedometerConfig.setAutoStartService(context, false);
        // The flag is cleared before stopping; the receiver registered earlier stays in place.
        PedometerUtils.tryStopService(context);
    }

    private StepServiceManager(Context context) {
        // Only the application context is kept, and only the first caller's context builds the
        // manager; contexts passed in later calls to getInstance are ignored.
        this.mContext = context.getApplicationContext();
    }

    public void registerStepDataReceiver() {
        // Double-checked on the volatile field: only the first call creates and registers, so each
        // broadcast reaches one receiver. The three actions match the cases StepDataReceiver
        // handles.
        if (mStepDataReceiver == null) {
            synchronized (this) {
                if (mStepDataReceiver == null) {
                    mStepDataReceiver = new StepDataReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("me.garsavio.pedometer.step_counter_sensor_value_filter");
                    filter.addAction("me.garsavio.pedometer.accelerate_sensor_value_filter");
                    filter.addAction("me.garsavio.pedometer.time_change_filter");
                    mContext.registerReceiver(mStepDataReceiver, filter);
                }
            }
        }
    }

    public static StepServiceManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (StepServiceManager.class) {
                if (sManager == null) {
                    sManager = new StepServiceManager(context);
                }
            }
        }
        return sManager;
    }
}
