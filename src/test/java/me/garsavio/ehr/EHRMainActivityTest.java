package me.garsavio.ehr;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class EHRMainActivityTest {

    /** Logs the user in as the login screen does; its answer names the user's default record. */
    static void logIn(String username, int defaultEhrId) {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername(username);
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        user.setDefaultEHRID(defaultEhrId);
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void fetchesTheProfileKeepsItAndShowsTheRecordsHeader() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            logIn("13800000000", 101);
            EHRMainActivity activity = Robolectric.buildActivity(EHRMainActivity.class).setup().get();
            TextView name = (TextView) activity.findViewById(AppResources.IdRes.ehr_main_tv_name);
            for (int i = 0; i < 600 && name.getText().length() == 0; i++) {
                idle(1);
            }
            // The server's profile was kept in the records' database.
            ProfileRecord record = ProfileRecordManager.getInstance().getProfileRecordById(101);
            assertNotNull(record);
            assertEquals(165, record.height);
            assertEquals("李红（自己）", name.getText().toString());
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }
}
