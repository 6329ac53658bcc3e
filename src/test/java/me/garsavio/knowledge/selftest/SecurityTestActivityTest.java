/*
 * Fills in the security test screen with a cycle length, a period length and a last-period day
 * picked from a DatePickerDialog. It then checks the extras passed to SecurityResultActivity and
 * the month that the calendar shows first. The date label is checked after the dialog's positive
 * button is clicked and the main looper has idled. The server runs for the length of the test and
 * is stopped in finally.
 */
package me.garsavio.knowledge.selftest;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityTestActivityTest {

    @Test
    public void theCycleAndTheLastPeriodPickedOpenTheirCalendar() throws Exception {
        // The result screen sends the period to the server.
        ApiServer server = Launcher.startServer();
        try {
            // As the self-test list opens the security test.
            SecurityTestActivity test = Robolectric.buildActivity(SecurityTestActivity.class).setup().get();
            ((EditText) test.findViewById(R.id.security_et_menstrual)).setText("28");
            ((EditText) test.findViewById(R.id.security_et_interval)).setText("5");
            test.findViewById(R.id.security_relativelayout_last_time_day).performClick();
            // getLatestDialog returns the dialog the row click just showed, and the cast expects
            // that dialog to be a DatePickerDialog.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2026, Calendar.MARCH, 8);
            // Clicking BUTTON_POSITIVE fires the date-set callback with the date set just above.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The label is expected with no zero padding on month or day.
            assertEquals("2026年3月8日", ((TextView) test.findViewById(R.id.security_tv_last_time_date)).getText().toString());
            test.findViewById(R.id.security_tv_see_result).performClick();

            Intent result = shadowOf(test).getNextStartedActivity();
            while (result != null && result.getComponent() == null) {
                // The app's own permission request at start comes first.
                result = shadowOf(test).getNextStartedActivity();
            }
            assertEquals(SecurityResultActivity.class.getName(), result.getComponent().getClassName());
            // The cycle arrives as an int under the key "mentrual", so the typed text is parsed
            // before the result screen starts.
            assertEquals(28, result.getIntExtra("mentrual", 0));
            assertEquals(5, result.getIntExtra("interval", 0));
            // Calendar.MARCH is the zero-based value 2, while the array carries 3. The screen
            // turns the picker's month into a one-based month before sending it.
            assertTrue(Arrays.equals(new int[]{2026, 3, 8}, result.getIntArrayExtra("lasttime")));
            SecurityResultActivity calendar = Robolectric.buildActivity(SecurityResultActivity.class, result).setup().get();
            Calendar now = Calendar.getInstance();
            // The calendar opens on the current month, not the picked one. The expected text adds
            // 1 to Calendar.MONTH because Calendar months start at 0.
            assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                    ((TextView) calendar.findViewById(R.id.security_result_tv_date)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
