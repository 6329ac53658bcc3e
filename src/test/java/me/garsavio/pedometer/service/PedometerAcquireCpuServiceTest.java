/*
 * Seeds the stub server with today's step upload of 4321 steps and marks the user as signed in and
 * switched. It then starts the services the app starts and runs the PedometerAcquireCpuService
 * intent among them through Robolectric. The test waits until StepCounterManager holds 4321 and
 * checks that the switched flag is cleared. Finally it searches AlarmManager for an alarm that
 * restarts the same service 300 to 310 seconds after the run began.
 */
package me.garsavio.pedometer.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.receiver.BootBroadcastReceiver;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerAcquireCpuServiceTest {

    @Test
    public void afterAUserSwitchTheWakeUpRunBringsTheUsersStepsOfTodayFromTheServerAndPlansTheNextRun() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            // Gives the emulated phone a TYPE_STEP_DETECTOR sensor.
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
            // The user walked 4321 steps today on another phone, and signs in here.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // steps_data holds JSON inside a JSON string: one record at 09:30:00 on today's date
            // in the default time zone, with 4321 steps.
            JsonObject upload = new JsonObject();
            upload.addProperty("steps_data", "[{\"time\": \"" + today + " 09:30:00\", \"steps\": 4321}]");
            // Written straight into the stub server's collection, as if another device had
            // uploaded it.
            collections(server).getAsJsonArray("steps_uploads").add(upload);
            user.setIsLoggedIn(true);
            // Set here and expected to be cleared after the run.
            user.setUserSwitched(true);

            // The app's start starts the wake-up service with the counting.
            BootBroadcastReceiver.startServices(app);
            Intent cpu = null;
            // Drains every started service; if the service appears more than once, the last
            // matching intent is kept.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (PedometerAcquireCpuService.class.getName().equals(i.getComponent().getClassName())) {
                    cpu = i;
                }
            }
            assertNotNull(cpu);
            // Taken before the service runs, so the measured delay includes the run itself; the
            // bounds allow up to 10 s of slack.
            long start = System.currentTimeMillis();
            // Creates the service and delivers the found intent with flags 0 and start id 1.
            Robolectric.buildService(PedometerAcquireCpuService.class, cpu).create().startCommand(0, 1);

            StepCounterManager counter = StepCounterManager.sharedInstance(app);
            // Polls up to 100 times, 50 ms of sleep plus 100 ms of looper time each, for the
            // server's count to arrive.
            for (int i = 0; i < 100 && counter.getCurrentStep() != 4321; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(4321, counter.getCurrentStep());
            assertFalse(user.isUserSwitched());

            // The next wake-up starts the service again in about five minutes.
            ShadowAlarmManager.ScheduledAlarm next = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm
                    : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                // Alarms without a PendingIntent are skipped; the rest are matched by the
                // component class of their saved intent.
                Intent saved = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                if (saved != null && saved.getComponent() != null
                        && PedometerAcquireCpuService.class.getName().equals(saved.getComponent().getClassName())) {
                    next = alarm;
                }
            }
            assertNotNull(next);
            // The alarm must start the service directly rather than through a broadcast.
            assertTrue(shadowOf(next.operation).isServiceIntent());
            long delay = next.getTriggerAtMs() - start;
            // For example, a start of 1,000,000 ms and a trigger of 1,300,500 ms give 300,500 ms,
            // which lies within [300,000, 310,000).
            assertTrue(String.valueOf(delay), delay >= 300 * 1000L && delay < 310 * 1000L);
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
