/*
 * Static getters and setters over one private SharedPreferences file, storing a version string and
 * a data string for each of two kinds of content, navigation and sale. Each method opens the
 * preferences by name on every call. Getters return null when a key has never been written.
 * Setters save asynchronously with apply, and the in-memory value updates at once, so a read right
 * after a write in the same process sees the new value.
 */
package me.garsavio.GarsavioDoctor.hospital.cloud;

import android.content.Context;
import android.content.SharedPreferences;

public class HospitalCloudPrefs {
    /**
     * Renaming this points every method at a different preferences file, so values saved under the
     * old name are no longer read.
     */
    public static final String PREF_NAME = "me.garsavio.GarsavioDoctor.hospital.pref.HospitalCloudPref";

    public static final String KEY_NAVIGATION_VERSION = "KEY_NAVIGATION_VERSION";
    /**
     * Saved values are keyed by this exact text, so changing it would leave existing navigation
     * data unreadable through getNavigationData.
     */
    public static final String KEY_NATIGATION_DATA = "KEY_NATIGATION_DATA";
    public static final String KEY_SALE_VERSION = "KEY_SALE_VERSION";
    public static final String KEY_SALE_DATA = "KEY_SALE_DATA";


    public static String getNavigationVersion(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_NAVIGATION_VERSION, null);
    }

    /**
     * A null version removes the key, after which getNavigationVersion returns null again; the
     * same holds for every setter here.
     */
    public static void setNavigationVersion(Context ctx, String version) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_NAVIGATION_VERSION, version).apply();
    }


    public static String getNavigationData(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_NATIGATION_DATA, null);
    }

    public static void setNavigationData(Context ctx, String data) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_NATIGATION_DATA, data).apply();
    }

    public static String getSaleVersion(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_SALE_VERSION, null);
    }

    public static void setSaleVersion(Context ctx, String version) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SALE_VERSION, version).apply();
    }


    public static String getSaleData(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_SALE_DATA, null);
    }

    public static void setSaleData(Context ctx, String data) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SALE_DATA, data).apply();
    }
}
