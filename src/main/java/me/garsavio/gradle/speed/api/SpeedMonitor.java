/*
 * Times named intervals while a global switch is on: start stores the clock reading under a key,
 * and end removes it and logs the elapsed milliseconds at debug level. An end with no matching
 * start, or with the switch off, logs nothing, so each start is reported at most once.
 */
package me.garsavio.gradle.speed.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动速度打点：打开开关后，start/end 之间的耗时写进日志。
 */
public class SpeedMonitor {

    private static final String TAG = "SpeedMonitor";
    private static boolean sSwitch;
    private static final Map<String, Long> sStarts = new HashMap<>();

    public static void setSwitch(boolean on) {
        sSwitch = on;
    }

    public static synchronized void start(String key) {
        if (sSwitch) {
            sStarts.put(key, System.currentTimeMillis());
        }
    }

    public static synchronized void end(String key) {
        if (!sSwitch) {
            return;
        }
        Long start = sStarts.remove(key);
        if (start != null) {
            Log.d(TAG, key + ": " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
