/*
 * Receives the alarm broadcast set by a polling service. It starts the service whose class name is
 * carried in the "n" extra, with the intent tagged by ACTION_FROM_ALARM.
 */
package me.garsavio.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.garsavio.base.service.GarsavioPollingService;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String KEY_PID = "pid";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "n";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "HH:mm:ss", Locale.getDefault());
            // No extras, or a missing name, ends in a NullPointerException (from getExtras or
            // Class.forName). It is caught below, and nothing is started.
            String name = intent.getExtras().getString(AlarmReceiver.KEY_NAME);
            Log.e("AlarmReceiver",
                    formatter.format(new Date()) + ": Received broadcast " + name);
            // The name is expected to be a loadable service class, as putAlarm stores the concrete
            // subclass name. An unknown name is logged as ClassNotFoundException.
            Intent serviceIntent = new Intent(context, Class.forName(name));
            // This action makes GarsavioPollingService cancel the fired alarm before it decides
            // whether to run.
            serviceIntent.setAction(GarsavioPollingService.ACTION_FROM_ALARM);
            context.startService(serviceIntent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

    }
}
