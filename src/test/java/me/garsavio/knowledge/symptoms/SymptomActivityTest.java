/*
 * Checks two paths into SymptomActivity against the stub server. In the first, a touch on the head
 * of AvatarActivity's body picture starts the activity, and it lists the head symptoms. In the
 * second, recreating the activity, as on a screen turn, leaves one part list in its container. The
 * first test pairs a raw touch-down with a click, so the touch supplies coordinates that the click
 * alone lacks. The second uses Robolectric's controller to rebuild the activity from its saved
 * state.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import me.garsavio.knowledge.symptom.Symptom;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymptomActivityTest {

    @Test
    public void aTapOnTheHeadListsTheSymptomsOfTheHead() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
            // Lets the activity finish its start-up work before the touch is sent.
            shadowOf(Looper.getMainLooper()).idle();
            View body = avatar.findViewById(R.id.avatar_imageview_body);
            long now = SystemClock.uptimeMillis();
            // A touch in the middle of the head of the picture.
            body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 20, 0));
            body.performClick();
            Intent part = shadowOf(avatar).getNextStartedActivity();
            // Intents without a component are passed over, so the permission request does not
            // count. If no started intent has one, part ends null and the assertion throws.
            while (part != null && part.getComponent() == null) {
                // The app's own permission request at start comes first.
                part = shadowOf(avatar).getNextStartedActivity();
            }
            assertEquals(SymptomActivity.class.getName(), part.getComponent().getClassName());

            // The started intent builds the symptom screen, carrying whatever the touch put on it.
            SymptomActivity symptoms = Robolectric.buildActivity(SymptomActivity.class, part).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) symptoms.findViewById(R.id.symptoms_listview_symptoms);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.append(((Symptom) list.getAdapter().getItem(i)).name).append('|');
            }
            // The head's symptoms, in list order, must match what the tab route in
            // AvatarActivityTest shows.
            assertEquals("头痛|头晕|", shown.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void turningTheScreenKeepsOneListOfParts() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // setup runs create, start and resume, and idling then lets the first part list be
            // added.
            ActivityController<SymptomActivity> controller = Robolectric.buildActivity(SymptomActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // As the screen turns: the activity is made again from its saved state.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.symptom_ll_container);
            // Exactly one child: after recreation, the restored part list must not sit beside a
            // second one.
            assertEquals(1, container.getChildCount());
        } finally {
            server.stop();
        }
    }
}
