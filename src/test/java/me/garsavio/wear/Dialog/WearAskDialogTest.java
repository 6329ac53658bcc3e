/*
 * Covers the ask dialog opened from a wear record, and two dialogs surviving an activity rebuild.
 * The first test logs a user in, seeds one steps record into the local server's wear_records
 * collection, waits for the detail page to show it, then fills in and confirms the ask dialog. It
 * then checks the problem the server stored and the intent started to view it. The rebuild tests
 * show each dialog in a bare FragmentActivity, recreate that activity as a rotation would, and
 * read the restored fragment found by its tag.
 */
package me.garsavio.wear.Dialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import me.garsavio.wear.Activity.WearDetailActivity;
import me.garsavio.wear.R;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearAskDialogTest {

    @Test
    public void aQuestionAskedFromAWearRecordReachesTheServerAndOpensTheNewProblem() throws Exception {
        ApiServer server = Launcher.startServer();
        // Fetched before the try so the finally can reset the logged-in flag whether the test
        // passes or fails.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // A steps record the server already holds for the user.
            collections(server).getAsJsonArray("wear_records").add(JsonParser.parseString(
                    "{\"type_id\": \"1\", \"back_num\": \"0\", \"record_id\": 12, \"primary_num\": \"8000\","
                            + " \"primary_unit\": \"steps\", \"datetime\": \"2026-12-14\"}"));
            // Type id 1 matches the seeded record's type_id, so the page has that record to show.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WearDetailActivity.class)
                    .putExtra("wear_type_name", "steps").putExtra("wear_type_id", 1);
            WearDetailActivity detail = Robolectric.buildActivity(WearDetailActivity.class, intent).setup().visible().get();
            TextView ask = null;
            for (int i = 0; i < 150 && (ask == null || ask.getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Fragment page = detail.getSupportFragmentManager().getFragments().isEmpty()
                        ? null : detail.getSupportFragmentManager().getFragments().get(0);
                ask = page == null || page.getView() == null ? null
                        : (TextView) page.getView().findViewById(R.id.wear_detail_ask_button);
            }
            assertNotNull(ask);
            // The shown number comes from the record's primary_num, which proves the page displays
            // the seeded record.
            assertEquals("8000", ((TextView) ((View) ask.getParent()).findViewById(R.id.wear_detail_num)).getText().toString());

            ask.performClick();
            // The dialog's show is committed on the main looper, so it runs here, before the
            // fragment list is searched.
            shadowOf(Looper.getMainLooper()).idle();
            WearAskDialog dialog = null;
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof WearAskDialog) {
                    dialog = (WearAskDialog) f;
                }
            }
            assertNotNull(dialog);
            View view = dialog.getView();
            String question = "走了八千步后膝盖有点疼，需要注意什么？";
            ((TextView) view.findViewById(R.id.wear_ask_edittext_content)).setText(question);
            // The male button sets the sex that the server later stores as 男.
            view.findViewById(R.id.wear_ask_button_male).performClick();
            ((TextView) view.findViewById(R.id.wear_ask_edittext_age)).setText("35");
            view.findViewById(R.id.wear_ask_button_ok).performClick();

            JsonArray problems = collections(server).getAsJsonArray("wear_problems");
            // Polls up to 100 rounds of 50 ms sleep and 100 ms of looper time until the server has
            // stored a problem.
            for (int i = 0; i < 100 && problems.size() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(1, problems.size());
            JsonObject problem = problems.get(0).getAsJsonObject();
            assertEquals(question, problem.get("content").getAsString());
            // record_id and type_id match the seeded record, so the dialog sent the record it was
            // opened from.
            assertEquals("12", problem.get("record_id").getAsString());
            assertEquals("1", problem.get("type_id").getAsString());
            assertEquals("男", problem.get("sex").getAsString());
            assertEquals("35", problem.get("age").getAsString());

            // The new problem opens (started last, after my page and the question history).
            Intent last = null;
            // Stops at the first round in which any started activity is recorded; that intent must
            // carry the view-my-problem action, with the problem's server id in extra f1.
            for (int i = 0; i < 100 && last == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                last = shadowOf(detail).getNextStartedActivity();
            }
            assertNotNull(last);
            assertEquals("me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", last.getAction());
            assertEquals(problem.get("id").getAsString(), last.getStringExtra("f1"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void anAskDialogRebuiltAfterARotationKeepsItsRecord() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Given 12 as its second argument, the dialog must bring that record id back after the
        // rebuild.
        new WearAskDialog(1, 12).show(controller.get().getSupportFragmentManager(), "ask");
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity as a rotation does; the fragment manager recreates
        // the dialog from its class, not from the constructor call above, so the record id has to
        // come back through the fragment's saved state or arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rebuilt = controller.get().getSupportFragmentManager().findFragmentByTag("ask");
        // mRecordId is private, so it is read by reflection; a null rebuilt fragment would make
        // getInt throw.
        Field record = WearAskDialog.class.getDeclaredField("mRecordId");
        record.setAccessible(true);
        assertEquals(12, record.getInt(rebuilt));
    }

    @Test
    public void aBigImageRebuiltAfterARotationKeepsItsImage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new WearBigImageDialog("http://localhost/big.png").show(controller.get().getSupportFragmentManager(), "big");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WearBigImageDialog rebuilt = (WearBigImageDialog) controller.get().getSupportFragmentManager().findFragmentByTag("big");
        // The image view in the rebuilt dialog's layout must carry the original URL.
        assertEquals("http://localhost/big.png", rebuilt.mBigImage.getImageURL());
    }
}
