/*
 * Tests the medicine detail, the count dialog and the cart against a local test server. The cart
 * test signs in, waits for the detail's name, then sets a count of 2 in the dialog and submits it.
 * It polls the server's cart JSON until that count appears, then opens the cart and raises the
 * count to 3, which the server must keep. Polling loops run up to 600 rounds of idle(1), each
 * about 50 ms of real sleep plus 10 ms of looper time. The other tests cover a buy click with no
 * loaded goods and the dialog's minimum.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.IncreaseOrDecreaseButton;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class ShoppingCartActivityTest {

    /**
     * A drug card's medicine is put in the cart with the count dialog (two of it); in the cart,
     * its stepper raises the count and the server keeps the new count.
     */
    @Test
    public void aMedicineAddedFromItsDetailHasItsCountChangedInTheCart() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Signing in comes first, and the finally block signs out again so later tests in the
            // same process start signed out.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as BuyDrugCardHolder opens it
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(),
                    "me.garsavio.GarsavioIntent.ACTION_MEDICINE_DETAIL",
                    "goods_code", "G801", "problem_id", "p31", "source", "drug_card");
            MedicineDetailActivity detail = Robolectric.buildActivity(MedicineDetailActivity.class, intent).setup().get();
            // The name comes from the server, so the loop waits up to 600 rounds, roughly 30 s,
            // until it shows; the assertion after the loop reports a timeout.
            for (int i = 0; i < 600 && !"阿莫西林胶囊".equals(String.valueOf(detail.mMedicineNameView.getText())); i++) {
                idle(1);
            }
            assertEquals("阿莫西林胶囊", detail.mMedicineNameView.getText().toString());

            detail.mBottomBuyButtonView.performClick();
            idle(2);
            Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag("update_count");
            assertNotNull(dialog);
            IncreaseOrDecreaseButton count = (IncreaseOrDecreaseButton) dialog.getView().findViewById(R.id.count_layout_change_button);
            // The stepper's child at index 2 is the control that raises the value, as the expected
            // 2 shows; child 0 lowers it, as the last test uses it.
            count.getChildAt(2).performClick();
            assertEquals(2, count.getValue());
            // Submitting sends the count to the server in the background, so it is read back by
            // polling rather than at once.
            dialog.getView().findViewById(R.id.submit_button).performClick();
            // The cart is fetched from the server each round, and the raw JSON is searched for the
            // text "count":2, so spacing in the server's JSON matters.
            for (int i = 0; i < 600 && !cart(server).contains("\"count\":2"); i++) {
                idle(1);
            }
            assertTrue(cart(server), cart(server).contains("\"count\":2"));

            detail.mBottomShoppingCartView.performClick();
            // Opening the cart is read straight from the shadow, since only this one intent is
            // expected.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_SHOPPING_CART", next.getAction());
            ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
            for (int i = 0; i < 600 && cart.mGoodsListView.getChildCount() == 0; i++) {
                idle(1);
            }
            // One group is expected, because the cart holds only the single medicine added above.
            assertEquals(1, cart.mGoodsListView.getChildCount());
            // The group is headed by the pharmacy that sells it, not by the code of its source.
            TextView seller = (TextView) cart.mGoodsListView.getChildAt(0).findViewById(R.id.shopping_cart_list_item_head_source);
            assertEquals("Sold by 云药房", seller.getText().toString());
            ViewGroup rows = (ViewGroup) cart.mGoodsListView.getChildAt(0).findViewById(R.id.shopping_cart_list_item_content);
            TextView name = (TextView) rows.getChildAt(0).findViewById(R.id.item_medicine_name);
            assertEquals("阿莫西林胶囊", name.getText().toString());
            IncreaseOrDecreaseButton stepper = (IncreaseOrDecreaseButton) rows.getChildAt(0).findViewById(R.id.count_layout_change_button);
            assertEquals(2, stepper.getValue());
            // A cart-stepper click must also reach the server, so the next loop polls for count 3.
            stepper.getChildAt(2).performClick();
            for (int i = 0; i < 600 && !cart(server).contains("\"count\":3"); i++) {
                idle(1);
            }
            assertTrue(cart(server), cart(server).contains("\"count\":3"));
            // total_num 3 shows that the cart's total follows the changed line and does not add
            // the old count.
            assertTrue(cart(server), cart(server).contains("\"total_num\":3"));
        } finally {
            // This runs even after a failed assertion, so the signed-in flag set above cannot
            // leak.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The buy button of a medicine whose detail did not load (no such goods) opens nothing. */
    @Test
    public void buyingAMedicineWhoseDetailDidNotLoadOpensNoDialog() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(),
                    "me.garsavio.GarsavioIntent.ACTION_MEDICINE_DETAIL", "goods_code", "G000", "source", "drug_card");
            MedicineDetailActivity detail = Robolectric.buildActivity(MedicineDetailActivity.class, intent).setup().get();
            // With goods G000 the detail finds nothing; 20 rounds, about 1 s, give the failed load
            // time to finish before the click.
            idle(20);
            detail.mBottomBuyButtonView.performClick();
            idle(2);
            assertNull(detail.getSupportFragmentManager().findFragmentByTag("update_count"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A count dialog given a minimum of 3 starts there and submits no count below it. */
    @Test
    public void theCountDialogSubmitsNoCountBelowItsMinimum() {
        // A bare FragmentActivity is enough to host the dialog, so this test needs no server.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        final int[] submitted = new int[1];
        // The lambda can only write to an effectively final variable, so the submitted value goes
        // into a one-element array.
        UpdateGoodsCountDialogFragment dialog = new UpdateGoodsCountDialogFragment().setMinValue(3)
                .setSubmitClickListener(value -> submitted[0] = value);
        dialog.show(host.getSupportFragmentManager(), "update_count");
        // Showing the dialog is a pending fragment transaction; idling the main looper runs it so
        // getView() is no longer null.
        shadowOf(Looper.getMainLooper()).idle();
        IncreaseOrDecreaseButton count = (IncreaseOrDecreaseButton) dialog.getView().findViewById(R.id.count_layout_change_button);
        // Lowering from the minimum of 3 leaves the value at 3, which is what the submit listener
        // receives.
        count.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.submit_button).performClick();
        assertEquals(3, submitted[0]);
    }

    private static String cart(ApiServer server) throws Exception {
        try (InputStream in = new URL(server.host() + "/api/v8/special_service/shopping_cart/info/?problem_id=p31").openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one string.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /**
     * Each round sleeps 50 ms so that background threads and the server can progress, then
     * advances the main looper's clock by 10 ms to run the callbacks now due.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
