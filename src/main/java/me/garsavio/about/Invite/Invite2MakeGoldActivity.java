/*
 * Titles the invite-for-gold screen and hands the two share-done flags to the fragment declared in
 * the layout. The flags are bound from intent keys arg_3 and arg_4, and the fragment uses them to
 * decide which reward texts start visible.
 */
package me.garsavio.about.Invite;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.about.IdRes;
import me.garsavio.about.StringRes;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_invite_to_make_gold")
@LoginRequired
public class Invite2MakeGoldActivity extends CYSupportActivity {
    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes.invite_gold_title);
        // The fragment comes from the layout, not from a transaction, so the cast assumes the
        // layout declares it under this id.
        Invite2MakeGoldFragment fragment = (Invite2MakeGoldFragment) this.getSupportFragmentManager().findFragmentById(
                IdRes.fragment_invite_to_make_gold);
        fragment.setFinishedSMS(this.isFinishedSMS);
        fragment.setFinishedWX(this.isFinishedWX);
    }
    @IntentArgs(key = "arg_3") private boolean isFinishedSMS;
    @IntentArgs(key = "arg_4") private boolean isFinishedWX;
}
