/*
 * Asks two questions in a row through the start-ask screen and the patient list against a local
 * server. The first one must open the question's chat and the second the no-rain-drops screen. On
 * that screen the test checks the message, taps the watch-ad button and follows the intent it
 * starts. The ask helper repeats the same three screens for each question.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.View;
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

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.bindUploadService;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A free question once the user's rain drops are spent (the stand-in server's user has enough for
 * one): the second question opens the no-rain-drops screen, which tells the user and offers a
 * free question for watching ads, which opens the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class NoRainDropActivityTest {

    @Test
    public void aFreeQuestionWithoutRainDropsOffersTheAds() throws Exception {
        // Each test starts its own server and stops it in finally.
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // Runs before either question is asked, as in the other asking tests.
            bindUploadService();
            Intent first = ask("I have had a headache for three days, mostly in the morning.");
            // The first question still had drops, so it opens its chat.
            assertEquals(MineProblemDetailActivity.class.getName(), first.getComponent().getClassName());

            Intent second = ask("My back hurts when I sit at my desk for an hour.");
            assertEquals(NoRainDropActivity.class.getName(), second.getComponent().getClassName());
            NoRainDropActivity screen = Robolectric.buildActivity(NoRainDropActivity.class, second).setup().get();
            assertTrue("the screen doesn't tell the drops are short",
                    shows(screen.getWindow().getDecorView(), "您的雨滴不足"));
            View watchAd = screen.findViewById(R.id.problem_watch_ad_btn);
            assertEquals(View.VISIBLE, watchAd.getVisibility());
            // A direct performClick, with no tap on the screen's layout, is enough here.
            watchAd.performClick();

            Intent ads = next(screen);
            assertEquals(WatchAdActivity.class.getName(), ads.getComponent().getClassName());
            // The ads screen receives the same question id, carried in f1, as the screen it came
            // from.
            assertEquals(second.getStringExtra("f1"), ads.getStringExtra("f1"));
        } finally {
            server.stop();
        }
    }

    /** Asks a question as the home's "ask a doctor" does; the screen it then opens. */
    private static Intent ask(String question) throws Exception {
        Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
        StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
        ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText(question);
        // The action bar's navigation button submits the typed question and starts the patient
        // list.
        ask.getCYSupportActionBar().getNaviButton().performClick();
        PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, next(ask)).setup().get();
        waitFor(patients);
        // Finishing with the list's default choice asks the question; the intent this starts tells
        // which screen follows.
        patients.findViewById(R.id.patient_manage_select_finish).performClick();
        return next(patients);
    }
}
