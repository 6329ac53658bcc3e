/*
 * Hosts Invite2MakeGoldFragment: it takes the SMS and WX finished flags from the intent extras
 * "arg_3" and "arg_4", sets the title, and passes both flags to the fragment declared in its
 * layout.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.os.Bundle;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@LoginRequired
@ContentView(idStr = "activity_invite_to_make_gold")
public class Invite2MakeGoldActivity extends CYSupportActivity {

    @IntentArgs(key = "arg_4")
    protected boolean isFinishedWX;

    @IntentArgs(key = "arg_3")
    protected boolean isFinishedSMS;

    public Invite2MakeGoldActivity() {}

    @Override
    public void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(AppResourceIds.StringRes2.invite_gold_title);
        // The fragment is found by id in the inflated content view; the flags are pushed here so
        // that the fragment's onResume, which calls setVisible, shows the reward label only for
        // channels already finished.
        Invite2MakeGoldFragment fragment = (Invite2MakeGoldFragment) this.getSupportFragmentManager().findFragmentById(AppResourceIds.IdRes2.fragment_invite_to_make_gold);
        fragment.setFinishedSMS(this.isFinishedSMS);
        fragment.setFinishedWX(this.isFinishedWX);
    }
}
