/*
 * Redeems a member card on the card screen for a signed-in user. An unknown number must bring up
 * the "no such card" toast and leave the submit button visible. A known number padded with spaces
 * must make the user a member, show the card number and hide the button. The server's VIP info and
 * the started intents are checked afterwards, and finally puts the user back to NOT_VIP and logged
 * out.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipCardActivityTest {

    @Test
    public void aMemberCardOpensTheMembership() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setUsername("13800138000");
            user.setIsLoggedIn(true);
            VipCardActivity activity = Robolectric.buildActivity(VipCardActivity.class).setup().get();
            EditText card = (EditText) activity.findViewById(R.id.vipcard_edittext_card_num);

            card.setText("11112222");
            Launcher.tap(activity.findViewById(R.id.vipcard_button_submit));
            waitFor(() -> "no such card".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("no such card", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.vipcard_button_submit).getVisibility());

            // The spaces around the number check that the input is trimmed: the message below
            // expects "NO. 88001234" without them.
            card.setText(" 88001234 ");
            Launcher.tap(activity.findViewById(R.id.vipcard_button_submit));
            waitFor(user::isVip);
            assertEquals("NO. 88001234", ((TextView) activity.findViewById(R.id.vipcard_textview_msg)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.vipcard_button_submit).getVisibility());
            assertTrue(user.isVip());
            // The membership is the card's grade.
            assertTrue(Launcher.read(server.host() + "/api/vip/info/").contains("\"vip_title\":\"Gold member\""));
            Intent intro = null;
            // Each call removes the intent it returns, so this loop drains every started intent
            // and keeps the last one aimed at MyVipIntroActivity, ignoring any other screens
            // started along the way.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(MyVipIntroActivity.class.getName())) {
                    intro = i;
                }
            }
            assertNotNull(intro);
        } finally {
            // Membership was set on the User from getUser, which other tests read too, so it is
            // reset along with the login.
            user.setVipStatus(User.VipStatus.NOT_VIP);
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
