/*
 * Exercises the local pin lock. openLockedHome signs a user in, stores pin 2580, opens the home
 * through its action and returns the intent the home started. The first test checks that this
 * intent resolves to CheckPinActivity, that a wrong pin keeps the screen open with the error text
 * and that the right pin finishes it with RESULT_OK. The second test checks that one delete press
 * clears only the focused field. type puts each digit into whichever of the four fields has focus,
 * so it relies on the screen moving focus after each digit.
 */
package me.garsavio.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckPinActivityTest {

    @Test
    public void withALocalPasswordTheHomeAsksForItAndOnlyTheRightOneLetsThrough() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Intent next = openLockedHome(app);
            assertEquals(CheckPinActivity.class.getName(),
                    app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            CheckPinActivity check = Robolectric.buildActivity(CheckPinActivity.class, next).setup().get();
            assertTrue(((TextView) check.findViewById(R.id.forget_pass)).isShown());

            // Four wrong digits must leave the screen open and show the error tip, not finish it.
            type(check, "1111");
            assertFalse(check.isFinishing());
            assertEquals(check.getString(R.string.pin_code_err),
                    ((TextView) check.findViewById(R.id.pincode_tips)).getText().toString());
            // type refocuses the first field before typing, so this entry works wherever the error
            // left the focus.
            type(check, "2580");
            assertTrue(check.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        } finally {
            PinCodeManager.setPinCode(app, null);
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** One press of the delete key in a filled field clears that digit only, not the one before. */
    @Test
    public void oneDeletePressInAFilledFieldClearsOneDigit() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Intent next = openLockedHome(app);
            CheckPinActivity check = Robolectric.buildActivity(CheckPinActivity.class, next).setup().get();
            type(check, "25");
            EditText first = (EditText) check.findViewById(R.id.pincode_input_1);
            EditText second = (EditText) check.findViewById(R.id.pincode_input_2);
            // The user taps the second field after its digit and presses delete once.
            assertTrue(second.requestFocus());
            // Putting the cursor after the digit makes the delete press remove that character
            // instead of passing on to the previous field.
            second.setSelection(1);
            check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            assertEquals("", second.getText().toString());
            // The first field keeping its 2 shows the single press did not also clear the field
            // before.
            assertEquals("2", first.getText().toString());
        } finally {
            PinCodeManager.setPinCode(app, null);
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * The pin lock applies to a signed-in user who has set a local password: opening the home
     * then asks for it. Returns the intent that the home started.
     */
    private static Intent openLockedHome(Application app) {
        User.getUser(app).setIsLoggedIn(true);
        PinCodeManager.setPinCode(app, "2580");
        Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The home starts the pin screen during setup, so it is the next started activity on its
        // shadow.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Types the pin as a user does: each digit goes into the field that has the focus. */
    private static void type(Activity screen, String pin) {
        EditText[] inputs = new EditText[4];
        int[] ids = {R.id.pincode_input_1, R.id.pincode_input_2, R.id.pincode_input_3, R.id.pincode_input_4};
        for (int i = 0; i < ids.length; i++) {
            inputs[i] = (EditText) screen.findViewById(ids[i]);
        }
        // Starting from the first field makes typing independent of where focus was left.
        assertTrue(inputs[0].requestFocus());
        for (char digit : pin.toCharArray()) {
            for (EditText input : inputs) {
                // Only the focused field takes the digit, so if setText does not move focus, every
                // digit lands in the same field.
                if (input.hasFocus()) {
                    input.setText(String.valueOf(digit));
                    break;
                }
            }
        }
    }
}
