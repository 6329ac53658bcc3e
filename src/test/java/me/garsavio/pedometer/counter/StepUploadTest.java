package me.garsavio.pedometer.counter;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class StepUploadTest {

    @Test
    public void aSignedInUsersKeptStepsAreUploadedToTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setIsLoggedIn(true);
            StepCounterManager counter = StepCounterManager.sharedInstance(app);
            // The counting service's broadcast hands the day's count over (StepDataReceiver);
            // steps not uploaded for three days go up at once.
            counter.setRecordStep(app, 1234);
            JsonArray uploads = collections(server).getAsJsonArray("steps_uploads");
            for (int i = 0; i < 100 && uploads.size() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(1, uploads.size());
            assertTrue(uploads.get(0).getAsJsonObject().get("steps_data").getAsString().contains("1234"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
