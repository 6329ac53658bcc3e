/*
 * Robolectric test that opens the plan detail screen for a joined plan, marks today's task done
 * with its submit button, and checks that the stub server stored the completion. The package-level
 * helper waitForText polls the main looper until a text view shows an expected string. The test
 * calls it for the initial status and again after the click, then asserts, because the helper
 * never fails by itself.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanDetailActivityTest {

    /**
     * Runs at most 600 rounds of a 50 ms sleep and 10 ms of looper time; on timeout it just
     * returns, and the caller's assertEquals reports the mismatch.
     */
    static void waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 600 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void todaysTaskOfAJoinedPlanIsMarkedDoneOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The coin tasks' health-plan entry opens the plan the user joined.
            Application app = RuntimeEnvironment.getApplication();
            // The extras carry plan id 3 and subscription id 12 as ints; the server URL checked
            // below uses the same 12.
            Intent intent = new Intent(app, HealthPlanDetailActivity.class)
                    .putExtra("health_plan_id", 3).putExtra("health_plan_subscribe_id", 12);
            HealthPlanDetailActivity activity = Robolectric.buildActivity(HealthPlanDetailActivity.class, intent).setup().get();
            TextView status = (TextView) activity.findViewById(R.id.status_text);
            waitForText(status, app.getString(R.string.health_plan_done));
            assertEquals(app.getString(R.string.health_plan_done), status.getText().toString());
            assertEquals("21天早睡计划", activity.getTitle().toString());

            // Clicked only after the loaded status is shown.
            activity.findViewById(R.id.submit_button).performClick();
            waitForText(status, app.getString(R.string.health_plan_completed));
            assertEquals(app.getString(R.string.health_plan_completed), status.getText().toString());

            try (InputStream in = new URL(server.host() + "/product_operation/health_program/12/4/task_list/").openStream()) {
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // would throw NoSuchElementException instead.
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // The body is passed as the failure message, so a failure shows what the server
                // stored.
                assertTrue(stored, stored.contains("\"is_completed\":true"));
            }
        } finally {
            server.stop();
        }
    }
}
