/*
 * Robolectric tests edit a record's profile the way the records' main screen reaches it, then read
 * back the server's record listing. The shared editFromTheHeader does the following in order:
 * signs a user in with the given default record, builds the main screen, polls until the header
 * shows a name, taps the header and builds the edit screen from the intent it started, fills name
 * and phone, submits, and waits for the screen to finish. Its finally signs the user out and
 * clears the profile manager and database helper singletons, so no state carries into the next
 * test. The second test first creates a record that has no phone.
 */
package me.garsavio.ehr.profile;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EHRModifyProfileActivityTest {

    /**
     * One polling step. The real 50 ms sleep lets background work finish, and advancing the main
     * looper 10 ms delivers results posted back. Callers repeat it up to 600 times.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void aProfileEditedFromTheRecordsHeaderIsKeptOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Record 101 is the one edited here.
            String listed = editFromTheHeader(server, 101);
            assertTrue(listed, listed.contains("\"cellphone\":\"13900000000\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRecordMadeWithoutAPhoneKeepsThePhoneItsEditGives() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the new record screen posts it: whose it is, sex and birth day.
            Launcher.post(server.host() + "/ehr/v2/ehr_basic_data/create/", "relation=自己&sex=f&born_time=1990-05-01");
            // The post above creates a record on the stub server, which the test takes to be
            // record 102.
            String listed = editFromTheHeader(server, 102);
            // This first check makes sure the split below yields a second part. Without it, index
            // [1] would throw ArrayIndexOutOfBoundsException.
            assertTrue(listed, listed.contains("\"ehr_id\":102,"));
            // Only the text after record 102's id is searched, so a phone found in an entry listed
            // before 102 does not count.
            assertTrue(listed, listed.split("\"ehr_id\":102,")[1].contains("\"cellphone\":\"13900000000\""));
        } finally {
            server.stop();
        }
    }

    /** Edits the record from the records' header, with a phone, and answers the server's records. */
    private static String editFromTheHeader(ApiServer server, int ehrId) throws Exception {
        // The server must already be running. The user's fields decide which record the main
        // screen loads.
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            user.setDefaultEHRID(ehrId);
            EHRMainActivity main = Robolectric.buildActivity(EHRMainActivity.class).setup().get();
            TextView name = (TextView) main.findViewById(AppResources.IdRes.ehr_main_tv_name);
            for (int i = 0; i < 600 && name.getText().length() == 0; i++) {
                // Loops until the header's name has text, which the test takes as the record
                // having loaded.
                idle();
            }
            // The records' header opens the profile for editing.
            main.findViewById(AppResources.IdRes.ehr_main_layout_header).performClick();
            // Robolectric does not start the next activity. The shadow hands back the intent, and
            // the test builds the edit screen from it below.
            Intent edit = shadowOf(main).getNextStartedActivity();
            assertEquals(EHRModifyProfileActivity.class.getName(), edit.getComponent().getClassName());
            EHRModifyProfileActivity modify = Robolectric.buildActivity(EHRModifyProfileActivity.class, edit).setup().get();
            // The edit screen must start filled from the record. Both records used here are
            // expected to have this birth day.
            assertEquals("1990-05-01", ((TextView) modify.findViewById(AppResources.Id.ehr_profile_tv_birth)).getText().toString());
            ((EditText) modify.findViewById(AppResources.Id.ehr_profile_et_realname)).setText("李红");
            ((EditText) modify.findViewById(AppResources.Id.ehr_profile_et_cellphone)).setText("13900000000");
            // The loop below waits for the screen to finish, which the test treats as a successful
            // save.
            modify.findViewById(AppResources.Id.ehr_profile_btn_submit).performClick();
            for (int i = 0; i < 600 && !modify.isFinishing(); i++) {
                idle();
            }
            // The message is the latest toast text, so a failed save shows what the user was told.
            // String.valueOf gives "null" when no toast appeared.
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), modify.isFinishing());
            // Returns the raw listing for the callers to check.
            return Launcher.read(server.host() + "/ehr/v2/ehr_basic_data/detail/");
        } finally {
            // Runs even after a failed assertion, so the singletons start empty for the next test.
            user.setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
        }
    }
}
