package me.garsavio.base.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.Activities.SelfCheckHomeActivity;
import me.garsavio.GarsavioDoctor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own action bar (CYSupportActivity's custom view) is shown by the theme: the search
 * icons of the disease list and the body map, which sit only there, can be tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActionBarTest {

    @Test
    public void theSearchIconsOfTheDiseaseListAndBodyMapAreShownAndOpenTheSearch() throws Exception {
        SelfCheckHomeActivity home = Robolectric.buildActivity(SelfCheckHomeActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.self_check_container_ll);
        // the body map (first row) and the disease list (third row)
        for (int row : new int[] {0, 2}) {
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            rows.getChildAt(row).performClick();
            FragmentActivity screen = open(shadowOf(home).getNextStartedActivity());
            View search = screen.getWindow().getDecorView().findViewById(R.id.action_bar_button_img_navi);
            assertTrue(screen.getClass().getSimpleName(), search != null && search.isShown());
            search.performClick();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION",
                    shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    /** Opens the screen the manifest gives the intent. */
    static FragmentActivity open(Intent intent) throws Exception {
        ComponentName target = intent.resolveActivity(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(target.getClassName());
        FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
