/*
 * Entry screen of the assistant. It sets its title on creation. On resume, it may add an
 * action-bar navigation button that opens the health archives settings. The button is added at
 * most once per activity instance. It is added only when the user is logged in and the local
 * archives are complete. Until both hold, every resume checks again.
 */
package me.garsavio.assistant.activity;

import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_assistant_entry")
public class AssistantEntryActivity extends CYSupportActivity implements View.OnClickListener{
    /**
     * Set when the button is added, so later resumes skip the setup.
     */
    private boolean isNaviBtnShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.assistant_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is tested first, so the user and archive lookups stop running once the button
        // exists.
        if (!isNaviBtnShown && User.getUser(getApplicationContext()).isLoggedIn()
                && ArchivesManager.getInstance().isLocalArchivesCompleted()) {
            isNaviBtnShown = true;
            getCYSupportActionBar().setNaviImgBtn(
                    AppResources.DrawableRes2.health_statistic_setting_button_normal,
                    this);
        }
    }

    @Override
    public void onClick(View v) {
        NV.o(this, HealthArchivesSettingActivity.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
