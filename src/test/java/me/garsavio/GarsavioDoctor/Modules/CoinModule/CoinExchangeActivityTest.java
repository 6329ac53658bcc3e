/*
 * Drives the coin exchange screen against the API server that Launcher starts. The test sets the
 * user's coin total in the server's collections, builds the activity and waits for the total to
 * show. It then checks that an unaffordable gift hides its exchange button and that exchanging an
 * affordable one lowers the shown total.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinExchangeActivityTest {

    @Test
    public void coinsBuyTheGiftTheyCover() throws Exception {
        ApiServer server = Launcher.startServer();
        // The finally block stops the server even when an assertion fails.
        try {
            // The test's own call gives the user 120 coins (a new account has none).
            Launcher.collections(server).getAsJsonObject("gold_info").addProperty("total_coin", 120);
            CoinExchangeActivity activity = Robolectric.buildActivity(CoinExchangeActivity.class).setup().get();
            TextView total = (TextView) activity.findViewById(R.id.coinexchange_tv_total_coin);
            ListView gifts = (ListView) activity.findViewById(R.id.coinexchange_lv_gifts);
            // Polls up to 100 times, each pass sleeping 50 ms of real time and advancing the main
            // looper by 100 ms, so the server's reply gets about five seconds to fill the total
            // before the assertion judges it.
            for (int i = 0; i < 100 && total.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("120", total.getText().toString());
            // 500 coins for phone credit is more than the user has: no exchange button on that row.
            View credit = gifts.getAdapter().getView(0, null, gifts);
            assertEquals(View.INVISIBLE, credit.findViewById(R.id.coinexchange_btn_do_exchange).getVisibility());

            View coupon = gifts.getAdapter().getView(1, null, gifts);
            coupon.findViewById(R.id.coinexchange_btn_do_exchange).performClick();
            // Waits for the total to move off 120; a drop to 20 means the second gift cost 100
            // coins.
            for (int i = 0; i < 100 && total.getText().toString().equals("120"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("20", total.getText().toString());
        } finally {
            server.stop();
        }
    }
}
