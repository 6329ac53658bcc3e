// Stand-in for the Juphoon (justalk) cloud video-call SDK's MtcApi (com.justalk.cloud.lemon). There
// is no video-call server here: a login is answered at once with the SDK's local
// "MtcLoginDidFailNotification" broadcast, so no call can ever connect.
package com.justalk.cloud.lemon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

public final class MtcApi {
    private static Context sContext;

    private MtcApi() {
    }

    public static synchronized int init(Context context, String profileDir) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return MtcConstants.ZOK;
    }

    public static int login(String userName, JSONObject params) {
        Context context = context();
        if (context == null) {
            return MtcConstants.ZFAILED;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MtcLoginDidFailNotification"));
        return MtcConstants.ZOK;
    }

    public static int logout() {
        return MtcConstants.ZOK;
    }

    public static synchronized void destroy() {
        sContext = null;
    }

    static synchronized Context context() {
        return sContext;
    }
}
