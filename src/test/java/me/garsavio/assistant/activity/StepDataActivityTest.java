/*
 * Covers the step data list from two sides. The first test records 2500 steps and waits for the
 * stub server's steps_uploads to receive them. It then opens the step data screen, waits for the
 * list to become visible and renders the first card to check the count and the share of the
 * target. The second test builds a StepDataAdapter holding one sleep_trend card and only checks
 * that a row view comes back.
 */
package me.garsavio.assistant.activity;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.assistant.stepdata.StepDataAdapter;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.counter.StepCounterManager;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepDataActivityTest {

    @Test
    public void theStepDataCardShowsTheDaysUploadedSteps() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setIsLoggedIn(true);
            // The day's count is kept and uploaded.
            StepCounterManager.sharedInstance(app).setRecordStep(app, 2500);
            JsonArray uploads = collections(server).getAsJsonArray("steps_uploads");
            // Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time give the upload time to
            // land; the size assert then fails if it never did.
            for (int i = 0; i < 100 && uploads.size() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one upload means the one count change produced one request.
            assertEquals(1, uploads.size());

            // As the assistant's talk list opens it.
            StepDataActivity activity = Robolectric.buildActivity(StepDataActivity.class,
                    new Intent(app, StepDataActivity.class)).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.step_data_listview);
            // The list turns visible once the screen's data load is handled, so the loop waits on
            // visibility instead of a fixed delay.
            for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, list.getVisibility());
            // Asking the adapter directly for row 0, with no view to recycle, renders the card
            // without relying on the ListView laying itself out.
            View card = list.getAdapter().getView(0, null, list);
            assertEquals("2500", ((TextView) card.findViewById(R.id.today_step_number)).getText().toString());
            // Half of the default 5000-step target.
            assertEquals("50%", ((TextView) card.findViewById(R.id.step_target_completed_degree_text)).getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aCardOfATypeTheListDoesNotKnowStillGetsARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<TopicContentDetail> cards = new ArrayList<TopicContentDetail>();
        cards.add(new TopicContentDetail("", "sleep_trend"));
        // A null convertView and a null parent mirror a first inflation; the test passes as long
        // as some view is returned.
        assertNotNull(new StepDataAdapter(activity, cards).getView(0, null, null));
    }
}
