/*
 * Opens the assistant entry screen through its intent action, as the home screen does, while a
 * server from Launcher runs. One test expects a signed-in user with no archive on the server to be
 * offered the create-archive button. The other posts an archive, sends two step reports, taps the
 * steps choice and waits for the answer text. texts walks the whole view tree collecting every
 * TextView's text, so the answer is found wherever it lands.
 */
package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.newservice.StepServiceManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantEntryActivityTest {

    @Test
    public void aUserWithoutAHealthArchiveIsAskedToCreateOne() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // As the home's assistant entry opens it.
            Intent intent = new Intent("me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // resolveActivity matches the action against the manifest, so the assertion that
            // follows also proves that the action is declared for AssistantEntryActivity.
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            assertEquals(AssistantEntryActivity.class.getName(), intent.getComponent().getClassName());
            AssistantEntryActivity activity = Robolectric.buildActivity(AssistantEntryActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            View createArchive = activity.findViewById(R.id.assistant_home_bottom_button_layout);
            // The server holds no archive for the user: the assistant offers to create one.
            TextView content = (TextView) createArchive.findViewById(R.id.bottom_button_content);
            // Up to 150 rounds of 500 ms looper time each, a longer wait than the other screens
            // get, ending once the bottom button has any text.
            for (int i = 0; i < 150 && content.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertEquals(View.VISIBLE, createArchive.getVisibility());
            assertEquals(activity.getString(R.string.assistant_home_bottom_button_archives),
                    content.getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** After 500 steps, the assistant's "看看今天的步数" tells the steps its next turn uploaded. */
    @Test
    public void theStepsChoiceTellsTheStepsCounted() throws Exception {
        ApiServer server = Launcher.startServer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            // A complete archive with a step target, as the archive screen saves it.
            Launcher.post(server.host() + "/robot/create_ehr/", "sex=f&age=32&height=165&weight=55&job=1&steps_target=6000");
            // The step counting service reports the day's count as it sends it: its first report, then after 500 steps.
            StepServiceManager.startService(app);
            // The expected answer names 500, the count in the second report; the 0 report comes
            // first, as the service's first report of the day.
            for (int steps : new int[]{0, 500}) {
                app.sendBroadcast(new Intent("me.garsavio.pedometer.step_counter_sensor_value_filter").setPackage(app.getPackageName())
                        .putExtra("intent_consts.cy_step_sensor_value_extra", steps));
                // Idling after each broadcast delivers it before the next one is sent, which keeps
                // the two reports in order.
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent intent = new Intent("me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY").setPackage(app.getPackageName());
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            AssistantEntryActivity activity = Robolectric.buildActivity(AssistantEntryActivity.class, intent).setup().get();
            ViewGroup choices = (ViewGroup) activity.findViewById(R.id.assistant_listview_user_select_layout);
            Launcher.waitFor(() -> Launcher.shows(choices, "看看今天的步数"));
            for (int i = 0; i < choices.getChildCount(); i++) {
                if (Launcher.shows(choices.getChildAt(i), "看看今天的步数")) {
                    Launcher.tap(choices.getChildAt(i));
                }
            }
            View root = activity.getWindow().getDecorView();
            Launcher.waitFor(() -> texts(root).contains("今天你走了500步"));
            // texts(root) is the failure message, so a failed check prints everything shown on the
            // screen.
            assertTrue(texts(root), texts(root).contains("今天你走了500步"));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Depth-first; each TextView's text is followed by '|' so that texts from neighbouring views
     * cannot run together into a false match.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
