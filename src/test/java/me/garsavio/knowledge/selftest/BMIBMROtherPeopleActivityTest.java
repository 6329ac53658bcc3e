/*
 * Checks the "others like me" path from a BMI/BMR result. Clicking the entry on
 * BMIBMRResultActivity must start BMIBMROtherPeopleActivity, which uploads the body data to the
 * server and loads a distribution web page. The test polls the server's recorded collections until
 * a base_data record arrives. It then checks the uploaded fields, the WebView's last loaded URL,
 * and the page body fetched over HTTP. The result screen is filled straight from extras.
 */
package me.garsavio.knowledge.selftest;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static me.garsavio.knowledge.diseases.DiseaseDetailPageTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BMIBMROtherPeopleActivityTest {

    @Test
    public void othersLikeMeSendsTheResultThenShowsHowOthersFare() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The result screen of a man of 30, 175 cm and 70 kg, as the test screen opens it.
            Intent shown = new Intent(RuntimeEnvironment.getApplication(), BMIBMRResultActivity.class)
                    .putExtra("bmi", "22.9").putExtra("bmr", 1649).putExtra("sex", "男")
                    .putExtra("age", 30).putExtra("height", 175).putExtra("weight", 70f);
            BMIBMRResultActivity result = Robolectric.buildActivity(BMIBMRResultActivity.class, shown).setup().get();
            result.findViewById(R.id.bmibmr_result_tv_see_other_people).performClick();
            Intent others = shadowOf(result).getNextStartedActivity();
            while (others != null && others.getComponent() == null) {
                // The app's own permission request at start comes first.
                others = shadowOf(result).getNextStartedActivity();
            }
            assertEquals(BMIBMROtherPeopleActivity.class.getName(), others.getComponent().getClassName());

            BMIBMROtherPeopleActivity page = Robolectric.buildActivity(BMIBMROtherPeopleActivity.class, others).setup().get();
            // The page's own start loads the web page at once; the upload's answer comes later.
            for (int i = 0; i < 300 && !collections(server).has("base_data"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
            // collections(server) is a JsonObject that holds arrays keyed by collection name, and
            // the first base_data element is the one this page uploaded.
            JsonObject sent = collections(server).getAsJsonArray("base_data").get(0).getAsJsonObject();
            // The sex given in Chinese goes up as the one-letter code "m", while the BMI string
            // passes through unchanged.
            assertEquals("m", sent.get("sex").getAsString());
            assertEquals("22.9", sent.get("bmi").getAsString());
            assertEquals("正常", sent.get("status").getAsString());
            assertNotNull(url);
            // The page address is built on server.host() with type=self_test in its query.
            // Fetching it confirms the server serves the distribution text the page would show.
            assertTrue(url, url.startsWith(server.host() + "/n_exam/self/distribution?type=self_test"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("正常 58%"));
            }
        } finally {
            server.stop();
        }
    }
}
