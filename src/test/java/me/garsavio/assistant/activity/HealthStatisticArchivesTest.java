/*
 * Checks that the step page accepts a server health archive that lacks height, weight and job.
 * With a stub server running and the user signed in, it seeds one archive record and opens the
 * page through its action. It then waits for the archive load to be noted in preferences and
 * expects the record's step target to be stored locally. The finally block signs out and stops the
 * server, so later tests start signed out.
 */
package me.garsavio.assistant.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HealthStatisticArchivesTest {

    @Test
    public void anArchiveWithoutHeightWeightOrJobIsKeptOnThePhone() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            // As the app's create request leaves it on the server: no job, here no height or weight either.
            collections(server).getAsJsonArray("ehr").add(JsonParser.parseString(
                    "{\"success\": true, \"ehr_id\": \"7\", \"sex\": \"m\", \"age\": \"30\", \"steps_target\": \"8000\"}"));
            Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter").setPackage(app.getPackageName());
            // The component comes from whatever the manifest registers for this action, so the
            // test also depends on the step page being reachable under it.
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            Robolectric.buildActivity(HealthStatisticActivity.class, intent).setup();
            SharedPreferences pref = app.getSharedPreferences("assistant", 0);
            // Waiting for LOAD_ARCHIVES_TIME to appear gives the asynchronous archive load time to
            // write its results before STEPS_TARGET is read.
            Launcher.waitFor(() -> pref.contains("LOAD_ARCHIVES_TIME"));
            assertEquals("8000", pref.getString("STEPS_TARGET", null));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }
}
