package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging the balance (the video consultation's pay screen opens it with the shortfall): the
 * recharge order is made for the amount asked, the Alipay stand-in never pays, so it stays unpaid
 * and the screen stays for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeInputAmountActivityTest {

    private static String get(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.host() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void aRechargeOfTheShortfallStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeInputAmountActivity.class)
                    .putExtra("hp18", 37);
            RechargeInputAmountActivity activity = Robolectric.buildActivity(RechargeInputAmountActivity.class, intent)
                    .setup().get();
            EditText amount = (EditText) activity.findViewById(R.id.recharge_et_amount);
            assertEquals("37", amount.getText().toString());
            // The amount is typed again; it is parsed as a whole number, so keys other than digits don't reach it.
            amount.setText("");
            amount.requestFocus();
            for (int key : new int[] {KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_7}) {
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            assertEquals("37", amount.getText().toString());

            // The quote for the amount comes back from the server.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            android.view.View pay = activity.mCommonPaymentFragment.getView();
            ((RadioButton) pay.findViewById(R.id.payment_radiobutton_alipay)).setChecked(true);
            pay.findViewById(R.id.payment_button_pay).performClick();
            String failed = "订单支付失败";
            for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            String order = get(server, "/api/v5/order/2/detail");
            assertTrue(order, order.contains("\"order_type\":\"recharge\"") && order.contains("\"need_pay\":37.0"));
            assertTrue(get(server, "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
            // The balance is unchanged: an unpaid recharge adds nothing.
            assertTrue(get(server, "/api/v7/get_balance/").contains("\"balance\":0.0"));
        } finally {
            server.stop();
        }
    }
}
