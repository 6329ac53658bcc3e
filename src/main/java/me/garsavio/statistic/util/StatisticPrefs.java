/*
 * Reads and writes three values in one private SharedPreferences file: the upload time, whether
 * memory statistics are enabled, and whether heap data exists. Only the upload time is also kept
 * in a static field, so repeated reads skip the preferences lookup. Writes use apply(), so they
 * are queued for disk while the preferences object already returns the new value.
 */
package me.garsavio.statistic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StatisticPrefs {
    private static final String PREF_NAME = "me.garsavio.statistic.StatisticPref";
    private static final String KEY_UPLOAD_TIME = "KEY_UPLOAD_TIME";
    private static final String KEY_MEMORY_ENABLE = "KEY_MEMORY_ENABLE";
    private static final String KEY_HEAP_DATA_EXIST = "KEY_HEAP_DATA_EXIST";

    /**
     * Integer.MIN_VALUE, widened to long, means not yet loaded. Any other value is treated as the
     * cached upload time.
     */
    private static long sUploadTime = Integer.MIN_VALUE;

    public static void setUploadTime(Context context, long uploadTime) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_UPLOAD_TIME, uploadTime).apply();
        // Updating the cache with the write means the next getUploadTime returns this value
        // without reading preferences.
        sUploadTime = uploadTime;
    }

    public static long getUploadTime(Context context) {
        if (sUploadTime != Integer.MIN_VALUE) {
            return sUploadTime;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // If no upload time was ever stored, the result is 0, and 0 is cached.
        sUploadTime = preferences.getLong(KEY_UPLOAD_TIME, 0);
        return sUploadTime;
    }

    public static void enableStatMemory(Context context, boolean enable) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_MEMORY_ENABLE, enable).apply();
    }

    public static boolean isEnableStatMemory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_MEMORY_ENABLE, false);
    }

    /**
     * Tells a flag that was never set apart from one stored as false, which isEnableStatMemory
     * cannot do because both return false.
     */
    public static boolean containMemoryKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.contains(KEY_MEMORY_ENABLE);
    }

    public static void setExistHeapData(Context context, boolean isExist) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_HEAP_DATA_EXIST, isExist).apply();
    }

    public static boolean isExistHeapData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_HEAP_DATA_EXIST, false);
    }
}
