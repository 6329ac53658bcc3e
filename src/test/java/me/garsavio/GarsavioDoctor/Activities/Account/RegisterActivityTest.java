/*
 * Follows the phone sign-up path from the sign-in screen's register link, through RegisterActivity
 * and ActivateActivity, against an ApiServer started by Launcher. Each screen is built from the
 * intent the previous one started, which the started helper finds. The server's verify_codes
 * collection shows which code was issued for the number. A short number, an empty code and a wrong
 * code must each leave the user on the current screen with a toast. The issued code must finish
 * ActivateActivity and hand that code to RegisterConfirmActivity.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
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

import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Pulls intents from Robolectric's queue of starts for the activity and returns the first one
     * whose component names screen's class, or null once the queue is empty. Intents taken off
     * before the match, including implicit ones with no component, are lost. Later ones stay
     * queued.
     */
    private static Intent started(android.app.Activity activity, Class<?> screen) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // getComponent is null for an implicit intent, so it is checked before the class name
            // is compared.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aNewPhoneNumberGoesOnToActivation() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The sign-in screen's "register" link.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.login_textview_register).performClick();
            Intent intent = started(login, RegisterActivity.class);
            assertNotNull(intent);

            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
            EditText phone = (EditText) register.findViewById(R.id.register_et_phone);
            // Seven digits fail the number check, so the captcha button only toasts
            // register_username_err, and the toast is read without waiting.
            phone.setText("1390013");
            Launcher.tap(register.findViewById(R.id.register_btn_get_captcha));
            assertEquals(register.getString(R.string.register_username_err), ShadowToast.getTextOfLatestToast());

            phone.setText("13900139000");
            Launcher.tap(register.findViewById(R.id.register_btn_get_captcha));
            // With a valid number the screen finishes once it hands over to ActivateActivity; the
            // wait covers the server request in between.
            waitFor(register::isFinishing);
            Intent activate = started(register, ActivateActivity.class);
            assertNotNull(activate);
            // The typed number reaches ActivateActivity in the extra keyed z1.
            assertEquals("13900139000", activate.getStringExtra("z1"));

            ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class, activate).setup().get();
            // The issued code is waited for below, because the request from the previous screen
            // may still be under way.
            com.google.gson.JsonArray codes = Launcher.collections(server).getAsJsonArray("verify_codes");
            waitFor(() -> codes.size() > 0);
            // With the code field still empty, the tap must toast activate_empty_code and keep the
            // screen open.
            Launcher.tap(activity.findViewById(R.id.register_btn_register));
            assertEquals(activity.getString(R.string.activate_empty_code), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            // The screen asked the server to send a code to the number; only that code activates.
            String code = codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
            // The newest entry is the one just issued, and it must name the number typed above.
            assertEquals("13900139000", codes.get(codes.size() - 1).getAsJsonObject().get("username").getAsString());
            ((EditText) activity.findViewById(R.id.register_et_captcha)).setText(code.equals("123456") ? "654321" : "123456");
            // The field was just set to 654321 if the issued code is 123456, and to 123456
            // otherwise, so the code is wrong in every case.
            Launcher.tap(activity.findViewById(R.id.register_btn_register));
            // This toast appears only after the check comes back, so it is waited for rather than
            // read at once.
            waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.register_et_captcha)).setText(code);
            Launcher.tap(activity.findViewById(R.id.register_btn_register));
            waitFor(activity::isFinishing);
            Intent confirm = started(activity, RegisterConfirmActivity.class);
            assertNotNull(confirm);
            // The accepted code travels on to RegisterConfirmActivity under ARG_ACTIVATE_CODE.
            assertEquals(code, confirm.getStringExtra("ARG_ACTIVATE_CODE"));
            assertTrue(activity.isFinishing());
        } finally {
            // Stopped in finally, so a failed assertion doesn't leave the server running for the
            // next test.
            server.stop();
        }
    }
}
