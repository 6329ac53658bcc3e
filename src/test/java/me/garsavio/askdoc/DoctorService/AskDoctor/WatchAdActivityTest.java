package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static org.junit.Assert.assertEquals;

/**
 * A free question paid for by watching ads, opened as the doctor-select screen opens it: with the
 * ads watched (the ad stand-in serves none) the server sends the question to the doctors for
 * free, and the question's screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAdActivityTest {

    @Test
    public void theWatchedAdsSendTheQuestionForFree() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), WatchAdActivity.class,
                    "f1", "4", "k1", DoctorSelectActivity.class.getSimpleName());
            WatchAdActivity ads = Robolectric.buildActivity(WatchAdActivity.class, open).setup().get();

            Intent question = next(ads);
            assertEquals(MineProblemDetailActivity.class.getName(), question.getComponent().getClassName());
            assertEquals("4", question.getStringExtra("f1"));
        } finally {
            server.stop();
        }
    }
}
