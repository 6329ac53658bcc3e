/*
 * Robolectric test of the ask-more dialog. It opens MineProblemDetailActivity by the
 * ACTION_VIEW_MY_PROBLEM action for question "4" and waits for the server's replies. It then finds
 * the AskMoreDialog among the chat's fragments and checks the first recommended doctor's row.
 * Choosing that doctor and pressing ask must start MultiGraphPayActivity with ARG_IS_ASK_MORE set.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking more doctors about a question: when the server marks the user's waiting question for it,
 * its chat offers the doctors the server recommends for it; the chosen one is asked through the
 * pay screen, as an ask-more.
 */
@RunWith(RobolectricTestRunner.class)
public class AskMoreDialogTest {

    @Test
    public void offersTheRecommendedDoctorsAndAsksTheChosenOne() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(),
                    "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "4");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            // Two rounds of waitFor run the looper for about two seconds of real time before the
            // fragments are searched.
            waitFor(chat);
            waitFor(chat);

            AskMoreDialog dialog = null;
            // Keeps the last AskMoreDialog among the fragments; it stays null if none was added.
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof AskMoreDialog) {
                    dialog = (AskMoreDialog) f;
                }
            }
            assertNotNull("no doctors are offered for the question", dialog);
            View root = ((DialogFragment) dialog).getDialog().getWindow().getDecorView();
            ListView doctors = (ListView) root.findViewById(R.id.dialog_askmore_lv_doctorlist);
            // The row is built straight from the adapter because the dialog's ListView has not
            // been laid out and has no child rows.
            View row = doctors.getAdapter().getView(0, null, doctors);
            assertTrue("the recommended doctor isn't shown", shows(row, "Dr. Qian Yu"));

            // Clicking the row selects that doctor before the ask button is pressed.
            row.performClick();
            root.findViewById(R.id.dialog_askmore_bt_ask).performClick();
            Intent pay = shadowOf(chat).getNextStartedActivity();
            assertNotNull("the chosen doctor isn't asked", pay);
            assertEquals(MultiGraphPayActivity.class.getName(), pay.getComponent().getClassName());
            // The default is false, so an intent without the extra fails the check.
            assertTrue(pay.getBooleanExtra("ARG_IS_ASK_MORE", false));
        } finally {
            server.stop();
        }
    }
}
