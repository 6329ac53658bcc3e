/*
 * Opens a video consultation's detail against a local ApiServer, with id v1 in extra z0 and
 * is_from_list set. The test polls the doctor-name view until the server's reply fills it. It then
 * checks the name, the status text and the time text.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoServiceDetailActivityTest {

    /** A finished video consultation, opened from the service list, shows its doctor and state. */
    @Test
    public void showsTheVideoConsultationFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoServiceDetailActivity.class)
                    .putExtra("z0", "v1").putExtra("is_from_list", true);
            VideoServiceDetailActivity activity = Robolectric.buildActivity(VideoServiceDetailActivity.class, intent)
                    .setup().get();
            TextView doctor = null;
            // Runs up to 100 times at 50 ms each and stops once the name view exists and holds
            // text. The view is looked up again on every pass.
            for (int i = 0; i < 100 && (doctor == null || doctor.getText().length() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                doctor = (TextView) activity.findViewById(R.id.video_service_detail_textview_doc_name);
            }
            assertEquals("Wang Li", doctor.getText().toString());
            // The status and time are read once, right after the loop, with no wait of their own.
            assertEquals("通话完成", ((TextView) activity.findViewById(R.id.video_service_detail_textview_status)).getText().toString());
            assertEquals("2026-12-18 20:00",
                    ((TextView) activity.findViewById(R.id.video_service_detail_textview_1_right)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
