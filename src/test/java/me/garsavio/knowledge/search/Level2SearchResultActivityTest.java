/*
 * Checks the second-level search results screen two ways: reached by tapping a drug row on
 * SearchResultActivity, and opened directly with only the item's name, as a link would. In the
 * first, the results page is polled until a view tagged with a SearchResultTreatSubItem appears.
 * Clicking that view must start Level2SearchResultActivity, which is then polled until the
 * server's drug text shows. Both helpers walk the view tree depth first: treat finds the first
 * tagged row, and texts flattens every TextView's text into one '|'-separated string for contains
 * checks.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.search.model.data.SearchResultTreatSubItem;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Level2SearchResultActivityTest {

    @Test
    public void aDrugOfTheResultsOpensTheServersSecondLevelResultsForIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the search screen opens the results for a word.
            Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("z7", "头痛");
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
            View root = results.getWindow().getDecorView();
            View drug = null;
            // Each pass sleeps 50 ms so the server thread can answer, then advances the main
            // looper by 100 ms to run delivered callbacks. 100 passes cap the real wait at about 5
            // s.
            for (int i = 0; i < 100 && drug == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                drug = treat(root);
            }
            assertNotNull(drug);
            drug.performClick();
            Intent level2 = shadowOf(results).getNextStartedActivity();
            // Any intent without a component is skipped here, whatever its action. The loop ends
            // at the first explicit intent or when the queue is empty.
            while (level2 != null && level2.getComponent() == null) {
                // The app's own permission request at start comes first.
                level2 = shadowOf(results).getNextStartedActivity();
            }
            assertEquals(Level2SearchResultActivity.class.getName(), level2.getComponent().getClassName());

            Level2SearchResultActivity shown = Robolectric.buildActivity(Level2SearchResultActivity.class, level2).setup().get();
            View page = shown.getWindow().getDecorView();
            // The wait ends on the drug's text appearing rather than after a fixed time, because
            // the page is filled from a server reply.
            for (int i = 0; i < 100 && !texts(page).contains("解热镇痛药"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String text = texts(page);
            assertTrue(text, text.contains("解热镇痛药，用于缓解头痛、牙痛等轻至中度疼痛"));
            // The drug's results only, not the word's.
            assertTrue(text, !text.contains("紧张性头痛"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLinkWithoutTheItemsTypeOpensTheResultsForTheItem() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the link garsavio://search/level2/ opens it: the item's name, no "z4" type.
            Intent link = new Intent(RuntimeEnvironment.getApplication(), Level2SearchResultActivity.class)
                    .putExtra("z7", "头痛").putExtra("z1", "头痛");
            Level2SearchResultActivity shown = Robolectric.buildActivity(Level2SearchResultActivity.class, link).setup().get();
            // idle() runs only what is already due on the main looper, with no polling. So this
            // check expects the name to be on screen without waiting for a server reply.
            shadowOf(Looper.getMainLooper()).idle();
            // The trailing '|' means some TextView's text must end with the word itself, since
            // texts closes each view's text with '|'.
            assertTrue(texts(shown.getWindow().getDecorView()).contains("头痛|"));
        } finally {
            server.stop();
        }
    }

    /**
     * Pre-order depth-first search: a view is tested before its children. Returns the first view
     * whose tag is a SearchResultTreatSubItem, or null while none is bound.
     */
    private static View treat(View view) {
        if (view.getTag() instanceof SearchResultTreatSubItem) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = treat(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Visits the subtree in tree order, appending each TextView's text followed by '|'. Hidden
     * views are included too, so the absence check above also covers text that is laid out but not
     * visible.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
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
