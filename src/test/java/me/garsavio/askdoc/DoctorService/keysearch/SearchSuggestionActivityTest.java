/*
 * Exercises the search-suggestion screen against a local ApiServer. Text set on mETSearch should
 * start a suggestion request, and suggestions() polls the list adapter until rows arrive. The
 * confirm button is checked twice: blank input must raise a tip toast and start nothing, while a
 * real key must start the result web view with the key in z7. The second test taps a suggestion,
 * then fetches the page path found in z5 to see the server's results.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionActivityTest {

    /**
     * Polls up to 100 times with 50 ms sleeps, idling the main looper on each pass, and returns
     * the rows of the first non-empty pass. An empty list means nothing arrived within about five
     * seconds.
     */
    private static List<String> suggestions(SearchSuggestionActivity activity) throws Exception {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 100 && items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = activity.mListView.getAdapter();
            for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                // The adapter hands out each row's text.
                items.add((String) adapter.getItem(j));
            }
        }
        return items;
    }

    /**
     * Typing asks the server for suggestions; an empty search is refused with a tip; a search
     * opens the result page for its key.
     */
    @Test
    public void suggestsRefusesAnEmptySearchAndOpensTheResults() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SearchSuggestionActivity activity = Robolectric.buildActivity(SearchSuggestionActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION")).setup().get();
            // Setting the text alone is expected to start the suggestion request; no button is
            // pressed.
            activity.mETSearch.setText("Pedia");
            List<String> shown = suggestions(activity);
            assertTrue(shown.toString(), shown.contains("Pediatrics"));

            // Two spaces rather than an empty string, so whitespace-only input must also count as
            // empty.
            activity.mETSearch.setText("  ");
            activity.findViewById(R.id.btn_search_confirm).performClick();
            assertEquals(activity.getString(R.string.search_conent_empty_tip), ShadowToast.getTextOfLatestToast());
            // null shows that the refused search started no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity.mETSearch.setText("fever");
            activity.findViewById(R.id.btn_search_confirm).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW", next.getAction());
            assertEquals("fever", next.getStringExtra("z7"));
        } finally {
            server.stop();
        }
    }

    /** A suggestion the server offers (a doctor's expertise) finds that doctor when tapped. */
    @Test
    public void aSuggestionFindsResults() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SearchSuggestionActivity activity = Robolectric.buildActivity(SearchSuggestionActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION")).setup().get();
            activity.mETSearch.setText("diarrhea");
            // indexOf gives -1 when the suggestion never appeared, and the next assertion catches
            // that.
            int row = suggestions(activity).indexOf("fever, diarrhea");
            assertTrue(row >= 0);
            // A null view is passed, with row used as both the position and the id.
            activity.mListView.performItemClick(null, row, row);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("fever, diarrhea", next.getStringExtra("z7"));
            // z5 holds a path relative to the server host, so it is appended to server.host()
            // before reading.
            String page = Launcher.read(server.host() + next.getStringExtra("z5"));
            assertTrue(page, page.contains("Chen Jie"));
        } finally {
            server.stop();
        }
    }
}
