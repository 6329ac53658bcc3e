/*
 * Checks that a referral's detail screen fills in its doctor, clinic and reason from the stub
 * server and that its button opens the referral's doctor list. The intent is built for the class
 * with z0 set to "1". The test polls until the doctor's name appears, then reads the three text
 * views. The button click must start OnlineReferralDoctorListActivity with f2 set to "5". The
 * server is stopped in finally.
 */
package me.garsavio.family.referral;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineReferralDetailActivityTest {

    @Test
    public void aReferralShowsItsDoctorClinicAndReasonAndLeadsToTheDoctorList() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The referral card in the family doctor chat opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), OnlineReferralDetailActivity.class, "z0", "1");
            OnlineReferralDetailActivity activity = Robolectric.buildActivity(OnlineReferralDetailActivity.class, intent).setup().get();
            TextView doctor = (TextView) activity.findViewById(R.id.online_referral_detail_textview_doctor_name);
            // Polls up to 100 rounds, about 5 s of real sleep, until the name is filled. The real
            // sleep lets work off the main thread progress, which idleFor alone would not do, and
            // the idling then runs what that work posted.
            for (int i = 0; i < 100 && doctor.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // If the data never arrived, this fails showing the empty text.
            assertEquals("林医生", doctor.getText().toString());
            assertEquals("皮肤科", ((TextView) activity.findViewById(R.id.online_referral_detail_textview_clinic)).getText().toString());
            // Trimmed so that surrounding whitespace in the view does not affect the comparison.
            assertEquals("皮疹反复", ((TextView) activity.findViewById(R.id.online_referral_detail_textview_reason)).getText().toString().trim());

            // Not yet sent to a doctor: its button leads to the doctors of the referral's clinic.
            activity.findViewById(R.id.referral_detail_button).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OnlineReferralDoctorListActivity.class.getName(), next.getComponent().getClassName());
            // The clinic comes from the loaded referral and is sent as the f2 extra.
            assertEquals("5", next.getStringExtra("f2"));
        } finally {
            server.stop();
        }
    }
}
