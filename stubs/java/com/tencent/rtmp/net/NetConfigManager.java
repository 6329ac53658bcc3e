// Stands in for the Tencent live SDK's NetConfigManager (com.tencent.rtmp.net): the config a push
// fetches from the SDK's server, including whether this device may encode in hardware. There is no
// live engine or config server here: the config is this stand-in's own (hardware encoding on
// Android 4.3 and later, where MediaCodec takes a surface), and requesting it announces it at once
// with the broadcast the app's own LivePublisher listens for. A push never connects (the listener
// hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.net;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class NetConfigManager {
    public static final String ACTION_SERVER_CONFIG = "com.tencent.rtmp.net.serverconfig.get";

    private static NetConfigManager sInstance;

    private Context appContext;

    private NetConfigManager() {
    }

    public static synchronized NetConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetConfigManager();
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void requestConfig() {
        Context context;
        synchronized (this) {
            context = appContext;
        }
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_SERVER_CONFIG).setPackage(context.getPackageName()));
        }
    }

    public boolean isHardwareAccelSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
