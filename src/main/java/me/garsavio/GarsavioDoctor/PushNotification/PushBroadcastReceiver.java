/*
 * Receives a broadcast declared in the manifest and makes sure the polling service is running.
 */
package me.garsavio.GarsavioDoctor.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.cyutil.os.LogUtils2;

/*
 * 注册在AndroidManifest.xml里用于接收广播的BroadcastReceiver
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		/*
		 *	收到广播，启动服务
		 */
		LogUtils2.debug("statically received broadcast");
		// Does nothing if the service is already running.
		PushNotificationService.startServiceInstance(context);
	}
	
}
