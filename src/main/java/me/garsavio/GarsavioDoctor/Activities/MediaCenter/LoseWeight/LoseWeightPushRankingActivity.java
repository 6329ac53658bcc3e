/*
 * Shows the lose-weight ranking list inside a fragment wrapper and passes the launching intent's
 * extras to that fragment as its arguments. The activity keeps the fragment it built, so that the
 * back key can be handed to the fragment instead of closing the activity.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter.LoseWeight;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.FragmentWraperActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.mediacenter.healthprogram.loseweight.LoseWeightPushRankingFragment;

public class LoseWeightPushRankingActivity extends FragmentWraperActivity {


    private LoseWeightPushRankingFragment mRankingFragment;

    @Override
    protected RemoteDataListFragment<?> createFragment(final Class<? extends RemoteDataListFragment<?>> clazz) {
        // The requested class is ignored, so this activity always hosts a
        // LoseWeightPushRankingFragment; the cast relies on the base class returning an instance
        // of the class it is given.
        mRankingFragment = (LoseWeightPushRankingFragment) super.createFragment(LoseWeightPushRankingFragment.class);
        mRankingFragment.setArguments(getIntent().getExtras());
        return mRankingFragment;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never closes the activity by itself; what happens depends
        // on gotoTipDetail, and the call needs createFragment to have run first.
        mRankingFragment.gotoTipDetail();
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_ranking_title);
    }

}
