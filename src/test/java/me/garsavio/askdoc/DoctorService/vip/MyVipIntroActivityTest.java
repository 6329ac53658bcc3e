/*
 * Drives the VIP introduction screen for a signed-in user who is no member, against a server from
 * Launcher. It waits for the open button's text to be filled, checks the member block, the title,
 * the button text and the hidden renew tip, then clicks the two buttons in turn and reads the
 * intent each one starts. The login flag is set on the object from User.getUser, so finally clears
 * it whether or not the assertions pass.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My VIP (a used member card, the message flow and a question's assessment open it): for a user
 * who is no member the server's VIP info offers the membership; its button goes to choosing one,
 * the card button to the member card.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVipIntroActivityTest {

    @Test
    public void aNonMemberIsOfferedTheMembership() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            MyVipIntroActivity activity = Robolectric.buildActivity(MyVipIntroActivity.class).setup().get();
            View member = activity.findViewById(R.id.vip_pay_garsavio_member_layout);
            TextView open = (TextView) activity.findViewById(R.id.vip_pay_garsavio_member_button);
            // An empty button text is taken to mean the server's answer has not been applied yet;
            // after 100 rounds the loop gives up and lets the assertions report what is on screen.
            for (int i = 0; i < 100 && open.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, member.getVisibility());
            assertEquals(activity.getString(R.string.usercenter_vip_intro_upgrade_title_new), activity.getTitle().toString());
            assertEquals(activity.getString(R.string.use_vip_garsavio_member_open_tip), open.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.vip_pay_garsavio_member_renew_tip).getVisibility());

            open.performClick();
            // getNextStartedActivity removes the intent it returns, so the read after the second
            // click sees that click's intent and not the choose-screen intent again.
            Intent choose = shadowOf(activity).getNextStartedActivity();
            assertEquals(GarsavioMemberChooseActivity.class.getName(), choose.getComponent().getClassName());
            activity.findViewById(R.id.vip_pay_button).performClick();
            Intent card = shadowOf(activity).getNextStartedActivity();
            assertEquals(VipCardActivity.class.getName(), card.getComponent().getClassName());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
