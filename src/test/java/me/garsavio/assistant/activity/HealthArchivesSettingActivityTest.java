/*
 * Puts a health archive into the server's "ehr" collection, opens the archive settings screen and
 * checks each field as shown. It then changes the age with the wheel dialog and leaves the screen.
 * The test keeps the JsonArray from collections(server) and polls the last element's age. It
 * expects the record to be updated in place once the screen sends its change. Height and weight
 * arrive as "160.0" and "55.0" and are expected shown as whole numbers with units.
 */
package me.garsavio.assistant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.wheel.WheelView;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthArchivesSettingActivityTest {

    @Test
    public void theServersArchiveIsShownAndAChangedAgeGoesBackToTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            JsonArray archives = collections(server).getAsJsonArray("ehr");
            // Every value in the record is a string, sex included as "f", and the screen is
            // expected to show it as the text asserted below.
            archives.add(JsonParser.parseString("{\"success\": true, \"ehr_id\": \"7\", \"sex\": \"f\", \"age\": \"30\","
                    + " \"height\": \"160.0\", \"weight\": \"55.0\", \"steps_target\": \"6000\", \"job\": \"1\"}"));
            // As the assistant's entry opens it (NV.o with the class); no archive is kept on the phone yet.
            HealthArchivesSettingActivity activity = Robolectric.buildActivity(HealthArchivesSettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HealthArchivesSettingActivity.class)).setup().get();
            TextView sex = (TextView) activity.findViewById(R.id.archives_sex_content);
            // Empty sex text is taken to mean the server's archive has not reached the screen yet.
            for (int i = 0; i < 100 && sex.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("女", sex.getText().toString());
            assertEquals("30", ((TextView) activity.findViewById(R.id.archives_age_content)).getText().toString());
            assertEquals("160cm", ((TextView) activity.findViewById(R.id.archives_height_content)).getText().toString());
            assertEquals("55kg", ((TextView) activity.findViewById(R.id.archives_weight_content)).getText().toString());
            assertEquals("6000", ((TextView) activity.findViewById(R.id.archives_step_target_content)).getText().toString());

            // The age row's wheel: 31, then finish. The row shows its word and has a size a finger can tap.
            View ageRow = activity.findViewById(R.id.archives_age_layout);
            // A row with zero width or height could not be tapped by a finger even though
            // performClick would still work on it.
            assertTrue(ageRow.getWidth() > 0 && ageRow.getHeight() > 0);
            ageRow.performClick();
            Dialog wheelDialog = ShadowDialog.getLatestDialog();
            WheelView wheel = (WheelView) wheelDialog.findViewById(R.id.wheelContent);
            // Age 30 sits at index 28 and 31 at index 29, so the wheel's items run from age 2
            // upward: index = age − 2.
            assertEquals(28, wheel.getCurrentItem());
            wheel.setCurrentItem(29);
            wheelDialog.findViewById(R.id.finish).performClick();
            assertEquals("31", ((TextView) activity.findViewById(R.id.archives_age_content)).getText().toString());

            // Leaving the screen sends the changed archive.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            JsonObject archive = archives.get(archives.size() - 1).getAsJsonObject();
            // The record added above is the array's last element; the poll ends once its age reads
            // "31" or after 100 rounds.
            for (int i = 0; i < 100 && !"31".equals(archive.get("age").getAsString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("31", archive.get("age").getAsString());
            // The unchanged fields are checked too, so the upload must not drop or alter them.
            assertEquals("f", archive.get("sex").getAsString());
            assertEquals("6000", archive.get("steps_target").getAsString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
