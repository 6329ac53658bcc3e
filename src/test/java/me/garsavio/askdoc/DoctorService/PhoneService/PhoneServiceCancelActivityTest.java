/*
 * Checks that cancelling a phone consultation needs a reason. The screen is opened for order p1
 * through the h18 extra. A tap on the action bar's navigation button with no reason typed must
 * leave the server's order status at "s". After a reason is typed, the same tap must finish the
 * activity with RESULT_OK, and the server's order must then show status "x" and the typed
 * cancel_reason.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneServiceCancelActivityTest {

    /**
     * Fetches the order's JSON body for p1 as one string through the "\\A" delimiter; each call
     * reads the server's current state afresh.
     */
    private static String order(ApiServer server) throws Exception {
        try (InputStream in = new URL(server.host() + "/api/clinic/order/p1/").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Cancelling a booked phone consultation needs a reason, and sends it with the order's id. */
    @Test
    public void sendsTheCancelWithItsReason() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneServiceCancelActivity.class)
                    .putExtra("h18", "p1");
            PhoneServiceCancelActivity activity = Robolectric.buildActivity(PhoneServiceCancelActivity.class, intent)
                    .setup().get();

            activity.getCYSupportActionBar().getNaviButton().performClick();
            // Checked straight after the click with no idling, so an empty reason must leave the
            // order's status untouched.
            assertTrue(order(server).contains("\"status\":\"s\""));

            // The reason is written into the mEtMsg field directly, which the cancel reads when
            // the button is tapped again.
            activity.mEtMsg.setText("the cough is gone");
            activity.getCYSupportActionBar().getNaviButton().performClick();
            // Polls up to 100 rounds of a 50 ms sleep plus a looper idle, about 5 s, for the
            // cancel request to return and finish the activity.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String order = order(server);
            assertTrue(order, order.contains("\"status\":\"x\""));
            assertTrue(order, order.contains("\"cancel_reason\":\"the cough is gone\""));
            assertFalse(order.isEmpty());
        } finally {
            server.stop();
        }
    }
}
