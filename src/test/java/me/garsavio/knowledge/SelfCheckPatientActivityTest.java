/*
 * Starts the stub API server and opens AvatarActivity signed out, then checks that its profile
 * label shows the default patient. Tapping the label must start SelfCheckPatientActivity for a
 * result. The test runs that screen with the same intent, picks female and age wheel item 40, and
 * leaves through the action bar's navigation button, which must set RESULT_OK. Feeding that result
 * back to AvatarActivity must change the label to the chosen sex and age. The server is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package me.garsavio.knowledge;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.symptoms.AvatarActivity;
import me.garsavio.widget.widget.AgeHorizontalScrollView;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckPatientActivityTest {

    @Test
    public void thePatientPickedForTheSelfCheckIsShownOnTheBody() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Signed out, as the home's self-check entry opens it: the default patient.
            AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView profile = (TextView) avatar.findViewById(R.id.avatar_tv_current_profile);
            assertEquals("男，25", profile.getText().toString());
            profile.performClick();
            ShadowActivity.IntentForResult patient = shadowOf(avatar).getNextStartedActivityForResult();
            // Started-for-result intents with no component are skipped until the explicit one for
            // the patient screen appears.
            while (patient.intent.getComponent() == null) {
                // The app's own permission request at start comes first.
                patient = shadowOf(avatar).getNextStartedActivityForResult();
            }
            assertEquals(SelfCheckPatientActivity.class.getName(), patient.intent.getComponent().getClassName());

            SelfCheckPatientActivity pick = Robolectric.buildActivity(SelfCheckPatientActivity.class, patient.intent).setup().get();
            // Advances simulated time by 300 ms so the screen's delayed posts run before the test
            // gives input.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            pick.findViewById(R.id.patient_profile_rb_female).performClick();
            // The age wheel stopped at 30 years (11 months come first).
            ((AgeHorizontalScrollView) pick.findViewById(R.id.patient_profile_scrollview_age)).setSelectedItem(40);
            pick.getCYSupportActionBar().getNaviButton().performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

            // The result carries no data intent, so the avatar screen must read the chosen patient
            // from state it shares with the patient screen, not from the result.
            shadowOf(avatar).receiveResult(patient.intent, Activity.RESULT_OK, null);
            assertEquals("女，30岁", profile.getText().toString());
        } finally {
            server.stop();
        }
    }
}
