/*
 * Checks the nickname screen. The "z1" extra seeds the input, and a name containing a space is
 * refused with a toast while the screen stays open. An accepted name finishes the screen with
 * RESULT_OK and is stored on the local User.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest {

    @Test
    public void aNewNicknameIsSavedOnceTheServerTakesIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNickNameActivity.class)
                    .putExtra("z1", "Lin");
            // setup() runs the activity through create, start and resume, so the input is already
            // filled when it is read.
            ModifyNickNameActivity activity = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
            EditText input = (EditText) activity.findViewById(R.id.modify_nickname_input);
            assertEquals("Lin", input.getText().toString());

            // Only letters, digits and Chinese characters pass the code's own check.
            input.setText("Lin Xiao");
            // The navi button in the action bar's custom view is what submits the name on this
            // screen.
            activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_button_navi).performClick();
            assertEquals(activity.getString(R.string.dialog_set_name_char_type_error), ShadowToast.getTextOfLatestToast());
            // A refused name must leave the screen open so the user can edit it.
            assertFalse(activity.isFinishing());

            input.setText("LinXiao");
            activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_button_navi).performClick();
            // Finishing is the sign that the server accepted the name; the loop gives it up to 100
            // passes of a 50 ms sleep plus 100 ms of looper time.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // User.getUser reads the stored user, so this checks that the new name was saved
            // locally and not just sent.
            assertEquals("LinXiao", User.getUser(activity).getDisplayName());
        } finally {
            server.stop();
        }
    }
}
