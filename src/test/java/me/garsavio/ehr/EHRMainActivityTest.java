package me.garsavio.ehr;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class EHRMainActivityTest {

    /** Logs the user in as the login screen does; its answer names the user's default record. */
    static void logIn(String username, int defaultEhrId) {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername(username);
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        user.setDefaultEHRID(defaultEhrId);
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void fetchesTheProfileKeepsItAndShowsTheRecordsHeader() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            logIn("13800000000", 101);
            EHRMainActivity activity = Robolectric.buildActivity(EHRMainActivity.class).setup().get();
            TextView name = (TextView) activity.findViewById(AppResources.IdRes.ehr_main_tv_name);
            for (int i = 0; i < 600 && name.getText().length() == 0; i++) {
                idle(1);
            }
            // The server's profile was kept in the records' database.
            ProfileRecord record = ProfileRecordManager.getInstance().getProfileRecordById(101);
            assertNotNull(record);
            assertEquals(165, record.height);
            assertEquals("李红（自己）", name.getText().toString());
            // A tap on the habits tab turns the pages to its page, which shows its rows' words.
            android.view.ViewGroup tabs = (android.view.ViewGroup) activity.findViewById(AppResources.IdRes.ehr_main_radio_group);
            Launcher.tap(tabs.getChildAt(1));
            android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) activity.findViewById(AppResources.IdRes.ehr_main_view_pager);
            assertEquals(1, pages.getCurrentItem());
            idle(10);
            assertTrue(Launcher.shows(pages, activity.getString(me.garsavio.GarsavioDoctor.R.string.ehr_label_smoke)));

            // The history tab lists what doctors wrote for this record, and no other record's.
            Launcher.tap(tabs.getChildAt(2));
            assertEquals(2, pages.getCurrentItem());
            Launcher.waitFor(() -> Launcher.shows(pages, "紧张性头痛"));
            assertTrue(Launcher.shows(pages, "线上咨询 王医生"));
            assertTrue(!Launcher.shows(pages, "上呼吸道感染"));
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }
}
