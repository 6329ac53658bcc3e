package me.garsavio.GarsavioDoctor.Modules.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    /**
     * A pay screen's coupon row opens the list for its service and price; the user's coupon for
     * that service is listed, and tapping it hands it back to the pay screen.
     */
    @Test
    public void aListedCouponGoesBackToThePayScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The test's own call gives the user a coupon for phone calls (a new account has none).
            Launcher.collections(server).getAsJsonArray("coupons").add(com.google.gson.JsonParser.parseString(
                    "{\"id\": 11, \"title\": \"5 yuan off a consultation\", \"tag\": \"Consultation\", \"end_date\": \"2027-01-31\","
                    + " \"discount_type\": \"amount\", \"discount\": 500, \"is_used\": false, \"is_expired\": false, \"service_type\": \"inquiry\"}"));
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("activity_from", 1044).putExtra("g9", 30.0)
                    .putExtra("z4", "inquiry").putExtra("f4", "d1");
            MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
            ListView list = activity.mFragment.getListView();
            int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == rows); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(rows + 1, list.getAdapter().getCount());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView title = (TextView) list.findViewById(activity.getResources()
                    .getIdentifier("title", "id", activity.getPackageName()));
            assertEquals("5 yuan off a consultation", title.getText().toString());

            // The list's first row is its pull-to-refresh header.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra("coupon_id", 0));
        } finally {
            server.stop();
        }
    }
}
