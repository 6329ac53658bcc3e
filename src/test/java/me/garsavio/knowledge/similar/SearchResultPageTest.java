/*
 * Exercises the search results web page against the stub server: what SearchResultWebActivity
 * loads for a word, what that page links to, and where those links lead. The first test opens
 * results for 头痛 and fetches the loaded URL over HTTP to check its content. It then checks the
 * pages for other words and feeds links to the WebView client's shouldOverrideUrlLoading, checking
 * the intents that start. It ends by building the similar-questions screen from one of those
 * intents. The second test reaches results pages by tapping a disease and a drug in their list
 * screens. The helper resultsPage builds the results activity for a started intent and returns the
 * body its URL serves.
 */
package me.garsavio.knowledge.similar;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.keysearch.SearchResultWebActivity;
import me.garsavio.model.app.SearchUrls;
import stubserver.ApiServer;

import static me.garsavio.knowledge.diseases.DiseaseDetailPageTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultPageTest {

    @Test
    public void theResultsPageOfAWordLeadsToItsSimilarQuestions() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As a disease of the disease list opens the results page of its name.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("z7", "头痛").putExtra("z5", SearchUrls.getHomeSearchUrl("头痛"));
            // The action alone names no class. resolveActivity looks it up among the app's
            // registered activities, and the component found is set on the intent, as a launch by
            // action would have it.
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            SearchResultWebActivity results = Robolectric.buildActivity(SearchResultWebActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = webView(results.getWindow().getDecorView());
            String url = shadowOf(page).getLastLoadedUrl();
            // Results come from the v8 home_search endpoint; startsWith allows whatever query the
            // activity adds for the word.
            assertTrue(url, url.startsWith(server.host() + "/api/v8/home_search/"));
            String html;
            // The body is read straight from the server, since the shadow WebView records the URL
            // but does not fetch it.
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(html, html.contains("一种反复发作的搏动性头痛"));
            // Any other word's page lists what holds it, with the app's own links.
            String pressure = Launcher.read(server.host() + SearchUrls.getHomeSearchUrl("高血压"));
            // The 高血压 page must link disease d3 and must not carry the 头痛 page's 偏头痛 text, which
            // shows each word gets its own page.
            assertTrue(pressure, pressure.contains("/api/v4/disease_detail/d3/") && !pressure.contains("偏头痛"));
            assertTrue(Launcher.read(server.host() + "/api/v4/disease_detail/d3/?is_json=0").contains("动脉血压持续升高"));
            String drug = Launcher.read(server.host() + SearchUrls.getHomeSearchUrl("布洛芬"));
            assertTrue(drug, drug.contains("garsavio://search_result/treat_drug/?id=dr1") && !drug.contains("disease_detail"));

            // The page's "more similar questions" link.
            Matcher link = Pattern.compile("href=\"([^\"]*problem_more[^\"]*)\"").matcher(html);
            assertTrue(html, link.find());
            // HTML escapes & inside attributes as &amp;, so it is undone before the address goes
            // to the client, as a real tap would deliver it.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
            Intent more = shadowOf(results).getNextStartedActivity();
            // Skips started intents until the similar-problems action. If none appears, more ends
            // null and the next line throws.
            while (more != null && !"me.garsavio.GarsavioIntent.ACTION_SIMILAR_PROBLEMS_V8".equals(more.getAction())) {
                // The app's own permission request at start comes first.
                more = shadowOf(results).getNextStartedActivity();
            }
            more.setComponent(more.resolveActivity(results.getPackageManager()));
            assertEquals(SimilarProblemsActivityV8.class.getName(), more.getComponent().getClassName());
            // A clinic card's link without a tab opens the clinic on its first tab.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "garsavio://search_result/clinic_card/?id=c1&name=%E5%86%85%E7%A7%91");
            Intent clinic = shadowOf(results).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_CLINIC", clinic.getAction());
            assertEquals(0, clinic.getIntExtra("Args.ARG_CLINIC_TAB", -1));

            // The intent the link started builds the screen, so whatever extras the link set reach
            // it. The loop polls up to 100 times for the server's question to show.
            SimilarProblemsActivityV8 similar = Robolectric.buildActivity(SimilarProblemsActivityV8.class, more).setup().get();
            View root = similar.getWindow().getDecorView();
            for (int i = 0; i < 100 && !Launcher.texts(root).contains("头痛两天了怎么办"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(Launcher.texts(root).toString(), Launcher.texts(root).contains("头痛两天了怎么办"));
        } finally {
            server.stop();
        }
    }

    /**
     * The disease (感冒, of the self-check) and the medicine (阿莫西林胶囊, of the pharmacy) that
     * the server lists on its other screens are found by the results pages that the disease and
     * drug lists open, each with its page.
     */
    @Test
    public void theDiseaseAndTheMedicineTheServerListsElsewhereAreFound() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            me.garsavio.knowledge.diseases.DiseaseListActivity diseases = Robolectric.buildActivity(me.garsavio.knowledge.diseases.DiseaseListActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The clinic tab is tapped and idled so the symptom list holds the self-check's
            // diseases before it is read.
            diseases.findViewById(me.garsavio.knowledge.R.id.disease_tv_clinic).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ListView list = (android.widget.ListView) diseases.findViewById(me.garsavio.knowledge.R.id.symptoms_listview_symptoms);
            assertEquals("感冒", list.getAdapter().getItem(0));
            shadowOf(list).performItemClick(0);
            String cold = resultsPage(server, shadowOf(diseases).getNextStartedActivity());
            assertTrue(cold, cold.contains("<h3>感冒</h3>") && cold.contains("/api/v4/disease_detail/sc3/"));
            assertTrue(Launcher.read(server.host() + "/api/v4/disease_detail/sc3/?is_json=0").contains("多喝水、多休息"));

            me.garsavio.knowledge.drugs.DrugsListActivity drugs = Robolectric.buildActivity(me.garsavio.knowledge.drugs.DrugsListActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            list = (android.widget.ListView) drugs.findViewById(me.garsavio.knowledge.R.id.data_listview);
            // Taps every row equal to the drug name. If none matches, nothing starts and
            // resultsPage receives null.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if ("阿莫西林胶囊".equals(list.getAdapter().getItem(i))) {
                    shadowOf(list).performItemClick(i);
                }
            }
            String amoxicillin = resultsPage(server, shadowOf(drugs).getNextStartedActivity());
            // The page must link drug G801 and must not show 没有找到 ("not found").
            assertTrue(amoxicillin, amoxicillin.contains("/api/drugdetail/G801/") && !amoxicillin.contains("没有找到"));
            assertTrue(Launcher.read(server.host() + "/api/drugdetail/G801/").contains("用于敏感菌所致的感染"));
        } finally {
            server.stop();
        }
    }

    /** What the results page that the intent opens loads from the server. */
    private static String resultsPage(ApiServer server, Intent intent) throws Exception {
        // A null intent here, from a tap that started nothing, throws before any page is built.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        SearchResultWebActivity results = Robolectric.buildActivity(SearchResultWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView(results.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host() + "/api/v8/home_search/"));
        // The WebView is used only for its address; Launcher.read fetches the body from the
        // server.
        return Launcher.read(url);
    }
}
