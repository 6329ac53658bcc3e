/*
 * Tests the similar-questions list for a searched word, and the FAQ row's doctor picture. The
 * first test starts the stub server and opens SimilarProblemsActivity with 头痛 in the "z7" extra.
 * It polls the view tree's text until the server's question appears, then checks that the doctor's
 * name shows too. The second test builds a SearchResultProblemSubItem from inline JSON and checks
 * that the FAQ cell hands the doctor's image URL to its portrait view, with no server involved.
 */
package me.garsavio.knowledge.similar;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.FAQCellViewHolder;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimilarProblemsActivityTest {

    @Test
    public void theSimilarQuestionsOfTheSearchedWordAreListed() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the search results' "more similar questions" opens it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarProblemsActivity.class)
                    .putExtra("z7", "头痛");
            SimilarProblemsActivity activity = Robolectric.buildActivity(SimilarProblemsActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            // Each pass sleeps 50 ms for the background request, then idles the main looper for
            // 100 ms of virtual time. The texts helper rebuilds the whole tree's text on every
            // pass.
            for (int i = 0; i < 100 && !texts(root).contains("头痛两天了怎么办"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String shown = texts(root);
            assertTrue(shown, shown.contains("头痛两天了怎么办"));
            assertTrue(shown, shown.contains("王医生"));
        } finally {
            server.stop();
        }
    }

    /** A FAQ row of the search results shows its doctor's picture. */
    @Test
    public void aFaqRowShowsItsDoctorsPicture() throws Exception {
        SearchResultProblemSubItem item = new SearchResultProblemSubItem();
        // The doctor object nested in the JSON supplies the image address the row must show.
        item.fromJSONObject(new JSONObject("{\"ask\":\"头痛两天了怎么办\",\"answer\":\"多休息\","
                + "\"doctor\":{\"id\":\"d2\",\"name\":\"王医生\",\"image\":\"http://127.0.0.1/d2.png\"}}"));
        FAQCellViewHolder holder = new FAQCellViewHolder();
        // inflateView runs first, creating the views, including portraitView, that showData then
        // fills.
        holder.inflateView(RuntimeEnvironment.getApplication(), item, null);
        holder.showData(RuntimeEnvironment.getApplication(), item);
        assertEquals("http://127.0.0.1/d2.png", holder.portraitView.getImageURL());
    }

    /**
     * Walks the tree depth-first and joins each TextView's text, hidden or not, with '|'. The
     * separator keeps neighbouring texts from running together into a false match.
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
