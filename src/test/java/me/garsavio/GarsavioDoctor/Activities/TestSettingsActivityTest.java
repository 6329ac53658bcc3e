/*
 * Robolectric tests of the test-settings screen. The first test puts the shared NetworkConfig into
 * a known offline state. It checks that the server radio group has one button per entry of the
 * servers array, with the first one checked. It adds a host through the text field and the add
 * view, then expects NetworkConfig and a newly built screen to use and check that host. The second
 * test registers and signs in an account on the local ApiServer over plain HTTP, taps the
 * show-username view and waits for a toast with that username.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestSettingsActivityTest {

    @Test
    public void anAddedHostIsWhereTheAppGoesAndStaysChosen() {
        AppContextUtil.setOnLine(false);
        // Sets the shared network config before the screen reads it; the checks below expect the
        // first preset to be the checked button.
        NetworkConfig.getInstance().switchHost(RuntimeEnvironment.getApplication(), false);
        // The expected radio count comes from the servers array. With N presets, the added host
        // should be the N+1th button, at index N, on the next opening.
        int presets = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.servers).length;

        TestSettingsActivity activity = Robolectric.buildActivity(TestSettingsActivity.class).setup().get();
        RadioGroup servers = (RadioGroup) activity.findViewById(R.id.test_rg_server);
        assertEquals(presets, servers.getChildCount());
        assertTrue(((RadioButton) servers.getChildAt(0)).isChecked());

        ((EditText) activity.findViewById(R.id.test_setting_et_add)).setText(" http://127.0.0.1:9 ");
        Launcher.tap(activity.findViewById(R.id.test_setting_tv_add));
        assertEquals("http://127.0.0.1:9", NetworkConfig.getHost());

        // Opened again, the screen shows the added host as the chosen one.
        TestSettingsActivity again = Robolectric.buildActivity(TestSettingsActivity.class).setup().get();
        RadioGroup list = (RadioGroup) again.findViewById(R.id.test_rg_server);
        assertEquals(presets + 1, list.getChildCount());
        RadioButton last = (RadioButton) list.getChildAt(presets);
        assertEquals("http://127.0.0.1:9", last.getText().toString());
        assertTrue(last.isChecked());
    }

    @Test
    public void showUsernameToastsTheAccountTheServerKnows() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A registered account: only its password signs in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800000000&password1=secret&password2=secret");
            // Signs in directly so the server knows the account before the screen asks.
            // setDoOutput with a written body makes HttpURLConnection send a POST.
            HttpURLConnection login = (HttpURLConnection) new URL(server.host() + "/api/accounts/login/").openConnection();
            login.setDoOutput(true);
            try (OutputStream out = login.getOutputStream()) {
                out.write("username=13800000000&password=secret".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, login.getResponseCode());

            TestSettingsActivity activity = Robolectric.buildActivity(TestSettingsActivity.class).setup().get();
            Launcher.tap(activity.findViewById(R.id.show_username));
            // The username arrives asynchronously. Each round sleeps in real time for the server
            // thread and advances the main looper 100 ms for posted callbacks, stopping after 100
            // rounds (about 5 s of sleep). The assertion then fails if no toast came.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("13800000000", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally means a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }
}
