package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Looper;
import android.view.View;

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
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingHelpActivityTest {

    @Test
    public void signsOutAfterConfirming() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setUsername("13800138000");
            user.setAccountType(0);
            user.setIsLoggedIn(true);
            // The user center's settings row opens it.
            SettingHelpActivity activity = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_change_pwd_tv).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_logout_btn).getVisibility());

            activity.findViewById(R.id.setting_logout_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CYAlertDialogFragment dialog = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CYAlertDialogFragment) {
                    dialog = (CYAlertDialogFragment) f;
                }
            }
            assertNotNull(dialog);
            assertTrue(user.isLoggedIn());
            dialog.getDialog().findViewById(R.id.positive_button).performClick();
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
}
