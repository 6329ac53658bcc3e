/*
 * Writes tagged log lines only when PedometerConfig.isShowLogs() is true, choosing debug or error
 * level by a flag.
 */
package me.garsavio.pedometerservice.logging;

import android.util.Log;

import me.garsavio.pedometerservice.PedometerConfig;

public class LogUtil2 {

    public static void log(String logTag, String msg) {
        log(logTag, msg, false);
    }

    /**
     * A true flag logs at debug level and false at error level; the tag always gets a fixed
     * prefix.
     */
    public static void log(String logTag, String msg, boolean showAllways) {
        if (!PedometerConfig.isShowLogs()) {
            return;
        }
        if (showAllways) {
            Log.d("DEBUG-WCL: " + logTag, msg);
        } else {
            Log.e("DEBUG-WCL: " + logTag, msg);
        }
    }
}
