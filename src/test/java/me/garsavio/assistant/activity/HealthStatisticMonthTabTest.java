package me.garsavio.assistant.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.assistant.frag.HealthStepFragment;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthStatisticMonthTabTest {

    @Test
    public void theMonthTabShowsTheChosenDaysDateAndTheChart() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            // As the pedometer's notification and the assistant open the step page.
            Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter").setPackage(app.getPackageName());
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            HealthStatisticActivity activity = Robolectric.buildActivity(HealthStatisticActivity.class, intent).setup().get();
            View tab = activity.findViewById(R.id.tab_sleep_step_all);
            assertTrue(Launcher.shows(tab, "By month"));
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HealthStepFragment month = null;
            for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : shown.getChildFragmentManager().getFragments()) {
                    if (child instanceof HealthStepFragment) {
                        month = (HealthStepFragment) child;
                    }
                }
            }
            assertNotNull(month);
            View page = month.getView();
            String date = ((TextView) page.findViewById(R.id.current_date)).getText().toString();
            assertTrue(date, date.matches("日期 \\d{4}年\\d{2}月\\d{2}日"));
            assertTrue(page.findViewById(R.id.chart).isShown());
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }
}
