/*
 * Sends the device's maker, model, system release, screen size in pixels and density to the event
 * tracker, at most once per app version. The last version reported is kept in preferences and
 * checked before the event is built.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.utils.EventTracker;

/**
 * Reports the device (maker, model, system version, screen) as a "DeviceInfo" event, once for
 * each app version.
 */
public class DeviceStatistic {

    private static final String KEY_SENT_VERSION = "device_info_sent_version";

    public static void sendDeviceInfo(Context context) {
        Context app = context.getApplicationContext();
        String version = AppInfo.getShortAppVersion();
        // String.valueOf turns a null version into "null", so even a null version is compared and
        // stored as that text.
        if (String.valueOf(version).equals(PreferenceUtils.get(app, KEY_SENT_VERSION, ""))) {
            return;
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Map<String, String> info = new HashMap<String, String>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        info.put("density", String.valueOf(metrics.densityDpi));
        EventTracker.getInstance(app).addEvent("DeviceInfo", info);
        // The version is stored only after addEvent returns, so if that call throws, the next call
        // tries again.
        PreferenceUtils.set(app, KEY_SENT_VERSION, String.valueOf(version));
    }
}
