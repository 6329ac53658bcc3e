/*
 * Opens the city picker as the appointable doctors' city button does. It checks that the grid
 * built from the launch data holds one city, and that tapping it finishes the screen with that
 * city as the result.
 */
package me.garsavio.family.appoint;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.family.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocateCityActivityTest {

    @Test
    public void aCityOfTheLaunchDataIsChosenFromTheGrid() {
        // The appointable doctors' city button opens it this way.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), LocateCityActivity.class, "c4", false);
        // The controller is kept so the finally block can pause, stop and destroy the activity
        // even when an assertion fails.
        ActivityController<LocateCityActivity> controller = Robolectric.buildActivity(LocateCityActivity.class, intent).setup();
        LocateCityActivity activity = controller.get();
        try {
            LinearLayout grid = (LinearLayout) activity.findViewById(R.id.locate_city_ll_city_group);
            assertEquals(1, grid.getChildCount());
            // The grid is a vertical stack of row layouts; the city cell is the first child of the
            // first row.
            TextView city = (TextView) ((LinearLayout) grid.getChildAt(0)).getChildAt(0).findViewById(R.id.cell_city_tv_city_name);
            assertEquals("北京市", city.getText().toString());

            city.performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The chosen name comes back in the result intent under the "m6" extra.
            assertEquals("北京市", shadowOf(activity).getResultIntent().getStringExtra("m6"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
