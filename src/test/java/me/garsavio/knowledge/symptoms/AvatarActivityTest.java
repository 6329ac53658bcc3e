/*
 * Checks the self-check screen's symptom tab. After the tab is tapped, picking the body part 头部
 * lists the server's head symptoms, and tapping the first symptom starts SelfCheckResultActivity
 * with that Symptom. Parts and symptoms are two lists in the same activity, so a part click
 * changes the symptom list that the test holds.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import me.garsavio.knowledge.SelfCheckResultActivity;
import me.garsavio.knowledge.symptom.Symptom;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {

    @Test
    public void theSymptomTabListsTheSymptomsOfAPartAndATapChecksTheSymptom() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the home's self-check entry opens it.
            AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
            activity.findViewById(R.id.avatar_tv_symptom).performClick();
            // Idling after the tab click lets the server's parts reach the part list before its
            // adapter is read.
            shadowOf(Looper.getMainLooper()).idle();
            ListView parts = (ListView) activity.findViewById(R.id.symptoms_layout_bodyparts);
            ListView symptoms = (ListView) activity.findViewById(R.id.symptoms_listview_symptoms);
            // The head is found by name, not position; if the name is repeated, the last match
            // wins. If no part matches, head stays -1 and the assertion below fails.
            int head = -1;
            for (int i = 0; i < parts.getAdapter().getCount(); i++) {
                if ("头部".equals(((SymptomFragment.BodyPart) parts.getAdapter().getItem(i)).name)) {
                    head = i;
                }
            }
            assertTrue(head >= 0);
            // The symptom list is read with no idling after this click, so the assertion relies on
            // the list filling synchronously.
            shadowOf(parts).performItemClick(head);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < symptoms.getAdapter().getCount(); i++) {
                shown.append(((Symptom) symptoms.getAdapter().getItem(i)).name).append('|');
            }
            // The names are compared in list order, so the order of the rows matters as much as
            // which ones appear.
            assertEquals("头痛|头晕|", shown.toString());

            shadowOf(symptoms).performItemClick(0);
            Intent check = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are skipped, since the check screen is started by class.
            // If none has one, check ends null.
            while (check != null && check.getComponent() == null) {
                // The app's own permission request at start comes first.
                check = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(SelfCheckResultActivity.class.getName(), check.getComponent().getClassName());
            // The chosen symptom travels as a Serializable in "z13".
            assertEquals("头痛", ((Symptom) check.getSerializableExtra("z13")).name);
        } finally {
            server.stop();
        }
    }
}
