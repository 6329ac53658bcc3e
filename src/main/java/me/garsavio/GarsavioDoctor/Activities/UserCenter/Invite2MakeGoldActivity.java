/*
 * Hosts the invite-for-gold fragment for logged-in users, and the annotation sends users who are
 * not logged in to GarsavioLoginActivity40. The two flags under "arg_3" and "arg_4" are read from
 * the intent and passed on to the fragment declared in the layout.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.Invite2MakeGoldFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;

@ContentView(id = R.layout.activity_invite_to_make_gold)
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class Invite2MakeGoldActivity extends CYSupportActivity {

    @IntentArgs(key = "arg_3")
    private boolean isFinishedSMS;

    @IntentArgs(key = "arg_4")
    private boolean isFinishedWX;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.invite_gold_title);
        // Flags missing from the intent keep their default of false and are passed on as false.
        Invite2MakeGoldFragment fragment = (Invite2MakeGoldFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_invite_to_make_gold);
        fragment.setFinishedSMS(isFinishedSMS);
        fragment.setFinishedWX(isFinishedWX);
    }
}
