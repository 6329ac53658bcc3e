/*
 * Reads the stored user name on each start and, when it is present, starts a
 * PushNotificationPoller with a PushReplyCallback; with no name, the service stops.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.PushNotification.PushNotificationCallback;
import me.garsavio.GarsavioDoctor.PushNotification.PushNotificationPoller;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.base.service.GarsavioPollingService;

@ServiceRegister(id = "replies_push")
public class PushNotifService extends GarsavioPollingService {

	protected String mUsername;

	private PushNotificationCallback callback = new PushReplyCallback(this);

	@Override
	protected void doMyJob(Intent intent) {
        // mUsername is set in onStartCommand after super returns; an empty name stops the service
        // instead of polling.
        if (TextUtils.isEmpty(mUsername)) {
            stopSelf();
            return;
        }
		// The poller gets the name and the shared callback created with this service.
		new PushNotificationPoller(mUsername, callback).start(5000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		mUsername = getPref().getString("name", "");

		return START_STICKY;
	}
}
