/*
 * Polling service that reschedules itself at half-hour marks. Each time it runs from 06:00 on, it
 * restarts the "pedometer" service if PedometerManager reports it running. Before 06:00 it only
 * sleeps until 06:00.
 */
package me.garsavio.pedometer.service;

import android.content.Intent;

import java.util.Calendar;

import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.pedometer.BoolResources;
import me.garsavio.pedometer.manager.PedometerManager;

@ServiceRegister(id = "pedometer_semi_hour")
public class PedometerSemiHourService extends GarsavioPollingService {

	private static final long DURATION = 30 * 60;

	protected void checkAliveAndDoMyJob() {
		PedometerManager manager = PedometerManager.sharedInstance(this);
		if (manager.isRunning(this)) {
			SV.startService(this, "pedometer");
		}
	}

	@Override
	protected void doMyJob(Intent aIntent) {

		long delay;

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int miniute = Calendar.getInstance().get(Calendar.MINUTE);
		if (hour < 6) {
			// Delay to 06:00 in seconds. At 04:20 it is (2*60 - 20) = 100 minutes, times 60,
			// giving 6000 seconds.
			delay = (6 - hour) * 60 - miniute;
			delay = delay * 60;

		} else {
			checkAliveAndDoMyJob();

			if (getResources().getBoolean(BoolResources.on_test)) {
				delay = 30;
			} else {
				// Aligns the alarm to the next :00 or :30. At 10:47, m is 17 and the delay is 1800
				// - 1020 = 780 seconds, which lands on 11:00.
				int m = miniute % 30;
				delay = DURATION - m * 60;
			}
		}

		putAlarm(delay);
	}

	@Override
	protected int getRequestCode() {
		return 1487623;
	}

}
