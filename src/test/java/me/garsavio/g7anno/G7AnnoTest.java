/*
 * Tests the G7 annotation runtime in three ways. The first maps StartPageAdInfo from JSON and
 * back. The second resolves garsavio URLs to activities through AN.getIntentFromURL. The third
 * uses the generated processor for Holder to bind a view, a click handler and an intent extra in
 * one call.
 */
package me.garsavio.g7anno;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.AN;
import me.garsavio.base.activity.ViewPhotoActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.ad.StartPageAd;
import me.garsavio.model.data.ad.StartPageAdInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class G7AnnoTest {

    /** Its G7AnnoTest$Holder$$Processor is written by G7AnnoProcessor during test-compile. */
    static class Holder {
        /**
         * The id 42 matches the id the test gives its TextView. The click responder below uses the
         * same id, so both attach to one view.
         */
        @ViewBinding(id = 42)
        TextView title;
        @IntentArgs(key = "doctor_id")
        private String doctorId = "none";
        int clicks;

        @ClickResponder(id = 42)
        void onTitleClicked(View view) {
            clicks++;
        }
    }

    @Test
    public void jsonToObjectAndBack() throws Exception {
        // ad_id arrives as the string "7" but is read as the int 7. The serialized JSON then
        // writes it back as an int.
        StartPageAdInfo info = (StartPageAdInfo) new StartPageAdInfo().fromJSONString(
                "{\"success\":true,\"ads_list\":[{\"ad_id\":\"7\",\"title\":\"Flu shots\",\"is_gif\":true}]}");
        assertTrue(info.success);
        assertEquals(1, info.startPageAds.size());
        StartPageAd ad = info.startPageAds.get(0);
        assertEquals(7, ad.countlyAdID);
        assertEquals("Flu shots", ad.webTitle);
        assertTrue(ad.isGif);

        JSONObject json = info.toJSONObject();
        assertTrue(json.getBoolean("success"));
        assertEquals(7, json.getJSONArray("ads_list").getJSONObject(0).getInt("ad_id"));
        assertEquals("Flu shots", json.getJSONArray("ads_list").getJSONObject(0).getString("title"));
    }

    @Test
    public void registeredUrlReachesItsActivity() {
        Intent intent = AN.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://utility/view_image/");
        assertEquals(ViewPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // A URL with no registered route gives null instead of an intent.
        assertNull(AN.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://no/such/page/"));
    }

    @Test
    public void generatedProcessorBindsViewsClicksAndArgs() {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(root.getContext());
        title.setId(42);
        root.addView(title);
        Bundle extras = new Bundle();
        extras.putString("doctor_id", "d7");

        Holder holder = new Holder();
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(Holder.class)).generalProcess(holder, root, extras);
        holder.title.performClick();

        // Checks that the bound field is the same view the test added to root, found by id 42.
        assertEquals(title, holder.title);
        assertEquals(1, holder.clicks);
        assertEquals("d7", holder.doctorId);
    }
}
