/*
 * Runs the wear main screen and then a data kind's detail screen against a local API server whose
 * device has reported nothing, and checks that both show their no-data states. Each screen loads
 * off the main thread, so the test polls: it sleeps briefly in real time and advances the main
 * looper's clock until the expected text or view appears or the rounds run out. The detail check
 * ends by pressing the no-data button and reading which activity that click asked to start, which
 * Robolectric records instead of launching.
 */
package me.garsavio.wear.Activity;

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

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.activity.ThirdPartyDeviceBindingActivity;
import me.garsavio.wear.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearMainActivityTest {

    @Test
    public void aDeviceThatReportedNothingShowsTheNoDataStates() throws Exception {
        // Started before the try so the finally can stop it, and a failed assertion still shuts
        // the server down.
        ApiServer server = Launcher.startServer();
        try {
            // As the user center opens it (NV.o with the class).
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WearMainActivity.class);
            WearMainActivity main = Robolectric.buildActivity(WearMainActivity.class, intent).setup().visible().get();
            TextView tip = (TextView) main.findViewById(R.id.wear_loading_textview_tip);
            String noContent = main.getString(R.string.no_content);
            // At most 150 rounds, each 50 ms of real sleep for the loading thread plus 500 ms of
            // looper time for posted callbacks; the loop exits early once the tip shows the
            // no-content text, and otherwise the assertion below reports what the tip still says.
            for (int i = 0; i < 150 && !noContent.equals(tip.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // The stand-in device reported no kind of data: no list, the no-content tip and retry image.
            assertEquals(noContent, tip.getText().toString());
            assertEquals(View.GONE, main.findViewById(R.id.wear_main_listview).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.wear_loading_imageview_error).getVisibility());

            // A kind's detail page: the server holds no record of it, so the page shows its no-data state,
            // whose button leads to binding a third-party device.
            Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), WearDetailActivity.class)
                    .putExtra("wear_type_name", "steps").putExtra("wear_type_id", 1);
            WearDetailActivity detail = Robolectric.buildActivity(WearDetailActivity.class, detailIntent).setup().visible().get();
            String noDataTitle = detail.getString(R.string.wear_detail_nodata_title);
            TextView title = null;
            for (int i = 0; i < 150 && (title == null || !noDataTitle.equals(title.getText().toString())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // The detail content lives in the first fragment, which may not exist yet or may
                // have no view yet, so title stays null until both exist.
                Fragment page = detail.getSupportFragmentManager().getFragments().isEmpty()
                        ? null : detail.getSupportFragmentManager().getFragments().get(0);
                title = page == null || page.getView() == null ? null
                        : (TextView) page.getView().findViewById(R.id.wear_nodata_textview_title);
            }
            assertNotNull(title);
            assertEquals(noDataTitle, title.getText().toString());
            // Both layouts are searched for under the title's parent, so they must sit inside it.
            View page = (View) title.getParent();
            assertEquals(View.VISIBLE, page.findViewById(R.id.wear_nodata_layout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.wear_detail_data_layout).getVisibility());
            page.findViewById(R.id.wear_nodata_button).performClick();
            // Taken from Robolectric's record of started activities; if the click started nothing,
            // this is null and the next line throws instead of failing an assertion.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(ThirdPartyDeviceBindingActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
