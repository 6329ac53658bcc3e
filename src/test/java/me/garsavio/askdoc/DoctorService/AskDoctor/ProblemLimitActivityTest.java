/*
 * Checks that a queued question leads from the question history to the limit screen, and from
 * there to payment. The history list is scanned through its adapter for the row that shows the
 * queued text, and that row is clicked. The test then follows the started intents and checks that
 * extra hp19 stays "4" from the limit screen through to the pay screen. It also checks that the
 * limit screen shows the server's queue messages.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ProblemHistoryActivity600;
import me.garsavio.askdoc.DoctorService.ServicePay.ClinicTextAskPayActivity;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A question queued because the free asks are used up: opened from my questions, it shows the
 * limit screen with what the server says of the queue, whose pay button pays to ask that question.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemLimitActivityTest {

    /**
     * This text must match the question the server lists as queued, or the search below finds no
     * row.
     */
    private static final String QUEUED = "Itchy eyes every spring";

    @Test
    public void aQueuedQuestionOpensTheLimitScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.PROBLEM_HISTORY");
            ProblemHistoryActivity600 history = Robolectric.buildActivity(ProblemHistoryActivity600.class, open).setup().get();
            waitFor(history);
            ListView list = findList(history.getWindow().getDecorView());
            int position = -1;
            View row = null;
            // The position < 0 test ends the loop at the first match, so a later row with the same
            // text is never chosen.
            for (int i = 0; i < list.getCount() && position < 0; i++) {
                // Asking the adapter for each view with a null convertView builds rows that are
                // off screen as well, so the search does not depend on how many rows the list has
                // attached.
                View view = list.getAdapter().getView(i, null, list);
                if (shows(view, QUEUED)) {
                    position = i;
                    row = view;
                }
            }
            assertTrue("the queued question isn't listed", position >= 0);
            // Item click needs the row view, its position and the adapter's id for that position,
            // as a real tap would supply.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));

            Intent limit = next(history);
            assertEquals(ProblemLimitActivity.class.getName(), limit.getComponent().getClassName());
            // The limit screen must be given hp19 "4", the same value the pay intent below has to
            // carry on.
            assertEquals("4", limit.getStringExtra("hp19"));
            ProblemLimitActivity screen = Robolectric.buildActivity(ProblemLimitActivity.class, limit).setup().get();
            waitFor(screen);
            assertTrue(shows(screen.getWindow().getDecorView(), "今天的免费提问次数已用完"));
            assertTrue(shows(screen.getWindow().getDecorView(), "您有1个问题在排队"));

            screen.findViewById(R.id.problem_limit_btn_pay_problem).performClick();
            Intent pay = next(screen);
            assertEquals(ClinicTextAskPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("4", pay.getStringExtra("hp19"));
        } finally {
            server.stop();
        }
    }

    /**
     * Same depth-first search as the helper in the rating test, but for the first ListView; it
     * returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
