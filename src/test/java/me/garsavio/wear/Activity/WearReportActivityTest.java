/*
 * Presses the main screen's report button, then builds the report screen from the very intent that
 * press produced, against a local API server that holds no report. The test polls the report
 * page's fragment until its no-data layout is visible. It then checks that neither the report data
 * nor the loading layout shows.
 */
package me.garsavio.wear.Activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.wear.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearReportActivityTest {

    @Test
    public void theMainScreensReportButtonOpensTheLatestReportWhichTheServerHasNotMadeYet() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            WearMainActivity main = Robolectric.buildActivity(WearMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WearMainActivity.class)).setup().visible().get();
            // The navigation button of the app's own action bar carries the report label.
            assertEquals("报告", main.getCYSupportActionBar().getNaviButton().getText().toString());
            main.getCYSupportActionBar().getNaviButton().performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WearReportActivity.class.getName(), intent.getComponent().getClassName());

            // Built from the recorded intent, so any extras the main screen set reach the report
            // screen unchanged.
            WearReportActivity reports = Robolectric.buildActivity(WearReportActivity.class, intent).setup().visible().get();
            View noData = null;
            // Up to 150 rounds of 50 ms sleep and 500 ms of looper time, stopping once the no-data
            // layout exists and is visible.
            for (int i = 0; i < 150 && (noData == null || noData.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Fragment page = reports.getSupportFragmentManager().getFragments().isEmpty()
                        ? null : reports.getSupportFragmentManager().getFragments().get(0);
                noData = page == null || page.getView() == null ? null
                        : page.getView().findViewById(R.id.wear_nodata_layout);
            }
            // The stand-in device reported nothing, so the server holds no report: the no-data state.
            assertNotNull(noData);
            assertEquals(View.VISIBLE, noData.getVisibility());
            View page = (View) noData.getParent();
            assertEquals(View.GONE, page.findViewById(R.id.wear_report_data_layout).getVisibility());
            // A gone loading layout shows the load finished, rather than the no-data view showing
            // beside a spinner.
            assertEquals(View.GONE, page.findViewById(R.id.wear_loading_layout).getVisibility());
        } finally {
            server.stop();
        }
    }
}
