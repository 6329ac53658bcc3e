/*
 * Tests the gift flow on a video live, using two shared steps. openLive sets the server's coin
 * balance to 150, marks a user signed in, and opens live room 2, lecture 21. openRewards waits for
 * the video fragment, taps its thanks button, and waits until the rewards dialog shows the 150
 * coins. The first test sends the second, paid gift. It follows the started intent into
 * MoneyRewardsPayActivity, pays with Alipay, and reads order 2 back from the server to check its
 * type, gift, lecture, price and unpaid status. The second test sends the first gift, which is
 * paid in coins, and checks the balance and reward count on the server.
 */
package me.garsavio.live.regards;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.live.LiveDetailActivity;
import me.garsavio.live.LiveVideoFragment;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MoneyRewardsPayActivityTest {

    /**
     * A viewer picks a paid gift and sends it: the pay screen orders a "reward" for that gift and
     * lecture, and the payment stand-in leaves it unpaid.
     */
    @Test
    public void aPaidGiftForTheLecturerIsOrderedAndStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            LiveDetailActivity live = openLive(server);
            LiveRewardsDialogFragment dialog = openRewards(live);
            assertEquals("2 yuan", ((TextView) dialog.getDialog().findViewById(R.id.regards_tv_2_yuan)).getText().toString());
            dialog.getDialog().findViewById(R.id.regards_ll_second_container).performClick();
            dialog.getDialog().findViewById(R.id.regards_tv_send).performClick();
            idle();
            // The shadow only records the intent the live screen started, so the test builds the
            // pay activity itself from that intent.
            Intent pay = shadowOf(live).getNextStartedActivity();
            assertNotNull(pay);
            assertEquals(MoneyRewardsPayActivity.class.getName(), pay.getComponent().getClassName());

            MoneyRewardsPayActivity activity = Robolectric.buildActivity(MoneyRewardsPayActivity.class, pay).setup().get();
            // These are fixed idle rounds, about 1 s real and 2 s of looper time, with no exit
            // condition. They give the quote time to load before its price is read.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            // The quote's price of the gift chosen.
            assertEquals("2 元", ((TextView) activity.findViewById(R.id.thank_doctor_tv_price)).getText().toString());
            ((RadioButton) activity.findViewById(R.id.payment_radiobutton_alipay)).setChecked(true);
            activity.findViewById(R.id.payment_button_pay).performClick();
            String order = "";
            // read returns an empty string on any failure, so an order that does not exist yet
            // simply keeps the loop polling.
            for (int i = 0; i < 100 && !order.contains("\"order_type\":\"reward\""); i++) {
                idle();
                order = read(server.host() + "/api/v5/order/2/detail");
            }
            // The order carries the gift and the lecture that the viewer chose.
            assertTrue(order, order.contains("\\\"gift_id\\\":2"));
            assertTrue(order, order.contains("\\\"object_id\\\":\\\"21\\\""));
            // Priced at the gift's price.
            assertTrue(order, order.contains("\"need_pay\":2.0"));
            for (int i = 0; i < 20; i++) {
                idle();
            }
            // The Alipay stand-in answers unpaid: the screen stays for another try.
            assertTrue(read(server.host() + "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
            // The screen must neither finish nor report RESULT_OK while the order is unpaid.
            assertFalse(activity.isFinishing());
            assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            // Clears the signed-in flag that openLive set, even when an assertion fails.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * A viewer sends the 100-coin gift (sending regards): the server takes the coins and counts the
     * lecture's reward; the dialog closes.
     */
    @Test
    public void aCoinGiftTakesTheViewersCoins() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            LiveDetailActivity live = openLive(server);
            LiveRewardsDialogFragment dialog = openRewards(live);
            dialog.getDialog().findViewById(R.id.regards_ll_first_container).performClick();
            dialog.getDialog().findViewById(R.id.regards_tv_send).performClick();
            // The loop waits until the dialog has been removed from its fragment manager, which is
            // how sending closes it.
            for (int i = 0; i < 100 && dialog.isAdded(); i++) {
                idle();
            }
            assertFalse(dialog.isAdded());
            assertEquals("送金币成功", ShadowToast.getTextOfLatestToast());
            // A balance of 150 less the 100-coin gift leaves 50. The trailing comma stops a value
            // such as 500 from also matching.
            assertTrue(read(server.host() + "/api/gold/info").contains("\"total_coin\":50,"));
            assertTrue(read(server.host() + "/api/live/2/detail/").contains("\"reward_num\":5"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A signed-in viewer with 150 coins (the test's own call gives them) opens a video live, as a live link does. */
    private static LiveDetailActivity openLive(ApiServer server) throws Exception {
        // Edits the server's data in place before the live screen or the dialog asks for the
        // balance, so the coin count shown later comes from this value.
        Launcher.collections(server).getAsJsonObject("gold_info").addProperty("total_coin", 150);
        User user = User.getUser(RuntimeEnvironment.getApplication());
        user.setUsername("13800138000");
        user.setAccountType(0);
        user.setIsLoggedIn(true);
        // The intent carries the live link's action and the ids for room 2 and lecture 21.
        // Robolectric builds the activity class named in the call.
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL")
                .putExtra("ARG_LIVE_ROOM_ID", "2").putExtra("ARG_LIVE_LECTURE_ID", "21");
        return Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
    }

    /** Taps the video's thanks button: the dialog shows the gifts and the viewer's 150 coins. */
    private static LiveRewardsDialogFragment openRewards(LiveDetailActivity live) throws Exception {
        LiveVideoFragment video = null;
        for (int i = 0; i < 100 && video == null; i++) {
            idle();
            for (Fragment f : live.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveVideoFragment) {
                    video = (LiveVideoFragment) f;
                }
            }
        }
        assertNotNull(video);
        video.getView().findViewById(R.id.live_video_iv_thank).performClick();
        LiveRewardsDialogFragment dialog = null;
        TextView coins = null;
        // Waiting for a count that ends in 150 rejects a dialog that is shown but has not loaded
        // the balance yet.
        for (int i = 0; i < 100 && (coins == null || !coins.getText().toString().endsWith("150")); i++) {
            idle();
            // The dialog may be attached to the video fragment's child manager or to the
            // activity's manager, so both are searched. A match in the activity's manager is taken
            // last.
            for (Fragment f : video.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveRewardsDialogFragment) {
                    dialog = (LiveRewardsDialogFragment) f;
                }
            }
            for (Fragment f : live.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveRewardsDialogFragment) {
                    dialog = (LiveRewardsDialogFragment) f;
                }
            }
            coins = dialog == null ? null : (TextView) dialog.getDialog().findViewById(R.id.regards_tv_coin_count);
        }
        assertNotNull(dialog);
        // The full text is checked only after the loop, so a timeout fails here with the last text
        // shown.
        assertEquals("您共有金币150", coins.getText().toString());
        return dialog;
    }

    /**
     * One polling step: a real sleep for background threads, then 100 ms of main-looper time for
     * posted callbacks.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token. An empty body
            // makes next() throw, and like any other failure that yields an empty string.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }
}
