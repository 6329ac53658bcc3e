/*
 * Drives the emergency-call publish screen against the stub API server that Launcher starts. It
 * waits for the online-doctor count and closes the first-start guide. It then picks clinic 1 in
 * the clinic dialog, enters a phone number and submits. The test expects the pay screen to start,
 * and reads the new call back from the server by the started intent's z0 extra. Each wait goes
 * through idle, so server replies and main-looper callbacks land before the next click or lookup.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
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
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicListDialogFragment;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EmergencyCallPublishActivityTest {

    /**
     * Each round sleeps 50 ms of wall-clock time so the server and background threads can answer.
     * It then runs main-looper work due within the next 10 ms of Robolectric's clock, which is
     * where UI callbacks land. A loop of 600 single rounds therefore waits at least 30 s before
     * giving up.
     */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Reads the whole response body. The \A delimiter makes the Scanner return the stream as one
     * token, so an empty body makes next() throw rather than return an empty string. The other
     * tests in the package reuse this method and idle.
     */
    static String get(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.host() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The doctor-service home's quick phone: a clinic and a phone make a call that goes on to be paid. */
    @Test
    public void aCallForTheChosenClinicIsCreatedAndGoesOnToPayment() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The screen is built logged in. The finally block sets the flag back, so a failing
            // assertion still leaves it cleared.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyCallPublishActivity.class);
            EmergencyCallPublishActivity activity = Robolectric.buildActivity(EmergencyCallPublishActivity.class, intent)
                    .setup().get();
            TextView doctors = (TextView) activity.findViewById(R.id.emergency_textview_doctors);
            // The count text is filled in asynchronously, so this polls until it arrives instead
            // of asserting straight after setup.
            for (int i = 0; i < 600 && !doctors.getText().toString().contains("位医生在线"); i++) {
                idle(1);
            }
            // every clinic's online doctors of the server
            assertEquals("3位医生在线", doctors.getText().toString());

            // the guide, shown on the first start, is closed with its start button
            EmergencyCallGuideFragment guide = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof EmergencyCallGuideFragment) {
                    guide = (EmergencyCallGuideFragment) f;
                }
            }
            assertNotNull(guide);
            // Two idle rounds after each click let the fragment transaction and click handlers run
            // before the next fragment lookup.
            guide.getView().findViewById(R.id.emergency_btn_start).performClick();
            idle(2);
            activity.findViewById(R.id.emergency_button_clinic).performClick();
            idle(2);
            ClinicListDialogFragment dialog = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClinicListDialogFragment) {
                    dialog = (ClinicListDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            ListView clinics = (ListView) dialog.getView().findViewById(R.id.clinics_listview);
            for (int i = 0; i < clinics.getAdapter().getCount(); i++) {
                Object item = clinics.getAdapter().getItem(i);
                // Only rows whose item is a ClinicInfo with id 1 are clicked. performItemClick
                // gets no view and uses the position as the row id.
                if (item instanceof ClinicInfo && ((ClinicInfo) item).getClinicId() == 1) {
                    clinics.performItemClick(null, i, i);
                }
            }
            idle(2);
            // Choosing clinic 1 narrows the count from the all-clinics figure of 3 to that
            // clinic's 2.
            assertEquals("2位医生在线", doctors.getText().toString());

            ((EditText) activity.findViewById(R.id.emergency_edit_phone)).setText("13800000000");
            activity.findViewById(R.id.emergency_button_submit).performClick();
            Intent next = null;
            // Submission goes through the server, so this polls up to 600 rounds for a started
            // activity instead of reading it once.
            for (int i = 0; i < 600 && next == null; i++) {
                idle(1);
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(EmergencyCallPayActivity.class.getName(), next.getComponent().getClassName());
            String call = get(server, "/api/v5/emergency_call/" + next.getStringExtra("z0") + "/");
            assertTrue(call, call.contains("\"cellphone\":\"13800000000\""));
            // The server record holds clinic_no as a quoted string, so the check looks for "1" in
            // quotes.
            assertTrue(call, call.contains("\"clinic_no\":\"1\""));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
