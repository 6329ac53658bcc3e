/*
 * Opens the doctor key-search list with the key Pediatrics in extra z7, against a local ApiServer.
 * The test polls until the list fragment's adapter holds doctor items. It then checks the doctors'
 * names, in order, and that the search box still shows the key.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeySearchDoctorListActivityTest {

    /** Searching doctors by a key lists the doctors the server finds for it. */
    @Test
    public void listsTheDoctorsFoundForTheKey() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeySearchDoctorListActivity.class)
                    .putExtra("z7", "Pediatrics");
            KeySearchDoctorListActivity activity = Robolectric.buildActivity(KeySearchDoctorListActivity.class, intent)
                    .setup().get();
            List<String> names = new ArrayList<>();
            // Polls up to 100 times at 50 ms each, about five seconds, and stops after the first
            // pass that collects any name.
            for (int i = 0; i < 100 && names.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // On early passes the fragment may have no view yet, and getListView needs one.
                if (activity.mListFragment.getView() == null) {
                    continue;
                }
                ListAdapter adapter = activity.mListFragment.getListView().getAdapter();
                for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                    Object item = adapter.getItem(j);
                    // Only KeySearchDoctorItem rows are taken, so any other kind of row the
                    // adapter holds is skipped.
                    if (item instanceof KeySearchDoctorResult.KeySearchDoctorItem) {
                        names.add(((KeySearchDoctorResult.KeySearchDoctorItem) item).name);
                    }
                }
            }
            // The order counts, and a timeout leaves the list empty, so either case fails here.
            assertEquals(Arrays.asList("Wang Li", "Chen Jie"), names);
            assertEquals("Pediatrics", activity.mSearchView.getText().toString());
        } finally {
            server.stop();
        }
    }
}
