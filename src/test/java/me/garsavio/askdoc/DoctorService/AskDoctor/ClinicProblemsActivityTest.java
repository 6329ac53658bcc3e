/*
 * Robolectric test that follows a clinic link through URILauncherActivity to the clinic's question
 * list, opens one question and checks its detail screen, all against the local API server started
 * for the test. Each screen is built from the intent the previous screen started, as
 * AskScreens.next returns it. AskScreens.waitFor is called on each screen before any of its text
 * is checked.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.URILauncherActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Others' questions: a clinic's question list opened from a link (garsavio://clinics/1/problems)
 * shows the clinic's questions that the server holds; a question opens in the others' question
 * screen, which shows the doctor's reply and lets the reader write nothing into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicProblemsActivityTest {

    /**
     * The title the list must show; the row to click is also found by this text.
     */
    private static final String TITLE = "Cough for two weeks";
    /**
     * Text that the detail screen must show.
     */
    private static final String REPLY = "A cough this long needs a chest X-ray";

    @Test
    public void aClinicsQuestionOpensWithItsReply() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Marks the user as logged in before any screen opens, so every screen runs for a
            // logged-in user.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garsavio://clinics/1/problems"));
            URILauncherActivity launcher = Robolectric.buildActivity(URILauncherActivity.class, link).setup().get();
            // The component class is read directly, so the launcher must have started the list
            // with an explicit component.
            Intent open = next(launcher);
            assertEquals(ClinicProblemsActivity.class.getName(), open.getComponent().getClassName());

            ClinicProblemsActivity clinic = Robolectric.buildActivity(ClinicProblemsActivity.class, open).setup().get();
            waitFor(clinic);
            assertTrue("the clinic's question isn't listed", shows(clinic.getWindow().getDecorView(), TITLE));
            // A second clinic's title checks that the list leaves out questions that are not this
            // clinic's.
            assertFalse("another clinic's question is listed", shows(clinic.getWindow().getDecorView(), "Knee pain"));

            // Uses the view with android.R.id.list when it is a ListView; otherwise uses the first
            // ListView that findList reaches.
            ListView list = clinic.findViewById(android.R.id.list) instanceof ListView
                    ? (ListView) clinic.findViewById(android.R.id.list) : findList(clinic.getWindow().getDecorView());
            // -1 marks "not found"; a match gives the adapter position, which is the first visible
            // position plus the child index (first visible 3 and child 1 give 4); if several
            // children match, the last one wins.
            int position = -1;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), TITLE)) {
                    position = list.getFirstVisiblePosition() + i;
                }
            }
            assertTrue(position >= 0);
            // Subtracting the first visible position turns the adapter position back into the
            // child index, so the click reports the same row view and id as the adapter.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));

            Intent detail = next(clinic);
            assertEquals(OthersProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail intent must carry "101" under f1.
            assertEquals("101", detail.getStringExtra("f1"));
            OthersProblemDetailActivity question = Robolectric.buildActivity(OthersProblemDetailActivity.class, detail).setup().get();
            waitFor(question);
            assertTrue("the doctor's reply isn't shown", shows(question.getWindow().getDecorView(), REPLY));
            android.view.View input = question.findViewById(me.garsavio.askdoc.R.id.input_bottom_bar_et_input);
            // Passes when the input bar is missing from the layout, or is present but not shown.
            assertTrue("another's question can be written into", input == null || !input.isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search in child order that also checks the view itself; it returns the first
     * ListView it meets, or null when the tree holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
