/*
 * Robolectric tests that start the stub API server, open the health plan tips screen, and check
 * what it shows against the server's data. The first test opens the tips link for plan 9 with the
 * first_enter pair set to true. It then polls the main looper until both the header title and at
 * least one tip row appear. The second test subscribes to plan 3 from its preview screen, checks
 * that the server now lists it, and then opens the tips screen for it. Each test starts its own
 * server and stops it in a finally block, so a failing assertion still releases it.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanTip;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.AN;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanTipsActivityTest {

    @Test
    public void theLinkOpensThePlansTipsOfTheFirstDay() throws Exception {
        // Started before the try, so the finally block always has a server to stop; if the start
        // itself fails, the test ends before anything else runs.
        ApiServer server = Launcher.startServer();
        try {
            // Just subscribed (first_enter): the plan's intro heads the list, and only the tips of
            // its first day are shown.
            Application app = RuntimeEnvironment.getApplication();
            // Only this test passes the first_enter pair as true; the second test builds the same
            // tips link without it.
            Intent intent = AN.getIntentFromURL(app, "garsavio://healthprogram/all/",
                    "z0", "9", "d5", "宝宝成长计划", "g8", "", "first_enter", true);
            // Checks that the link resolves to the tips screen before building it, so a routing
            // change fails here rather than as a missing view later.
            assertEquals(HealthPlanTipsActivity.class.getName(), intent.getComponent().getClassName());
            // Robolectric's setup() drives the activity through create, start and resume, so its
            // views can be looked up right away.
            HealthPlanTipsActivity activity = Robolectric.buildActivity(HealthPlanTipsActivity.class, intent).setup().get();
            TextView title = (TextView) activity.findViewById(R.id.proglist_header_textview_title);
            List<String> tips = new ArrayList<String>();
            // Polls for at most 600 rounds of a 50 ms sleep plus 10 ms of main looper time, about
            // 30 s of sleeping, until the title and a tip are both present. The loop never fails
            // by itself; a timeout shows up in the assertions below.
            for (int i = 0; i < 600 && (title.getText().length() == 0 || tips.isEmpty()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // Rebuilt from scratch each round, so the list holds only the adapter's current
                // tips and no duplicates from earlier rounds.
                tips.clear();
                ListAdapter adapter = activity.mFragment.getListView().getAdapter();
                // The adapter can still be null in early rounds, and the null check keeps those
                // rounds from throwing.
                for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
                    // Items of any other type are skipped, so only tip titles are compared below.
                    if (adapter.getItem(p) instanceof HealthPlanTip) {
                        tips.add(((HealthPlanTip) adapter.getItem(p)).getTitle());
                    }
                }
            }
            assertEquals("宝宝成长计划", title.getText().toString());
            assertEquals("李医生", ((TextView) activity.findViewById(R.id.proglist_header_textview_name)).getText().toString());
            assertEquals("首都儿科研究所 儿保科", ((TextView) activity.findViewById(R.id.proglist_header_textview_hospital)).getText().toString());
            // Subscribed two weeks ago: the user has reached the last of the plan's 2 tips.
            assertEquals("第2期", ((TextView) activity.findViewById(R.id.proglist_textview_now)).getText().toString());
            assertEquals("共2期", ((TextView) activity.findViewById(R.id.proglist_textview_total)).getText().toString());
            // List.toString gives the form [a, b], so this asserts exactly one tip, the first
            // day's, even though the counter above reads 第2期.
            assertEquals("[新生儿的第一次体检]", tips.toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A plan subscribed on its preview (its subscribe button) is kept by the server and read back
     * as the user's program: its tips screen, opened again, shows the tips the user has reached.
     */
    @Test
    public void aPlanSubscribedOnItsPreviewShowsItsTips() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = AN.getIntentFromURL(app, "garsavio://healthprogram/preview/", "z0", "3", "d5", "21天早睡计划", "g8", "");
            HealthPlanPreviewActivity preview = Robolectric.buildActivity(HealthPlanPreviewActivity.class, intent).setup().get();
            TextView title = (TextView) preview.findViewById(R.id.planpreview_textview_title);
            // Waits for the preview's title, so the plan has loaded before its action bar button
            // is clicked.
            Launcher.waitFor(() -> title.getText().length() > 0);
            // The navi button of the support action bar carries the subscribe action on this
            // screen.
            preview.getCYSupportActionBar().getNaviButton().performClick();
            // A started activity marks the end of the subscribe flow; the server is queried only
            // after it.
            Launcher.waitFor(() -> shadowOf(preview).getNextStartedActivity() != null);
            // The server's my-programs response must name plan 3, which shows the subscription was
            // stored on the server and not only in the app.
            assertTrue(Launcher.read(server.host() + "/api/v4/health_program/my_programs/").contains("\"plan_id\":\"3\""));

            // A new tips screen for plan 3, opened without the first_enter pair used in the first
            // test.
            HealthPlanTipsActivity tips = Robolectric.buildActivity(HealthPlanTipsActivity.class,
                    AN.getIntentFromURL(app, "garsavio://healthprogram/all/", "z0", "3", "d5", "21天早睡计划", "g8", "")).setup().get();
            List<String> shown = new ArrayList<String>();
            // The lambda clears and refills shown on each call and returns true once a tip is
            // present; the list is read again after the wait.
            Launcher.waitFor(() -> {
                shown.clear();
                ListAdapter adapter = tips.mFragment.getListView().getAdapter();
                for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
                    if (adapter.getItem(p) instanceof HealthPlanTip) {
                        shown.add(((HealthPlanTip) adapter.getItem(p)).getTitle());
                    }
                }
                return !shown.isEmpty();
            });
            // Exactly one tip title is expected for this plan.
            assertEquals("[第一天：定下睡觉的时间]", shown.toString());
        } finally {
            server.stop();
        }
    }
}
