/*
 * Robolectric test of joining a parenting plan from its web subscription page. The page's joined
 * address is passed to the activity, which must then ask for the baby's birthday, and the
 * confirmed date must reach the stub server. The user is logged in on the app side before the
 * activity is built and logged out in the finally block. After the birthday dialog is confirmed,
 * the test polls the server's plan list until today's date appears.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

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
import me.garsavio.GarsavioDoctor.Modules.healthplan.dialog.SetBabyBirthDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanSubscriptionActivityTest {

    @Test
    public void joiningAParentingPlanAsksForTheBabysBirthdayAndKeepsIt() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Fetched before the try, so the finally block can reset the login state.
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // A plan row of the plan list opens its subscription page.
            Intent intent = new Intent(app, HealthPlanSubscriptionActivity.class)
                    .putExtra("z5", "/product_operation/health_program/9/detail/")
                    .putExtra("z0", "9").putExtra("ARG_AUTO_SET_TITLE", true).putExtra("z4", "yuer");
            HealthPlanSubscriptionActivity activity = Robolectric.buildActivity(HealthPlanSubscriptionActivity.class, intent).setup().get();
            // The page tells the app the user joined by going to the joined address.
            assertTrue(activity.shouldOverrideUrlLoading(new WebView(activity), server.host() + "/health_plan/joined/"));
            // Runs the queued main-thread work, so the birthday dialog has been added before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            SetBabyBirthDialogFragment birth = (SetBabyBirthDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("set_baby_birth");
            assertNotNull(birth);
            // Confirms without picking a date; the test then expects today's date on the server.
            birth.getView().findViewById(R.id.set_baby_birth_tv_confirm).performClick();
            // Runs the work queued by the confirm click before the fragments are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));

            // LocalDate.toString gives year-month-day with dashes, the form compared with the
            // server's baby_birthday.
            String today = LocalDate.now().toString();
            String plans = "";
            // Each round reads the server's whole list again, for at most 600 rounds, until it
            // contains today's date. A date anywhere in the body ends the loop, so the next line
            // checks the exact field.
            for (int i = 0; i < 600 && !plans.contains(today); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                try (InputStream in = new URL(server.host() + "/product_operation/health_program/list/").openStream()) {
                    plans = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                }
            }
            assertTrue(plans, plans.contains("\"baby_birthday\":\"" + today + "\""));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
