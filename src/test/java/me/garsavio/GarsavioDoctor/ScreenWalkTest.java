/*
 * The single test drives WelcomeActivity past its splash delay to the home screen, taps each tab
 * bar entry found by its resource name, follows any screen a tab starts, and runs check on each
 * screen. check walks the view tree depth-first, skips each view that is not VISIBLE together with
 * its subtree, and passes flags for whether an ancestor scrolls vertically or horizontally.
 * touched and hit replay touch dispatch to find the clickable view that a touch at a point
 * reaches. Faults gather in an ordered set that is asserted empty only at the end, so one run
 * reports them all.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks from the start on a phone of 360 by 740 dp, by touch: the splash, the home and each of its
 * tabs (the "my services" tab of a user who is not signed in goes on to the sign-in screen). On
 * each screen every control that the code listens to must have a size, lie within the screen's
 * width, and get a touch at the middle of what shows of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void theControlsOfEachScreenFromTheStartTakeATouch() throws Exception {
        ApiServer server = Launcher.startServer();
        // A LinkedHashSet keeps faults in the order found and drops one reported twice, as when
        // the home is checked again after another tab.
        Set<String> faults = new LinkedHashSet<>();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, Launcher.launcherIntent()).setup().get();
        // A condition that never holds makes waitFor run to its own limit, which lets the screen's
        // pending work settle before it is checked.
        Launcher.waitFor(() -> false);
        check(welcome, faults);
        // The splash moves on after WAIT_TIME ms; idling 100 ms past that lets the delayed start
        // run.
        ShadowLooper.idleMainLooper(WelcomeActivity.WAIT_TIME + 100, TimeUnit.MILLISECONDS);
        Activity home = open(shadowOf(welcome).getNextStartedActivity());
        for (String tab : new String[] {"main", "news", "doc_service", "myservice", "usercenter"}) {
            // Each bar is found by the id named tabbar_relativelayout_ plus the tab, for example
            // tabbar_relativelayout_news.
            View bar = home.findViewById(home.getResources().getIdentifier("tabbar_relativelayout_" + tab, "id", home.getPackageName()));
            Launcher.tap(bar);
            Launcher.waitFor(() -> false);
            check(home, faults);
            Intent next = shadowOf(home).getNextStartedActivity();
            // A null intent means the tab stayed within the home screen, so there is no other
            // screen to check.
            if (next != null) {
                Activity opened = open(next);
                Launcher.waitFor(() -> false);
                check(opened, faults);
            }
        }
        server.stop();
        assertEquals("", String.join("\n", faults));
    }

    /** Opens the screen that the manifest names for the intent, as Android would. */
    private static Activity open(Intent intent) throws Exception {
        ComponentName target = intent.resolveActivity(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no screen answers " + intent, target);
        return Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void check(Activity activity, Set<String> faults) {
        View root = activity.getWindow().getDecorView();
        check(root, root, false, false, activity.getClass().getSimpleName(), faults);
    }

    private static void check(View root, View view, boolean inList, boolean inRow, String screen, Set<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.hasOnClickListeners()) {
            // Views without a positive id are named by toString, since they have no resource
            // entry.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect shown = new Rect();
            // Only the first failing check is reported, in this order: zero size; a horizontal
            // overflow unless a horizontally scrolling ancestor allows it; nothing showing unless
            // a vertically scrolling ancestor allows it; and another view taking the touch at the
            // centre of the shown part. For example, a 100 px wide control at x 300 in a 360 px
            // root ends at 400 and is off the screen.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + ": " + name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!inRow && (at[0] < 0 || at[0] + view.getWidth() > root.getWidth())) {
                faults.add(screen + ": " + name + " is off the screen at x " + at[0]);
            } else if (!inList && !view.getGlobalVisibleRect(shown)) {
                faults.add(screen + ": " + name + " is off the screen at y " + at[1]);
            } else if (view.getGlobalVisibleRect(shown) && !touched(root, view, shown.centerX(), shown.centerY())) {
                faults.add(screen + ": " + name + " is covered");
            }
        }
        if (view instanceof ViewGroup) {
            // The flags come from the group itself as well as its ancestors but pass only to its
            // children, so a scroll view's own bounds are still checked against the screen.
            boolean list = inList || view instanceof ScrollView || view instanceof AbsListView
                    || view.canScrollVertically(1) || view.canScrollVertically(-1);
            boolean row = inRow || view instanceof HorizontalScrollView
                    || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), list, row, screen, faults);
            }
        }
    }

    /** Whether a touch at x, y goes to the view (or a view in it), as the touch dispatch picks the topmost. */
    private static boolean touched(View root, View view, int x, int y) {
        View hit = hit(root, x, y);
        // The walk goes up the parents of the hit view, so a touch landing on a child of view
        // still counts as reaching view.
        for (View p = hit; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    private static View hit(View view, int x, int y) {
        Rect box = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last first, since later children draw on top and take the touch
            // first; the deepest visible clickable view that contains the point wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A group that no child claims returns itself only if it is clickable; otherwise the
        // search goes on in its parent's earlier children.
        return view.isClickable() ? view : null;
    }
}
