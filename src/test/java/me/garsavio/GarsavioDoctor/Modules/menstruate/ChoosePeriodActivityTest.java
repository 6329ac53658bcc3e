/*
 * Walks the record-last-period flow under Robolectric against a local ApiServer.
 * ChoosePeriodActivity's record button leads to FillInfoActivity; its date dialog is confirmed as
 * it opens, and its submit sends the period to the server. The test then hands the form's
 * RESULT_OK back to the choice screen and reads the server's calendar to find the stored period.
 * confirmButton locates the dialog's OK button by its text.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class ChoosePeriodActivityTest {

    /**
     * Searching depth-first with children in order, it returns the first Button whose text is the
     * platform's OK string, or null when the tree has none; matching on text needs no id from the
     * dialog's layout.
     */
    static Button confirmButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString()
                .equals(view.getContext().getString(android.R.string.ok))) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = confirmButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void recordingTheLastPeriodPutsItInTheCalendar() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The home's period helper opens the choice; "record" goes to the form.
            ChoosePeriodActivity choose = Robolectric.buildActivity(ChoosePeriodActivity.class,
                    new Intent(app, ChoosePeriodActivity.class)).setup().get();
            choose.findViewById(R.id.record).performClick();
            Intent form = shadowOf(choose).getNextStartedActivity();
            assertEquals(FillInfoActivity.class.getName(), form.getComponent().getClassName());
            FillInfoActivity fill = Robolectric.buildActivity(FillInfoActivity.class, form).setup().get();

            fill.findViewById(R.id.start_time_select_layout).performClick();
            // The dialog is shown through the fragment manager, so the main looper must run before
            // the dialog can be found by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DateScrollerDialog dates = (DateScrollerDialog) fill.getSupportFragmentManager()
                    .findFragmentByTag(DateScrollerDialog.TAG);
            // The dialog is confirmed untouched, so the start is the date it opens on, which the
            // assertions below expect to be today.
            confirmButton(dates.getView()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String today = LocalDate.now().toString();
            fill.findViewById(R.id.submit).performClick();
            // Submitting waits on the server, so each turn sleeps 50 ms of real time and advances
            // the looper 10 ms, for up to 600 turns (about 30 s), until the form finishes.
            for (int i = 0; i < 600 && !fill.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(fill.isFinishing());

            // The form's answer closes the choice too.
            shadowOf(choose).receiveResult(form, android.app.Activity.RESULT_OK, null);
            assertTrue(choose.isFinishing());
            try (InputStream in = new URL(server.host() + "/ehr/menstruate/get_calendar/").openStream()) {
                // The \A delimiter makes Scanner return the whole response body as one token.
                String calendar = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(calendar, calendar.contains("\"first_date\":\"" + today + "\""));
                // A start of today and an end 4 days on make a 5-day period, counting both ends.
                assertTrue(calendar, calendar.contains("\"last_date\":\"" + LocalDate.now().plusDays(4) + "\""));
            }
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
