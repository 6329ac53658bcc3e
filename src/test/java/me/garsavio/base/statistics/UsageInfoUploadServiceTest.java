/*
 * Follows one usage-upload cycle: an entry is recorded, the consent broadcast makes the app start
 * UsageInfoUploadService, and the test runs that service from the start intent Robolectric
 * captured. It then polls the AlarmManager shadow for the alarm the service sets for its next run,
 * found by the AlarmReceiver.KEY_NAME extra that carries the service's class name. It checks that
 * alarm's interval and that the uploading batch is empty. Finally it hands that alarm's intent to
 * AlarmReceiver and checks the service is started again with ACTION_FROM_ALARM.
 */
package me.garsavio.base.statistics;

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

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import android.support.v4.content.LocalBroadcastManager;
import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.model.app.GarsavioApp;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageInfoUploadServiceTest {

    @Test
    public void theAppStartsTheUploadOfTheRecordedUsageAndItsAlarmStartsTheNext() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Queues one usage entry so that the service has a batch to send.
            UsageInfoUploadService.recordUsageInfo("home_page", "my_doctor", "");

            // The splash hands on the user's consent, and the app starts its services.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(GarsavioApp.ACTION_USER_ALLOW_GPRS));
            // Local broadcasts are delivered through the main looper, so it is idled before the
            // started services are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records startService calls, so the service is created here and
            // given a start command with flags 0 and start id 1.
            Robolectric.buildService(UsageInfoUploadService.class, nextStarted(app)).create().startCommand(0, 1);

            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm next = null;
            // The upload runs off the main thread. Each of up to 100 rounds sleeps 50 ms, runs
            // main-looper work due within 100 ms, and rescans the scheduled alarms.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
                    // Each alarm's PendingIntent keeps the intent it was created from; the alarm
                    // whose KEY_NAME extra names this service is the service's own.
                    Intent wakes = shadowOf(scheduled.operation).getSavedIntent();
                    if (UsageInfoUploadService.class.getName().equals(wakes.getStringExtra(AlarmReceiver.KEY_NAME))) {
                        next = scheduled;
                    }
                }
            }

            // Sent: the batch is done and the next run comes at the normal interval (a failed
            // upload would be retried after 5 s and keep its records).
            assertNotNull(next);
            // NORMAL_INTERVAL is in seconds and the alarm interval is in milliseconds, hence the
            // factor of 1000.
            assertEquals(UsageInfoUploadService.NORMAL_INTERVAL * 1000L, next.getIntervalMs());
            // gUploadingUsageInfos holds the batch being sent, so an empty set means the upload
            // finished.
            assertTrue(UsageInfoUploadService.gUploadingUsageInfos.isEmpty());

            // The alarm wakes the service again through AlarmReceiver.
            new AlarmReceiver().onReceive(app, shadowOf(next.operation).getSavedIntent());
            // nextStarted passes over any other services started meanwhile and returns the first
            // intent aimed at this service.
            assertEquals(GarsavioPollingService.ACTION_FROM_ALARM, nextStarted(app).getAction());
        } finally {
            server.stop();
        }
    }

    /**
     * Drains the application's queue of started-service intents and drops those meant for other
     * services, so each call consumes what it reads; if the queue empties without a match, it
     * throws.
     */
    private static Intent nextStarted(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (UsageInfoUploadService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("UsageInfoUploadService was not started");
    }
}
