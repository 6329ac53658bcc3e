/*
 * Checks the famous doctors' news list, first opened with no extras, then with the f4 and f5
 * extras for one doctor. shown polls the screen until the first ListView under the window holds
 * FamousDocNewsDetail items. It then returns their titles followed by every text that the list's
 * laid-out rows show, so one list can be checked for both titles and row content. findList and
 * texts walk the view tree depth-first.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamousDocNewsListActivityTest {

    /**
     * Adds a TextView's text, or recurses into each child of a ViewGroup; other views add nothing.
     * The same list is returned so calls can nest.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The titles of the news the list holds, and the texts its first row shows. */
    static List<String> shown(FamousDocNewsListActivity activity) throws Exception {
        List<String> out = new ArrayList<>();
        // Runs up to 100 rounds, each a 50 ms sleep plus a full idle of the main looper. out stays
        // empty until the adapter holds news items, and that is also what ends the loop.
        for (int i = 0; i < 100 && out.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is looked up again each round, so a list added after setup is still found.
            ListView list = findList(activity.getWindow().getDecorView());
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                Object item = list.getAdapter().getItem(j);
                if (item instanceof FamousDocNewsDetail) {
                    out.add(((FamousDocNewsDetail) item).mTitle);
                }
            }
            // Row texts are added only once titles were found, so row texts alone never end the
            // loop.
            if (!out.isEmpty()) {
                texts(list, out);
            }
        }
        return out;
    }

    /**
     * Returns the first ListView in depth-first order, or null when the tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The hospital page opens the famous doctors' news; each doctor's page opens only theirs. */
    @Test
    public void showsTheNewsOfAllFamousDoctorsOrOfOne() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent all = new Intent(RuntimeEnvironment.getApplication(), FamousDocNewsListActivity.class);
            FamousDocNewsListActivity activity = Robolectric.buildActivity(FamousDocNewsListActivity.class, all)
                    .setup().get();
            List<String> shown = shown(activity);
            assertTrue(shown.toString(), shown.contains("Keeping children's fevers down at home"));
            assertTrue(shown.toString(), shown.contains("Winter skin care"));
            // This check matches a text shown in the first row, not a title.
            assertTrue(shown.toString(), shown.contains("Wang Li"));

            Intent one = new Intent(RuntimeEnvironment.getApplication(), FamousDocNewsListActivity.class)
                    .putExtra("f4", "d2").putExtra("f5", "Zhao Min");
            // A second activity is built for the one-doctor case. Its list must hold that doctor's
            // news and not the other doctor's.
            activity = Robolectric.buildActivity(FamousDocNewsListActivity.class, one).setup().get();
            shown = shown(activity);
            assertTrue(shown.toString(), shown.contains("Winter skin care"));
            assertTrue(shown.toString(), !shown.contains("Keeping children's fevers down at home"));
        } finally {
            server.stop();
        }
    }
}
