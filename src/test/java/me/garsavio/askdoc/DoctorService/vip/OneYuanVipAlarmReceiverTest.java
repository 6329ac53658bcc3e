/*
 * Follows the one-yuan VIP reminder from scheduling to notification. scheduleLocalPush is expected
 * to set the "1_yuan_buy" preference and an RTC_WAKEUP alarm. reminder then picks that alarm out
 * of all scheduled ones. Robolectric only records alarms, so the test broadcasts the alarm's saved
 * intent itself. It then checks that exactly one notification opens the offer screen, that the
 * flag is cleared and that no such alarm is left.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneYuanVipAlarmReceiverTest {

    /**
     * The one-yuan VIP reminder set for a day later wakes the receiver of the manifest, which
     * tells a user who is no member yet of the offer (opening its screen) and clears the reminder.
     */
    @Test
    public void theReminderTellsANonMemberOfTheOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The scenario is about a user who is no member, so a VIP state left over from elsewhere
        // would make the rest of the test meaningless.
        assertFalse(User.getUser(app).isVip());
        OneYuanVipPush.scheduleLocalPush(app);
        assertTrue((Boolean) PreferenceUtils.get(app, "1_yuan_buy", false));

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = reminder(am);
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 23 hours is 23 × 60 × 60 × 1000 = 82,800,000 ms; requiring the trigger time to be later
        // than now plus that accepts a delay of one day, with an hour of slack for the time spent
        // before this check.
        assertTrue(alarm.getTriggerAtMs() > ShadowSystem.currentTimeMillis() + 23L * 60 * 60 * 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        app.sendBroadcast(fired);
        // The broadcast is delivered through the main looper, so idling it runs the receiver
        // before the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OneYuanVipActivity.class.getName(), opens.getComponent().getClassName());
        assertFalse((Boolean) PreferenceUtils.get(app, "1_yuan_buy", true));
        assertEquals(null, reminder(am));
    }

    /**
     * Returns the first scheduled alarm whose saved intent names OneYuanVipAlarmReceiver as its
     * component, or null if there is none; implicit intents have a null component and are skipped.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminder(AlarmManager am) {
        // The app sets other alarms of its own at start (the daily notices).
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null
                    && OneYuanVipAlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }
}
