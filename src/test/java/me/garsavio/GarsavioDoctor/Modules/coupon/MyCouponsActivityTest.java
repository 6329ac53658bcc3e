/*
 * Tests the coupon list both alone and when opened from the doctor service pay screen, against the
 * API server. The first test adds a coupon to the server's collections and opens the list by its
 * action with a pay screen's extras. The other two register, sign in and redeem a code, then let
 * the pay screen offer that coupon and open the list from its coupon row. They either pick the
 * coupon and pay from the balance, or back out. Results reach the pay screen by hand through
 * receiveResult.
 */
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
            // setPackage keeps the action intent inside this app; the "z4" value matches the added
            // coupon's service_type.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("activity_from", 1044).putExtra("g9", 30.0)
                    .putExtra("z4", "inquiry").putExtra("f4", "d1");
            MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
            ListView list = activity.mFragment.getListView();
            // The adapter count includes header and footer rows, so the loop waits until it
            // exceeds them. With one header and no footer, rows is 1, and one coupon makes the
            // count 2.
            int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == rows); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(rows + 1, list.getAdapter().getCount());
            // Measuring and laying out the list at 1080 by 1920 pixels creates its row views,
            // which findViewById needs.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The row's title id is looked up by name rather than through R.
            TextView title = (TextView) list.findViewById(activity.getResources()
                    .getIdentifier("title", "id", activity.getPackageName()));
            assertEquals("5 yuan off a consultation", title.getText().toString());

            // The list's first row is its pull-to-refresh header.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            // Tapping the row ends the list with RESULT_OK and hands back coupon_id 11, the id of
            // the coupon added above.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra("coupon_id", 0));
        } finally {
            server.stop();
        }
    }

    /**
     * A doctor's text consultation offers the account's redeemed coupon for it; chosen, it takes
     * its amount off, and once paid from the balance it is used.
     */
    @Test
    public void aRedeemedCouponIsOfferedOnThePayScreenAndUsedByThePayment() throws Exception {
        ApiServer server = Launcher.startServer();
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        try {
            // Registering and then signing in gives the server an account for the later calls to
            // act on.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139007&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139007&password=secret9");
            user.setIsLoggedIn(true);
            // Redeeming the code gives the account the coupon that the pay screen will offer.
            Launcher.post(server.host() + "/api/v7/coupon/exchange/", "code=NEWYEAR2027");
            // The test's own call gives the balance the price less the coupon's 10 yuan.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 20.0);
            // As the doctor's home hands its 30 yuan text consultation over.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity.class)
                    .putExtra("f4", "d1").putExtra("f5", "Wang Li").putExtra("g9", 30.0);
            me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity pay = Robolectric.buildActivity(
                    me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity.class, intent).setup().get();
            android.view.View coupon = pay.findViewById(id(pay, "choose_coupon"));
            // Waits for the coupon row to show before the price is read.
            Launcher.waitFor(coupon::isShown);
            // Held, it is offered before the user picks one: its 10 yuan come off.
            TextView needPay = (TextView) pay.findViewById(id(pay, "need_pay"));
            // ¥20 is the 30 yuan price less the coupon's 10 yuan.
            Launcher.waitFor(() -> "¥20".equals(needPay.getText().toString()));
            assertEquals("10 yuan off", ((TextView) pay.findViewById(id(pay, "coupon_hint"))).getText().toString());
            Launcher.tap(coupon);
            Intent list = shadowOf(pay).getNextStartedActivity();
            // The started intent is copied and given the package so the package manager can
            // resolve it and name the activity it reaches. Copying leaves the original intent
            // intact for receiveResult.
            assertEquals(MyCouponsActivity.class.getName(), new Intent(list).setPackage(pay.getPackageName()).resolveActivity(pay.getPackageManager()).getClassName());
            // Built from the started intent, the list gets the extras the pay screen put in it.
            MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, new Intent(list)).setup().get();
            ListView rows = activity.mFragment.getListView();
            Launcher.waitFor(() -> Launcher.shows(rows, "10 yuan off a consultation"));
            assertTrue(Launcher.shows(rows, "10 yuan off a consultation"));
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            // Feeds the list's result code and intent back into the pay screen as the answer to
            // the request it started.
            shadowOf(pay).receiveResult(list, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            // Picking the coupon that was already offered keeps the price at ¥20.
            Launcher.waitFor(() -> "¥20".equals(needPay.getText().toString()));
            assertEquals("¥20", needPay.getText().toString());

            // Chooses the balance as the payment method before paying.
            Launcher.tap(pay.findViewById(id(pay, "payment_radiobutton_balance")));
            Launcher.tap(pay.findViewById(id(pay, "payment_button_pay")));
            Launcher.waitFor(pay::isFinishing);
            // A 20 yuan balance less the 20 yuan due leaves 0.0.
            assertTrue(Launcher.read(server.host() + "/api/v7/get_balance/").contains("\"balance\":0.0"));
            assertTrue(Launcher.read(server.host() + "/api/v7/coupon/my/").contains("\"is_used\":true"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** Backing out of the list a pay screen opened hands it no coupon: the pay screen stays as it was. */
    @Test
    public void backingOutOfTheListLeavesThePayScreenAsItWas() throws Exception {
        ApiServer server = Launcher.startServer();
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        try {
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139008&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139008&password=secret9");
            user.setIsLoggedIn(true);
            Launcher.post(server.host() + "/api/v7/coupon/exchange/", "code=NEWYEAR2027");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity.class)
                    .putExtra("f4", "d1").putExtra("f5", "Wang Li").putExtra("g9", 30.0);
            me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity pay = Robolectric.buildActivity(
                    me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity.class, intent).setup().get();
            android.view.View coupon = pay.findViewById(id(pay, "choose_coupon"));
            Launcher.waitFor(coupon::isShown);
            TextView needPay = (TextView) pay.findViewById(id(pay, "need_pay"));
            Launcher.waitFor(() -> "¥20".equals(needPay.getText().toString()));
            Launcher.tap(coupon);
            Intent list = shadowOf(pay).getNextStartedActivity();
            MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, new Intent(list)).setup().get();
            // Backing out leaves the list with its own result and no coupon chosen to hand back.
            activity.onBackPressed();
            shadowOf(pay).receiveResult(list, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            // The price stays at ¥20 because the offered coupon is still applied after the list
            // returns.
            assertEquals("¥20", needPay.getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Resolves a view id by its resource name in the activity's package; getIdentifier returns 0
     * when no such id exists.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
