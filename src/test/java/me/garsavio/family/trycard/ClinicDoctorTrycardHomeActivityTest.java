/*
 * Runs the trial-card doctor home against the stub API server and checks what it shows and what it
 * starts. The test opens the screen with doctor id d600 under the "f4" extra, then polls the main
 * looper until the doctor's name is filled in and checks the name and title. It then empties the
 * queue of started intents, clicks the question entry and polls until a new intent appears. That
 * intent must carry the trial question tp1. Last, it reads the server's trial home JSON over HTTP
 * to confirm tp1 is recorded as ongoing. The server is stopped in finally, so a failed assertion
 * still frees it.
 */
package me.garsavio.family.trycard;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicDoctorTrycardHomeActivityTest {

    @Test
    public void theTrialCardShowsItsDoctorAndItsQuestionEntryStartsTheTrialQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A trial card of "my services" opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), ClinicDoctorTrycardHomeActivity.class,
                    "f4", "d600");
            ClinicDoctorTrycardHomeActivity activity =
                    Robolectric.buildActivity(ClinicDoctorTrycardHomeActivity.class, intent).setup().get();
            TextView name = (TextView) activity.findViewById(R.id.doctor_home_textview_name);
            // Polls at most 100 rounds. Each round sleeps 50 ms of real time so the network reply
            // can arrive, then advances the paused main looper by 100 ms so posted callbacks run.
            // The loop stops as soon as the name has text, so it waits about 5 s of wall time at
            // most.
            for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("韩医生", name.getText().toString());
            assertEquals("全科 主任医师", ((TextView) activity.findViewById(R.id.doctor_home_textview_title)).getText().toString());

            // This loop has an empty body and only pops every intent recorded during setup. After
            // it, the next non-null intent can only come from the click below.
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            activity.findViewById(R.id.try_card_service_layout_problem).performClick();
            Intent next = null;
            // Uses the same polling as above, but the stop condition is the first intent started
            // after the click.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the trial question did not open", next);
            assertEquals("me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", next.getAction());
            assertEquals("tp1", next.getStringExtra("f1"));
            // The doctor's trial home now holds that question, under way.
            String home = new String(readAll(new URL(server.host() + "/api/v7/family_doctor_trial/d600/home/").openStream()),
                    StandardCharsets.UTF_8);
            // The whole body is the assertion message, so a failure prints the JSON the server
            // actually holds.
            assertTrue(home, home.contains("\"problem_id\":\"tp1\"") && home.contains("\"status\":\"ongoing\""));
        } finally {
            server.stop();
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns no bytes. The finally block closes
     * the stream even if a read throws.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
