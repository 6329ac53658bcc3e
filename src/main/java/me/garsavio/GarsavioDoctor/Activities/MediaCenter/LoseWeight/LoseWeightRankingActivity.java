/*
 * Shows the lose-weight ranking list in the shared fragment wrapper under the lose-weight ranking
 * title. Unlike the push variant, it passes no intent extras to the fragment and leaves back
 * handling to the base class.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter.LoseWeight;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.FragmentWraperActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.mediacenter.healthprogram.loseweight.LoseWeightRankingFragment;

public class LoseWeightRankingActivity extends FragmentWraperActivity {


    @Override
    protected RemoteDataListFragment<?> createFragment(final Class<? extends RemoteDataListFragment<?>> clazz) {
        // Whatever class the caller asks for, this activity always hosts a
        // LoseWeightRankingFragment.
        return super.createFragment(LoseWeightRankingFragment.class);
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.loseweight_ranking_title);
    }

}
