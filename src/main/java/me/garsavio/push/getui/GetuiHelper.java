/*
 * Thin static wrappers around the Getui PushManager singleton that start the push service with
 * GetuiPushService, stop it, or return the manager itself.
 */
package me.garsavio.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GetuiHelper {

    public static void stopService(Context context) {
        PushManager.getInstance().stopService(context);
    }

    public static void initService(Context context) {
        PushManager.getInstance().initialize(context, GetuiPushService.class);
    }

    public static PushManager getGetuiManager() {
        return PushManager.getInstance();
    }
}
