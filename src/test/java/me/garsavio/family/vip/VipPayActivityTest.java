/*
 * Tests the card purchase screen, opened with card type "quanke" under the "z13" extra, against
 * the stub API server. The first test waits until the server's expiry date fills in and checks it
 * along with the title. It then taps pay, lets time pass, and checks that the activity neither
 * finished nor returned RESULT_OK. The second test waits until the payment fragment's coupon row
 * is shown and taps it. It then feeds back a result with coupon_id 11 and checks that the order's
 * packageGood holds that id.
 */
package me.garsavio.family.vip;

import android.app.Activity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {

    @Test
    public void theCardToBuyShowsTheServersTermsAndAnUnpaidOrderLeavesItUnbought() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The family doctor chat's "buy" opens it this way for the general card.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), VipPayActivity.class, "z13", "quanke");
            VipPayActivity activity = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
            TextView expire = (TextView) activity.findViewById(R.id.expire_time);
            // Polls until the expiry text is non-empty: 50 ms real sleeps and 100 ms looper steps,
            // for up to 100 rounds.
            for (int i = 0; i < 100 && expire.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("2027-12-15", expire.getText().toString());
            assertEquals("购买全科家庭医生卡", ((TextView) activity.findViewById(R.id.vip_pay_tv_name)).getText().toString());

            activity.findViewById(R.id.payment_button_pay).performClick();
            // Runs a fixed 20 rounds instead of waiting on a condition, because the test checks
            // that something does not happen. That is about 1 s of real time and 2 s of looper
            // time before the checks.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(activity.isFinishing());
            // Without RESULT_OK, a caller that started this screen for a result sees no purchase.
            assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }

    /** A coupon picked from the list that the pay fragment opened is the one the order takes. */
    @Test
    public void aCouponPickedFromTheListIsTheOneTheOrderTakes() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), VipPayActivity.class, "z13", "quanke");
            VipPayActivity activity = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
            // The coupon row belongs to the payment fragment's own view, not the activity's
            // layout, so it is looked up through mFamilyPaymentFragment.
            android.view.View coupon = activity.mFamilyPaymentFragment.getView().findViewById(R.id.choose_coupon);
            Launcher.waitFor(coupon::isShown);
            Launcher.tap(coupon);
            Intent list = shadowOf(activity).getNextStartedActivity();
            // Hands back the recorded intent as the request. The shadow then calls
            // onActivityResult with that intent's request code and extra coupon_id 11.
            shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("coupon_id", 11));
            assertEquals(11, activity.packageGood.couponId);
        } finally {
            server.stop();
        }
    }
}
