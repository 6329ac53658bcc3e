/*
 * Holds the app's version name and code in static fields, set by initVersionInfo or else read from
 * the PackageManager on first use. From them it derives the full, short, vendor-tagged and build
 * version strings.
 */
package me.garsavio.model.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import me.garsavio.cycommon.utils.AppContextUtil;

/**
 * 应用版本：由Application用BuildConfig的versionName和versionCode初始化。
 * 未初始化时从PackageManager读取。
 */
public class AppInfo {

    private static String sVersionName;
    private static int sVersionCode;

    public static void initVersionInfo(String versionName, int versionCode) {
        sVersionName = versionName;
        sVersionCode = versionCode;
    }

    /**
     * Returns at once when a name is already set. Without a context, or when the lookup throws,
     * the name stays null and the next call tries again.
     */
    private static void ensureInit() {
        if (sVersionName != null) {
            return;
        }
        Context context = AppContextUtil.getAppContext();
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            initVersionInfo(info.versionName, info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完整的版本名，如 "8.7.4"。
     */
    public static String getAppVersion() {
        ensureInit();
        // Never returns null: an unknown version reads as an empty string.
        return sVersionName == null ? "" : sVersionName;
    }

    public static String getVersion() {
        return getAppVersion();
    }

    /**
     * 版本名的前三段：“8.7.4.1” 得 “8.7.4”。
     */
    public static String getShortAppVersion() {
        String version = getAppVersion();
        // split takes a regex, so the dot is escaped. An empty version splits to one part and
        // comes back empty, and "8.7" has two parts, so it stays "8.7".
        String[] parts = version.split("\\.");
        if (parts.length <= 3) {
            return version;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /**
     * 接口版本跟随应用的短版本号。
     */
    public static String getShortApiVersion() {
        return getShortAppVersion();
    }

    /**
     * 版本名后附渠道名，如 "8.7.4 (garsavio)"；没有渠道名时只有版本名。
     */
    public static String getVendoredAppVersion() {
        String vendor = me.garsavio.cycommon.utils.VendorUtil.getVendor();
        return vendor == null || vendor.length() == 0 ? getAppVersion() : getAppVersion() + " (" + vendor + ")";
    }

    /**
     * 构建号（versionCode）。
     */
    public static String getBuildVersion() {
        ensureInit();
        // Reads "0" while no code has been set.
        return String.valueOf(sVersionCode);
    }
}
