/*
 * Opens Level2SearchResultActivity as a drug result would open it, with extras "z0" dr1, "z7"
 * word, "z4" drug and "z1" drug name. It reuses DiseaseDetailPageTest.openedPage with the drug
 * description type to tap "more" and read the URL that the web screen loads. It checks that the
 * URL is on the stub server under the drug detail path for dr1, and that the fetched page holds
 * the dosage text. The server stops in finally.
 */
package me.garsavio.knowledge.drugs;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import me.garsavio.knowledge.search.Level2SearchResultActivity;
import stubserver.ApiServer;

import static me.garsavio.knowledge.diseases.DiseaseDetailPageTest.openedPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrugDetailPageTest {

    @Test
    public void theDrugOfItsSecondLevelResultsOpensItsDetailPageFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As a drug of the search results opens its second-level results.
            Intent level2 = new Intent(RuntimeEnvironment.getApplication(), Level2SearchResultActivity.class)
                    .putExtra("z0", "dr1").putExtra("z7", "头痛").putExtra("z4", "drug").putExtra("z1", "布洛芬缓释胶囊");
            Level2SearchResultActivity results = Robolectric.buildActivity(Level2SearchResultActivity.class, level2).setup().get();
            // openedPage waits for the DRUG_DESC cell, taps its "more" row, and returns the URL
            // loaded by the resulting web screen.
            String url = openedPage(results, "DRUG_DESC");
            assertTrue(url, url.startsWith(server.host() + "/api/drugdetail/dr1/"));
            // The page is fetched directly, because the shadow WebView does not load content.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("一次1粒，一日2次"));
            }
        } finally {
            server.stop();
        }
    }
}
