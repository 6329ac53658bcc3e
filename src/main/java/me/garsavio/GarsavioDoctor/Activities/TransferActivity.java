/*
 * Works as a pass-through screen. When type equals MY_COIN, it asks CoinPageRouter to open the
 * coin page for url and closes itself if that succeeds. Any activity result also closes it, after
 * one more attempt when request 21 returns RESULT_OK with a logged-in user.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.CoinPageRouter;
import me.garsavio.base.activity.CYBaseActivity;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.user.User;

public class TransferActivity extends CYBaseActivity {


    /**
     * Not final and not assigned here, so it holds 0 until set, and a type of 0 matches it.
     */
    public static int MY_COIN;

    @IntentArgs(key = "z4")
    public int type;
    @IntentArgs(key = "z5")
    public String url;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        if (type == MY_COIN) {
            gotoMyCoin();
        }
    }

    private void gotoMyCoin() {
        if (CoinPageRouter.gotoCoinPage(this, url)) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (type == MY_COIN && requestCode == 21
                && resultCode == RESULT_OK) {
            User user = User.getUser(getApplicationContext());
            if (user.isLoggedIn()) {
                gotoMyCoin();
            }
        }
        // Finishes on every result, whether or not gotoMyCoin has already finished it.
        finish();
    }
}
