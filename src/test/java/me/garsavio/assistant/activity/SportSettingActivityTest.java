/*
 * Runs the last profile page in archive-creation mode against a stub server and checks the whole
 * path. Tapping finish sends the archive, the stub stores it in its ehr collection, and the page
 * keeps it in ArchivesManager and closes with RESULT_OK. The step target shown on screen before
 * the tap is the value expected both on the server and locally.
 */
package me.garsavio.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportSettingActivityTest {

    @Test
    public void theLastProfilePageCreatesTheHealthArchiveOnTheServerAndKeepsItLocally() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // As the second profile page opens it, with what the two pages asked.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSettingActivity.class)
                    .putExtra("k1", SportSettingActivity.CREATE_ARCHIVES)
                    .putExtra("gender", 1).putExtra("age", 30).putExtra("height", 175).putExtra("weight", 70);
            // k1 carries the page's mode. Gender 1 is expected to reach the server as sex m, and
            // age as the string 30.
            SportSettingActivity activity = Robolectric.buildActivity(SportSettingActivity.class, intent).setup().get();
            String target = ((TextView) activity.findViewById(R.id.sport_target)).getText().toString();
            activity.findViewById(R.id.sport_setting_finish).performClick();
            // Each round gives the save real time with a 50 ms sleep and runs posted work by
            // advancing the main looper 100 ms. After 100 rounds it gives up, and the assertion
            // below reports the timeout as a failure.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            JsonArray archives = collections(server).getAsJsonArray("ehr");
            // Exactly one archive means the single tap produced a single create request.
            assertEquals(1, archives.size());
            JsonObject archive = archives.get(0).getAsJsonObject();
            assertEquals("m", archive.get("sex").getAsString());
            assertEquals("30", archive.get("age").getAsString());
            assertEquals(target, archive.get("steps_target").getAsString());
            assertTrue(ArchivesManager.getInstance().isLocalArchivesCompleted());
            // The local target is an Integer, so the text shown on screen is parsed and boxed for
            // the comparison.
            assertEquals(Integer.valueOf(Integer.parseInt(target)), ArchivesManager.getInstance().getArchivesStepTarget());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
