/*
 * Broadcast receiver for alarms. A local health-plan push action forwards its id and pid extras
 * (default -1) to LocalTipPushService. Any other action starts the service whose class name is in
 * the "n" extra.
 */
package me.garsavio.GarsavioDoctor.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Service.LocalTipPushService;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "n";
    public static final String KEY_PID = "pid";

    public AlarmReceiver() {
        super();
    }

    public void onReceive(Context context, Intent intent) {
        // Only this action is routed to the push service; every other action falls through to the
        // service start.
        if ("me.garsavio.GarsavioDoctor.LOCAL_HEALTH_PLAN_PUSH".equals(intent.getAction())) {
            LocalTipPushService.sendPush(context, intent.getIntExtra("id", -1), intent.getIntExtra("pid", -1));
        } else {
            String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            // getExtras() is used directly, so this branch needs the intent to carry extras with
            // an "n" class name.
            String serviceClassName = intent.getExtras().getString("n");
            // the log message is built but never used
            new StringBuilder().append(time).append(": Received broadcast ").append(serviceClassName);
            try {
                // The class is loaded by name at run time; an unknown name is printed and then
                // ignored.
                context.startService(new Intent(context, Class.forName(serviceClassName)));
            }
            catch(ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
