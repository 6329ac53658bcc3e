/*
 * Persists hotfix patch state in a private SharedPreferences file. It holds the pending patch from
 * the server (md5, target version, instant-update and restart flags, download id), the version
 * already applied, and the app version it was applied under. saveFixPatchData records a pending
 * patch and setDownloadId stores the download id. updateFixPatchData moves to the applied state by
 * writing the current version and dropping the pending fields, and clearFixPatchData wipes
 * everything. Getters return fixed defaults when keys are absent.
 */
package me.garsavio.hotfix.pref;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.hotfix.patch.PatchResponse;
import me.garsavio.model.app.AppInfo;

public class PatchPrefs {
    public static final String PREF_NAME = "me.garsavio.hotfix.pref.FixPatchPref";

    public static final String KEY_FILE_MD5 = "KEY_FILE_MD5";
    public static final String KEY_UPDATE_VERSION = "KEY_UPDATE_VERSION";
    public static final String KEY_INSTANT_UPDATE = "KEY_INSTANT_UPDATE";
    public static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";
    public static final String KEY_NEED_RESTART = "KEY_NEED_RESTART";
    public static final String KEY_CURRENT_VERSION = "KEY_CURRENT_VERSION";
    public static final String KEY_APP_VERSION = "KEY_APP_VERSION";

    /**
     * Writes only the server-provided fields plus downloadId; currentVersion is not touched, and
     * commit writes synchronously before returning.
     */
    public static void saveFixPatchData(Context context, PatchResponse.PatchData data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_FILE_MD5, data.md5);
        editor.putBoolean(KEY_INSTANT_UPDATE, data.instantUpdate);
        editor.putInt(KEY_UPDATE_VERSION, data.updateVersion);
        editor.putLong(KEY_DOWNLOAD_ID, data.downloadId);
        editor.putBoolean(KEY_NEED_RESTART, data.needReset);
        editor.commit();
    }

    /**
     * Records the applied version and the current short app version, then removes the pending
     * keys; KEY_NEED_RESTART is kept, so getFixPatchData still reports the last needReset.
     */
    public static void updateFixPatchData(Context context, int currentVersion) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_CURRENT_VERSION, currentVersion);
        editor.putString(KEY_APP_VERSION, AppInfo.getShortAppVersion());
        editor.remove(KEY_UPDATE_VERSION);
        editor.remove(KEY_DOWNLOAD_ID);
        editor.remove(KEY_FILE_MD5);
        editor.remove(KEY_INSTANT_UPDATE);
        editor.commit();
    }

    /**
     * Rebuilds a PatchData from stored values; md5, url and isRemove are not read, and missing
     * keys give downloadId -1, versions 0 and flags false.
     */
    public static PatchResponse.PatchData getFixPatchData(Context context) {
        PatchResponse.PatchData data = new PatchResponse.PatchData();
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        data.downloadId = pref.getLong(KEY_DOWNLOAD_ID, -1);
        data.currentVersion = pref.getInt(KEY_CURRENT_VERSION, 0);
        data.updateVersion = pref.getInt(KEY_UPDATE_VERSION, 0);
        data.instantUpdate = pref.getBoolean(KEY_INSTANT_UPDATE, false);
        data.needReset = pref.getBoolean(KEY_NEED_RESTART, false);
        return data;
    }

    public static void setDownloadId(Context context, long downloadId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_DOWNLOAD_ID, downloadId);
        editor.commit();
    }

    /**
     * -1 means no download id is stored, matching getFixPatchData's default.
     */
    public static long getDownloadId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(KEY_DOWNLOAD_ID, -1);
    }

    public static int getUpdateVersion(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_UPDATE_VERSION, 0);
    }

    public static void resetUpdateVersion(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(KEY_UPDATE_VERSION).commit();
    }

    public static int getCurrentVersion(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_CURRENT_VERSION, 0);
    }

    /**
     * Returns an empty string when no md5 is stored.
     */
    public static String getFileMD5(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_FILE_MD5, "");
    }

    public static String getAppVersion(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_APP_VERSION, "");
    }

    /**
     * Removes every key, including the applied version and app version, so later reads return
     * their defaults.
     */
    public static void clearFixPatchData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
