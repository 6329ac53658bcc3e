package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A question's chat, opened as a reply notification or "my services" opens it
 * (ACTION_VIEW_MY_PROBLEM): the doctor's reply that the server holds is shown, and a message the
 * user sends reaches the server and is there when the question is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProblemDetailActivityTest {

    private static final String REPLY = "Drink warm water, avoid cold air";
    private static final String MESSAGE = "Thank you, should I also take cough syrup at night?";

    @Test
    public void showsTheDoctorsReplyAndSendsTheUsersMessage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(),
                    "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            waitFor(chat);
            assertTrue("the doctor's reply isn't shown", shows(chat.getWindow().getDecorView(), REPLY));

            EditText input = (EditText) chat.findViewById(R.id.input_bottom_bar_et_input);
            assertNotNull("the question has no input bar", input);
            input.setText(MESSAGE);
            chat.findViewById(R.id.input_bottom_bar_button_send).performClick();
            waitFor(chat);

            MineProblemDetailActivity again = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            waitFor(again);
            assertTrue("the sent message didn't reach the server", shows(again.getWindow().getDecorView(), MESSAGE));
        } finally {
            server.stop();
        }
    }
}
