/*
 * Relays an alarm broadcast to the service class named in its extras, starting it as a foreground
 * service on Android 8.0 and later. The upload request code is copied across and defaults to
 * UploadDataService.UPLOAD_STEP_CODE_1.
 */
package me.garsavio.pedometer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PedometerReceiver extends BroadcastReceiver {

    public static final String KEY_NAME = "n";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Missing extras or a missing class name end in a caught NullPointerException, and an
            // unknown class name ends in ClassNotFoundException; both are only printed.
            String s = intent.getExtras().getString(KEY_NAME);
            Intent csi = new Intent(context, Class.forName(s));
            csi.setAction("me.garsavio.pedometer.service.UploadDataService.ACTION_FROM_ALARM");
            csi.putExtra("REQUEST_UPLOAD_KEY", intent.getIntExtra("REQUEST_UPLOAD_KEY", UploadDataService.UPLOAD_STEP_CODE_1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(csi);
            } else {
                context.startService(csi);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
