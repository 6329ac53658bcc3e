/*
 * Exercises the emergency-call waiting screen on calls created directly through the stub server's
 * create endpoint, not through the publish screen. The first test waits until the doctor list
 * holds two rows and clicks the second. It expects the emergency doctor screen to start with that
 * doctor's id, and the server record to show the call taken by that doctor. The second test
 * cancels the call before the screen opens, runs the screen through its full lifecycle, and
 * expects no last-exit intent to remain. Waiting reuses the idle and get helpers of
 * EmergencyCallPublishActivityTest.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EmergencyCallWaitingActivityTest {

    /** A paid call waits for the doctors: one who answered is chosen and the call goes to that doctor. */
    @Test
    public void aDoctorWhoAnsweredIsChosenForTheCall() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // Creates the call with a form-encoded POST. setDoOutput must be true before
            // getOutputStream is called. Closing the stream in try-with-resources ends the body
            // before the response is read.
            HttpURLConnection post = (HttpURLConnection) new URL(server.host() + "/api/v5/emergency_call/create").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write("cellphone=13800000000&clinic_no=1".getBytes(StandardCharsets.UTF_8));
            }
            String created = new Scanner(post.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Pulls the id out of the JSON body with a regex. The leading .* is greedy, so if
            // there are several "id" keys the last one wins. Because . does not match line breaks,
            // a body on several lines keeps its other lines. With no match at all, the whole body
            // stays as the id.
            String id = created.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyCallWaitingActivity.class)
                    .putExtra("z0", id);
            EmergencyCallWaitingActivity activity = Robolectric.buildActivity(EmergencyCallWaitingActivity.class, intent)
                    .setup().get();
            ViewGroup doctors = (ViewGroup) activity.findViewById(R.id.emergency_layout_doctors);
            // Waits at most 600 rounds for a second row; if it never comes, the assertion below
            // fails with the actual count.
            for (int i = 0; i < 600 && doctors.getChildCount() < 2; i++) {
                EmergencyCallPublishActivityTest.idle(1);
            }
            // the clinic's doctor who answers; the other one of the clinic did not
            assertEquals(2, doctors.getChildCount());
            TextView name = (TextView) doctors.getChildAt(1).findViewById(R.id.emergency_replied_doctor_name);
            assertEquals("孙医生", name.getText().toString());

            doctors.getChildAt(1).performClick();
            Intent next = null;
            java.util.List<String> started = new java.util.ArrayList<>();
            for (int i = 0; i < 600 && next == null; i++) {
                EmergencyCallPublishActivityTest.idle(1);
                // getNextStartedActivity pops one intent per call, so each round drains them all.
                // Every intent is kept in started for the failure message. Only an intent for
                // EmergencyDoctorActivity ends the wait, and an intent with no component is
                // recorded but skipped.
                for (Intent s = shadowOf(activity).getNextStartedActivity(); s != null; s = shadowOf(activity).getNextStartedActivity()) {
                    started.add(String.valueOf(s));
                    if (s.getComponent() != null && EmergencyDoctorActivity.class.getName().equals(s.getComponent().getClassName())) {
                        next = s;
                    }
                }
            }
            assertNotNull(started.toString(), next);
            assertEquals("d21", next.getStringExtra("f4"));
            String call = EmergencyCallPublishActivityTest.get(server, "/api/v5/emergency_call/" + id + "/");
            // Clicking the row is expected to have moved the server record to status a, with d21
            // as the chosen doctor.
            assertTrue(call, call.contains("\"status\":\"a\""));
            assertTrue(call, call.contains("\"id\":\"d21\""));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A call already given up, once its waiting screen closes, is not the screen the next start returns to. */
    @Test
    public void aGivenUpCallIsNotReopenedAtTheNextStart() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            HttpURLConnection post = (HttpURLConnection) new URL(server.host() + "/api/v5/emergency_call/create").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write("cellphone=13800000000&clinic_no=1".getBytes(StandardCharsets.UTF_8));
            }
            String created = new Scanner(post.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            String id = created.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
            // The cancel endpoint is called with a plain GET through the shared reader, and its
            // response is ignored.
            EmergencyCallPublishActivityTest.get(server, "/api/v5/emergency_call/" + id + "/cancel");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyCallWaitingActivity.class)
                    .putExtra("z0", id);
            org.robolectric.android.controller.ActivityController<EmergencyCallWaitingActivity> controller =
                    Robolectric.buildActivity(EmergencyCallWaitingActivity.class, intent).setup();
            EmergencyCallWaitingActivity activity = controller.get();
            // mEmergencyCall stays null until the screen has loaded the call, so the test waits on
            // that field before checking its status.
            for (int i = 0; i < 600 && activity.mEmergencyCall == null; i++) {
                EmergencyCallPublishActivityTest.idle(1);
            }
            assertEquals("r", activity.mEmergencyCall.status);
            // Runs the rest of the lifecycle, so anything the screen records on exit happens
            // before the check that no last-exit intent was kept.
            controller.pause().stop().destroy();
            assertNull(me.garsavio.cyutil.garsavio.AppEnvUtils.getLastExitActivityIntent(RuntimeEnvironment.getApplication()));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
