/*
 * Checks that confirming the sleep-time screen repairs a night given on a single date. The start
 * is 23:00 and the end is 07:00 on the same day. The activity must finish with RESULT_OK, keep the
 * end time and move the start back one day, giving an eight-hour span.
 */
package me.garsavio.assistant.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import me.garsavio.assistant.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepTimeSettingActivityTest {

    @Test
    public void aNightsSleepSetAcrossMidnightIsHandedBackAsOneSpan() {
        Application app = RuntimeEnvironment.getApplication();
        // The assistant hands over last night's times: 23:00 and 07:00, both on yesterday's date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Only hour and minute are set, so seconds and milliseconds carry over from now; both
        // times share them, which keeps the difference a whole number of hours.
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 0);
        long start = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 7);
        // As handed over, end lies 16 hours before start, the reversed span the screen has to
        // repair.
        long end = day.getTimeInMillis();
        SleepTimeSettingActivity activity = Robolectric.buildActivity(SleepTimeSettingActivity.class,
                new Intent(app, SleepTimeSettingActivity.class)
                        .putExtra(SleepTimeSettingActivity.EXTRA_START_TIME, start)
                        .putExtra(SleepTimeSettingActivity.EXTRA_END_TIME, end)).setup().get();

        activity.findViewById(R.id.confrim_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The sleep starts the evening before the morning it ends: 8 hours.
        assertEquals(end, result.getLongExtra(SleepTimeSettingActivity.EXTRA_END_TIME, 0));
        // With end unchanged, an 8-hour gap means start moved from 16 hours after end to 8 hours
        // before it, which is exactly one day back.
        assertEquals(8 * 60 * 60 * 1000L, end - result.getLongExtra(SleepTimeSettingActivity.EXTRA_START_TIME, 0));
    }
}
