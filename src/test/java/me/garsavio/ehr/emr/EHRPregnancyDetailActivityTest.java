/*
 * Robolectric tests drive the pregnancy profile screen for record 101 against a stub API server
 * that each test starts and stops. The screen is opened with the "uid" extra. The tests poll the
 * main looper until a row takes clicks, taken as the sign that the record's history has loaded,
 * then tap rows and check the dialog shown or what the server holds after leaving. The first two
 * tests start the server before building the activity so its load reaches it. The third starts it
 * only afterwards, so the load fails. The helper get returns one server path's whole body as a
 * string.
 */
package me.garsavio.ehr.emr;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URLEncoder;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.R;
import me.garsavio.base.dialog.NumberPickerDialog;
import me.garsavio.ehr.widget.EHRChoiceDialog;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EHRPregnancyDetailActivityTest {

    /**
     * Opens the server host plus path and reads the body as UTF-8. The delimiter "\\A" matches
     * only at the start of input, so next() returns the whole stream as one token. An empty body
     * makes next() throw NoSuchElementException. Try-with-resources closes the stream even if
     * reading fails.
     */
    static String get(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.host() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theBirthWayChosenInThePregnancyProfileIsKeptForTheRecord() throws Exception {
        // Stopping the server in finally keeps it from outliving the test when an assertion fails.
        ApiServer server = Launcher.startServer();
        try {
            // The records' history tab opens the pregnancy profile of the shown record.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, EHRPregnancyDetailActivity.class).putExtra("uid", 101);
            EHRPregnancyDetailActivity activity = Robolectric.buildActivity(EHRPregnancyDetailActivity.class, intent).setup().get();
            // The rows answer taps once the record's history has come.
            for (int i = 0; i < 600 && !activity.findViewById(R.id.birth_way_layout).hasOnClickListeners(); i++) {
                // Each round sleeps 50 ms of real time so background requests can finish, then
                // advances the paused main looper 10 ms so posted results are handled. At most 600
                // rounds allows about 30 s, and the loop ends early once the row has a listener.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            activity.findViewById(R.id.birth_way_layout).performClick();
            // Running posted work commits the choice dialog's fragment, so the lookup by tag
            // "BirthWay" below can find it.
            shadowOf(Looper.getMainLooper()).idle();
            EHRChoiceDialog ways = (EHRChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("BirthWay");
            ListView options = (ListView) ways.getView();
            // Position 1 and id 1 pick the second option, and the assertion expects the value row
            // to show that option's text.
            options.performItemClick(options.getChildAt(1), 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("剖宫产", ((TextView) activity.findViewById(R.id.birth_way_layout_value)).getText().toString());

            // The test expects leaving the screen to send the edit, so it polls the server's
            // history rather than reading it once.
            activity.onBackPressed();
            String kept = "";
            for (int i = 0; i < 600 && !kept.contains("剖宫产"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // Each round reads record 101's history afresh. Since kept starts as "", the loop
                // reads at least once.
                kept = get(server, "/ehr/v2/ehr_pregnancy_history/?ehr_id=101");
            }
            // The whole body is the failure message, so a failed run shows what the server held.
            // The check looks for the exact JSON key and value, not just the text.
            assertTrue(kept, kept.contains("\"give_birth_way\":\"剖宫产\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBirthHeightWithAFractionOpensTheHeightPicker() throws Exception {
        ApiServer server = Launcher.startServer();
        // The birth_history form field carries a JSON object, URL-encoded so its quotes and braces
        // survive in the form body.
        try {
            // The record's birth height is kept as 50.5 cm.
            Launcher.post(server.host() + "/ehr/v2/ehr_pregnancy_history/", "ehr_id=101&birth_history="
                    + URLEncoder.encode("{\"birth_height\":\"50.5\"}", "UTF-8"));
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, EHRPregnancyDetailActivity.class).putExtra("uid", 101);
            EHRPregnancyDetailActivity activity = Robolectric.buildActivity(EHRPregnancyDetailActivity.class, intent).setup().get();
            // The same poll as above, waiting here on the birth height row.
            for (int i = 0; i < 600 && !activity.findViewById(R.id.birth_height_layout).hasOnClickListeners(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            activity.findViewById(R.id.birth_height_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is a plain dialog rather than a fragment, so it is found through
            // ShadowDialog. The cast throws ClassCastException if a dialog of another type was the
            // latest one shown.
            NumberPickerDialog picker = (NumberPickerDialog) ShadowDialog.getLatestDialog();
            assertNotNull(picker);
            assertTrue(picker.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backAfterAFailedLoadLeavesTheRecordsMilestones() throws Exception {
        // The server is out of reach while the pregnancy profile loads.
        Launcher.startServer().stop();
        // With no server listening, the load the activity starts below cannot reach the host.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EHRPregnancyDetailActivity.class).putExtra("uid", 101);
        EHRPregnancyDetailActivity activity = Robolectric.buildActivity(EHRPregnancyDetailActivity.class, intent).setup().get();
        // The test expects the rows to take taps even though the load failed.
        Launcher.waitFor(() -> activity.findViewById(R.id.birth_way_layout).hasOnClickListeners());
        // Only the second server holds data; it starts after the failed load has already happened.
        ApiServer server = Launcher.startServer();
        try {
            // The server holds that the child held up its head at 2 months.
            Launcher.post(server.host() + "/ehr/v2/ehr_pregnancy_history/", "ehr_id=101&growth_history="
                    + URLEncoder.encode("{\"look_up\":\"2\"}", "UTF-8"));
            // By now the server holds look_up "2" for record 101 while the screen has loaded
            // nothing. The check is that leaving does not replace that value.
            activity.onBackPressed();
            // The condition never holds, so this call lasts as long as waitFor allows, giving any
            // request sent on back time to arrive.
            Launcher.waitFor(() -> false);
            String kept = get(server, "/ehr/v2/ehr_pregnancy_history/?ehr_id=101");
            assertTrue(kept, kept.contains("\"look_up\":\"2\""));
        } finally {
            server.stop();
        }
    }
}
