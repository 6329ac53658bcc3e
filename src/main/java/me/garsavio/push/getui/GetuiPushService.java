package me.garsavio.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service class the app hands to the Getui SDK (GetuiHelper.initService). The SDK stand-in
 * runs no push connection, so the service has nothing to bind.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
