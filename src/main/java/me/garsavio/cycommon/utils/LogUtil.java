package me.garsavio.cycommon.utils;

import android.util.Log;

/**
 * Log that writes only off-line (test servers): online builds stay silent.
 */
public class LogUtil {

    private static boolean enabled() {
        return !AppContextUtil.ON_LINE;
    }

    public static void d(String tag, String msg) {
        if (enabled() && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled() && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled() && msg != null) {
            Log.e(tag, msg);
        }
    }
}
