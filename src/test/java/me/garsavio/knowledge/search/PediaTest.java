/*
 * Follows an encyclopedia entry from the search results to its web page. The results for a word
 * are polled until a view tagged with a SearchResultPediaSubItem appears. Its click must start
 * CommonWebViewActivity40 with the server's page address under "z5", and that activity's WebView
 * must then load the address. Robolectric's WebView renders nothing, so the last loaded URL is
 * read from its shadow and fetched directly to check the page body. The webView finder is shared
 * from DiseaseDetailPageTest.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.search.model.data.SearchResultPediaSubItem;
import stubserver.ApiServer;

import static me.garsavio.knowledge.diseases.DiseaseDetailPageTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PediaTest {

    @Test
    public void anEncyclopediaEntryOfTheResultsOpensItsPageFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the search screen opens the results for a word.
            Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("z7", "头痛");
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
            View entry = null;
            for (int i = 0; i < 100 && entry == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                entry = pedia(results.getWindow().getDecorView());
            }
            assertNotNull(entry);
            entry.performClick();
            Intent page = shadowOf(results).getNextStartedActivity();
            while (page != null && page.getComponent() == null) {
                // The app's own permission request at start comes first.
                page = shadowOf(results).getNextStartedActivity();
            }
            assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
            // The expected address is built from server.host(), so the check holds for whichever
            // address the server was started on.
            assertEquals(server.host() + "/webapp/pedia/p1/", page.getStringExtra("z5"));

            CommonWebViewActivity40 web = Robolectric.buildActivity(CommonWebViewActivity40.class, page).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = webView(web.getWindow().getDecorView());
            String url = shadowOf(webView).getLastLoadedUrl();
            // startsWith leaves room for anything the page appends after the path.
            assertTrue(url, url.startsWith(server.host() + "/webapp/pedia/p1/"));
            // Fetches the page over a real HTTP connection to the test server and decodes it as
            // UTF-8 so the Chinese text compares correctly. Try-with-resources closes the stream.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("一侧头部搏动性疼痛"));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Same pre-order search as treat in the level-two test, keyed on a SearchResultPediaSubItem
     * tag. Returns null until the results are bound.
     */
    private static View pedia(View view) {
        if (view.getTag() instanceof SearchResultPediaSubItem) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pedia(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
