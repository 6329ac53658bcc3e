/*
 * Robolectric tests of a sub-doctor's home page against a stub API server. open marks the shared
 * user signed in, builds the home from the intent the sub-doctor list uses, and polls until the
 * doctor's name arrives; each test resets the flag and stops the server in its finally block. An
 * available doctor leads to the pay screen, where picking the year's option changes the price and
 * paying records an unpaid order on the server. A sold-out doctor only shows a toast and starts
 * nothing.
 */
package me.garsavio.family.subdoc;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubDocHomeActivityTest {

    private SubDocHomeActivity open(String doctorId) throws Exception {
        // The doctor's home asks for a signed-in user.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // The sub-doctor list opens a doctor this way.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), SubDocHomeActivity.class,
                "f4", doctorId, "vertical_type", "pifu");
        // The intent carries the doctor id under f4 and the vertical type pifu.
        SubDocHomeActivity activity = Robolectric.buildActivity(SubDocHomeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.doctor_home_textview_name);
        // Polls up to 100 rounds, a 50 ms sleep then 100 ms of looper time, until the name is
        // non-empty; it returns the activity even if the name never arrives.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void anAvailableSubDoctorCanBeChosenAndPaidFor() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SubDocHomeActivity activity = open("d200");
            assertEquals("周医生", ((TextView) activity.findViewById(R.id.doctor_home_textview_name)).getText().toString());
            assertEquals("湿疹、痤疮", ((TextView) activity.findViewById(R.id.clinic_doctor_home_tv_intro)).getText().toString());

            activity.findViewById(R.id.choose_sub_doctor_button).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            // The pay intent names its class directly and passes the doctor id on under f4 and the
            // vertical type under z4.
            assertEquals(SubDocPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("pifu", pay.getStringExtra("z4"));
            assertEquals("d200", pay.getStringExtra("f4"));

            // The pay screen: the month's option is priced first; a tap on the year's prices it and dates its end.
            SubDocPayActivity payScreen = Robolectric.buildActivity(SubDocPayActivity.class, pay).setup().get();
            View prices = payScreen.findViewById(R.id.family_doc_pay_layout_container);
            TextView needPay = (TextView) payScreen.findViewById(R.id.need_pay);
            // The month's price comes from the server, so the wait comes before the assertion.
            Launcher.waitFor(() -> "¥99".equals(needPay.getText().toString()));
            assertEquals("¥99", needPay.getText().toString());
            Launcher.tap(prices.findViewById(R.id.family_price_button_right));
            // The year's price shows at once as the doctor price, while the amount to pay updates
            // later, hence the second wait.
            assertEquals("699.0 yuan", ((TextView) payScreen.findViewById(R.id.doctor_price)).getText().toString());
            assertTrue(payScreen.findViewById(R.id.expire_time).isShown());
            Launcher.waitFor(() -> "¥699".equals(needPay.getText().toString()));
            assertEquals("¥699", needPay.getText().toString());

            // Paying orders the year at the doctor's price; the order stays unpaid.
            Launcher.tap(payScreen.findViewById(R.id.payment_radiobutton_alipay));
            Launcher.tap(payScreen.findViewById(R.id.payment_button_pay));
            // The orders collection is read from the stub server; waiting until it holds more than
            // one order makes the last entry the order this tap created.
            com.google.gson.JsonArray orders = Launcher.collections(server).getAsJsonArray("orders");
            Launcher.waitFor(() -> orders.size() > 1);
            com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
            assertEquals("personal_doctor_vip", order.get("order_type").getAsString());
            // Delta 0: the ordered amount must equal the year's price exactly.
            assertEquals(699.0, order.get("need_pay").getAsDouble(), 0);
            // The order keeps status "n" because no payment follows the tap.
            assertEquals("n", order.get("status").getAsString());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aSoldOutSubDoctorOnlySaysSo() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SubDocHomeActivity activity = open("d201");
            activity.findViewById(R.id.choose_sub_doctor_button).performClick();
            // The full-quota toast is the whole reaction; the null check confirms that no pay
            // screen was started.
            assertEquals("该医生名额已满", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
