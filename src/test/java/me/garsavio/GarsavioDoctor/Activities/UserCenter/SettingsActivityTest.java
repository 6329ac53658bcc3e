package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (the settings-and-help screen's notification row opens it): its about rows
 * open their pages: help, team and declaration the server's web pages, suggestion the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rowsOpenTheirPages() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            int[] rows = {R.id.settings_text_view_help, R.id.settings_text_view_team, R.id.settings_text_view_statement};
            String[] paths = {"/webapp/help/", "/webapp/team/", "/webapp/statement/"};
            int[] titles = {R.string.help, R.string.our_team, R.string.declaration};
            for (int i = 0; i < rows.length; i++) {
                activity.findViewById(rows[i]).performClick();
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
                assertEquals(paths[i], page.getStringExtra("z5"));
                assertEquals(activity.getString(titles[i]), page.getStringExtra("z6"));
            }
            // The suggestion row opens the app's feedback form (SuggestionActivityTest sends one).
            activity.findViewById(R.id.settings_text_view_suggestion).performClick();
            assertEquals(SuggestionActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
