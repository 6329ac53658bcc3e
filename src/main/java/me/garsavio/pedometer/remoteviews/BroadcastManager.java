/*
 * Watches screen state and two custom notification actions for the pedometer, and keeps a list of
 * audiences that receive updates, tracked by a bitmask. When the screen turns off it starts the
 * step service and, until a preference records the outcome, samples the accelerometer under a wake
 * lock to judge whether sensor events keep flowing in the background. When the screen turns on, or
 * a show action arrives, it adds or refreshes the notification audience; a cancel action removes
 * it. Updates reach audiences only while the screen is on.
 */
package me.garsavio.pedometer.remoteviews;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.core.WakeLockManager;
import me.garsavio.pedometer.newservice.StepServiceManager;
import me.garsavio.pedometer.service.PedometerService;

public class BroadcastManager extends BroadcastReceiver {

    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
    /**
     * Bit flags for mAudienceState: ACTIVITY_KEY selects RemoteViewsAudience and NOTIFICATION_KEY
     * selects PedometerNotification; with both present the state is 5.
     */
    public static final int ACTIVITY_KEY = 1;
    public static final int NOTIFICATION_KEY = 4;

    private Context mAppContext;
    private int mAudienceState = 0;
    private NotificationManager mNotificationManager;
    private List<Audience> mAudiences = Collections.synchronizedList(new ArrayList<Audience>());
    private static BroadcastManager sInstance;
    private boolean mScreenOn = true;
    private MotionSensorListener mSensorEventListener;

    /**
     * The first call builds the instance, which registers itself as a receiver, and starts
     * PedometerService when the pedometer switch is on; later calls return that instance without
     * either step.
     */
    public static BroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BroadcastManager(context);
            if (PedometerUtils.isPedoSwitch()) {
                PedometerService.startService(context);
            }
        }

        return sInstance;
    }

    private BroadcastManager(Context context) {
        this.mAppContext = context.getApplicationContext();
        this.mNotificationManager = (NotificationManager) this.mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);

        registerScreenReceiver();
        getAudienceState();
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("me.garsavio.GarsavioIntent.ACTION_SHOW_NOTIFICATION");
        filter.addAction("me.garsavio.GarsavioIntent.ACTION_CANCEL_NOTIFICATION");
        mAppContext.registerReceiver(this, filter);
    }

    /**
     * 判断屏幕状态
     *
     * @return true表示不是锁屏状态
     */
    public boolean isScreenOn() {
        return mScreenOn;
    }

    /**
     * 获取配置
     */
    private void getAudienceState() {
        // The list is empty at construction, so the notification audience is added here without a
        // containsAudience check.
        if (PedometerUtils.enableLocalPush(mAppContext)) {
            Audience audience = new PedometerNotification();
            audience.onCreate(mAppContext);
            mAudiences.add(audience);
            mAudienceState |= NOTIFICATION_KEY;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen off starts the one-off background check and the step service; screen on ends
            // the check with forceStop true, so a check cut short by the screen records nothing.
            mScreenOn = false;
            startBackgroundMonitor();
            StepServiceManager.startService(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mScreenOn = true;
            stopBackgroundMonitor(true);

            if (PedometerUtils.enableLocalPush(context))
                updateAudience(NOTIFICATION_KEY);
        } else if ("me.garsavio.GarsavioIntent.ACTION_SHOW_NOTIFICATION".equals(action)) {
            if (PedometerUtils.enableLocalPush(context))
                updateAudience(NOTIFICATION_KEY);
        } else if ("me.garsavio.GarsavioIntent.ACTION_CANCEL_NOTIFICATION".equals(action)) {
            removeAudience(NOTIFICATION_KEY);
        }
    }

    private void startBackgroundMonitor() {
        SharedPreferences pref = mAppContext.getSharedPreferences(
                "PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        // The check runs only while KEY_BACKGROUND_SUPPORT has never been written; once an
        // unforced stop stores true or false, later screen-offs skip it.
        if (!pref.contains("KEY_BACKGROUND_SUPPORT")) {
            // A listener left from an earlier screen-off is stopped first, so its wake lock is
            // released and it is unregistered before the new one replaces it.
            if (mSensorEventListener != null) {
                stopBackgroundMonitor(true);
            }
            WakeLockManager.getInstance().acquireWakeLock(mAppContext);
            SensorManager sensorMgr = (SensorManager) mAppContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorEventListener = new MotionSensorListener();
            // 50000 is the sampling period in microseconds, asking for an event about every 50 ms.
            sensorMgr.registerListener(mSensorEventListener, accelerometer,
                    50000);
        }
    }

    private void stopBackgroundMonitor(boolean forceStop) {
        if (mSensorEventListener != null) {
            // Outcome: 8 or more motions store true, 0 stores false, and 1 to 7 store nothing, so
            // the check repeats on the next screen-off. Forced stops only release and unregister.
            if (!forceStop) {
                int motionCount = mSensorEventListener.motionCount;
                if (motionCount >= 8) {
                    PreferenceUtils.setTo(mAppContext, "PEDO_METER_PREF_NAME",
                            "KEY_BACKGROUND_SUPPORT", true);
                } else if (mSensorEventListener.motionCount == 0) {
                    PreferenceUtils.setTo(mAppContext, "PEDO_METER_PREF_NAME",
                            "KEY_BACKGROUND_SUPPORT", false);
                }
            }
            WakeLockManager.getInstance().releaseWakeLock();
            SensorManager sensorMgr = (SensorManager) mAppContext.getSystemService(Context.SENSOR_SERVICE);
            sensorMgr.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
    }

    /**
     * 监听在后台传感器的动作数据
     */
    private class MotionSensorListener implements SensorEventListener {

        public int motionCount = 0;
        private long lastEventTime = 0;
        private int burstCount = 0;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * Trace with events every 50 ms: the first sets lastEventTime, each later gap is under 100
         * ms, and the eighth event brings motionCount to 8 and stores true. With gaps of 100 ms or
         * more, events 2 to 5 are bursts 1 to 4 and event 6 is burst 5, which zeroes motionCount
         * and stores false.
         */
        @Override
        public synchronized void onSensorChanged(SensorEvent event) {
            final long currentTime = System.currentTimeMillis();
            // lastEventTime advances on every event. An event 100 ms or more after the previous
            // one counts as a burst.
            if ((lastEventTime == 0) || (currentTime - lastEventTime < 100)) {
                lastEventTime = currentTime;
            } else {
                lastEventTime = currentTime;
                // 此时超过0.1s, 发生了burst
                ++burstCount;
                if (burstCount >= 5) {
                    motionCount = 0;
                    stopBackgroundMonitor(false);
                    return;
                }
            }

            ++motionCount;
            if (motionCount >= 8) {
                stopBackgroundMonitor(false);
            }
        }
    }

    /**
     * Returns early when an audience of the key's class already exists, so each kind appears at
     * most once. A new audience gets onCreate before joining the list; keys other than 1 and 4
     * create none but are still ORed into mAudienceState.
     */
    public synchronized void addAudience(int key) {
        if (containsAudience(key))
            return;
        Audience audience = null;
        switch (key) {
            case ACTIVITY_KEY:
                audience = new RemoteViewsAudience();
                break;

            case NOTIFICATION_KEY:
                audience = new PedometerNotification();
                break;
        }
        if (audience != null) {
            audience.onCreate(mAppContext);
            mAudiences.add(audience);
        }
        mAudienceState |= key;
    }

    /**
     * A present audience triggers sendUpdate(null), which goes to every audience, not only the one
     * for key; a missing one is only created, with no update sent.
     */
    public synchronized void updateAudience(int key) {
        if (containsAudience(key)) {
            // 直接更新
            sendUpdate(null);
        } else {
            // 添加观察者并更新
            addAudience(key);
        }
    }

    public void removeAudience(int key) {
        // Walks backwards so removing index i does not shift the entries still to be visited; each
        // matching audience gets onDestroy before removal.
        synchronized (this) {
            Class<?> cls = null;
            switch (key) {
                case ACTIVITY_KEY:
                    cls = RemoteViewsAudience.class;
                    break;

                case NOTIFICATION_KEY:
                    cls = PedometerNotification.class;
                    break;
            }
            if (cls != null) {
                for (int i = mAudiences.size() - 1; i >= 0; --i) {
                    Audience audience = mAudiences.get(i);
                    if (audience.getClass() == cls) {
                        audience.onDestroy();
                        mAudiences.remove(i);
                    }
                }
            }
            // XOR toggles the key's bit: after addAudience has set it, state 5 ^ 4 leaves 1.
            mAudienceState ^= key;
        }
    }

    /**
     * Matches exact classes with getClass ==, so a subclass of either audience does not count.
     */
    public boolean containsAudience(int key) {
        Class<?> cls = null;
        switch (key) {
            case ACTIVITY_KEY:
                cls = RemoteViewsAudience.class;
                break;

            case NOTIFICATION_KEY:
                cls = PedometerNotification.class;
                break;
        }
        if (cls != null) {
            for (int i = mAudiences.size() - 1; i >= 0; --i) {
                if (mAudiences.get(i).getClass() == cls) {
                    return true;
                }
            }
        }
        return false;
    }

    public void sendUpdate(Intent intent) {
        synchronized (this) {
            // While the screen is off, updates are dropped, not queued.
            if (isScreenOn()) {
                for (Audience audience : mAudiences) {
                    audience.onUpdate(intent);
                }
            }
        }
    }

}
