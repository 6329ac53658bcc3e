/*
 * Robolectric test of the sign-in screen with the local ApiServer running. For each of the two
 * third-party buttons, the tap helper clicks it, checks which kit screen it started, builds that
 * screen from the started intent and waits for a toast. The test then checks the failure toast,
 * that the user is still signed out and that the sign-in screen stays open.
 */
package me.garsavio.GarsavioDoctor.Fragment.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.qqhelper.QQLoginAndShareAct;
import me.garsavio.weibohelper.WeiboLoginActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screen's QQ and Weibo buttons: with neither app here their stand-ins fail the
 * sign-in, and the screen says so and stays signed out (WeChat: LoginActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginFragmentTest {

    /** Taps the button and runs the sign-in screen of the other app's kit that it starts. */
    private static void tap(LoginActivity activity, int button, Class<? extends Activity> kit) throws Exception {
        // Clearing toasts first makes the wait below stop only on a toast from this tap, not on
        // one left by the previous button.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(kit.getName(), started.getComponent().getClassName());
        // The kit screen runs with the exact intent the button sent, so it gets the same extras.
        Robolectric.buildActivity(kit, started).setup();
        // Waits up to 20 rounds of a short real sleep plus 200 ms of main-looper time; if no toast
        // appears, the caller's assertion fails.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void qqAndWeiboSignInFailWithoutTheirApps() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(activity, R.id.login_button_qq_login, QQLoginAndShareAct.class);
            assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
            // Each failure must leave the shared User signed out.
            assertFalse(User.getUser(activity).isLoggedIn());

            tap(activity, R.id.login_button_sina_login, WeiboLoginActivity.class);
            assertEquals("微博登录失败", ShadowToast.getTextOfLatestToast());
            assertFalse(User.getUser(activity).isLoggedIn());
            // After both failures the sign-in screen is still open.
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
