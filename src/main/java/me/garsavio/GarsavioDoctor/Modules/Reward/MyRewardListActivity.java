package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;

/**
 * Opening this list needs a logged-in user, with GarsavioLoginActivity40 as the entry. The list
 * itself is MyRewardListFragment.
 */
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class MyRewardListActivity extends RefreshableListViewActivity {

    @Override
    protected Fragment getFragment() {
        return new MyRewardListFragment();
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle((int) R.string.reward_my_list);
    }
}
