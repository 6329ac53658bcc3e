/*
 * Robolectric test of the self-check home screen: it builds the activity, checks that the row
 * container holds five children, clicks the first one and expects the next started intent to
 * target AvatarActivity.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.knowledge.symptoms.AvatarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckHomeActivityTest {

    @Test
    public void listsTheSelfChecksAndTheSymptomOneOpensTheBodyMap() {
        SelfCheckHomeActivity activity = Robolectric.buildActivity(SelfCheckHomeActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.self_check_container_ll);
        assertEquals(5, rows.getChildCount());

        // Drains intents started during setup, so the intent read after the click is the one the
        // click started and not an earlier start.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AvatarActivity.class.getName(), next.getComponent().getClassName());
    }
}
