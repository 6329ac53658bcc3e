/*
 * Hosts the active Pedometer implementation and records screen on and off events for sleep data.
 * onCreate publishes the instance through a static field, asks PedometerFactory for a pedometer
 * and registers a receiver for screen and step-sensor-stop broadcasts; onDestroy undoes all three.
 * setActive and setSleepy resume or pause the pedometer and set a sleepy flag that isSleepy
 * exposes. The static start helpers delegate to StepServiceManager instead of starting this class
 * directly.
 */
package me.garsavio.pedometer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.core.Pedometer;
import me.garsavio.pedometer.detect.PedometerFactory;
import me.garsavio.pedometer.newservice.StepServiceManager;
import me.garsavio.pedometer.remoteviews.BroadcastManager;

@ServiceRegister(id = "pedometer")
public class PedometerService extends Service {

    private static final String TAG = "PedometerService";
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;
    /**
     * Set in onCreate and onStartCommand. onDestroy clears it only while it still points at this
     * instance, so an older instance being destroyed does not clear a newer one.
     */
    private static PedometerService sInstance;
    private Pedometer mPedometer;
    private boolean mSleepy;
    /**
     * Registered in onCreate and unregistered in onDestroy; it handles screen-on, screen-off and
     * the step counter sensor stop action.
     */
    BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DEBUG) {
                LogUtil.d(TAG, "action=" + action);
            }
            // Screen-on adds record 1 and screen-off adds record 0 to the sleep data.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //屏幕记录
                SleepManager.sharedInstance().addScreenRecord(1);
                // Nothing is created here when no pedometer is running yet; setActive does that.
                if (mPedometer != null) {
                    Pedometer p = PedometerFactory.getPedometer(context);
                    // The pedometer is replaced only when the factory now returns a different
                    // class; the same type keeps its state, and a null result keeps the current one.
                    if (p != null && !mPedometer.getClass().isInstance(p)) {
                        // The old pedometer is torn down before its replacement starts.
                        mPedometer.onDestroy();
                        mPedometer = p;
                        mPedometer.onCreate();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //屏幕记录
                SleepManager.sharedInstance().addScreenRecord(0);
            } else if ("me.garsavio.GarsavioIntent.ACTION_STEP_COUNTER_SENSOR_STOP".equals(action)) {
                // Any running pedometer is destroyed first, so two never count at once.
                if (mPedometer != null) {
                    mPedometer.onDestroy();
                }
                // When the hardware step counter stops, counting falls back to the Garsavio
                // pedometer whatever the factory would pick.
                mPedometer = PedometerFactory.getGarsavioPedometer();
                mPedometer.onCreate();
            }
        }
    };

    public static PedometerService getInstance() {
        return sInstance;
    }


    public static void startService(Context context) {
        StepServiceManager.startService(context);
    }

    public static void startAutoService(Context context) {
        StepServiceManager.startAutoService(context);
    }

    public static void stopAutoService(Context context) {
        StepServiceManager.stopAutoService(context);
    }

    @Override
    public void onCreate() {
        if (DEBUG) {
            LogUtil.d(TAG, "onCreate");
        }
        sInstance = this;
        // The factory may return null; setActive then tries again on the next start command.
        mPedometer = PedometerFactory.getPedometer(this);
        if (mPedometer != null) {
            mPedometer.onCreate();
        }
        registerNotificationReceiver();
    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("me.garsavio.GarsavioIntent.ACTION_STEP_COUNTER_SENSOR_STOP");
        registerReceiver(mNotificationReceiver, filter);
    }

    private void unregisterNotificationReceiver() {
        unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        if (mPedometer != null) {
            mPedometer.onDestroy();
        }
        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // throws.
        unregisterNotificationReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (DEBUG) {
            LogUtil.d(TAG, "onStartCommand");
        }
        // Without a step counter manager the service stays sticky but does nothing else.
        if (StepCounterManager.sharedInstance() == null) {
            return START_STICKY;
        }
        // Re-publishes the instance if an earlier onDestroy cleared it.
        if (sInstance == null) {
            sInstance = this;
        }
        setActive();
        startLocalPush();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isSleepy() {
        return mSleepy;
    }

    /**
     * Resumes an existing pedometer. If none exists, for example because the factory returned null
     * before, it asks the factory again and creates one.
     */
    public void setActive() {
        mSleepy = false;
        if (mPedometer != null) {
            mPedometer.onResume();
        } else {
            mPedometer = PedometerFactory.getPedometer(this);
            if (mPedometer != null) {
                mPedometer.onCreate();
            }
        }
    }

    /**
     * Pauses counting without destroying the pedometer, so setActive can resume the same instance.
     */
    public void setSleepy() {
        mSleepy = true;
        if (mPedometer != null) {
            mPedometer.onPause();
        }
    }

    private void startLocalPush() {
        // Asks BroadcastManager to update audience 4, but only while local push is enabled.
        if (PedometerUtils.enableLocalPush(getApplicationContext())) {//开启了推送通知
            if (BroadcastManager.getInstance(this) != null) {
                BroadcastManager.getInstance(this).updateAudience(4);
            }
        }
    }
}
