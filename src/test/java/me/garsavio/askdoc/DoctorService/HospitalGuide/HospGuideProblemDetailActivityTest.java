/*
 * Drives the hospital guide detail screen end to end under Robolectric against a locally started
 * API server. It logs the user in and opens the activity with the extras f1 and f5. It polls until
 * the guide's message text appears, types a reply and taps send. It then polls the server's detail
 * endpoint for guide 301 until the reply shows up there. Login state and the server are reset in
 * the finally block, so later tests start logged out with no server running.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HospGuideProblemDetailActivityTest {

    /**
     * The reply text, both typed into the input and searched for in the server's detail body, so
     * the two checks always agree on the exact string.
     */
    private static final String MESSAGE = "好的，我会带上病历本";

    /** A hospital guide opened from my services or its push: the guide's messages are shown, and the patient's message reaches the server. */
    @Test
    public void showsTheGuidesMessagesAndSendsThePatients() throws Exception {
        // Started before the activity is built so its first network load reaches this server; it
        // is stopped in the finally block whether the assertions pass or throw.
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospGuideProblemDetailActivity.class)
                    .putExtra("f1", "301").putExtra("f5", "钱");
            HospGuideProblemDetailActivity activity = Robolectric.buildActivity(HospGuideProblemDetailActivity.class, intent)
                    .setup().get();
            View root = activity.getWindow().getDecorView();
            // Up to 100 rounds of idle(), each sleeping 50 ms and advancing the main looper 100
            // ms, so about 5 s of wall time pass before the assertion below reports the missing
            // message.
            for (int i = 0; i < 100 && !shows(root, "明天早上八点在医院门口等您"); i++) {
                idle();
            }
            assertTrue("the guide's message isn't shown", shows(root, "明天早上八点在医院门口等您"));

            EditText input = (EditText) activity.findViewById(R.id.input_bottom_bar_et_input);
            assertNotNull("the guide has no input bar", input);
            input.setText(MESSAGE);
            activity.findViewById(R.id.input_bottom_bar_button_send).performClick();
            String detail = "";
            // detail starts empty so the loop runs at least once; each round idles first so the
            // send request can complete, then re-reads the server's record for guide 301.
            for (int i = 0; i < 100 && !detail.contains(MESSAGE); i++) {
                idle();
                detail = read(server.host() + "/api/v7/hospital_guide/301/detail/");
            }
            assertTrue(detail, detail.contains(MESSAGE));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * The real sleep lets background network threads make progress; idleFor then runs main-looper
     * tasks due within the next 100 ms of fake time, such as posted UI updates.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The "\\A" delimiter makes next() return the whole stream as one token; an empty body makes
     * next() throw NoSuchElementException rather than return an empty string.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
