/*
 * Opens an appointment's detail page as a push would, with the visit's page held on the stub
 * server. It then cancels through the reasons dialog and waits for the screen to finish with a
 * success result and toast. The server is started before the intent is built because the URL extra
 * is built from its host. The server is stopped in the finally block.
 */
package me.garsavio.family.appoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
public class AppointDetailActivityTest {

    @Test
    public void aComingVisitCanBeCancelledWithAReason() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The clinic-visit push opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), AppointDetailActivity.class,
                    "h0", "未就诊", "z0", "87", "z5", server.host() + "/webapp/offline_clinic/appointment/87/");
            AppointDetailActivity activity = Robolectric.buildActivity(AppointDetailActivity.class, intent).setup().get();
            Button cancel = (Button) activity.findViewById(R.id.appoint_detail_button);
            assertEquals(View.VISIBLE, cancel.getVisibility());
            assertEquals(activity.getString(R.string.cancel_appoint), cancel.getText().toString());

            // The click opens the reasons dialog; its finish view submits the cancellation.
            cancel.performClick();
            Dialog reasons = ShadowDialog.getLatestDialog();
            reasons.getWindow().getDecorView().findViewById(R.id.finish).performClick();
            // The cancel request completes off the main thread. Each round sleeps 50 ms of real
            // time and then advances the main looper by 100 ms. After at most 100 rounds, about 5
            // s of sleeping, the assertion decides.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(activity.getString(R.string.cancel_appoint_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
