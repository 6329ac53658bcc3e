// Stand-in for the Qiyu customer-service SDK's Unicorn (com.qiyukf.unicorn.api). There is no
// customer-service server here: the chat screen does not open, and the SDK only keeps whether it
// was set up and the user it was given.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public final class Unicorn {
    private static boolean sInitialized;
    private static YSFUserInfo sUserInfo;

    private Unicorn() {
    }

    public static synchronized boolean init(Context context) {
        sInitialized = true;
        return true;
    }

    public static synchronized boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return sInitialized;
    }

    public static void openServiceActivity(Context context, String title) {
        Log.i("Unicorn", "customer-service chat is not available: " + title);
    }
}
