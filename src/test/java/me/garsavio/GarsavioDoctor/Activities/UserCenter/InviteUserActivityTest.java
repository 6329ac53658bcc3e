/*
 * Robolectric test that opens the invite screen with its action as the intent, with the local
 * ApiServer running and the user marked logged in. It waits until the invite button becomes
 * visible, checks the invited count and invitation text, then clicks the button and finds the
 * share dialog fragment by its tag.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting friends (the coin tasks' and the home's "invite" entries, by its action): the screen
 * shows how many the user invited and the server's invitation, and its button opens the share
 * choices with the server's share link.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteUserActivityTest {

    @Test
    public void showsTheInvitationAndSharesIt() throws Exception {
        ApiServer server = Launcher.startServer();
        // User is shared app state, so the finally block clears the logged-in flag; later tests
        // then do not start signed in.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_INVITE_USER")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            InviteUserActivity activity = Robolectric.buildActivity(InviteUserActivity.class, intent).setup().get();
            View button = activity.findViewById(R.id.invite_now);
            // The button stays hidden until the server's answer is shown. The loop sleeps for the
            // server thread and advances the main looper until the button is visible, for at most
            // 100 rounds.
            for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, button.getVisibility());
            // The count text is the invited format string filled with 0, the number this user is
            // expected to have invited.
            assertEquals(activity.getString(R.string.invited, 0),
                    ((TextView) activity.findViewById(R.id.invite_num_view)).getText().toString());
            assertEquals("Invite your friends to ask a doctor too",
                    ((TextView) activity.findViewById(R.id.invite_content)).getText().toString());

            button.performClick();
            // Idling lets the transaction that shows the dialog commit before the fragment is
            // looked up by "share_dialog".
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof GarsavioShareDialog);
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
