package me.garsavio.cybase.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import me.garsavio.GarsavioDoctor.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen built on this base. */
    public static class Screen extends BaseActivity {
    }

    /** A fragment with a menu of its own, that notes the items it is given. */
    public static class MenuFragment extends Fragment {
        boolean selected;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            selected = true;
            return true;
        }
    }

    /** A menu item reaches the screen's fragments, and the home (up) button closes the screen. */
    @Test
    public void menuItemsReachTheFragmentsAndHomeClosesTheScreen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light);
        Screen screen = controller.setup().get();
        MenuFragment fragment = new MenuFragment();
        screen.getSupportFragmentManager().beginTransaction().add(fragment, "menu").commitNow();

        assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1)));
        assertTrue(fragment.selected);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
