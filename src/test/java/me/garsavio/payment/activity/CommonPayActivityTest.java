package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

@RunWith(RobolectricTestRunner.class)
public class CommonPayActivityTest {

    @Test
    public void payingAnOrderWithAlipayShowsItUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A web page asks the app to pay its order, as CommonWebViewActivity40 does.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY").putExtra("order_id", "1");
            CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
            View payLayout = activity.mPayLayout;
            for (int i = 0; i < 100 && activity.mServiceName.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, payLayout.getVisibility());
            assertEquals("Text consultation", activity.mServiceName.getText().toString());
            assertTrue(activity.mNeedPay.getText().toString().startsWith("9"));

            // The order's name and amount stand above the pay fragment, which a user pays from.
            assertTrue(activity.mNeedPay.isShown());
            Launcher.tap(activity.findViewById(R.id.payment_radiobutton_alipay));
            Launcher.tap(activity.findViewById(R.id.payment_button_pay));
            String failed = "订单支付失败";
            for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The Alipay stand-in answers unpaid: the screen says so and stays for another try.
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            try (InputStream in = new URL(server.host() + "/api/v5/order/1/status_info").openStream()) {
                assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("\"status\":\"n\""));
            }
        } finally {
            server.stop();
        }
    }

    /** An order paid from the balance, asked again by its page, is refused: its price is not taken twice. */
    @Test
    public void anOrderPaidFromTheBalanceIsNotPaidTwice() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The test's own calls give a balance that would pay the 9 yuan order twice, and let the order take it.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 20.0);
            Launcher.collections(server).getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("valid_platform_list").add("balance");
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY").putExtra("order_id", "1");
            for (int i = 0; i < 2; i++) {
                CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
                View balance = activity.findViewById(R.id.payment_radiobutton_balance);
                Launcher.waitFor(balance::isShown);
                Launcher.tap(balance);
                Thread.sleep(2000); // the pay button takes one tap in 2 s, on any pay screen
                Launcher.tap(activity.findViewById(R.id.payment_button_pay));
                Launcher.waitFor(activity::isFinishing);
            }
            assertTrue(ShadowToast.showedToast("this order has been paid"));
            assertTrue(Launcher.read(server.host() + "/api/v7/get_balance/").contains("\"balance\":11.0"));
        } finally {
            server.stop();
        }
    }

    /** An order the server does not hold: the screen says its order could not load, and stays up. */
    @Test
    public void anOrderThatFailsToLoadIsTold() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY").putExtra("order_id", "404");
            CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
            Launcher.waitFor(() -> ShadowToast.showedToast("暂时无法连接到服务器"));
            assertTrue(ShadowToast.showedToast("加载订单消息失败"));
            // Then why: the server could not be reached for it.
            assertTrue(ShadowToast.showedToast("暂时无法连接到服务器"));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The page that asks for the payment names it: the screen's title is the one it sent. */
    @Test
    public void thePayTitleSentNamesTheScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY").putExtra("order_id", "1")
                    .putExtra("pay_title", "Membership");
            CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
            assertEquals("Membership", activity.getTitle().toString());
            assertTrue(Launcher.shows(activity.getWindow().getDecorView(), "Membership"));
        } finally {
            server.stop();
        }
    }
}
