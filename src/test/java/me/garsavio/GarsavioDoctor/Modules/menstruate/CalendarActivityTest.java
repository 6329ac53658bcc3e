package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class CalendarActivityTest {

    @Test
    public void theCalendarMarksThePeriodsTheServerKeeps() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User user = User.getUser(RuntimeEnvironment.getApplication());
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The home's health tools open the period tracker.
            Robolectric.buildActivity(CalendarActivity.class).setup().get();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            MenstruateCalendarManager calendar = MenstruateCalendarManager.getInstance();
            // The answer comes back in real time: up to 30 s on a machine busy with other test JVMs.
            for (int i = 0; i < 600 && calendar.getMonthInfo("202612") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // The server's record runs from 2 to 6 December.
            assertEquals(MenstruateCalendarManager.MENSTRUATE_FIRST_DAY,
                    calendar.getStatus(day.parse("2026-12-02")).association);
            assertEquals(MenstruateCalendarManager.MENSTRUATE_IN_PERIOD,
                    calendar.getStatus(day.parse("2026-12-04")).association);
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
