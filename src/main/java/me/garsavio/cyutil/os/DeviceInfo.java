/*
 * Supplies device identifiers, screen metrics, install time and network type from one process-wide
 * instance bound to the application context. The device id and the fallback secure id are stored
 * in a private preferences file once made, so they come back after a restart. Every id is also
 * cached in a field after its first lookup. lazyInit calls the three id getters once, so later
 * calls return cached values. The static helpers convert dp to pixels and widen a view's touch
 * area.
 */
package me.garsavio.cyutil.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import java.util.UUID;

/**
 * 设备信息：设备id、mac地址、屏幕尺寸和网络类型。设备id生成一次后保存在本地。
 */
public class DeviceInfo {

    private static final String PREF_NAME = "me.garsavio.cyutil.os.DeviceInfo";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_SECURE_ID = "secure_id";

    private static DeviceInfo sInstance;

    private final Context mContext;
    private String mDeviceId;
    private String mMacAddress;
    private String mSecureId;
    /**
     * Makes lazyInit run its lookups only once per process.
     */
    private boolean mLazyInited;

    private DeviceInfo(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    /**
     * 读取较慢的信息（mac地址、secure id），应用启动后再调用。
     */
    public void lazyInit() {
        if (mLazyInited) {
            return;
        }
        mLazyInited = true;
        getDeviceId();
        getMacAddress();
        getSecureId();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * IMEI if it can be read, else a generated id; kept in the preferences once made.
     */
    public synchronized String getDeviceId() {
        // Lookup order is the cached field, then the stored id, then the IMEI, then a random UUID;
        // whichever is found first is cached.
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        String id = prefs().getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            try {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
                // no READ_PHONE_STATE
            }
            // Reading the IMEI can throw without phone-state permission; then, or when it is
            // empty, a 32-character hex UUID with its dashes removed is used.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored so the same id comes back after a restart, whichever source produced it.
            prefs().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        mDeviceId = id;
        return mDeviceId;
    }

    public synchronized String getMacAddress() {
        // A null check rather than an emptiness check, so an empty result from a failed lookup is
        // cached and not retried.
        if (mMacAddress != null) {
            return mMacAddress;
        }
        String mac = "";
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMacAddress = mac;
        return mMacAddress;
    }

    /**
     * Settings.Secure.ANDROID_ID, or a generated id kept in the preferences.
     */
    public synchronized String getSecureId() {
        // ANDROID_ID is read first and is not stored; the preferences are consulted only when it
        // is empty or unreadable.
        if (!TextUtils.isEmpty(mSecureId)) {
            return mSecureId;
        }
        String id = null;
        try {
            id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = prefs().getString(KEY_SECURE_ID, null);
            if (TextUtils.isEmpty(id)) {
                // The fallback is the first 16 hex characters of a random UUID, kept in the
                // preferences for later runs.
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs().edit().putString(KEY_SECURE_ID, id).apply();
            }
        }
        mSecureId = id;
        return mSecureId;
    }

    /**
     * 首次安装时间（毫秒）。
     */
    public String getInstallTime() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return String.valueOf(info.firstInstallTime);
        } catch (Exception e) {
            // Returns "0" when the package info cannot be read.
            return "0";
        }
    }

    private DisplayMetrics metrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    /**
     * "wifi", "2g"/"3g"/"4g" for mobile networks, "none" without a connection.
     */
    public String getConnectionType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as "none"; any exception
            // does too.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only the five listed subtypes map to 2g and only LTE to 4g; every other mobile
            // subtype, unknown ones included, is reported as 3g.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            return "none";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Rounds non-negative results to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 扩大view的点击区域，各边以dp计。
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        // Parameters are top, bottom, left, right, in that order, each in dp; nothing happens when
        // the view has no parent.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                Context context = view.getContext();
                // Each margin is converted from dp and pushed outward: 10 dp at density 2.0 moves
                // the top edge up 20 px.
                bounds.top -= dip2px(context, top);
                bounds.bottom += dip2px(context, bottom);
                bounds.left -= dip2px(context, left);
                bounds.right += dip2px(context, right);
                // A parent holds a single TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
