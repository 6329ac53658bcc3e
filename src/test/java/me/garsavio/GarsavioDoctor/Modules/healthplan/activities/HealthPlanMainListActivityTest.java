package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanMainListActivityTest {

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void theHealthToolsEntryListsTheServersPlans() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The home's health tools open the list by this action.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST").setPackage(app.getPackageName());
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(target);
            assertEquals(HealthPlanMainListActivity.class.getName(), target.activityInfo.name);
            HealthPlanMainListActivity activity = Robolectric.buildActivity(HealthPlanMainListActivity.class, intent)
                    .setup().get();
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 600 && !texts(root).contains("宝宝成长计划"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("21天早睡计划"));
            assertTrue(shown.toString(), shown.contains("1203人已加入"));
            assertTrue(shown.toString(), shown.contains("宝宝成长计划"));
        } finally {
            server.stop();
        }
    }
}
