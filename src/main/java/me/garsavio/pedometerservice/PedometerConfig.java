/*
 * Holds the pedometer's switches. Some are compile-time constants, such as ALGORITHM_MODE, which
 * selects the sensors the counter service uses. The auto-start, notification and wake-lock
 * switches live in the default SharedPreferences. Auto-start is also cached in a static field, so
 * repeated reads skip the preferences. The log switch is held only in memory.
 */
package me.garsavio.pedometerservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import me.garsavio.pedometerservice.logging.LogUtil2;

/**
 * 计步控制类
 *
 */

public class PedometerConfig {
    private static final String LOG_TAG = "";

    /**
     * 是否保存log文件
     */
    public static final boolean IS_SAVED_LOGS = false;

    public static final boolean IS_FULL_INFO = true;

    /**
     * 计步实现方式
     */
    public static final AlgorithmMode ALGORITHM_MODE  = AlgorithmMode.AUTO;

    /**
     * Runtime-only log switch, changed through setIsShowLogs; it is not persisted, so it starts
     * false in every new process.
     */
    private static boolean IS_SHOW_LOGS = false;

    public static boolean IS_USE_EMULATOR = false;

    public static final boolean HUNDRED_DEBUG = false;

    //自动启动服务的开关
    private static int sAutoStartService = -1;

    public static boolean getAutoStartService(@NonNull Context context){
        // Cache states: -1 means not yet loaded, 0 off, 1 on; once loaded, later calls never read
        // the preferences again unless setAutoStartService updates the cache.
        switch (sAutoStartService){
            case 0:
                return false;
            case 1:
                return true;
            default:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                //默认第一次安装时开启自动启动服务
                if (prefs.contains("PrefsConsts.SWITCH_AUTO_START_SERVICE")) {
                    sAutoStartService = prefs.getBoolean("PrefsConsts.SWITCH_AUTO_START_SERVICE", true) ? 1 : 0;
                } else {
                    sAutoStartService = 1;
                }
                return sAutoStartService == 1;
        }
    }

    public static boolean isNotification(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reports false when the key is absent, so notifications stay off until explicitly
        // enabled.
        return prefs.contains("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs")
                && prefs.getBoolean("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs", false);
    }

    public static boolean isShowLogs() {
        return IS_SHOW_LOGS;
    }

    /**
     * 是否开启屏幕状态变化时控制cpu睡眠的开关
     * @param context 上下文
     * @return true = 开启
     */
    public static boolean isWakeLock(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Logs the stored value on every call, before the same value is returned.
        LogUtil2.log(LOG_TAG, "" +
                (prefs.getBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", false) ? "YES" : ""));
        return prefs.contains("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs")
                && prefs.getBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", false);
    }

    public static void setAutoStartService(@NonNull Context context, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("PrefsConsts.SWITCH_AUTO_START_SERVICE", bool)
                .apply();
        // Updating the cache here keeps getAutoStartService consistent even before the
        // asynchronous apply has finished writing.
        sAutoStartService = bool ? 1 : 0;
    }

    public static void setIsNotification(Context context, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs", bool)
                .apply();
        // Enabling shows the notification and pushes current values at once; disabling only stores
        // the flag.
        if (bool) {
            PedometerManager.getInstance(context).showNotifications();
            PedometerManager.getInstance(context).sendSensorValues();
        }
    }

    public static void setIsShowLogs(boolean isNeed) {
        IS_SHOW_LOGS = isNeed;
    }

    public static void setIsWakeLock(Context context, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", bool)
                .apply();
    }
}
