package me.garsavio.ehr;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EhrCreateArchivesActivityTest {

    @Test
    public void aUserWithNoRecordCreatesTheFirstOneOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The patient list opens the form so when the user has no record yet.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES")
                    .setPackage(app.getPackageName())
                    .putExtra("ARG_PROFILE_HAS_SELF", false).putExtra("f4", "d1")
                    .putExtra("has_no_archives", true);
            EhrCreateArchivesActivity activity =
                    Robolectric.buildActivity(EhrCreateArchivesActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.ehr_archives_realname_edit)).setText("李红");
            ((RadioButton) activity.findViewById(R.id.ehr_archives_gender_female)).setChecked(true);
            ((TextView) activity.findViewById(R.id.ehr_archives_birthday_edit)).setText("1990-05-01");
            ((EditText) activity.findViewById(R.id.ehr_archives_telephone_edit)).setText("13800000000");
            activity.findViewById(R.id.ehr_archives_submit).performClick();
            for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());

            try (InputStream in = new URL(server.host() + "/ehr/personal_record/detail/my/").openStream()) {
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(stored, stored.contains("\"relation\":\"自己\""));
                assertTrue(stored, stored.contains("\"name\":\"李红\""));
                assertTrue(stored, stored.contains("\"born_time\":\"1990-05-01\""));
            }
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
