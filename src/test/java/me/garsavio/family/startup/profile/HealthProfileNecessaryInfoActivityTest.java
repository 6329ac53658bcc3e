/*
 * Robolectric tests of the form that collects a name and an identity card for the user's health
 * record, run against a stub API server. One test fills the form through its fields and the
 * identity card dialog, then reads the saved record back from the server. The other tests post
 * records for registered accounts directly and check that each account's record stays its own, and
 * that a name edited and typed back is saved unchanged. Each test waits for the form's loaded
 * record, mPersonalDetail, before reading or typing, and reads the server's current record over
 * HTTP.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthProfileNecessaryInfoActivityTest {

    @Test
    public void theNameAndIdentityCardGivenForAnAppointmentAreSavedAsTheUsersRecord() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // An appointment without an identity card on record opens the form this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), HealthProfileNecessaryInfoActivity.class);
            HealthProfileNecessaryInfoActivity activity = Robolectric.buildActivity(HealthProfileNecessaryInfoActivity.class, intent).setup().get();
            // Up to 20 rounds of a 50 ms sleep plus 100 ms of looper time, until the loaded record
            // is set, so typing happens after the load.
            for (int i = 0; i < 20 && activity.mPersonalDetail == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            ((EditText) activity.findViewById(R.id.activity_health_profile_et_name)).setText("张三");
            // The id row opens a dialog for the card number; idling attaches it so it can be found
            // by its tag.
            activity.findViewById(R.id.activity_health_profile_layout_id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mSetIdentityCardDialog");
            ((EditText) dialog.getDialog().findViewById(R.id.identity_card_textview)).setText("11010519491231002X");
            // The dialog's fields live in its Dialog window, hence getDialog() rather than
            // getView(); OK copies the card into the form, as the next assertion checks.
            dialog.getDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals("11010519491231002X", ((TextView) activity.findViewById(R.id.activity_health_profile_et_id)).getText().toString());

            // Next saves over the network; the loop waits up to 100 rounds for the screen to
            // finish.
            activity.findViewById(R.id.next_step).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The server's "my" record belongs to the signed-in account and is read back as JSON
            // text.
            String record = read(server.host() + "/ehr/personal_record/detail/my/");
            assertTrue(record, record.contains("\"name\":\"张三\""));
            assertTrue(record, record.contains("\"identity_card\":\"11010519491231002X\""));
            // The card's 17th digit is even and its birthday is 1949-12-31.
            assertTrue(record, record.contains("\"sex\":\"f\"") && record.contains("\"born_time\":\"1949-12-31\""));
        } finally {
            server.stop();
        }
    }

    /**
     * A second account, before it has a record, is shown an empty one; its record, saved, is its
     * own, and leaves the first account's as it was.
     */
    @Test
    public void aSecondAccountHasARecordOfItsOwn() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The post that follows is made while this account is the last one registered, and is
            // read back as its record at the end.
            Launcher.register("13900139093");
            // The first account's record, as the form posts it.
            Launcher.post(server.host() + "/ehr/personal_record/create/", "name=%E6%9D%8E%E7%BA%A2&sex=f&born_time=1990-05-01&identity_card=110101199005010026");
            // Registering the second account makes it the account the form loads for.
            Launcher.register("13900139094");
            HealthProfileNecessaryInfoActivity activity = Robolectric.buildActivity(HealthProfileNecessaryInfoActivity.class,
                    NV.buildIntent(RuntimeEnvironment.getApplication(), HealthProfileNecessaryInfoActivity.class)).setup().get();
            Launcher.waitFor(() -> activity.mPersonalDetail != null);
            // An account with no record yet shows an empty name and an enabled card field.
            assertEquals("", ((TextView) activity.findViewById(R.id.activity_health_profile_et_name)).getText().toString());
            assertTrue(activity.findViewById(R.id.activity_health_profile_et_id).isEnabled());
            // Its own record, as the form posts it (the form's save is the test above).
            Launcher.post(server.host() + "/ehr/personal_record/create/", "name=%E5%BC%A0%E4%B8%89&sex=f&born_time=1949-12-31&identity_card=11010519491231002X");
            assertTrue(read(server.host() + "/ehr/personal_record/detail/my/").contains("\"name\":\"张三\""));

            // Logging back in as the first account makes its record the "my" record again, with
            // the name and birth date as first posted.
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139093&password=secret9");
            String first = read(server.host() + "/ehr/personal_record/detail/my/");
            assertTrue(first, first.contains("\"name\":\"李红\"") && first.contains("\"born_time\":\"1990-05-01\""));
        } finally {
            // Resets the shared signed-in flag so later tests start signed out.
            me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A stored name edited and typed back as it was is saved as it was, not as the edit between. */
    @Test
    public void aNameTypedBackAsStoredStaysAsStored() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Launcher.register("13900139095");
            Launcher.post(server.host() + "/ehr/personal_record/create/", "name=%E6%9D%8E%E7%BA%A2&sex=f&born_time=1949-12-31&identity_card=11010519491231002X");
            HealthProfileNecessaryInfoActivity activity = Robolectric.buildActivity(HealthProfileNecessaryInfoActivity.class,
                    NV.buildIntent(RuntimeEnvironment.getApplication(), HealthProfileNecessaryInfoActivity.class)).setup().get();
            Launcher.waitFor(() -> activity.mPersonalDetail != null);
            EditText name = (EditText) activity.findViewById(R.id.activity_health_profile_et_name);
            assertEquals("李红", name.getText().toString());
            // Going through an intermediate value changes the field twice; the save must still
            // send the final text.
            name.setText("李");
            name.setText("李红");

            activity.findViewById(R.id.next_step).performClick();
            // The save is asynchronous, so the result code is read only after the screen is
            // finishing.
            Launcher.waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String record = read(server.host() + "/ehr/personal_record/detail/my/");
            assertTrue(record, record.contains("\"name\":\"李红\""));
        } finally {
            me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Blocking GET of the whole body decoded as UTF-8; try-with-resources closes the stream even
     * when reading fails.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
