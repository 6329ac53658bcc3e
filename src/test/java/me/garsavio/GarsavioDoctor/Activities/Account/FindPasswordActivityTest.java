/*
 * Robolectric test that the sign-in screen's forgot-password link opens FindPasswordActivity. That
 * screen rejects a short phone number at once, staying open. For a full number it finishes once
 * the reset request is answered, leaving the link-sent toast.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void sendsTheResetLinkForAPhoneNumber() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The sign-in screen's "forgot password" link.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.login_textview_findpass).performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();
            // The started intent is resolved through the package manager rather than read by
            // component, so an implicit intent is checked as well.
            ResolveInfo info = login.getPackageManager().resolveActivity(intent, 0);
            assertEquals(FindPasswordActivity.class.getName(), info.activityInfo.name);

            FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
            EditText phone = (EditText) activity.findViewById(R.id.findpass_edittext_phone);
            // Five digits fail the format check: the error toast is there straight after the tap
            // and the screen stays open.
            phone.setText("12345");
            Launcher.tap(activity.findViewById(R.id.findpass_button_submit));
            assertEquals(activity.getString(R.string.register_username_err), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            phone.setText("13800138000");
            Launcher.tap(activity.findViewById(R.id.findpass_button_submit));
            // Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time, stopping once the
            // screen finishes.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.pass_link_sent), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
