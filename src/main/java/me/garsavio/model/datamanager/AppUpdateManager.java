package me.garsavio.model.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.app.AppInfo;

/**
 * Keeps the newest and the minimum app version that the server reports (daily request, login),
 * and answers whether an update is available or forced. "Later" silences the automatic prompt for
 * the version it was given for.
 */
public class AppUpdateManager {
    private static final String PREF_NAME = "app_update";
    private static final String NEW_VERSION = "new_version";
    private static final String NEW_UPDATES = "new_updates";
    private static final String APK_URL = "apk_url";
    private static final String MIN_VERSION = "min_version";
    private static final String FORCE_UPDATE_MSG = "force_update_msg";
    private static final String LATER_VERSION = "later_version";

    private static AppUpdateManager sInstance;

    private final SharedPreferences mPref;

    private AppUpdateManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppUpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppUpdateManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setNewVersion(String version, String updates, String url) {
        mPref.edit().putString(NEW_VERSION, version).putString(NEW_UPDATES, updates)
                .putString(APK_URL, url).commit();
    }

    public void setMinVersion(String minVersion, String msg) {
        mPref.edit().putString(MIN_VERSION, minVersion).putString(FORCE_UPDATE_MSG, msg).commit();
    }

    public String getNewVersion() {
        return mPref.getString(NEW_VERSION, "");
    }

    public String getNewUpdates() {
        return mPref.getString(NEW_UPDATES, "");
    }

    public String getApkUrl() {
        return mPref.getString(APK_URL, "");
    }

    public String getForceUpdateMsg() {
        return mPref.getString(FORCE_UPDATE_MSG, "");
    }

    /**
     * True when the running version is below the minimum version the server accepts.
     */
    public boolean checkForceUpdate() {
        return isNewer(mPref.getString(MIN_VERSION, ""), AppInfo.getShortAppVersion());
    }

    /**
     * True when the server names a newer version. An automatic check skips a version the user put
     * off with updateLater.
     */
    public boolean hasNewVersion(boolean isAutoUpdate) {
        String newVersion = getNewVersion();
        if (!isNewer(newVersion, AppInfo.getShortAppVersion())) {
            return false;
        }
        return !isAutoUpdate || !newVersion.equals(mPref.getString(LATER_VERSION, ""));
    }

    public void updateLater() {
        mPref.edit().putString(LATER_VERSION, getNewVersion()).commit();
    }

    private static boolean isNewer(String version, String current) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(current)) {
            return false;
        }
        try {
            return AppUtils.compareVersion(version, current) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
