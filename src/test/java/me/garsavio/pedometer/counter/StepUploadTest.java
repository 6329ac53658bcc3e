/*
 * Tests StepCounterManager's upload path against servers the test controls. The first test signs
 * the user in, hands the counter a count through setRecordStep and polls the stub server's
 * "steps_uploads" collection until the upload lands. The second points NetworkConfig at a local
 * HttpServer that answers every request with an HTML page. It then calls uploadStepData directly
 * and expects STATUS_UPLOAD_FAIL as the only status. Each test signs the user out and stops its
 * servers in finally, whether or not the assertions pass.
 */
package me.garsavio.pedometer.counter;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.cycommon.config.NetworkConfig;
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
        // Stub API server started per test; the finally block stops it even when an assertion
        // fails.
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            // The user is signed in before any count is recorded; the finally block signs them out
            // again.
            user.setIsLoggedIn(true);
            StepCounterManager counter = StepCounterManager.sharedInstance(app);
            // The counting service's broadcast hands the day's count over (StepDataReceiver);
            // steps not uploaded for three days go up at once.
            counter.setRecordStep(app, 1234);
            // The loop below checks size() on this same array on every pass, so it waits for
            // entries added to it after this line.
            JsonArray uploads = collections(server).getAsJsonArray("steps_uploads");
            // At most 100 passes, each sleeping 50 ms of real time and advancing the main looper
            // by 100 ms: about 5 s of wall time and 10 s of looper time before the assertion gives
            // up.
            for (int i = 0; i < 100 && uploads.size() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one upload is expected; a second entry would mean the same count went up
            // twice.
            assertEquals(1, uploads.size());
            // steps_data is a string, so the check is only that the recorded count 1234 appears
            // somewhere in it.
            assertTrue(uploads.get(0).getAsJsonObject().get("steps_data").getAsString().contains("1234"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void anUploadAnsweredWithoutDataReportsAFailure() throws Exception {
        // The server answers with a page rather than JSON: the request succeeds, with no data.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with an HTML body, so the HTTP exchange itself succeeds but
        // carries no JSON.
        page.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the UTF-8 body written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Stores the page server's random port as a custom host; commit() writes synchronously, so
        // the value is stored before switchHost runs.
        app.getSharedPreferences(NetworkConfig.PREFERENCE_NAME, 0).edit()
                .putStringSet(NetworkConfig.KEY_CUSTOM_HOSTS,
                        Collections.singleton("http://127.0.0.1:" + page.getAddress().getPort()))
                .commit();
        // Runs only after the preference is committed, so the custom host is already in place when
        // the switch happens.
        NetworkConfig.getInstance().switchHost(app, false);
        User user = User.getUser(app);
        try {
            user.setIsLoggedIn(true);
            StepCounterManager counter = StepCounterManager.sharedInstance(app);
            // Adding 100 makes the recorded count larger than whatever count is current when the
            // test starts.
            counter.setRecordStep(app, counter.getCurrentStep() + 100);
            // Thread-safe list, because waitFor reads it while the callback may add to it from
            // another thread.
            List<Integer> statuses = new CopyOnWriteArrayList<>();
            // Waits out an upload that the new count may have started by itself.
            for (int i = 0; i < 100; i++) {
                // Cleared on each pass so only the statuses from this call are judged.
                statuses.clear();
                counter.uploadStepData(statuses::add);
                // STATUS_UPLOADING means an upload was already running; the loop retries until a
                // call reports something else.
                if (!statuses.contains(StepCounterManager.UploadCallback.STATUS_UPLOADING)) {
                    break;
                }
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Blocks until the last call has reported at least one status.
            Launcher.waitFor(() -> !statuses.isEmpty());
            // The whole list must be exactly [STATUS_UPLOAD_FAIL]; for example, [STATUS_UPLOADING]
            // or a fail followed by another status would not match.
            assertEquals(Collections.singletonList(StepCounterManager.UploadCallback.STATUS_UPLOAD_FAIL), statuses);
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
            // Stops the page server with no delay.
            page.stop(0);
        }
    }
}
