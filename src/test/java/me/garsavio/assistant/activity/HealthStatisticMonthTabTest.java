/*
 * Drives the step page's month tab in a Robolectric app backed by a stub API server. openStepPage
 * builds the activity from the pedometer's action as the manifest resolves it. openMonthTab taps
 * the month tab, drains the main looper and digs the nested HealthStepFragment out of the page's
 * fragments to return its view. One test checks the date label's format and that the chart shows;
 * the other uploads yesterday's steps, taps that day on the chart and checks the figures shown.
 * Each test signs the user in and, in finally, signs out and stops the server.
 */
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
import me.garsavio.pedometer.counter.StepCounterManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthStatisticMonthTabTest {

    /** The step page as the pedometer's notification and the assistant open it. */
    private static HealthStatisticActivity openStepPage(Application app) {
        Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter").setPackage(app.getPackageName());
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(HealthStatisticActivity.class, intent).setup().get();
    }

    /** The step page's month tab, tapped. */
    private static View openMonthTab(HealthStatisticActivity activity) {
        View tab = activity.findViewById(R.id.tab_sleep_step_all);
        // The tab's label is checked before tapping, so a layout where this id holds another tab
        // fails here rather than further on.
        assertTrue(Launcher.shows(tab, "By month"));
        tab.performClick();
        // The click's fragment work is posted to the main looper; idling it lets the month
        // fragment attach before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        HealthStepFragment month = null;
        // The month fragment sits one level down, in the child fragment manager of a shown
        // fragment; if several match, the last HealthStepFragment found is used.
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : shown.getChildFragmentManager().getFragments()) {
                if (child instanceof HealthStepFragment) {
                    month = (HealthStepFragment) child;
                }
            }
        }
        assertNotNull(month);
        return month.getView();
    }

    @Test
    public void theMonthTabShowsTheChosenDaysDateAndTheChart() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            View page = openMonthTab(openStepPage(app));
            String date = ((TextView) page.findViewById(R.id.current_date)).getText().toString();
            // The label is a fixed Chinese prefix, then a four-digit year, a two-digit month and a
            // two-digit day, each followed by its Chinese unit.
            assertTrue(date, date.matches("日期 \\d{4}年\\d{2}月\\d{2}日"));
            assertTrue(page.findViewById(R.id.chart).isShown());
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aTappedDayShowsTheStepsTheServerHoldsForIt() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            // Yesterday's steps, as the pedometer uploads its records.
            String yesterday = java.time.LocalDate.now().minusDays(1).toString();
            // The records go through the same upload endpoint the pedometer uses, as a URL-encoded
            // JSON array in the steps_data form field.
            Launcher.post(server.host() + "/robot/upload_steps_data/", "steps_data=" + java.net.URLEncoder.encode(
                    "[{\"time\":\"" + yesterday + " 20:00:30\",\"steps\":1200},{\"time\":\"" + yesterday
                    + " 20:01:40\",\"steps\":2345},{\"time\":\"" + yesterday + " 23:59:59\",\"steps\":2345}]", "UTF-8"));
            HealthStatisticActivity steps = openStepPage(app);
            // The page's own load of the recent days comes back before the month tab is tapped.
            Launcher.waitFor(() -> StepCounterManager.sharedInstance().getDailyStepListFromLocal().size() > 1);
            View page = openMonthTab(steps);
            com.github.mikephil.charting.charts.LineChart chart =
                    (com.github.mikephil.charting.charts.LineChart) page.findViewById(R.id.chart);
            // Yesterday is the day before today, the last real day of the chart.
            int day = chart.getData().getXValCount() - 5;
            // The chart fills in asynchronously after the tab opens, so the tap waits until that
            // day's entry holds a positive value.
            Launcher.waitFor(() -> chart.getData().getDataSets().get(0).getEntryForXIndex(day).getVal() > 0);
            // Half a unit past the index is the middle of that day's column. pointValuesToPixel
            // converts it to screen pixels in place. Only the x result is used, and the touch y is
            // fixed at 10.
            float[] at = {day + 0.5f, 0f};
            chart.getRendererXAxis().getTransformer().pointValuesToPixel(at);
            long now = android.os.SystemClock.uptimeMillis();
            // A down and an up at the same x, 50 ms apart, reach the chart as a tap that selects
            // that day.
            chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0], 10, 0));
            chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0], 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // Expecting 2345 rather than the sum of all three records, 5890, shows the page takes
            // the day's count from the running totals instead of adding them.
            assertEquals("2345", ((TextView) page.findViewById(R.id.step_total)).getText().toString());
            // Two minutes' records rose: the day's walking time.
            assertEquals("2分钟", ((TextView) page.findViewById(R.id.sports_time)).getText().toString());
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }
}
