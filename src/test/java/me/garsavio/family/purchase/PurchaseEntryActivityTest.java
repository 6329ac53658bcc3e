/*
 * Checks that the hospital tab's private doctor list counts each kind's available doctors from the
 * stub server's data and opens a kind's doctor list. The page URL comes from the screen's web
 * view. Its HTML is fetched again with Launcher.read, so a change made to the server's collections
 * shows up on the next read. The first link of that HTML is then passed to the screen's URL hook,
 * which must start SubDocListActivity.
 */
package me.garsavio.family.purchase;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.subdoc.SubDocListActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital tab's "private doctor" entry: the kinds of private doctor, each leading to its doctors. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEntryActivityTest {

    @Test
    public void theListCountsTheAvailableDoctorsOfEachKindAndOpensThem() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // Built with the IS_SHOW_CIRCLE_LOADING extra set to true.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY",
                    "IS_SHOW_CIRCLE_LOADING", true);
            PurchaseEntryActivity activity = Robolectric.buildActivity(PurchaseEntryActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String url = shadowOf(activity.getWebViewFragment().getWebView()).getLastLoadedUrl();
            assertTrue(url, url.contains("/personal_doctor/vertical_service/user_get_info_list/"));
            // The page is fetched directly from the stub server, so its text reflects the server
            // data at the moment of reading.
            String page = Launcher.read(url);
            assertTrue(page, page.contains("皮肤科私人医生</a> 1位医生可选"));

            // A doctor who takes patients again counts.
            Launcher.collections(server).getAsJsonArray("sub_doctor_homes").get(1).getAsJsonObject()
                    .getAsJsonObject("doctor_info").addProperty("choose_info", "available");
            // The count is recomputed on each request: marking the second sub_doctor_homes entry
            // as available raises the skin kind's count from 1 to 2.
            assertTrue(Launcher.read(url).contains("皮肤科私人医生</a> 2位医生可选"));

            // Splitting on href=" and keeping piece 1, then cutting at the next quote, yields the
            // first link on the page. The test expects it to be the pifu kind.
            String link = page.split("href=\"")[1].split("\"")[0];
            assertTrue(activity.shouldOverrideUrlLoading(null, link));
            Intent doctors = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubDocListActivity.class.getName(), doctors.getComponent().getClassName());
            // The kind chosen by the link arrives as the vertical_type extra.
            assertEquals("pifu", doctors.getStringExtra("vertical_type"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
