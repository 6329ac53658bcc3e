package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The last step of signing in with a phone and its SMS code (after ActivateActivity): the new
 * user's password; one the code's own check refuses stays on the screen, a good one registers the
 * number on the server and signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterConfirmActivityTest {

    @Test
    public void aGoodPasswordRegistersTheNumberAndSignsIn() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // The register screen kept the number on the user when it sent the code.
            user.setUsername("13900139000");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterConfirmActivity.class)
                    .putExtra("k2", "13900139000").putExtra(RegisterConfirmActivity.ARG_ACTIVATE_CODE, "1234");
            RegisterConfirmActivity activity = Robolectric.buildActivity(RegisterConfirmActivity.class, intent).setup().get();
            EditText password = (EditText) activity.findViewById(R.id.register_et_pwd);

            password.setText("12");
            Launcher.tap(activity.findViewById(R.id.register_btn_submit));
            assertEquals(activity.getString(R.string.register_password_err), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            password.setText("secret9");
            Launcher.tap(activity.findViewById(R.id.register_btn_submit));
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(user.isLoggedIn());
            assertEquals("13900139000", user.getUsername());
            // The server knows the number now.
            assertTrue(post(server.host() + "/api/accounts/is_registered/", "username=13900139000").contains("\"is_registered\":true"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
