/*
 * Opens SearchResultActivity for a word under "z7" and passes it to openedPage. openedPage waits
 * for the description cell of the given type, taps its "more" row, follows the intent to
 * CommonWebViewActivity40 and returns the URL its WebView last loaded. The test checks that this
 * URL is on the stub server under the disease detail path for d1, then fetches the URL directly
 * and checks the page body. openedPage, more and webView are public and static, and
 * DrugDetailPageTest reuses openedPage.
 */
package me.garsavio.knowledge.diseases;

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
import me.garsavio.knowledge.R;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.knowledge.search.SearchResultActivity;
import me.garsavio.search.model.data.SearchResultDescItem;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseDetailPageTest {

    @Test
    public void theDiseaseOfTheResultsOpensItsDetailPageFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the search screen opens the results for a word.
            Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("z7", "头痛");
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
            String url = openedPage(results, "DISEASE_DESC");
            assertTrue(url, url.startsWith(server.host() + "/api/v4/disease_detail/d1/"));
            // The shadow WebView only records the URL it was given, so the page body is read with
            // a plain URL stream from the stub server.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("一侧头部搏动性疼痛"));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Taps the "more" of the result's description cell of the given type once the results are
     * shown; the address that the web screen it opens loads.
     */
    public static String openedPage(android.app.Activity results, String type) throws Exception {
        // Polls for up to 100 rounds, each with 50 ms of real sleep, 100 ms of simulated looper
        // time and a fresh search of the window, until the matching "more" row exists.
        View more = null;
        for (int i = 0; i < 100 && more == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            more = more(results.getWindow().getDecorView(), type);
        }
        assertNotNull(more);
        more.performClick();
        Intent page = shadowOf(results).getNextStartedActivity();
        // Skips started intents whose action is not the open-webview action. If none has that
        // action, page ends as null and the next assertion fails.
        while (page != null && !"me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW".equals(page.getAction())) {
            // The app's own permission request at start comes first.
            page = shadowOf(results).getNextStartedActivity();
        }
        assertNotNull(page);
        // The component comes from the manifest, so the check below proves that the action maps to
        // CommonWebViewActivity40.
        page.setComponent(page.resolveActivity(results.getPackageManager()));
        assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());

        CommonWebViewActivity40 web = Robolectric.buildActivity(CommonWebViewActivity40.class, page).setup().get();
        // Lets the web screen's posted work run, so its load call has happened before the last URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl();
        return url;
    }

    /** The "more" row of the result's description cell of the given type. */
    public static View more(View view, String type) {
        // A match needs three things: the description content id, a SearchResultDescItem tag, and
        // that tag's result type. The "more" row is then looked up under the same parent, so the
        // two views must share a parent. The first match found depth first is returned, or null if
        // there is none.
        if (view.getId() == R.id.searchresult_textview_desc_content && view.getTag() instanceof SearchResultDescItem
                && type.equals(((SearchResultDescItem) view.getTag()).getResultType())) {
            return ((View) view.getParent()).findViewById(R.id.searchresult_layout_desc_more);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = more(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first WebView found depth first, or null if the tree has none.
     */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
