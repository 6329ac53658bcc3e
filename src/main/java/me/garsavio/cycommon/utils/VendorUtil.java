/*
 * Resolves the app's vendor name and tells whether a vendor appears in one of several string-array
 * resources. readVendor first checks a saved pair of version and name, and only when the saved
 * version differs or the name is missing does it use the static vendor field, filling it from the
 * bundled vendor.txt asset (or a system ini file when the constant switch is on) and finally from
 * the caller's fallback. The result is saved under the current version, so later calls for that
 * version skip file reading.
 */
package me.garsavio.cycommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.garsavio.cycommon.R;

public class VendorUtil {
    /**
     * Selects the source inside readVendor: true reads the ini under /system/etc, false (as set)
     * reads the asset.
     */
    private static final boolean ENABLE_READER_VENDOR_FROM_ROM = false;
    /**
     * Process-wide value shared by readVendor, setVendor and getVendor; a non-empty value here is
     * reused without rereading any file, even after the version changes.
     */
    private static String vendor = null;

    public static String readVendor(Context context, String VendorFromPM, String currentVersion) {
        String keyCurrentVersion = VendorPref.getKeyCurrentVersion(context);
        String keyVendorName = VendorPref.getKeyVendorName(context);
        // The saved name counts only when stored for exactly this version string; a saved null
        // name forces recomputation, which happens when a null fallback was stored earlier.
        if (TextUtils.equals(currentVersion, keyCurrentVersion) && keyVendorName != null) {
            return keyVendorName;
        }

        if (TextUtils.isEmpty(vendor)) {
            if (ENABLE_READER_VENDOR_FROM_ROM) {
                vendor = readeVendorFromSystem();
            } else {
                vendor = readeVendorFromAssets(context);
            }
        }

        // Covers a null or empty result from either reader; if VendorFromPM is also null, null is
        // saved and returned.
        if(TextUtils.isEmpty(vendor)) {
            vendor = VendorFromPM;
        }

        // Both writes use apply, which updates the in-memory preferences at once and writes to
        // disk in the background.
        VendorPref.SetKeyCurrentVersion(context, currentVersion);
        VendorPref.SetKeyVendorName(context, vendor);
        return vendor;

    }

    private static String readeVendorFromSystem() {
        File pre_file = new File("/system/etc", "cy_preinstall.ini");
        if (!pre_file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(pre_file);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            // Scans until end of file or the first blank line, since readLine's null and an empty
            // line both stop the loop; lines after a blank line are never read.
            while (true) {
                String line = reader.readLine();
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                // Only lines with exactly one '=' and a non-empty value qualify, and the key must
                // equal vendor untrimmed: vendor= abc gives abc, while vendor=a=b (three parts)
                // and vendor= (split drops the trailing empty part, leaving one) are skipped.
                String ps[] = line.split("=");
                if (ps != null && ps.length == 2) {
                    if (TextUtils.equals(ps[0], "vendor")) {
                        String venndor_ex;
                        if (ps[1] != null) {
                            venndor_ex = ps[1].trim();
                        } else {
                            venndor_ex = ps[1];
                        }
                        return venndor_ex;
                    }
                }
            }
            return null;

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
                if (inputStreamReader != null) inputStreamReader.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    public static void setVendor(String setVendor) {
        vendor = setVendor;
    }

    public static String getVendor() {
        return vendor;
    }

    /**
     * Only the first line of vendor.txt is used. Any IOException leaves the default "garsavio". An
     * empty file yields null, which lets readVendor fall back to VendorFromPM.
     */
    private static String readeVendorFromAssets(Context context) {
        if (context == null) {
            return null;
        }
        String vendorStr = "garsavio";
        InputStream inputStream = null;
        try {
            inputStream = context.getApplicationContext().getAssets().open("vendor.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            vendorStr = reader.readLine();
            return vendorStr;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }


        return vendorStr;
    }

    /**
     * Exact, case-sensitive match against the need_preinstall_vendors array; a null vendorStr
     * never matches and an empty array gives false. The three checks below work the same way on
     * their own arrays.
     */
    public static boolean isPreinstallVendor(Context context, String vendorStr) {
        String[] names = context.getResources().getStringArray(R.array.need_preinstall_vendors);
        for (String name : names) {
            if (name.equals(vendorStr)) return true;
        }
        return false;
    }

    public static boolean isCloseAutoUpdateVendor(Context context, String vendorStr) {
        String[] names = context.getResources().getStringArray(R.array.close_auto_update_vendors);
        for (String name : names) {
            if (name.equals(vendorStr)) return true;
        }
        return false;
    }

    public static boolean isCloseManualUpdateVendor(Context context, String vendorStr) {
        String[] names = context.getResources().getStringArray(R.array.close_manual_update_vendors);
        for (String name : names) {
            if (name.equals(vendorStr)) return true;
        }
        return false;
    }

    public static boolean isHasVipEventVendor(Context context, String vendorStr) {
        String[] names = context.getResources().getStringArray(R.array.has_vip_event_vendors);
        for (String name : names) {
            if (name.equals(vendorStr)) return true;
        }
        return false;
    }

    /**
     * Holds the version and vendor pair for readVendor in one private preferences file; both
     * getters return null when nothing has been saved yet.
     */
    public static class VendorPref {
        public static final String PREF_NAME = "me.garsavio.cyutil.pre.VendorPref";

        private static final String KEY_CURRENT_VERSION = "KEY_CURRENT_VERSION";
        private static final String KEY_VENDOR_NAME = "KEY_VENDOR_NAME";

        private static String getKeyCurrentVersion(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(VendorPref.PREF_NAME, Context.MODE_PRIVATE);
            return preferences.getString(KEY_CURRENT_VERSION, null);
        }

        private static String getKeyVendorName(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(VendorPref.PREF_NAME, Context.MODE_PRIVATE);
            return preferences.getString(KEY_VENDOR_NAME, null);
        }

        private static void SetKeyCurrentVersion(Context context, String keyValue) {
            SharedPreferences preferences = context.getSharedPreferences(VendorPref.PREF_NAME, Context.MODE_PRIVATE);
            preferences.edit().putString(KEY_CURRENT_VERSION, keyValue).apply();
        }

        private static void SetKeyVendorName(Context context, String keyValue) {
            SharedPreferences preferences = context.getSharedPreferences(VendorPref.PREF_NAME, Context.MODE_PRIVATE);
            preferences.edit().putString(KEY_VENDOR_NAME, keyValue).apply();
        }
    }
}
