/*
 * Opens the refund detail for question "5" with extra f1 and waits for the server data. It then
 * checks that the page text shows the refund-succeeded string and the amount 19.9.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;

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
import static org.junit.Assert.assertTrue;

/**
 * A refunded question's refund detail, opened as the message center's refund message opens it:
 * the refund the server holds for the question is shown as done, with its amount.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemRefundDetailActivityTest {

    @Test
    public void showsTheRefundOfTheQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // Only f1 is passed; everything shown comes from what the server returns for that
            // value.
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), ProblemRefundDetailActivity.class, "f1", "5");
            ProblemRefundDetailActivity refund = Robolectric.buildActivity(ProblemRefundDetailActivity.class, open).setup().get();
            waitFor(refund);
            assertTrue("the refund isn't shown as done",
                    shows(refund.getWindow().getDecorView(), refund.getString(R.string.myproblem_refund_succeed)));
            // The amount is matched as the text 19.9, so a change in how the screen formats money
            // would fail this check.
            assertTrue("the refunded amount isn't shown", shows(refund.getWindow().getDecorView(), "19.9"));
        } finally {
            server.stop();
        }
    }
}
