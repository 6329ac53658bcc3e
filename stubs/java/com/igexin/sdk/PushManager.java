// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). There is no push server here:
// the manager keeps which services the app registered and whether it was started, and no message
// ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<?> intentService;
    private boolean started;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        pushService = pushServiceClass;
        started = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        intentService = intentServiceClass;
    }

    public synchronized void stopService(Context context) {
        started = false;
    }
}
