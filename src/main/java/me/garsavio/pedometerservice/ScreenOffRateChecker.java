/*
 * Measures how often the accelerometer delivers events while the screen is off, and stores the
 * corrected mean gap in milliseconds in the default shared preferences. startChecker reuses a
 * stored value when one exists. Otherwise it registers the listener, which skips events for one
 * second and records the gaps between events for five more seconds. It then saves the average,
 * passes it to the RateCallback, unregisters itself and clears its counters. getScreenOffRate
 * reads the stored value, with -1 meaning none, and releaseChecker unregisters the listener and
 * drops the callback.
 */
package me.garsavio.pedometerservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.tracking.StepTracker;

public class ScreenOffRateChecker {

    /*************************
     ************************** < 检测工具 >
     *************************/
    private static final long CHECK_TIME = 5000;

    /**
     * Events arriving within this many milliseconds of the first event are skipped before the
     * measuring window opens.
     */
    private static final long DELAY_TIME = 1000;
    private static final boolean LOGS_DEBUG = true;
    public static final long MAX_SLOW = 62;

    /**
     * 关于传感器
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {

            // A zero here means a fresh run, since resetValues zeroes it. The first event of a run
            // starts the skip delay.
            if (mDelayTime == 0) {
                mDelayTime = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - mDelayTime >= DELAY_TIME) {

                if (mStartTime == 0) {
                    mStartTime = System.currentTimeMillis();
                }

                // On the first counted event mLogTime is still zero, so no gap is recorded. Each
                // later event adds the milliseconds since the previous one; at a steady 20 ms that
                // is about 250 gaps over the five seconds.
                if (mLogTime != 0) {
                    mLogValues.add((System.currentTimeMillis() - mLogTime));
                }
                mLogTime = System.currentTimeMillis();

                if (System.currentTimeMillis() - mStartTime >= CHECK_TIME) {

                    showLogs("" + (System.currentTimeMillis() - mStartTime) + "" + mSensorNum);

                    long average = getAverage(mLogValues);

                    // The saved value lets the next startChecker call skip measuring entirely. A
                    // -1 result is stored as well.
                    mSharedPreferences.edit().putLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs",
                            average).apply();

                    if (mSensorRateCallback != null) {
                        mSensorRateCallback.onRateMeasured(average);
                    }

                    if (mSensorManager != null) {
                        // The listener removes itself here, so one registration produces at most
                        // one measurement.
                        mSensorManager.unregisterListener(mSensorEventListener);
                    }

                    // Clears the timers and the gap list so that a later startChecker run begins a
                    // new delay and window.
                    resetValues();
                }

                mSensorNum++;
            }
        }
    };


    // 上次接收到传感器的时间
    private long mLogTime;

    // 值
    private ArrayList<Long> mLogValues = new ArrayList<Long>();

    // 场景回调接口
    private RateCallback mSensorRateCallback;

    // 延迟开始记录时间
    private long mDelayTime;

    // 开始检查时间
    private long mStartTime;

    // 数字
    private long mSensorNum;

    // 传感器管理器
    private SensorManager mSensorManager;

    // 传感器
    private Sensor mSensor;

    // 上下文
    private final Context mContext;

    private SharedPreferences mSharedPreferences;

    /**
     * Looks up the accelerometer once. On a device without one, mSensor stays null and
     * startChecker only retries the lookup.
     */
    public ScreenOffRateChecker(Context context) {

        mContext = context.getApplicationContext();

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * 取校正后的平均值
     *
     * @param values 数字组
     * @return 返回校正后的平均值
     */
    private long getAverage(ArrayList<Long> values) {

        if (values == null || values.isEmpty()) {
            return -1;
        }

        // Sorts the caller's list in place in ascending order, so the largest gaps end up at the
        // tail where they are trimmed.
        Collections.sort(values);

        ArrayList<Long> list = new ArrayList<>();

        // Integer division gives the number of largest gaps to discard: 250 gaps drop 50, and
        // fewer than 5 gaps drop none.
        int check = values.size() / 5;

        if (values.size() == check) {
            return -1;
        }

        // Keeps only the lower size − check entries that are at least 10 ms. With 250 gaps,
        // indices 0 to 199 are considered and any below 10 are skipped.
        for (int i = 0; i < values.size() - check; i++) {
            if (values.get(i) >= 10) {
                list.add(values.get(i));
            }
        }

        if (list.isEmpty() || list.size() == 0) {
            return -1;
        }

        long sum = 0;
        for (int i = 1; i < list.size(); i++) {
            sum = sum + list.get(i);
        }

        // Integer division truncates, so the stored rate is a whole number of milliseconds.
        long average = sum / list.size();

        String testInfo = "" + sum + "" + list.size()
                + "" + average;
        showLogs(testInfo);
        StepTracker.getInstance().log(testInfo);

        // The kept gaps are also logged to StepTracker as one space-separated line.
        String valuesLog = "";
        for (int i = 0; i < list.size(); i++) {
            valuesLog += list.get(i).toString() + " ";
        }

        StepTracker.getInstance().log(valuesLog);
        return average;
    }

    private boolean isHasData() {

        // A stored -1, which is what a measurement with no usable gaps saves, counts as no data,
        // so the next start measures again.
        return mSharedPreferences != null
                && mSharedPreferences.contains("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs")
                && mSharedPreferences.getLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs", -1) != -1;
    }

    private void resetValues() {

        mStartTime = 0;
        mSensorNum = 0;
        mDelayTime = 0;
        mLogTime = 0;
        mLogValues = new ArrayList<>();
    }

    private static void showLogs(String logs) {
        if (LOGS_DEBUG) {
            LogUtil2.log(ScreenOffRateChecker.class.getSimpleName(), logs);
        }
    }

    public long getScreenOffRate() {
        // Returns -1 when nothing usable has been stored.
        return isHasData()
                && mSharedPreferences != null ? mSharedPreferences.getLong(
                "me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs",
                -1) : -1;
    }

    /**
     * 释放
     */
    public void releaseChecker() {

        // Unregistering is done unconditionally, whether or not a measurement is in progress.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }

        mSensorRateCallback = null;

        showLogs("");
    }

    /**
     * 开始
     *
     * @param callback 场景回调接口
     */
    public void startChecker(RateCallback callback) {

        // The callback is stored before any branch, so the measuring listener can report to it
        // later.
        mSensorRateCallback = callback;

        if (isHasData()) {
            if (mSharedPreferences == null) {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            }
            long value = mSharedPreferences.getLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs", -1);

            if (value >= 0) {
                // A cached value is delivered synchronously, inside this call, and no sensor is
                // registered.
                if (mSensorRateCallback != null) {
                    showLogs("" + (value) + "");
                    mSensorRateCallback.onRateMeasured(value);
                }
                showLogs("" + (value) + "");
                return;
            }
        }

        // When the manager or accelerometer is missing, it only repeats the lookup and returns.
        // Nothing is measured and the callback is not called, so another call is needed to start.
        if (mSensorManager == null || mSensor == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            return;
        }

        // Measuring is refused, with an error logged, unless the screen is off. isScreenOn reports
        // on when it cannot tell, so those cases are refused too.
        if (PedometerUtils.isScreenOn(mContext)) {
            showLogs("错误: ScreenOffRateChecker - 必须在屏幕关闭时进行检测");
            return;
        }

        showLogs("锁屏频率检测开始.");

        resetValues();
        try {
            // The period is in microseconds: 50 * 1000 asks for 50 ms, about 20 events per second.
            // The rate actually delivered is what gets measured.
            mSensorManager.registerListener(mSensorEventListener, mSensor, 50 * 1000);
        } catch (Throwable e) {
            showLogs("");
        }
    }

    /**
     * Receives the mean gap in milliseconds, or -1 when a measurement produced no usable gaps.
     */
    public interface RateCallback {

        void onRateMeasured(long value);
    }
}
