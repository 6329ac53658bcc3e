/*
 * Rates a finished clinic visit. The screen loads the visit's doctor and clinic from the stub
 * server. The test rates the doctor "good", ticks the first tag the server gives for that rating,
 * rates the clinic and submits. It then waits for the screen to close with a success result and
 * toast. Both waits use the same polling shape: up to 100 rounds of 50 ms real sleep plus 100 ms
 * of main-looper time.
 */
package me.garsavio.family.offlineclinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicAssessActivityTest {

    @Test
    public void aVisitIsRatedWithTheServersTagsAndTheRatingIsSent() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), ClinicAssessActivity.class, "z0", "88");
            ClinicAssessActivity activity = Robolectric.buildActivity(ClinicAssessActivity.class, intent).setup().get();
            TextView doctor = (TextView) activity.findViewById(R.id.clinic_assess_tv_doc_name);
            // An empty doctor name means the visit has not loaded yet; the loop ends as soon as
            // any text appears.
            for (int i = 0; i < 100 && doctor.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("宋医生", doctor.getText().toString());
            assertEquals("示例诊所", ((TextView) activity.findViewById(R.id.clinic_assess_tv_clinic_name)).getText().toString());

            // Rating the doctor "good" shows the server's tags for it.
            ((RadioButton) activity.findViewById(R.id.doctor_assess_rbtn_good)).setChecked(true);
            LinearLayout tags = (LinearLayout) activity.findViewById(R.id.doc_assess_layout_assess_detail);
            // The tags are laid out in row layouts; the first checkbox is the first child of the
            // first row.
            CheckBox first = (CheckBox) ((LinearLayout) tags.getChildAt(0)).getChildAt(0);
            assertEquals("讲解清楚", first.getText().toString());
            first.setChecked(true);
            ((RadioButton) activity.findViewById(R.id.clinic_assess_rbtn_better)).setChecked(true);

            activity.findViewById(R.id.commit_clinic_clinic_button).performClick();
            // The rating is sent off the main thread, so finishing is polled for, about 5 s of
            // sleep at most.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(activity.getString(R.string.assess_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
