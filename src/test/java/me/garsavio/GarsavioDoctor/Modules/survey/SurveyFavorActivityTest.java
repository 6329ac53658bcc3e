/*
 * Exercises SurveyFavorActivity, the survey's favourites step, against a local ApiServer under
 * Robolectric. Each test opens the screen with the extras the status step passes and polls until
 * the server's three choices fill the grid. It then ticks some choices, taps Complete and waits
 * for the dialog tagged success. The first test checks what reached the server, the dialog's texts
 * and where Got it leads. The second recreates the activity before tapping Got it, so the dialog
 * restored with it must still lead to the home screen.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyFavorActivityTest {

    @Test
    public void theFavouritesCheckedAreSentAndTheSurveyEndsAtTheHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the status step opens it once its answer is in.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyFavorActivity.class)
                    .putExtra("z3", false).putExtra("activity_from", false);
            SurveyFavorActivity favor = Robolectric.buildActivity(SurveyFavorActivity.class, intent).setup().get();
            GridView grid = (GridView) favor.findViewById(R.id.survey_favor_gridview);
            // The choices load over HTTP, so each turn sleeps 50 ms and runs 100 ms of looper
            // time, for up to 100 turns, until the adapter is set and three cells are laid out.
            for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() < 3); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(3, grid.getAdapter().getCount());
            // Cells are read by position, so the server's order of choices decides which cell this
            // is.
            CheckBox sleep = (CheckBox) grid.getChildAt(2).findViewById(R.id.cell_survey_favor_checkbox);
            assertEquals("睡眠", sleep.getText().toString());
            // Complete shows with the answers, grey and off while nothing is ticked.
            TextView complete = (TextView) favor.findViewById(R.id.survey_favor_button_complete);
            assertEquals("Finish", complete.getText().toString());
            assertTrue(complete.isShown() && !complete.isEnabled());
            // The third choice is ticked before the first; the assertion on the sent ids depends
            // on this order.
            sleep.setChecked(true);
            ((CheckBox) grid.getChildAt(0).findViewById(R.id.cell_survey_favor_checkbox)).setChecked(true);
            assertTrue(complete.isEnabled());
            Launcher.tap(complete);

            DialogFragment done = null;
            for (int i = 0; i < 100 && done == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                done = (DialogFragment) favor.getSupportFragmentManager().findFragmentByTag("success");
            }
            assertNotNull("the favourites were not accepted", done);
            JsonArray sent = collections(server).getAsJsonArray("survey_results");
            // The last submission holds a3 before a1, so the ids follow the order of ticking and
            // not the order of the grid.
            assertEquals("[a3, a1]", sent.get(sent.size() - 1).getAsJsonObject().get("answer_id_list").getAsString());

            assertEquals("Your answers were submitted. Thank you!",
                    ((TextView) done.getDialog().findViewById(R.id.survey_success_textview_tip)).getText().toString());
            TextView iKnow = (TextView) done.getDialog().findViewById(R.id.survey_success_textview_i_know);
            assertEquals("Got it", iKnow.getText().toString());
            // Laid out with a size, so a finger can reach it.
            assertTrue(iKnow.isShown() && iKnow.getHeight() > 0);
            Launcher.tap(iKnow);
            Intent home = shadowOf(favor).getNextStartedActivity();
            // A null ends the loop and leaves the failure to the check below.
            while (home != null && home.getAction() != null && home.getAction().contains("REQUEST_PERMISSIONS")) {
                // The app's own permission request at start comes first.
                home = shadowOf(favor).getNextStartedActivity();
            }
            assertEquals("me.garsavio.GarsavioIntent.ACTION_HOME", home.getAction());
            // The manifest gives the action to the home screen.
            assertEquals("me.garsavio.GarsavioDoctor.Activities.MainActivity",
                    home.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSuccessDialogStillLeadsHomeAfterTheScreenIsRecreated() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyFavorActivity.class)
                    .putExtra("z3", true).putExtra("activity_from", false);
            // The controller is kept so that the same activity can be recreated later.
            ActivityController<SurveyFavorActivity> controller = Robolectric.buildActivity(SurveyFavorActivity.class, intent).setup();
            SurveyFavorActivity favor = controller.get();
            GridView grid = (GridView) favor.findViewById(R.id.survey_favor_gridview);
            for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() < 3); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            ((CheckBox) grid.getChildAt(0).findViewById(R.id.cell_survey_favor_checkbox)).setChecked(true);
            Launcher.tap(favor.findViewById(R.id.survey_favor_button_complete));
            // The same polling as the first test, waiting only for the success dialog.
            for (int i = 0; i < 100 && favor.getSupportFragmentManager().findFragmentByTag("success") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull(favor.getSupportFragmentManager().findFragmentByTag("success"));

            // A turn of the phone rebuilds the screen and its dialog, which cannot be cancelled.
            favor = controller.recreate().get();
            // Idling lets the restored fragment attach and show its dialog before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // favor now names the recreated instance, so the dialog and the started intent are
            // read from it and not from the destroyed one.
            DialogFragment done = (DialogFragment) favor.getSupportFragmentManager().findFragmentByTag("success");
            assertNotNull(done);
            Launcher.tap(done.getDialog().findViewById(R.id.survey_success_textview_i_know));
            Intent home = shadowOf(favor).getNextStartedActivity();
            while (home != null && home.getAction() != null && home.getAction().contains("REQUEST_PERMISSIONS")) {
                home = shadowOf(favor).getNextStartedActivity();
            }
            assertNotNull("Got it did nothing", home);
            assertEquals("me.garsavio.GarsavioIntent.ACTION_HOME", home.getAction());
        } finally {
            server.stop();
        }
    }
}
