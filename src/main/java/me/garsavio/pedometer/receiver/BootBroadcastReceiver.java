package me.garsavio.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.service.PedometerAcquireCpuService;
import me.garsavio.pedometer.service.PedometerService;

/**
 * 开机启动: after the phone boots, and when the app starts, starts step counting while the
 * pedometer switch is on.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            startServices(context);
        }
    }

    public static void startServices(Context context) {
        if (!PedometerUtils.isPedoSwitch()) {
            return;
        }
        PedometerService.startService(context);
        PedometerAcquireCpuService.startService(context);
    }
}
