package me.garsavio.pedometer.manager;

import android.content.Context;

import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.StepCounterManager;

/**
 * The pedometer's state as its screens and services read it: whether counting is switched on
 * (the switch kept by PedometerUtils) and today's step count (kept by StepCounterManager).
 */
public class PedometerManager {

    private static volatile PedometerManager sInstance;

    public static PedometerManager sharedInstance() {
        if (sInstance == null) {
            synchronized (PedometerManager.class) {
                if (sInstance == null) {
                    sInstance = new PedometerManager();
                }
            }
        }
        return sInstance;
    }

    public static PedometerManager sharedInstance(Context context) {
        // The step data is loaded on first use of StepCounterManager with a context.
        StepCounterManager.sharedInstance(context);
        return sharedInstance();
    }

    public boolean isRunning(Context context) {
        return PedometerUtils.isPedoSwitch();
    }

    public int getCurrentStep() {
        return StepCounterManager.sharedInstance().getCurrentStep();
    }
}
