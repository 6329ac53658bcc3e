package me.garsavio.model.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time guidance screens and the app's first-launch time, kept in one preferences file.
 */
public class GuidanceHelper {
    private static final String PREFS = "guidance";
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";

    /**
     * True the first time a guidance key is asked for; the key is then marked as shown.
     */
    public static boolean needShowGuidance(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).commit();
        return true;
    }

    /**
     * Milliseconds since the first launch; the first call records that launch.
     */
    public static long getFirstLaunchInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long first = prefs.getLong(FIRST_LAUNCH_TIME, 0);
        if (first == 0) {
            prefs.edit().putLong(FIRST_LAUNCH_TIME, now).commit();
            first = now;
        }
        return now - first;
    }
}
