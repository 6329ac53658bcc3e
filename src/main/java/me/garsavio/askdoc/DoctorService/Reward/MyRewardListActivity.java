/*
 * A login-gated screen that hosts MyRewardListFragment in a refreshable list activity and sets the
 * my-rewards title during creation.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.RefreshableListViewActivity;

@LoginRequired
public class MyRewardListActivity extends RefreshableListViewActivity {
    public MyRewardListActivity() {
        super();
    }

    @Override
    protected Fragment getFragment() {
        // Returns a new fragment instance on each call.
        return new MyRewardListFragment();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes.reward_my_list);
    }
}
