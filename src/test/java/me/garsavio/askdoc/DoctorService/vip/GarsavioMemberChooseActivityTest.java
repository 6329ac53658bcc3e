package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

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
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a membership (my VIP intro's "become a member"): the grades the server offers, Silver
 * chosen at first; the chosen grade goes to the pay screen, which shows that grade's price and
 * name, and paying through the last channel tapped leaves the membership order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class GarsavioMemberChooseActivityTest {

    private static String get(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.host() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theChosenGradeIsPricedAndItsOrderStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            GarsavioMemberChooseActivity choose = Robolectric.buildActivity(GarsavioMemberChooseActivity.class).setup().get();
            ViewGroup list = (ViewGroup) choose.findViewById(R.id.garsavio_member_choose_list_view);
            waitFor(() -> list.getChildCount() == 3);
            assertEquals(3, list.getChildCount());
            assertTrue(Launcher.texts(list).contains("Gold member"));
            assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.item_medicine_select_button)).isChecked());

            // Gold instead of Silver: a tap on its row's title.
            Launcher.tap(list.getChildAt(1).findViewById(R.id.garsavio_member_choose_item_title));
            assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.item_medicine_select_button)).isChecked());
            assertFalse(((CompoundButton) list.getChildAt(0).findViewById(R.id.item_medicine_select_button)).isChecked());
            Launcher.tap(choose.findViewById(R.id.garsavio_member_choose_pay_button));
            Intent open = shadowOf(choose).getNextStartedActivityForResult().intent;
            assertEquals(GarsavioMemberPayActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("GOLD", open.getStringExtra("pay_info"));

            GarsavioMemberPayActivity pay = Robolectric.buildActivity(GarsavioMemberPayActivity.class, open).setup().get();
            TextView name = (TextView) pay.findViewById(R.id.garsavio_member_pay_service_name_tip);
            waitFor(() -> name.getText().length() > 0);
            assertEquals("Gold member", name.getText().toString());
            assertEquals("Unlimited text questions", ((TextView) pay.findViewById(R.id.garsavio_member_pay_service_name)).getText().toString());

            // Alipay, then WeChat: only WeChat stays chosen, and pay goes to WeChat's channel, which
            // asks for WeChat (not installed here).
            RadioButton alipay = (RadioButton) pay.findViewById(R.id.payment_radiobutton_alipay);
            RadioButton weixin = (RadioButton) pay.findViewById(R.id.payment_radiobutton_weixin);
            RadioButton unionpay = (RadioButton) pay.findViewById(R.id.payment_radiobutton_unionpay);
            Launcher.tap(alipay);
            Launcher.tap(weixin);
            assertTrue(weixin.isChecked());
            assertFalse(alipay.isChecked() || unionpay.isChecked());
            Launcher.tap(pay.findViewById(R.id.payment_button_pay));
            assertEquals(pay.getString(R.string.install_weixin), ShadowToast.getTextOfLatestToast());
            // The pay button takes one tap in two seconds (of the clock). Then UnionPay: the order goes to it.
            Thread.sleep(2000);
            Launcher.tap(unionpay);
            assertTrue(unionpay.isChecked());
            assertFalse(weixin.isChecked() || alipay.isChecked());
            Launcher.tap(pay.findViewById(R.id.payment_button_pay));
            String failed = "订单支付失败";
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(pay.isFinishing());
            String order = get(server, "/api/v5/order/2/detail");
            assertTrue(order, order.contains("\"order_type\":\"garsavio_member\"") && order.contains("\"need_pay\":30.0")
                    && order.contains("\"pay_platform\":\"unionpay\""));
            assertTrue(get(server, "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
    /**
     * Paying a membership from the account balance: where the server offers the balance and the
     * consult card credit, a tap on the balance radio chooses the balance, and the pay button pays
     * the order from it: the new account is a Silver member, and My VIP offers to renew.
     */
    @Test
    public void theBalanceRadioPaysFromTheBalance() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139077&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139077&password=secret9");
            user.setIsLoggedIn(true);
            // The test's own call puts 12.5 on the balance (it starts at 0)
            // and 3 on the card credit, so the quote offers both.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.5);
            Launcher.collections(server).getAsJsonObject("balance").addProperty("exchange_balance", 3.0);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GarsavioMemberPayActivity.class)
                    .putExtra("pay_info", "SILVER");
            GarsavioMemberPayActivity pay = Robolectric.buildActivity(GarsavioMemberPayActivity.class, open).setup().get();
            RadioButton balance = (RadioButton) pay.findViewById(R.id.payment_radiobutton_balance);
            waitFor(() -> balance.isShown());
            assertTrue(balance.isShown());
            // The card credit comes chosen first.
            assertTrue(((RadioButton) pay.findViewById(R.id.payment_radiobutton_card)).isChecked());
            Launcher.tap(balance);
            assertTrue(balance.isChecked());
            assertFalse(((RadioButton) pay.findViewById(R.id.payment_radiobutton_card)).isChecked());

            Launcher.tap(pay.findViewById(R.id.payment_button_pay));
            waitFor(() -> {
                try {
                    return get(server, "/api/v5/order/1/status_info").contains("\"status\":\"s\"");
                } catch (Exception e) {
                    return false;
                }
            });
            assertTrue(get(server, "/api/v5/order/1/status_info").contains("\"status\":\"s\""));
            assertTrue(get(server, "/api/v7/get_balance/").contains("2.5"));
            String vip = get(server, "/api/vip/info/");
            assertTrue(vip, vip.contains("\"is_garsavio_member\":true") && vip.contains("Silver member"));
            MyVipIntroActivity mine = Robolectric.buildActivity(MyVipIntroActivity.class).setup().get();
            TextView renew = (TextView) mine.findViewById(R.id.vip_pay_garsavio_member_button);
            waitFor(() -> renew.getText().length() > 0);
            assertEquals(mine.getString(R.string.use_vip_garsavio_member_renew_tip), renew.getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
