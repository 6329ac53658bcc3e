/*
 * Runs PedometerSemiHourService once at local noon with the pedometer switch on. It checks that
 * PedometerService was started and that an alarm routed through AlarmReceiver names
 * PedometerSemiHourService as its next run. The JVM default time zone is changed for the test and
 * restored in finally.
 */
package me.garsavio.pedometer.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.pedometer.PedometerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerSemiHourServiceTest {

    @Test
    public void theHalfHourlyCheckRestartsTheRunningPedometerAndPlansItsNextRun() {
        TimeZone zone = TimeZone.getDefault();
        // A day hour (after 6:00), when the check does its work rather than waiting for the morning.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Pedometer switch turned on before the service runs.
            PedometerUtils.setPedoSwitch(true);
            // What the app's own start started is left behind.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearStartedServices();

            // A plain intent with no extras.
            Robolectric.buildService(PedometerSemiHourService.class, new Intent()).create().startCommand(0, 1);

            List<String> started = new ArrayList<>();
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                started.add(i.getComponent().getClassName());
            }
            assertTrue("the running pedometer was not started: " + started,
                    started.contains(PedometerService.class.getName()));

            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            Intent wake = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // Each alarm's saved intent carries the name of the service it wakes in the
                // AlarmReceiver.KEY_NAME extra; that is how this service's alarm is recognised.
                Intent saved = shadowOf(alarm.operation).getSavedIntent();
                if (PedometerSemiHourService.class.getName().equals(saved.getStringExtra(AlarmReceiver.KEY_NAME))) {
                    wake = saved;
                }
            }
            assertNotNull("no next run planned", wake);
            // The planned run goes through AlarmReceiver, which carries the service name, rather
            // than starting the service directly.
            assertEquals(AlarmReceiver.class.getName(), wake.getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
