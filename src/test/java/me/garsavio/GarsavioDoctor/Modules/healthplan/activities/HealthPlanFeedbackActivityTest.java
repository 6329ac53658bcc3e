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

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanFeedbackActivityTest {

    @Test
    public void thePlansReviewShowsTheDaysDoneAndMissed() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The plan-completed push opens the review of the user's plan.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, HealthPlanFeedbackActivity.class)
                    .putExtra("health_plan_id", 3).putExtra("health_plan_subscribe_id", 12);
            HealthPlanFeedbackActivity activity = Robolectric.buildActivity(HealthPlanFeedbackActivity.class, intent).setup().get();
            TextView completion = (TextView) activity.findViewById(R.id.completion);
            for (int i = 0; i < 600 && completion.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // 3 of the plan's 21 days are done by its 4th day.
            assertEquals("14", completion.getText().toString());
            assertEquals(app.getString(R.string.days, 4), ((TextView) activity.findViewById(R.id.attendance_days)).getText().toString());
            assertEquals(app.getString(R.string.days, 3), ((TextView) activity.findViewById(R.id.completed_task_days)).getText().toString());
            assertEquals(app.getString(R.string.days, 1), ((TextView) activity.findViewById(R.id.absence_days)).getText().toString());
            assertEquals("21天早睡计划", activity.getTitle().toString());
        } finally {
            server.stop();
        }
    }
}
