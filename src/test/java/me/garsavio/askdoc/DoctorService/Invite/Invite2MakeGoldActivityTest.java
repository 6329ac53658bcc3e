/*
 * Checks the SMS path of the invite-for-gold screen, opened logged in with no extras. The SMS
 * return note must start hidden. Tapping the SMS share must start a SENDTO intent for result whose
 * sms_body contains a given text. Feeding RESULT_OK back must reveal the note with the amount. The
 * share depends on the local server, so the test polls for the started intent before sending back
 * a result.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class Invite2MakeGoldActivityTest {

    /** Inviting a friend by SMS: the invite card's text goes into the message, and the sent SMS earns the gold. */
    @Test
    public void anSmsInviteCarriesTheCardAndEarnsTheGold() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as the doctor-service banner opens it
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Invite2MakeGoldActivity.class);
            Invite2MakeGoldActivity activity = Robolectric.buildActivity(Invite2MakeGoldActivity.class, open)
                    .setup().get();
            TextView smsReturn = (TextView) activity.findViewById(R.id.invite_gold_text_return_sms);
            // The later VISIBLE check only proves the result handler shows the note if the note
            // starts out GONE here.
            assertEquals(View.GONE, smsReturn.getVisibility());

            activity.findViewById(R.id.invite_gold_textview_sms_share).performClick();
            ShadowActivity.IntentForResult sms = null;
            // Up to 600 rounds of a 50 ms sleep plus 10 ms of looper time, about 30 s, since the
            // SMS intent only starts once the server's reply has been handled.
            for (int i = 0; i < 600 && sms == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                sms = shadowOf(activity).getNextStartedActivityForResult();
            }
            assertNotNull(sms);
            assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
            // The body must contain 66001001; passing the body as the assertion message prints the
            // actual text on failure.
            assertTrue(sms.intent.getStringExtra("sms_body"), sms.intent.getStringExtra("sms_body").contains("66001001"));

            // Delivers the result as if the SMS app had returned OK, then idles the looper so the
            // handler's view changes land before the checks below.
            shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, smsReturn.getVisibility());
            // The check is a substring match, so "20" anywhere in the note's text passes.
            assertTrue(smsReturn.getText().toString(), smsReturn.getText().toString().contains("20"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
