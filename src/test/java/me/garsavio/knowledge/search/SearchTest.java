/*
 * Covers the search flow against the test server. The history screen refuses a blank word with a
 * toast, starts SearchResultActivity for a real word and records that word in the history list.
 * The results screen must then show only the server's matches for the word and link a disease to
 * its detail page. The second test shows that once the survey entry is answered with RESULT_OK, a
 * new results screen for the same word hides it. Two tree walkers support the checks: tappable
 * finds the clickable copy of a view id, and texts gathers only visible text.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class SearchTest {

    @Test
    public void aSearchFromTheSearchScreenShowsTheServersResultsAndKeepsTheWord() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The app's folder on the storage, which the app makes at its start.
            FileUtils.getTempDataPath().getParentFile().mkdirs();
            SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
            EditText box = (EditText) search.findViewById(R.id.search_bar_edittext);
            View button = search.findViewById(R.id.search_bar_button);

            // An empty (or blank) word is refused with a tip and goes nowhere.
            box.setText("  ");
            // The click on a blank word must queue no intent, and getNextStartedActivity returns
            // null only when nothing was started.
            button.performClick();
            assertNull(shadowOf(search).getNextStartedActivity());
            // ShadowToast keeps the text of the last toast shown, so this ties the tip to the
            // blank click just made.
            assertEquals(search.getString(R.string.search_conent_empty_tip), ShadowToast.getTextOfLatestToast());

            box.setText("头痛");
            button.performClick();
            Intent toResults = shadowOf(search).getNextStartedActivity();
            assertNotNull(toResults);
            assertEquals(SearchResultActivity.class.getName(), toResults.getComponent().getClassName());
            // The word joins the history list, with the row that clears it.
            assertEquals(2, ((android.widget.ListView) search.findViewById(R.id.searchhistory_listview_list)).getAdapter().getCount());

            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
            View root = results.getWindow().getDecorView();
            // Each pass sleeps 50 ms, then advances the main looper 100 ms, for at most 100
            // passes, until the expected disease name is visible.
            for (int i = 0; i < 100 && !texts(root).contains("紧张性头痛"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String shown = texts(root);
            assertTrue(shown, shown.contains("紧张性头痛"));
            assertTrue(shown, shown.contains("一种反复发作的搏动性头痛"));
            // Only what the server holds for the word searched.
            assertTrue(shown, !shown.contains("上呼吸道的病毒感染"));

            // The disease's description ends with a row that opens the disease's page.
            View more = tappable(root, R.id.searchresult_layout_desc_more);
            // The row's visible text is checked before the tap, so the tap is known to hit the
            // disease row.
            assertTrue(texts(more), texts(more).contains(results.getString(R.string.searchresult_view_more_diseases)));
            Launcher.tap(more);
            Intent disease = shadowOf(results).getNextStartedActivity();
            assertNotNull("the more row opened nothing", disease);
            // The detail intent carries a server path with is_json=0 that is not prefixed with the
            // host.
            assertEquals("/api/v4/disease_detail/d1/?is_json=0", disease.getStringExtra("z5"));
            // resolveActivity must find a declared activity for the intent, so tapping the row
            // would open a real screen.
            assertNotNull(results.getPackageManager().resolveActivity(disease, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSuggestionSentFromTheResultsIsNotOfferedAgain() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            FileUtils.getTempDataPath().getParentFile().mkdirs();
            // An intent with no component works here, because buildActivity sets the target class
            // itself.
            Intent toResults = new Intent().putExtra("z7", "头痛");
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
            View survey = results.findViewById(R.id.searchresult_textview_survey);
            // isShown needs the view and every ancestor to be visible, so this waits until the
            // results are laid out with the survey offered.
            for (int i = 0; i < 100 && !survey.isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue("the survey entry is not offered", survey.isShown());
            survey.performClick();
            // getNextStartedActivityForResult gives back the request so a result can be fed to it.
            // receiveResult then hands RESULT_OK with no data to the activity, as if the
            // suggestion had been sent.
            Intent suggest = shadowOf(results).getNextStartedActivityForResult().intent;
            shadowOf(results).receiveResult(suggest, android.app.Activity.RESULT_OK, null);

            // A later search does not offer it again.
            SearchResultActivity again = Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
            // The wait is on the results block rather than the survey, because the survey is
            // expected never to show.
            for (int i = 0; i < 100 && again.findViewById(R.id.searchresult_linearlayout_result).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, again.findViewById(R.id.searchresult_linearlayout_result).getVisibility());
            assertEquals(View.GONE, again.findViewById(R.id.searchresult_textview_survey).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** The view with the id that a tap is wired to (the screen's own layout holds an idle copy). */
    private static View tappable(View view, int id) {
        // Needs both the id and an attached click listener, so a same-id copy without a listener
        // is passed over. The search is depth first, parent before children.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only shown TextViews count, so hidden text can neither satisfy a contains check nor
        // break an absence check.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
