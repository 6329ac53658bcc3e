/*
 * Starts the stub server and opens SelfCheckResultActivity three times through the "z13" Symptom
 * extra: symptom 101 signed out, symptom 502, and symptom 101 again after signing in and loading
 * patient profiles. Each run waits until an expected disease name appears in the screen's visible
 * text. It then checks that text for diseases, a percentage, advice, doctors or the patient label.
 * The first run also taps the doctor container. It checks the started intent's action and the
 * symptom word under "z7", and that some activity in the package resolves the intent. The finally
 * block signs the user out and stops the server, so neither state carries into other tests.
 */
package me.garsavio.knowledge;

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
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.symptom.Symptom;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class SelfCheckResultActivityTest {

    @Test
    public void aSymptomPickedInTheSelfCheckShowsItsPossibleDiseasesAndDoctors() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the symptom list opens it for the tapped symptom.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfCheckResultActivity.class)
                    .putExtra("z13", new Symptom("101", "头痛"));
            SelfCheckResultActivity activity = Robolectric.buildActivity(SelfCheckResultActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            // Polls for up to 100 rounds. Each round sleeps 50 ms of real time, so replies from
            // other threads can arrive, then runs 100 ms of simulated main-looper time. That is
            // about 5 s of real time before the assertions run on whatever is shown.
            for (int i = 0; i < 100 && !texts(root).contains("紧张性头痛"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String shown = texts(root);
            assertTrue(shown, shown.contains("偏头痛"));
            assertTrue(shown, shown.contains("40.0%"));
            assertTrue(shown, shown.contains("头痛伴发热或呕吐时请及时就医"));
            assertTrue(shown, shown.contains("王医生"));
            // "Find more doctors" is on screen with a size, and opens the doctor list for the symptom.
            View more = activity.findViewById(me.garsavio.GarsavioDoctor.R.id.searchresult_doctor_container);
            // Being shown with a nonzero size proves the container is laid out and visible, not
            // just present in the tree.
            assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);
            more.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_FIND_DOCTOR_LIST", next.getAction());
            assertEquals("头痛", next.getStringExtra("z7"));
            // Fails unless the manifest declares an activity for the find-doctor action.
            assertNotNull(activity.getPackageManager().resolveActivity(next, 0));

            // Any other symptom the body map offers gets its own result.
            SelfCheckResultActivity diarrhea = Robolectric.buildActivity(SelfCheckResultActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelfCheckResultActivity.class)
                            .putExtra("z13", new Symptom("502", "腹泻"))).setup().get();
            View diarrheaRoot = diarrhea.getWindow().getDecorView();
            Launcher.waitFor(() -> texts(diarrheaRoot).contains("小儿腹泻"));
            assertTrue(texts(diarrheaRoot), texts(diarrheaRoot).contains("急性胃肠炎") && texts(diarrheaRoot).contains("Chen Jie"));

            // Signed in, the check is for the user's first patient profile from the server, by its age.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            PatientProfileManager.getInstance().getRemoteData(RuntimeEnvironment.getApplication(), null);
            // Waits until the profile manager holds at least one profile, so the third screen has
            // a profile to show when it is built.
            Launcher.waitFor(() -> PatientProfileManager.getInstance().getLocalData().size() > 0);
            // Reuses the first intent, so the third run checks symptom 101 again, this time with
            // the signed-in patient.
            SelfCheckResultActivity mine = Robolectric.buildActivity(SelfCheckResultActivity.class, intent).setup().get();
            View mineRoot = mine.getWindow().getDecorView();
            Launcher.waitFor(() -> texts(mineRoot).contains("紧张性头痛"));
            assertTrue(texts(mineRoot), texts(mineRoot).contains("自己，女，32") && texts(mineRoot).contains("偏头痛"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Joins, depth first, the text of every TextView that is shown, with '|' after each. Hidden
     * TextViews add nothing. For shown "A", hidden "B" and shown "C", the result is "A|C|".
     * Buttons and edit fields are TextViews too, so their text counts.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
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
