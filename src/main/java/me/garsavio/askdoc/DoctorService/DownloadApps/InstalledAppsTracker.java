/*
 * Keeps an in-memory set of installed package names read from the PackageManager, plus two lists
 * of package names stored in preferences as ';'-joined strings under one preference name and two
 * keys. The constructor fills the set and loads both lists. Every add or remove on a stored list
 * reads the string, rebuilds the list, writes it back and then reloads the matching cached list,
 * so the cache matches storage after each change. The lookup methods only scan the caches and
 * never read storage themselves.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;

public class InstalledAppsTracker {

    /**
     * Preference file name. Each of the two keys below holds a ';'-joined string of package names
     * in this file.
     */
    static final String PREF_NAME = "me.garsavio.me.garsavio.Common.Modules.CoinModule.DownloadApps";
    static final String KEY_INSTALL_NOT_GOLDED = "me.garsavio.me.garsavio.Common.Modules.CoinModule.DownloadApps.INSTALLED_NOT_GOLDED";
    static final String KEY_INSTALL_NOT_OPENED = "me.garsavio.me.garsavio.Common.Modules.CoinModule.DownloadApps.INSTALLED_NOT_OPENED";

    /**
     * The cached set and both lists stay empty until these three calls have run, so lookups are
     * only meaningful after construction.
     */
    public InstalledAppsTracker(Context context) {
        explorePackages(context);
        searchInstalledNotGoldedApps(context);
        searchInstalledNotOpenedApps(context);
    }

    /**
     * No method here removes entries. Once a package is added, it stays reported as installed for
     * the life of this instance.
     */
    protected Set<String> mInstalledPackages = new HashSet<>();

    public boolean isPackageInstalled(String packageName) {
        return mInstalledPackages.contains(packageName);
    }

    public void addInstalledPackage(String packageName) {
        mInstalledPackages.add(packageName);
    }


    /**
     * Has the same effect as addInstalledPackage.
     */
    public void packageInstalled(String packageName) {
        addInstalledPackage(packageName);
    }

    public void explorePackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // Only packageName is read from each ApplicationInfo.
        List<ApplicationInfo> infoList = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo info: infoList) {
            addInstalledPackage(info.packageName);
        }
    }

    // record packages installed but not active for golds
    private ArrayList<String> mInstalledNotGolded = new ArrayList<>();
    /**
     * Clears the list and re-parses the stored string, so the cache holds exactly what storage
     * holds. For example, "a;b" gives [a, b]. An empty or missing value gives an empty list.
     */
    public void searchInstalledNotGoldedApps(Context context) {
        String installedNotGoldedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_GOLDED, "");
        mInstalledNotGolded.clear();
        if (!TextUtils.isEmpty(installedNotGoldedPackages)) {
            String[] array = TextUtils.split(installedNotGoldedPackages, ";");
            for (String packageName: array){
                mInstalledNotGolded.add(packageName);
            }
        }
    }
    /**
     * The new name goes first, and any stored copies of it are dropped. With "b;a" stored, adding
     * "a" writes "a;b", and adding "c" writes "c;b;a". The name is never duplicated, and re-adding
     * it moves it to the front.
     */
    public void addInstalledNotGoldedApps(Context context, String packageName) {
        String installedNotGoldedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_GOLDED, "");
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add(packageName);

        if (!TextUtils.isEmpty(installedNotGoldedPackages)) {
            String[] array = TextUtils.split(installedNotGoldedPackages, ";");

            for (String name: array){
                if (!packageName.equals(name))
                    packageNames.add(name);
            }
        }

        // Writes the rebuilt string before reloading, because the reload reads from preferences
        // and not from packageNames.
        PreferenceUtils.setTo(context, PREF_NAME, KEY_INSTALL_NOT_GOLDED, TextUtils.join(";", packageNames));

        // reload the cached list from preferences
        searchInstalledNotGoldedApps(context);
        }

    /**
     * Keeps every entry that differs from packageName. Removing an absent name rewrites the same
     * list. Removing the only entry stores "", which reads back as an empty list.
     */
    public void removeInstalledNotGoldedApps(Context context, String packageName) {
        String installedNotGoldedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_GOLDED, "");
        ArrayList<String> packageNames = new ArrayList<>();

        if (!TextUtils.isEmpty(installedNotGoldedPackages)) {
            String[] array = TextUtils.split(installedNotGoldedPackages, ";");

            for (String name: array){
                if (!packageName.equals(name))
                    packageNames.add(name);
            }
        }

        PreferenceUtils.setTo(context, PREF_NAME, KEY_INSTALL_NOT_GOLDED, TextUtils.join(";", packageNames));

        // reload the cached list from preferences
        searchInstalledNotGoldedApps(context);
    }

    /**
     * Linear scan of the cached list, which reflects the last reload rather than storage written
     * elsewhere.
     */
    public boolean ifIntalledNotGolded(String packageName) {
        for(String name: mInstalledNotGolded){
            if(name.equals(packageName)) return true;
        }
        return false;
    }

    // Same for installed not opened
    private ArrayList<String> mInstalledNotOpened = new ArrayList<>();
    /**
     * Same parsing as the not-golded list, using the not-opened key.
     */
    public void searchInstalledNotOpenedApps(Context context) {
        String installedNotOpenedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_OPENED, "");
        mInstalledNotOpened.clear();
        if (!TextUtils.isEmpty(installedNotOpenedPackages)) {
            String[] array = TextUtils.split(installedNotOpenedPackages, ";");
            for (String packageName: array){
                mInstalledNotOpened.add(packageName);
            }
        }
    }

    /**
     * Same rebuild-write-reload steps as removeInstalledNotGoldedApps, applied to the not-opened
     * key.
     */
    public void removeInstalledNotOpenedApps(Context context, String packageName) {
        String installedNotOpenedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_OPENED, "");
        ArrayList<String> packageNames = new ArrayList<>();

        if (!TextUtils.isEmpty(installedNotOpenedPackages)) {
            String[] array = TextUtils.split(installedNotOpenedPackages, ";");

            for (String name: array){
                if (!packageName.equals(name))
                    packageNames.add(name);
            }
        }

        PreferenceUtils.setTo(context, PREF_NAME, KEY_INSTALL_NOT_OPENED, TextUtils.join(";", packageNames));

        // reload the cached list from preferences
        searchInstalledNotOpenedApps(context);
    }

    /**
     * Puts the name first and drops its older copies. For example, "x;y" plus "y" becomes "y;x".
     */
    public void addInstalledNotOpenedApps(Context context, String packageName) {
        String installedNotOpenedPackages = PreferenceUtils.getFrom(context, PREF_NAME, KEY_INSTALL_NOT_OPENED, "");
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add(packageName);

        if (!TextUtils.isEmpty(installedNotOpenedPackages)) {
            String[] array = TextUtils.split(installedNotOpenedPackages, ";");

            for (String name: array){
                if (!packageName.equals(name))
                    packageNames.add(name);
            }
        }

        PreferenceUtils.setTo(context, PREF_NAME, KEY_INSTALL_NOT_OPENED, TextUtils.join(";", packageNames));

        // reload the cached list from preferences
        searchInstalledNotOpenedApps(context);
    }

    /**
     * Answers from the cached not-opened list only.
     */
    public boolean ifIntalledNotOpened(String packageName) {
        for(String name: mInstalledNotOpened){
            if(name.equals(packageName)) return true;
        }
        return false;
    }
}
