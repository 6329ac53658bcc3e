/*
 * Tests of ThankDoctorActivity, opened through the implicit ACTION_THANK_DOCTOR action with the
 * doctor id under "f4". With the pay flag set, the first test waits for the amount labels and
 * checks the doctor and amounts. It then opens ThankDoctorMorePriceActivity from the last amount,
 * types an amount past the range, corrects it and confirms. The keypad's result is handed back to
 * the screen, whose button must name the amount. That test also checks that the keypad's cancel
 * closes it and that another doctor's screen lists the amounts. The second test, without the pay
 * flag, reads the thanks from ThankDoctorListFragment's adapter.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class ThankDoctorActivityTest {

    @Test
    public void thankingADoctorOffersTheServersAmountsAndWords() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A doctor's topic opens the thanks screen by this action.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR")
                    .setPackage(app.getPackageName()).putExtra("f4", "d7").putExtra("thank_doc_is_pay", true);
            ThankDoctorActivity activity = Robolectric.buildActivity(ThankDoctorActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            // Up to 600 rounds of 50 ms sleep and 10 ms of looper time, about thirty seconds in
            // all, wait until the "10元" amount label is shown.
            for (int i = 0; i < 600 && !texts(root).contains("10元"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("王医生"));
            assertTrue(shown.toString(), shown.contains("5元"));
            assertTrue(shown.toString(), shown.contains("10元"));

            // The last amount, "other", opens the keypad; an amount above the doctor's range shows
            // the notice, one inside it comes back and the button names it.
            ThankDoctorMessageListFragment form = null;
            // The fragment is found by type, and the last match wins; if none exists, form stays
            // null and the tap below throws.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ThankDoctorMessageListFragment) {
                    form = (ThankDoctorMessageListFragment) f;
                }
            }
            Launcher.tap(form.mPriceRadioGroup.getChildAt(form.mPriceRadioGroup.getChildCount() - 1));
            // The keypad is started for a result, and its intent is kept both to build the keypad
            // and to route the result back.
            Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
            ThankDoctorMorePriceActivity keypad = Robolectric.buildActivity(ThankDoctorMorePriceActivity.class, more).setup().get();
            for (int key : new int[] {2, 10, 10, 11}) { // 3, 0, 0, OK
                Launcher.tap(keypad.mKeyboardView.getChildAt(key));
            }
            // A key's tap is taken when its pressed look ends.
            Launcher.waitFor(() -> keypad.mExceedView.getVisibility() == View.VISIBLE);
            // Typed as 3, 0, 0, the amount is 300, and 300 must fall above the doctor's range for
            // the notice to show.
            assertEquals(View.VISIBLE, keypad.mExceedView.getVisibility());
            assertTrue(keypad.mExceedView.getText().length() > 0);
            Launcher.tap(keypad.mKeyboardView.getChildAt(9)); // delete: 30
            // OK with 30 entered makes the keypad finish with a result.
            Launcher.tap(keypad.mKeyboardView.getChildAt(11));
            Launcher.waitFor(keypad::isFinishing);
            assertTrue(keypad.isFinishing());
            // Separately built activities don't pass results between each other, so the keypad's
            // result intent is delivered to the thanks screen by hand, matched to the request
            // intent.
            shadowOf(activity).receiveResult(more, android.app.Activity.RESULT_OK, shadowOf(keypad).getResultIntent());
            assertTrue(texts(root).toString(), texts(root).contains("Other amount: 30 yuan"));
            // The keypad's cancel closes it.
            ThankDoctorMorePriceActivity cancelled = Robolectric.buildActivity(ThankDoctorMorePriceActivity.class, more).setup().get();
            Launcher.tap(cancelled.mCancelView);
            assertTrue(cancelled.isFinishing());

            // Any other doctor's thanks screen offers the amounts too, under that doctor's name.
            ThankDoctorActivity other = Robolectric.buildActivity(ThankDoctorActivity.class,
                    new Intent(intent).putExtra("f4", "d1")).setup().get();
            View otherRoot = other.getWindow().getDecorView();
            Launcher.waitFor(() -> texts(otherRoot).contains("10元"));
            assertTrue(texts(otherRoot).toString(), texts(otherRoot).contains("Wang Li") && texts(otherRoot).contains("5元"));
        } finally {
            server.stop();
        }
    }
    /** Under the thank-a-doctor form (a question's "thanks" link): the thanks the server holds for that doctor are listed. */
    @Test
    public void theFormListsTheDoctorsThanks() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR")
                    .setPackage(app.getPackageName()).putExtra("f4", "d7");
            ThankDoctorActivity activity = Robolectric.buildActivity(ThankDoctorActivity.class, intent).setup().get();
            ThankDoctorListFragment thanks = null;
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ThankDoctorListFragment) {
                    thanks = (ThankDoctorListFragment) f;
                }
            }
            List<String> listed = new java.util.ArrayList<>();
            // Polls until one round finds thanks in the adapter. listed is not cleared, so it
            // holds what that first non-empty round saw.
            for (int i = 0; i < 600 && listed.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                android.widget.ListAdapter adapter = thanks.getListView().getAdapter();
                for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                    // Only ThankDocMsgDetail items are collected; any other item type in the
                    // adapter is skipped.
                    if (adapter.getItem(j) instanceof ThankDocMsgDetail) {
                        ThankDocMsgDetail thank = (ThankDocMsgDetail) adapter.getItem(j);
                        listed.add(thank.mUserName + ": " + thank.mContent);
                    }
                }
            }
            // The whole list's text is compared, so exactly one thank must be listed.
            assertEquals("[张先生: 谢谢王医生耐心解答]", listed.toString());
        } finally {
            server.stop();
        }
    }
}
