package me.garsavio.payment.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The withdrawal's first step asks the server whether the user signed in with a phone. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawInputActivityTest {

    private static Intent next(String username, ApiServer server) throws Exception {
        post(server.host() + "/api/accounts/register/", "username=" + username + "&password1=secret9&password2=secret9");
        post(server.host() + "/api/accounts/login/", "username=" + username + "&password=secret9");
        // As the balance screen opens it, with the balance it loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawInputActivity.class).putExtra("hp18", 10.0);
        WithdrawInputActivity activity = Robolectric.buildActivity(WithdrawInputActivity.class, intent).setup().get();
        ((EditText) activity.inputAmount).setText("5");
        activity.findViewById(activity.getResources().getIdentifier("next_step", "id", activity.getPackageName())).performClick();
        Intent[] started = new Intent[1];
        Launcher.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aPhoneUserGoesOnToThePasswordAndAnotherBindsAPhoneFirst() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent password = next("13900139000", server);
            assertEquals(WithdrawPasswordActivity.class.getName(), password.getComponent().getClassName());
            assertEquals("5", password.getStringExtra("hp18"));
            assertEquals("me.garsavio.GarsavioIntent.ACTION_BIND_PHONE", next("wx_reader", server).getAction());
        } finally {
            server.stop();
        }
    }
}
