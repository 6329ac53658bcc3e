/*
 * Resolves a channel name for the app and caches it in a private SharedPreferences file, together
 * with the version name it was resolved for. readVendor returns the cached name while the version
 * is unchanged. Otherwise it tries a system config file when a boolean resource enables it, then
 * the first line of an asset file, then the caller's default, and stores the result. The other
 * helpers test a name against string-array resources or a fixed value. isVendor360(Context) reads
 * the cached name, so it reflects only what readVendor last stored.
 */
package me.garsavio.cyutil.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import me.garsavio.cyutil.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VendorReader {

    /**
     * The cache is reused only when versionName matches and a name is stored, so every version
     * change triggers a fresh lookup.
     */
    public static String readVendor(Context c, String defaultVendor, String versionName) {
        String currentVersion = VendorPrefs.getKeyCurrentVersion(c);
        String currentVendor = VendorPrefs.getKeyVendorName(c);
        if (TextUtils.equals(versionName, currentVersion) && currentVendor != null) {
            return currentVendor;
        }
        boolean isEnableReadVendorFromRom = false;
        String v = null;
        try{
            // The resource read and the file read share one catch-all block, so any failure leaves
            // v null and the lookup moves on to assets.
            isEnableReadVendorFromRom = c.getResources().getBoolean(R.bool.enable_reader_vendor_from_rom);
            if(isEnableReadVendorFromRom)
                v = readeVendorFromSysterm(c);
        }catch (Throwable e){//可能出常吧
            e.printStackTrace();
        }


        currentVendor = v;
        // An empty string counts as missing at each step, so a blank value falls through to the
        // next source.
        if (TextUtils.isEmpty(currentVendor)) {

            currentVendor = readeVendorFromAssets(c);

        }
        if(TextUtils.isEmpty(currentVendor)){
            currentVendor = defaultVendor;

        }
        // Both writes use apply(), which is asynchronous. A fallback defaultVendor is cached too,
        // so later calls for this version return it without checking the sources again.
        VendorPrefs.SetKeyCurrentVersion(c,versionName);
        VendorPrefs.SetKeyVendorName(c,currentVendor);
        return currentVendor;
    }

    public static String readeVendorFromSysterm(Context c) {
        FileInputStream fInputStream = null;
        InputStreamReader iStreamReader = null;
        BufferedReader bufferReader = null;
        try {
            // Fixed path under /system/etc. A missing file returns null before any stream is
            // opened.
            File file = new File("/system/etc", "cy_preinstall.ini");
            String vendor = null;
            if(!file.exists()){
                return null;
            }
            fInputStream = new FileInputStream(file);
            iStreamReader = new InputStreamReader(fInputStream);
            bufferReader = new BufferedReader(iStreamReader);

            String line = "";
            // Reading stops at end of file or at the first empty line, because TextUtils.isEmpty
            // is true for both null and an empty string. Keys after a blank line are never seen.
            while (!TextUtils.isEmpty(line = bufferReader.readLine())) {
                // Only lines with exactly one '=' split into two parts. The key must equal vendor
                // exactly, with no spaces, while the value is trimmed: 'vendor= abc ' yields abc,
                // and 'vendor=' splits into one part and is skipped.
                String[] strs = line.split("=");
                if (null != strs && strs.length == 2) {
                    if (TextUtils.equals(strs[0], "vendor")) {
                        vendor = (null != strs[1]) ? strs[1].trim() : strs[1];
                        break;
                    }
                }
            }
            return vendor;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(null != bufferReader)
                    bufferReader.close();
                if(null != iStreamReader)
                    iStreamReader.close();
                if(null != fInputStream)
                    fInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读取apk中META-INF下面cyvendor_xxx文件名里的xxx作为渠道
     */
    public static String readeVendorFromApk(Context c){
        // Opens the installed APK named by sourceDir as a zip and keeps the first entry whose path
        // starts with the cyvendor_ prefix under META-INF. I/O errors are printed and leave vendor
        // empty.
        String apkFile = c.getApplicationInfo().sourceDir;
        String vendor = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if(name.startsWith("META-INF/cyvendor_")){
                    vendor = name;
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The name is everything after the first underscore. META-INF/cyvendor_abc_x splits into
        // three parts, and the substring after the first part plus its underscore is abc_x. With
        // no match, the empty string splits into one part and null is returned. A bare prefix also
        // returns null, because split drops trailing empty strings.
        String[] vendors = vendor.split("_");
        if(vendors == null || vendors.length < 2)
            return null;
        return vendor.substring(vendors[0].length()+1);
    }

    public static String readeVendorFromAssets(Context c){
        if(c == null)
            return null;
        InputStream inputStream = null;
        String vendor = null;
        try {
            // Only the first line of vendor.txt is used. A missing asset is printed and yields
            // null, and an empty file yields null from readLine.
            AssetManager assetManager = c.getApplicationContext().getAssets();
            inputStream = assetManager.open("vendor.txt");
            vendor = new BufferedReader(new InputStreamReader(inputStream)).readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return vendor;
    }

    /**
     * 是否属于no_software_vendors列表中的渠道
     */

    public static boolean isNoSoftVendor(Context context, String vendor) {
        // Exact, case-sensitive match against the resource array. A null vendor never matches,
        // because equals(null) is false.
        String[] softs = context.getResources().getStringArray(
                R.array.no_software_vendors);
        for (String soft : softs) {
            if (soft.equals(vendor))
                return true;
        }
        return false;
    }

    /**
     * 需要在安装时提前安装的渠道
     */
    public static boolean isPreinstallVendor(Context context, String vendor) {
        // Same matching rule as isNoSoftVendor, applied to the preinstall list.
        String[] preinstallVendors = context.getResources().getStringArray(
                R.array.need_preinstall_vendors);
        for (String preinstallVendor : preinstallVendors) {
            if (preinstallVendor.equals(vendor))
                return true;
        }

        return false;
    }

    /**
     * 需要关闭自动升级的渠道
     */
    public static boolean isCloseAutoUpdateVendor(Context context, String vendor) {
        String[] softs = context.getResources().getStringArray(
                R.array.close_auto_update_vendors);
        for (String soft : softs) {
            if (soft.equals(vendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 需要关闭手动升级的渠道
     */
    public static boolean isCloseManualUpdateVendor(Context context, String vendor) {
        String[] softs = context.getResources().getStringArray(
                R.array.close_manual_update_vendors);
        for (String soft : softs) {
            if (soft.equals(vendor))
                return true;
        }
        return false;
    }

    /**
     * 是否有专属活动的渠道
     */
    public static boolean isHasVipEventVendor(Context context, String vendor) {
        String[] vips = context.getResources().getStringArray(
                R.array.has_vip_event_vendors);
        for (String vip : vips) {
            if (vip.equals(vendor))
                return true;
        }
        return false;
    }

    /**
     * 是否是360渠道
     */
    public static boolean isVendor360(Context context, String vendor) {
        // The context is not used. The check is a plain string comparison and is false for null.
        return "360".equals(vendor);
    }

    /**
     * 当前（已读出的）渠道是否是360渠道
     */
    public static boolean isVendor360(Context context) {
        // Returns false until readVendor has stored a name, since the stored value reads as null
        // before then.
        return isVendor360(context, VendorPrefs.getKeyVendorName(context));
    }

    /**
     * All four accessors open the same private preferences file on each call. Version and vendor
     * are written as separate edits, each committed with apply().
     */
    private static class VendorPrefs{
        public static String getKeyCurrentVersion(Context c){
            SharedPreferences sharedPreferences = c.getSharedPreferences("me.garsavio.cyutil.pre.VendorPref", Context.MODE_PRIVATE);
            return sharedPreferences.getString("KEY_CURRENT_VERSION",null);
        }

        public static String getKeyVendorName(Context c){
            SharedPreferences sharedPreferences = c.getSharedPreferences("me.garsavio.cyutil.pre.VendorPref", Context.MODE_PRIVATE);
            return sharedPreferences.getString("KEY_VENDOR_NAME",null);
        }
        public static void SetKeyCurrentVersion(Context c, String versionName){
            SharedPreferences sharedPreferences = c.getSharedPreferences("me.garsavio.cyutil.pre.VendorPref", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("KEY_CURRENT_VERSION", versionName).apply();
        }

        public static void SetKeyVendorName(Context c, String vendorName){
            SharedPreferences sharedPreferences = c.getSharedPreferences("me.garsavio.cyutil.pre.VendorPref", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("KEY_VENDOR_NAME", vendorName).apply();
        }
    }
}
