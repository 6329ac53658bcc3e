/*
 * Robolectric test that opens the service history screen through NV.buildIntent with the pair f0 =
 * "p", lets it load from the local API server, and checks that a phone service's doctor, question
 * and state appear in its view tree.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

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

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service history's phone tab, opened as the emergency call's detail opens it ("f0" "p"):
 * the phone services that the server holds for the user are listed with their doctor, question
 * and state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHisTabActivityTest {

    @Test
    public void thePhoneTabListsTheUsersPhoneServices() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Marks the user as logged in before the screen opens, so the history is requested as
            // a logged-in user.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), ServiceHisTabActivity.class, "f0", "p");
            ServiceHisTabActivity history = Robolectric.buildActivity(ServiceHisTabActivity.class, open).setup().get();
            // Twenty rounds of a 50 ms sleep plus 100 ms of idling give work off the main thread
            // about one second of real time, and advance the main looper's clock by two seconds so
            // that delayed tasks run.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = history.getWindow().getDecorView();
            assertTrue("the phone service's doctor isn't listed", shows(root, "Wang Li"));
            assertTrue("the phone service's question isn't listed", shows(root, "cough for a week"));
            assertTrue("the phone service's state isn't shown", shows(root, "已预约"));
        } finally {
            // Stopped in finally, so a failed assertion still shuts the server down.
            server.stop();
        }
    }
}
