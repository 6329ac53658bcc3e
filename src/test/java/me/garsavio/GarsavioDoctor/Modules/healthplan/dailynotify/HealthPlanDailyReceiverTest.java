package me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.push.dailynotify.DailyNotificationHelper;
import me.garsavio.push.dailynotify.DailyNotifyId;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanDailyReceiverTest {

    @Test
    public void theDailyAlarmShowsTheUnfinishedPlansDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User user = User.getUser(app);
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The reminder is meant for 09:00 and is dropped more than an hour later: the device's
            // clock reads early morning whatever hour the test runs at.
            int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            int offset = 4 - hour < -12 ? 28 - hour : 4 - hour;
            TimeZone.setDefault(new SimpleTimeZone(offset * 3600 * 1000, "early"));

            // The app's start scheduled the daily alarm.
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm daily = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent()
                        .getIntExtra(DailyNotificationHelper.INTENT_EXTRA_KEY, 0) == DailyNotifyId.HEALTH_PLAN) {
                    daily = alarm;
                }
            }
            assertNotNull(daily);
            daily.operation.send();

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 200 && shadowOf(notifications).getNotification(DailyNotifyId.HEALTH_PLAN) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            Notification shown = shadowOf(notifications).getNotification(DailyNotifyId.HEALTH_PLAN);
            assertNotNull(shown);
            // The server's unfinished plan is on its 4th day.
            String[] around = app.getString(R.string.health_plan_daily_push_text, "4", "\u0001").split("\u0001", -1);
            String text = String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertTrue(text, text.startsWith(around[0]) && text.endsWith(around[1])
                    && text.length() > around[0].length() + around[1].length());
        } finally {
            TimeZone.setDefault(zone);
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
