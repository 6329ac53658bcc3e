package me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.push.dailynotify.DailyNotificationHelper;

/**
 * On each broadcast, makes a fresh notification handler and passes DailyNotificationHelper a newly
 * generated message with the check flag set to true.
 */
public class HealthPlanDailyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HealthPlanDailyNotification impl = new HealthPlanDailyNotification();
        DailyNotificationHelper.receive(context, impl, impl.generateMsg(), true);
    }
}
