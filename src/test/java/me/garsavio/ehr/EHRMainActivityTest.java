/*
 * Drives the health-record home screen against the test server. A signed-in user is set up by
 * writing fields on the User singleton, the screen is built with Robolectric, and the tests idle
 * the main looper while the server's answers arrive. They check that the default record's profile
 * is kept by ProfileRecordManager and shown, that the tabs turn the pages, that an upload of
 * weight records marks only the records it sent, and that picking a record from the more-records
 * list reopens the home screen on it. Each test resets those singletons in finally.
 */
package me.garsavio.ehr;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
import me.garsavio.ehr.more.EHRMoreActivity;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.HeaderRefreshableListView;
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
        // The default record id is the record the home screen loads; the first test looks up
        // record 101 after the screen has loaded.
        user.setDefaultEHRID(defaultEhrId);
    }

    /**
     * Each round sleeps 50 ms so the background requests can progress, then runs main-looper tasks
     * due within 10 ms, moving the looper's clock forward by that much.
     */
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
            // Allows up to 600 rounds, about 30 s of real sleep, for the profile name to appear.
            for (int i = 0; i < 600 && name.getText().length() == 0; i++) {
                idle(1);
            }
            // The server's profile was kept in the records' database.
            ProfileRecord record = ProfileRecordManager.getInstance().getProfileRecordById(101);
            assertNotNull(record);
            // 165 is the height the server gives record 101, so a kept record carrying it shows
            // the server's answer was stored and not only displayed.
            assertEquals(165, record.height);
            assertEquals("李红（自己）", name.getText().toString());
            // A tap on the habits tab turns the pages to its page, which shows its rows' words.
            android.view.ViewGroup tabs = (android.view.ViewGroup) activity.findViewById(AppResources.IdRes.ehr_main_radio_group);
            Launcher.tap(tabs.getChildAt(1));
            android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) activity.findViewById(AppResources.IdRes.ehr_main_view_pager);
            assertEquals(1, pages.getCurrentItem());
            // Ten rounds, about half a second, give the habits page time to fill its rows before
            // its label is looked for.
            idle(10);
            assertTrue(Launcher.shows(pages, activity.getString(me.garsavio.GarsavioDoctor.R.string.ehr_label_smoke)));

            // The history tab lists what doctors wrote for this record, and no other record's.
            Launcher.tap(tabs.getChildAt(2));
            assertEquals(2, pages.getCurrentItem());
            // The history comes from the server, so the test waits for an entry of record 101
            // before checking the others; the third text belongs to a different record and must
            // not be shown.
            Launcher.waitFor(() -> Launcher.shows(pages, "紧张性头痛"));
            assertTrue(Launcher.shows(pages, "线上咨询 王医生"));
            assertTrue(!Launcher.shows(pages, "上呼吸道感染"));
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            // clear() empties the kept profiles and destroyInstance drops the database helper, so
            // the next test reads from the server again.
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }

    /** A record added while the records' upload is out is left to be sent; only those sent are marked. */
    @Test
    public void aRecordAddedWhileTheUploadIsOutStaysToBeSent() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            logIn("13800000000", 101);
            // No screen is built in this test, so the database helper is created directly before
            // any records are inserted.
            EHRDbHelper.createInstance();
            me.garsavio.ehr.tool.weights.WeightRecord sent = new me.garsavio.ehr.tool.weights.WeightRecord();
            sent.member = 101;
            sent.time = 1000000L;
            sent.weight = 60;
            // This record is in the database before the upload starts and is expected to be sent
            // and marked.
            EHRDbHelper.insertOne(sent);
            // uploadEHRRecords sends the records that are not yet uploaded in the background; the
            // next record is inserted while that request is still out.
            EHRDataManager.createInstance(new me.garsavio.model.network.OperationScheduler(RuntimeEnvironment.getApplication()))
                    .uploadEHRRecords();
            me.garsavio.ehr.tool.weights.WeightRecord added = new me.garsavio.ehr.tool.weights.WeightRecord();
            added.member = 101;
            added.time = 2000000L;
            added.weight = 61;
            EHRDbHelper.insertOne(added);
            // Waits until at least one record has been marked uploaded; only the record read
            // before the upload may be marked, so the later one stays.
            Launcher.waitFor(() -> EHRDbHelper.queryNotUploadRecord(me.garsavio.ehr.tool.weights.WeightRecord.class, 101).size() < 2);
            java.util.ArrayList<me.garsavio.ehr.tool.weights.WeightRecord> left =
                    EHRDbHelper.queryNotUploadRecord(me.garsavio.ehr.tool.weights.WeightRecord.class, 101);
            assertEquals(1, left.size());
            // The record left over is the later one, with weight 61.
            assertEquals(61f, left.get(0).weight, 0.001f);
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }

    @Test
    public void aRecordTappedInMoreOpensThatRecord() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            logIn("13800000000", 101);
            Application app = RuntimeEnvironment.getApplication();
            EHRMainActivity activity = Robolectric.buildActivity(EHRMainActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_VIEW_HEALTH").setPackage(app.getPackageName())).setup().get();
            View more = activity.getCYSupportActionBar().getNaviButton();
            // The test waits for both the button to be visible and the profile name to be shown
            // before tapping.
            Launcher.waitFor(() -> more.getVisibility() == View.VISIBLE
                    && Launcher.shows(activity.findViewById(AppResources.IdRes.ehr_main_tv_name), "李红（自己）"));
            Launcher.tap(more);
            // The tap only records the started intent, so the more-records screen is built from
            // that intent by hand.
            EHRMoreActivity records = Robolectric.buildActivity(EHRMoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView list = ((HeaderRefreshableListView) records.findViewById(R.id.refreshable_listview_listview)).getListView();
            Launcher.waitFor(() -> Launcher.shows(list, "Li Wei"));
            // Rows are matched by the text they show, and the seeded record's row is tapped.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Launcher.shows(list.getChildAt(i), "Li Wei")) {
                    Launcher.tap(list.getChildAt(i));
                }
            }
            // The screens that close (the task's roots here) open the home too.
            Intent[] chosen = new Intent[1];
            // Each check takes the next started intent. Intents without a component are dropped,
            // so the loop ends on the first one that names an activity.
            Launcher.waitFor(() -> (chosen[0] = shadowOf(records).getNextStartedActivity()) != null && chosen[0].getComponent() != null);
            assertEquals(EHRMainActivity.class.getName(), chosen[0].getComponent().getClassName());
            // The chosen record reaches the home screen under "more_ehr_id"; the tapped row is
            // record 2.
            assertEquals(2, chosen[0].getIntExtra("more_ehr_id", 0));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }
}
