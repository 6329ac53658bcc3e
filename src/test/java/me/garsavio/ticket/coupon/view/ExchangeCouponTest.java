/*
 * Runs ExchangeCoupon against the stub API server in three steps. First, submitting an empty code
 * shows the empty-code toast and keeps the screen open. Next, a code is accepted: the activity
 * finishes with RESULT_OK and the server's coupon list now holds the coupon. Last, a new screen
 * submitting the same code shows the server's refusal text and stays open.
 */
package me.garsavio.ticket.coupon.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ticket.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCouponTest {

    @Test
    public void aCodeIsSentAndTheCouponListIsToldToReload() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // setup() takes the activity through create, start and resume so its views can be
            // clicked.
            ExchangeCoupon activity = Robolectric.buildActivity(ExchangeCoupon.class).setup().get();
            // An empty code never reaches the server.
            activity.findViewById(R.id.exchange_coupon_btn_submit).performClick();
            // Lets the click's work run before the toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.exchange_coupon_empty_code), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.exchange_coupon_et_code)).setText("NEWYEAR2027");
            activity.findViewById(R.id.exchange_coupon_btn_submit).performClick();
            // Polls up to 100 times, 50 ms of sleep plus 100 ms of looper time each, for the
            // activity to finish after the server replies.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            // RESULT_OK is what tells the caller to reload its coupon list.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The code's coupon is the user's now.
            assertTrue(Launcher.read(server.host() + "/api/v7/coupon/my/").contains("10 yuan off a consultation"));

            // The same code a second time is refused with the server's reason.
            ExchangeCoupon again = Robolectric.buildActivity(ExchangeCoupon.class).setup().get();
            ((EditText) again.findViewById(R.id.exchange_coupon_et_code)).setText("NEWYEAR2027");
            // A second screen submits the code that was just used.
            again.findViewById(R.id.exchange_coupon_btn_submit).performClick();
            // Waits for the refusal toast, which only appears once the server has answered.
            Launcher.waitFor(() -> "this code has been used".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("this code has been used", ShadowToast.getTextOfLatestToast());
            // A refused code leaves the screen open.
            assertFalse(again.isFinishing());
        } finally {
            server.stop();
        }
    }
}
