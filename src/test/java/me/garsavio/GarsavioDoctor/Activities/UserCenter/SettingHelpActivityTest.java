/*
 * Robolectric tests of the settings-and-help screen. One test signs in an account with a
 * phone-number username, taps sign-out and finds the confirmation dialog among the fragments. It
 * confirms, then waits with the local ApiServer running until the user is signed out, the toast
 * shows and the screen finishes. The other test drives the step-counter switch through its dialog,
 * checking the texts and layout. The negative button keeps both the switch and PedometerUtils'
 * flag on; the positive one turns both off and starts no screen.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingHelpActivityTest {

    @Test
    public void signsOutAfterConfirming() throws Exception {
        ApiServer server = Launcher.startServer();
        // User is shared state; the finally block signs it out whatever the outcome.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setUsername("13800138000");
            // Account type 0 with a logged-in user is the state in which the change-password row
            // and sign-out button are expected to be visible.
            user.setAccountType(0);
            user.setIsLoggedIn(true);
            // The user center's settings row opens it.
            SettingHelpActivity activity = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_change_pwd_tv).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_logout_btn).getVisibility());

            activity.findViewById(R.id.setting_logout_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CYAlertDialogFragment dialog = null;
            // Scans every fragment instead of using a tag; if several confirmation dialogs were
            // present, the last one found would be used.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CYAlertDialogFragment) {
                    dialog = (CYAlertDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            // Still signed in at this point shows that the tap only asked for confirmation.
            assertTrue(user.isLoggedIn());
            dialog.getDialog().findViewById(R.id.positive_button).performClick();
            // Sign-out finishes asynchronously, so the loop sleeps and advances the main looper
            // until the user is signed out or 100 rounds pass.
            for (int i = 0; i < 100 && user.isLoggedIn(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(user.isLoggedIn());
            assertEquals(activity.getString(R.string.garsavio_account_login_out), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theStepCounterSwitchsDialogSaysItsButtonsTurnItOffOrKeepItOn() throws Exception {
        SettingHelpActivity activity = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
        CheckedTextView steps = (CheckedTextView) activity.findViewById(R.id.setting_msg_pedometer_tv);
        // The switch is expected to start checked; the test does not set it beforehand.
        assertTrue(steps.isChecked());
        Launcher.tap(steps);
        View dialog = dialog(activity);
        assertEquals("Turn off the step counter?", text(dialog, R.id.dialog_title));
        assertEquals("Keep it on", text(dialog, R.id.negative_button));
        assertEquals("Turn off", text(dialog, R.id.positive_button));
        // The title stands over the message, and the buttons show with a size and a background.
        assertTrue(dialog.findViewById(R.id.dialog_title).getBottom() <= dialog.findViewById(R.id.dialog_message).getTop());
        for (int id : new int[] {R.id.negative_button, R.id.positive_button}) {
            View button = dialog.findViewById(id);
            // Shown, with nonzero width and height and a background, means each button is laid out
            // and styled, not collapsed.
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.getBackground() != null);
        }
        Launcher.tap(dialog.findViewById(R.id.negative_button));
        assertTrue(steps.isChecked() && PedometerUtils.isPedoSwitch());
        // Turn off stops the step counter and opens nothing.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        Launcher.tap(steps);
        // The dialog is looked up again by tag after the second tap instead of reusing the earlier
        // view.
        Launcher.tap(dialog(activity).findViewById(R.id.positive_button));
        assertFalse(steps.isChecked() || PedometerUtils.isPedoSwitch());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * If no fragment has the "pedometer_switch" tag, the cast yields null and the getDialog call
     * throws, which fails the test.
     */
    private static View dialog(SettingHelpActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("pedometer_switch");
        return ((CYAlertDialogFragment) shown).getDialog().getWindow().getDecorView();
    }

    /**
     * A missing id makes the cast yield null and getText throw.
     */
    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
