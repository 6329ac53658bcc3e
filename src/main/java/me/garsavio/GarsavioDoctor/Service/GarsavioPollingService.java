/*
 * Base for services that do a job and reschedule themselves through an AlarmManager broadcast to
 * the subclass's receiver. A pending alarm is found by receiver class and request code; the "n"
 * extra carries the concrete class name but plays no part in that match. onStartCommand runs the
 * job only while no alarm is pending, and putAlarm sets a one-shot alarm only when none is.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import java.util.Random;

import me.garsavio.GarsavioDoctor.R;

public abstract class GarsavioPollingService extends Service {
	private static Handler handler = new Handler();

	private SharedPreferences mPref = null;

	protected boolean alarmExists() {
		Intent intent = new Intent(this, getAlarmReceiverClass());
		intent.putExtra("n", getClass().getName());
		return PendingIntent.getBroadcast(this, getRequestCode(), intent,
				PendingIntent.FLAG_NO_CREATE) != null;
	}

	protected abstract void doMyJob(Intent intent);

	protected abstract Class<?> getAlarmReceiverClass();

	protected Handler getHandler() {
		return handler;
	}

	protected SharedPreferences getPref() {
		if (mPref == null) {
			// Named after the concrete class, so each subclass gets its own preferences file.
			mPref = getSharedPreferences(getClass().getName(),
					MODE_PRIVATE);
		}
		return mPref;
	}

	protected abstract int getRequestCode();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId){
		super.onStartCommand(intent, flags, startId);

		if ( !alarmExists() ) {
			doMyJob(intent);
		} else {
			stopSelf();
		}

		return START_STICKY;
	}

	protected void putAlarm(long nextSeconds) {
		// The on_test resource forces any delay to 60 seconds.
		if( this.getResources().getBoolean(R.bool.on_test) ) {
			nextSeconds = 60;
		}
		new StringBuilder().append(getClass().getSimpleName()).append(" put alarm after ").append(nextSeconds);
		if ( !alarmExists() ) {
			Intent intent = new Intent(this, getAlarmReceiverClass());
			intent.putExtra("n", getClass().getName());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
					getRequestCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			long time = System.currentTimeMillis();
			Random sleep = new Random(time);
			// Adds up to 4999 ms of jitter: 30 seconds fires 30000 to 34999 ms from now.
			time += nextSeconds * 1000 + sleep.nextInt(5000);
			am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		}

		new StringBuilder().append(getClass().getSimpleName()).append(" put alarm after ").append(nextSeconds).append(" ok");
	}
}
