/*
 * Builds DrugsListActivity with no server, reads every list item, and finds the row for "布洛芬缓释胶囊"
 * by value. It checks that two other drugs are listed, clicks that row, and expects the
 * search-result action with the drug's name under "z7".
 */
package me.garsavio.knowledge.drugs;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.knowledge.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrugsListActivityTest {

    @Test
    public void theDrugsAreListedByInitialAndATapSearchesTheDrug() {
        DrugsListActivity activity = Robolectric.buildActivity(DrugsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.data_listview);
        StringBuilder rows = new StringBuilder();
        int ibuprofen = -1;
        // Collects each item with '|' after it for failure messages, and records the ibuprofen
        // row's index. The index stays -1 if that row is absent, and the assertion below catches
        // that before the click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.append(item).append('|');
            if ("布洛芬缓释胶囊".equals(item)) {
                ibuprofen = i;
            }
        }
        // The app's drug list: three initials and their four drugs.
        assertTrue(rows.toString(), ibuprofen >= 0);
        assertTrue(rows.toString(), rows.toString().contains("阿莫西林胶囊") && rows.toString().contains("维生素C片"));
        // The rows include the initial headings, so the drug's position is taken from the search
        // above rather than fixed.
        shadowOf(list).performItemClick(ibuprofen);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW", search.getAction());
        assertEquals("布洛芬缓释胶囊", search.getStringExtra("z7"));
    }
}
