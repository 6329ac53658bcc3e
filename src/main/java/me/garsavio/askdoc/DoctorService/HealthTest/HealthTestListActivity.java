/*
 * Hosts HealthTestListFragment under a titled action bar with a back button. It forwards the
 * fromMenstruate flag, which its processor parses from the intent extras, into the fragment's
 * arguments.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.g7anno.annotation.IntentArgs;

public class HealthTestListActivity extends RefreshableListViewActivity {

    @IntentArgs(key = HealthTestListFragment.ARG_FROM_MENSTRUATE)
    protected boolean fromMenstruate = false;

    private HealthTestListFragment mListFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("自测工具");

        initActionBar();
    }

    private void initActionBar() {
        getCYSupportActionBar().showBackBtn(true);
    }

    @Override
    protected String onPageTitle() {
        return "self_quiz_page";
    }

    @Override
    protected Fragment getFragment() {
        // Reads fromMenstruate, so the extras must be parsed before this runs or the fragment gets
        // false.
        mListFragment = new HealthTestListFragment();

        Bundle args = new Bundle();
        args.putBoolean(HealthTestListFragment.ARG_FROM_MENSTRUATE, fromMenstruate);
        mListFragment.setArguments(args);

        return mListFragment;
    }
}
