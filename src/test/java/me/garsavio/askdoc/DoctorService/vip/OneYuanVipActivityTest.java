/*
 * Buys the one-yuan VIP offer through its screen and then inspects the order that results over
 * HTTP on the server. idle pairs a short real sleep with virtual main-looper time, and order
 * fetches one order's detail JSON, returning null while the server answers not-found, so the test
 * can poll until the order exists. The test reads the pay fragment's mPriceView and mRoot fields
 * directly and waits for mPriceView to be set before it touches either.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneYuanVipActivityTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String order(ApiServer server, String id) throws Exception {
        // HttpURLConnection throws FileNotFoundException on a not-found response; mapping it to
        // null lets the callers' loops treat it as "no order yet".
        try (InputStream in = new URL(server.host() + "/api/v5/order/" + id + "/detail").openStream()) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // body as one token; an empty body would make next() throw NoSuchElementException
            // instead.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The one-yuan offer, opened as its reminder opens it: a signed-in user who is no member sees
     * the offer's price, buys it with Alipay; the membership order is made at that price and, as
     * the Alipay stand-in never pays, stays unpaid and the user no member.
     */
    @Test
    public void theOfferIsOrderedAtItsPriceAndStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneYuanVipActivity.class);
            OneYuanVipActivity activity = Robolectric.buildActivity(OneYuanVipActivity.class, intent).setup().get();
            OneYuanVipPayFragment page = (OneYuanVipPayFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.one_yuan_vip_fragment_pay);
            // A null mPriceView is treated as the fragment not having built its priced view yet;
            // the loop allows up to 100 idle rounds.
            for (int i = 0; i < 100 && page.mPriceView == null; i++) {
                idle();
            }
            // The part for a signed-in user who is no member: the offer's price and the ways to pay.
            assertNotNull(page.mRoot.findViewById(R.id.one_yuan_vip_btn_buy));
            assertEquals("1.0", page.mPriceView.getText().toString());

            ((RadioButton) page.mRoot.findViewById(R.id.one_yuan_vip_radio_ali_pay)).setChecked(true);
            page.mRoot.findViewById(R.id.one_yuan_vip_btn_buy).performClick();
            String order = null;
            // The test expects this purchase to get order id "2" on the server; the loop stops
            // once that detail no longer answers not-found.
            for (int i = 0; i < 100 && order == null; i++) {
                idle();
                order = order(server, "2");
            }
            assertNotNull(order);
            assertTrue(order, order.contains("\"order_type\":\"vip\""));
            // A need_pay of 1.0 is the same figure as the "1.0" price text checked above, so the
            // order was made at the price the page showed.
            assertTrue(order, order.contains("\"need_pay\":1.0"));
            assertTrue(order, order.contains("\"pay_platform\":\"alipay\""));
            // Twenty more rounds give the payment step time to run on before the order's status is
            // checked as still "n" and the user as still not a member.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            assertTrue(order(server, "2").contains("\"status\":\"n\""));
            assertFalse(user.isVip());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
