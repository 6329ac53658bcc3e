/*
 * Robolectric test of the health plan list. It resolves the list's action to the list screen and
 * polls until the stub server's plans are shown. It then joins one plan from its row and checks
 * both the row's button and the data the server stored. The helper findList locates the screen's
 * ListView, so the test can fetch rows through its adapter.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanMainListActivityTest {

    /**
     * Depth-first search that returns the first ListView in child order, or null when there is
     * none.
     */
    private static View findList(View view) {
        if (view instanceof android.widget.ListView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theHealthToolsEntryListsTheServersPlans() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The home's health tools open the list by this action.
            Application app = RuntimeEnvironment.getApplication();
            // setPackage limits resolution to this app, so the check below sees only the app's own
            // handler for the action.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST").setPackage(app.getPackageName());
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(target);
            assertEquals(HealthPlanMainListActivity.class.getName(), target.activityInfo.name);
            HealthPlanMainListActivity activity = Robolectric.buildActivity(HealthPlanMainListActivity.class, intent)
                    .setup().get();
            View root = activity.getWindow().getDecorView();
            // Waits for at most 600 polls of 50 ms for one plan title; the other titles are then
            // checked in a single read.
            for (int i = 0; i < 600 && !texts(root).contains("宝宝成长计划"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(root);
            // The shown list is the failure message, so a failure lists every text found.
            assertTrue(shown.toString(), shown.contains("21天早睡计划"));
            assertTrue(shown.toString(), shown.contains("1203人已加入"));
            assertTrue(shown.toString(), shown.contains("宝宝成长计划"));

            // Joining a plan from its row: the server keeps the user's new plan, and its page says so.
            android.widget.ListView list = (android.widget.ListView) findList(root);
            View row = null;
            // A null convertView makes the adapter create a new row view for each position. The
            // loop stops at the first row that contains the plan title; if none does, row stays
            // null and findViewById below throws.
            for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
                View candidate = list.getAdapter().getView(i, null, list);
                row = texts(candidate).contains("宝宝成长计划") ? candidate : null;
            }
            TextView join = (TextView) row.findViewById(R.id.joined_status_tv);
            join.performClick();
            // Waits until the row's button reads 已加入.
            Launcher.waitFor(() -> "已加入".equals(join.getText().toString()));
            assertEquals("已加入", join.getText().toString());
            // Plan 9 is the plan just joined; its detail page must show the new member count and
            // the first day.
            String page = Launcher.read(server.host() + "/product_operation/health_program/9/detail/?plan_type=yuer");
            assertTrue(page, page.contains("561人已加入") && page.contains("已加入，第1天"));
            // The server's list of the user's plans must now include plan 9.
            assertTrue(Launcher.read(server.host() + "/product_operation/health_program/my/").contains("\"health_program_id\":9"));
        } finally {
            server.stop();
        }
    }
}
