/*
 * Exercises deleting a current service from the my-services tab, against the server from
 * Launcher.startServer. A signed-in user opens the tab and the test waits for a known question. It
 * then long-presses that question's row, clicks option 0 of the delete window and confirms the
 * alert. Finally it polls the server's current list and the screen until both have dropped the
 * item. listOf finds the filled list, and idle advances the looper a little while requests answer
 * in real time.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDeleteDialogHelper;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class CurrentServiceDeleteTest {

    /**
     * Depth-first search: the root is returned if it is itself a ListView, even an empty one. A
     * list found under a child counts only once it has an adapter with rows, so an empty list does
     * not end the search of later siblings.
     */
    private static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) view).getChildAt(i));
                if (found != null && found.getAdapter() != null && !found.getAdapter().isEmpty()) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The 50 ms real sleep lets request threads answer, while the main looper's clock moves only
     * 10 ms per pass.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void longPressingACurrentServiceAndConfirmingDeletesItOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User user = User.getUser(app);
            // The user is signed in on the shared User before MainActivity is built, so the tab
            // opens as that user.
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("myservice");
            View root = tab.getView();
            // Up to 600 passes, about 30 s of real sleep. A timeout is silent here and only shows
            // as a failed assert below.
            for (int i = 0; i < 600 && !Launcher.texts(root).contains("孩子咳嗽三天了怎么办"); i++) {
                idle();
            }
            ListView list = listOf(root);
            assertNotNull(list);
            // position keeps the last matching ServiceData row, or -1 when none matches.
            int position = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The row of that question, among the user's services.
                Object row = list.getAdapter().getItem(i);
                if (row instanceof me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDetail.ServiceData
                        && "孩子咳嗽三天了怎么办".equals(((me.garsavio.GarsavioDoctor.Fragment.myservice.model.ServiceDetail.ServiceData) row).desc)) {
                    position = i;
                }
            }
            assertTrue(position >= 0);
            // The listener is invoked directly, with a null view and the position also used as id.
            // The idle after it lets the delete window's fragment be added.
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
            shadowOf(Looper.getMainLooper()).idle();

            Fragment choice = activity.getSupportFragmentManager()
                    .findFragmentByTag(ServiceDeleteDialogHelper.DIALOG_TAG_FOR_DELETE_WINDOW);
            choice.getView().findViewWithTag(Integer.valueOf(0)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The test confirms through the negative button of the most recent AlertDialog.
            AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
            tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            // Each pass fetches the server's current list and checks the screen, stopping once the
            // body lacks "5001" and the question is gone. current keeps the last body so the first
            // assert can print it.
            String current = "";
            for (int i = 0; i < 600; i++) {
                idle();
                try (InputStream in = new URL(server.host() + "/api/my_service/current_list/").openStream()) {
                    current = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                }
                if (!current.contains("5001") && !Launcher.texts(root).contains("孩子咳嗽三天了怎么办")) {
                    break;
                }
            }
            assertFalse(current, current.contains("5001"));
            assertFalse(Launcher.texts(root).contains("孩子咳嗽三天了怎么办"));
        } finally {
            // Signing out in finally keeps the next test from starting with this user signed in.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
