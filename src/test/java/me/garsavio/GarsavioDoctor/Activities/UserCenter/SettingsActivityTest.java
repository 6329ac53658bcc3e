package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;
import android.widget.CheckedTextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.datamanager.PushSettingManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
                Launcher.tap(activity.findViewById(rows[i]));
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
                assertEquals(paths[i], page.getStringExtra("z5"));
                assertEquals(activity.getString(titles[i]), page.getStringExtra("z6"));
            }
            // The suggestion row opens the app's feedback form (SuggestionActivityTest sends one).
            Launcher.tap(activity.findViewById(R.id.settings_text_view_suggestion));
            assertEquals(SuggestionActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /**
     * Settings and help's notification row opens it; a push toggle is kept by the server, which
     * answers the flags, so the toggle stays as set and the screen opened again shows it.
     */
    @Test
    public void aPushToggleReachesTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SettingHelpActivity help = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
            Launcher.tap(help.findViewById(R.id.setting_msg_inform_tv));
            Intent open = shadowOf(help).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(),
                    open.resolveActivity(help.getPackageManager()).getClassName());
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
            CheckedTextView news = (CheckedTextView) activity.findViewById(R.id.settings_checked_text_view_news_push);
            assertEquals(activity.getString(R.string.settings_push_news), news.getText().toString());
            boolean on = news.isChecked();
            Launcher.tap(news);
            Launcher.waitFor(() -> news.isChecked() != on);
            assertEquals(!on, news.isChecked());
            JsonObject kept = Launcher.collections(server).getAsJsonArray("push_settings").get(0).getAsJsonObject();
            assertEquals(!on, kept.get("news_push").getAsBoolean());
            assertTrue(kept.get("doctor_push").getAsBoolean());

            // Opened again with the device's copy of the flag gone back: the server's flag shows.
            PushSettingManager.getDeviceSetting(activity).setIsRevNewsPush(on);
            SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
            CheckedTextView shown = (CheckedTextView) again.findViewById(R.id.settings_checked_text_view_news_push);
            Launcher.waitFor(() -> shown.isChecked() != on);
            assertEquals(!on, shown.isChecked());
        } finally {
            server.stop();
        }
    }
}
