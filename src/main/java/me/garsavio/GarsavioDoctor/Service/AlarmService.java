/*
 * Handles an alarm start for the ask-doctor flow and keeps no state of its own. If either static
 * alarm flag is set, it posts a notification that opens AskDocFirstPageActivity. It then always
 * cancels the alarm, resets the quota and stops itself.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.AskDocFirstPageActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.AskDocGetFreeProblemActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.AskDocWelcomeActivity;
import me.garsavio.GarsavioDoctor.R;

public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("AlarmService", "Received start id " + startId + ": " + intent);
		// Only the notification depends on these flags; the cancel and quota reset below run on
		// every start.
		if (AskDocWelcomeActivity.isAlarmScheduled()
				|| AskDocGetFreeProblemActivity.isAlarmStarted()) {
			Intent stupidIntent = new Intent(this, AskDocFirstPageActivity.class);
			Notification noty = new Notification();
			noty.icon = R.drawable.notification;

			// set default flags
			noty.defaults = noty.DEFAULT_LIGHTS;
			noty.defaults |= noty.DEFAULT_VIBRATE;
			noty.defaults |= noty.DEFAULT_SOUND;

			// dismiss when clicked
			noty.flags |= Notification.FLAG_AUTO_CANCEL;

			// fill the notification
			noty.when = System.currentTimeMillis();
			noty.tickerText = getString(R.string.times_up);
			// A fixed notification id 38745960 means a new notice replaces any earlier one still
			// shown. FLAG_UPDATE_CURRENT lets a repeated alarm reuse the same PendingIntent.
			PendingIntent pIntent = PendingIntent.getActivity(this, 0,
					stupidIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			noty.setLatestEventInfo(this, getString(R.string.alarm_title),
					getString(R.string.alarm_message), pIntent);
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(38745960, noty);
		}
		// Runs after the notify step, so the flags checked above are read before they are cleared.
		AskDocWelcomeActivity.cancelAlarm();
		AskDocGetFreeProblemActivity.resetQuota();

		// finish self
		this.stopSelf();

		return START_STICKY;
	}
}
