/*
 * Runs the change-password screen under Robolectric against an ApiServer started by Launcher. The
 * test first registers and logs in an account over HTTP, then marks the shared User as signed in
 * with the old password. It types a wrong current password, which must bring up the not-matched
 * toast, and then the right one, which must finish the screen, show the success toast and leave
 * the new password on the User. The finally block signs the User out and stops the server, so no
 * later test starts signed in or finds this server running.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Looper;
import android.widget.TextView;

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
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * Drains the main looper before the toast is read, so a toast queued there after a click is
     * shown first; without this the text could still be the previous toast or null.
     */
    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        // One User object serves the whole test: it is set up before the screen opens, checked for
        // the new password at the end, and signed out in finally.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // An account signed in on the server with secret1.
            // A registered account: only its password signs in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138000&password1=secret1&password2=secret1");
            // A raw connection instead of Launcher.post, so the server's 200 for secret1 can be
            // asserted before anything depends on that password.
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/api/accounts/login/").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("username=13800138000&password=secret1".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            // Puts the same account on the app side, so the screen opens for a user signed in with
            // secret1.
            user.setUsername("13800138000");
            user.setPassword("secret1");
            user.setIsLoggedIn(true);

            // The settings screen's change-password row opens it.
            ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
            ((TextView) activity.findViewById(R.id.modifypassword_edittext_psw)).setText("wrong1");
            ((TextView) activity.findViewById(R.id.modifypassword_edittext_new_psw)).setText("secret2");
            ((TextView) activity.findViewById(R.id.modifypassword_edittext_confirm_psw)).setText("secret2");
            // The new and confirm fields agree, so the toast checked next comes from the wrong
            // current password alone.
            activity.findViewById(R.id.modifypassword_button_save).performClick();
            assertEquals(activity.getString(R.string.modifypassword_psw_not_matched), latestToast());

            ((TextView) activity.findViewById(R.id.modifypassword_edittext_psw)).setText("secret1");
            activity.findViewById(R.id.modifypassword_button_save).performClick();
            // Up to 100 rounds: each sleeps 50 ms of real time so the request can complete, then
            // advances the paused main looper 100 ms so its callback runs. That allows about 5 s
            // of wall time before the assertion below fails.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.modifypassword_modify_success), latestToast());
            // The screen also stores the new password on the shared User; checking the server
            // alone would not cover this.
            assertEquals("secret2", user.getPassword());
        } finally {
            // Runs even when an assertion fails, so the signed-in flag never carries into another
            // test.
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
