/*
 * Starts PedometerCounterService and finds its two repeating alarms by the action of their saved
 * intents. It checks that the midnight alarm fires at the next local midnight and repeats daily,
 * and that the keep-alive alarm repeats every ten minutes. It then destroys the service, fires the
 * keep-alive PendingIntent by hand and expects the counting service to be started again.
 */
package me.garsavio.pedometerservice.receivers;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

import me.garsavio.pedometerservice.PedometerCounterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerReceiverTest {

    @Test
    public void theCountingServicesAlarmsComeAtMidnightAndEveryTenMinutesAndTheLatterStartsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        PedometerCounterService.initAppService(app);
        ServiceController<PedometerCounterService> service =
                Robolectric.buildService(PedometerCounterService.class).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm midnight = null;
        ShadowAlarmManager.ScheduledAlarm alive = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped; each remaining alarm is identified by
            // the action of its saved intent.
            String action = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getAction();
            if ("me.garsavio.pedometer.midnight_alarm_filter".equals(action)) {
                midnight = alarm;
            } else if ("me.garsavio.pedometer.service_alive_alarm_filter".equals(action)) {
                alive = alarm;
            }
        }
        // The day's count closes at the next midnight, every day.
        assertNotNull(midnight);
        // Next local midnight: at 15:20 today this gives 00:00:00.000 tomorrow.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Integer division then multiplication by 1000 drops the milliseconds, so 123,456,789 ms
        // compares as 123,456,000 ms.
        assertEquals(next.getTimeInMillis(), midnight.getTriggerAtMs() / 1000 * 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, midnight.getIntervalMs());
        // A keep-alive alarm every ten minutes.
        assertNotNull(alive);
        // Ten minutes is 600,000 ms.
        assertEquals(10 * 60 * 1000L, alive.getIntervalMs());

        // The system stopped the service; the next keep-alive alarm reaches the timer receiver, which starts it again.
        service.destroy();
        // Drains services recorded so far, so the check below sees only the restart.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // Sends the PendingIntent as the alarm would; idling the looper then delivers it to the
        // receiver.
        alive.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // The receiver restarted the counting service.
        assertEquals(PedometerCounterService.class.getName(), started.getComponent().getClassName());
    }
}
