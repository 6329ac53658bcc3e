/*
 * Checks that the general purchase entry screen loads the card type list and hands that page's
 * links to the pay and binding screens. The test starts a stub API server and marks the shared
 * user as logged in. It opens the screen through its navigator action and reads the URL its web
 * view last loaded. It then feeds two card-list links to shouldOverrideUrlLoading, and each call
 * must both intercept the link and start the matching screen. The finally block undoes the login
 * and stops the server, so the next test does not inherit them.
 */
package me.garsavio.family.purchase;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.startup.VipBindingActivity;
import me.garsavio.family.vip.VipPayActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralPurchaseEntryActivityTest {

    @Test
    public void theCardListLeadsASignedInUserToPayForTheChosenCardOrToBindOne() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // "Buy a family doctor card" in the doctor-service history opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_GENERAL_PURCHASE_ENTRY");
            GeneralPurchaseEntryActivity activity = Robolectric.buildActivity(GeneralPurchaseEntryActivity.class, intent).setup().get();
            // Runs 500 ms of main-looper work, so the work the screen posts has run before the web
            // view's last URL is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String page = shadowOf(activity.getWebViewFragment().getWebView()).getLastLoadedUrl();
            // The page URL doubles as the failure message, so a wrong load shows what was actually
            // loaded.
            assertTrue(page, page.endsWith("/n_pcp/personal_doctor_type_list/"));

            // The card list page's links (stubs/server-data/family.json).
            assertTrue(activity.shouldOverrideUrlLoading(null,
                    server.host() + "/webapp/family_doc/pay?type=quanke&name=card&price=365"));
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
            // The link's type value, quanke, must arrive unchanged as the z13 extra.
            assertEquals("quanke", pay.getStringExtra("z13"));

            assertTrue(activity.shouldOverrideUrlLoading(null, server.host() + "/webapp/family_doc/to_bind_card"));
            assertEquals(VipBindingActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The User from getUser is shared app state, so the login is undone even when an
            // assertion fails.
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
