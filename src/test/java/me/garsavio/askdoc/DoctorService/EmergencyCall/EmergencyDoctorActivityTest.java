/*
 * Opens the emergency doctor screen with the extras the waiting screen would pass. The call's
 * doctor has already been chosen through the stub server's choose_doctor endpoint. The test waits
 * until the phone text is filled from the server, then checks that the shown name and hospital
 * match the extras and that the waiting layout is visible. It then advances the main-looper clock
 * 4 s in one step and expects the waiting layout to be gone and the timeout view shown.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EmergencyDoctorActivityTest {

    /** The doctor chosen for an emergency call: the doctor, the line the call comes through (from the server) and the time left, which runs out into the timeout view. */
    @Test
    public void showsTheChosenDoctorItsLineAndTheTimeLeft() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            String id = post(server, "/api/v5/emergency_call/create", "cellphone=13800000000&clinic_no=1")
                    .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
            // The call has a chosen doctor on the server before the screen fetches it; d21 matches
            // the f4 extra passed below.
            post(server, "/api/v5/emergency_call/" + id + "/choose_doctor", "doctor_id=d21");

            // as the waiting screen opens it for the doctor who answered
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyDoctorActivity.class)
                    .putExtra("f4", "d21").putExtra("f5", "孙医生").putExtra("d5", "主治医师")
                    .putExtra("j3", "市第一医院").putExtra("g14", "感冒、咳嗽、发热")
                    .putExtra("z0", id).putExtra("h13", 3000L);
            EmergencyDoctorActivity activity = Robolectric.buildActivity(EmergencyDoctorActivity.class, intent).setup().get();
            TextView phone = (TextView) activity.findViewById(R.id.emergency_doctor_textview_phone);
            // The phone text comes back asynchronously, so an empty text means the reply has not
            // been applied yet.
            for (int i = 0; i < 600 && phone.getText().length() == 0; i++) {
                EmergencyCallPublishActivityTest.idle(1);
            }
            assertEquals("010-58100021", phone.getText().toString());
            assertEquals("孙医生", ((TextView) activity.findViewById(R.id.emergency_doctor_textview_name)).getText().toString());
            assertEquals("市第一医院", ((TextView) activity.findViewById(R.id.emergency_doctor_textview_hospital)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emergency_doctor_layout_waiting).getVisibility());

            // Advances Robolectric's clock by 4 s in one step, so main-looper messages delayed up
            // to that long run now. No wall-clock sleep is taken, because nothing here waits on
            // the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.GONE, activity.findViewById(R.id.emergency_doctor_layout_waiting).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emergency_doctor_view_timeout).getVisibility());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Sends form as a UTF-8 POST body and returns the whole response as one string; an empty body
     * makes next() throw.
     */
    private static String post(ApiServer server, String path, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.host() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(post.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }
}
