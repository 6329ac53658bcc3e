/*
 * Hosts the regular ranking screen. It ignores the requested fragment class, always creates a
 * LoseWeightRankingFragment, and sets the ranking title once creation continues.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.os.Bundle;

import me.garsavio.base.activity.FragmentWraperActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.mediacenter.MediaCenterStrings;

/**
 * 排名页
 * 
 */
public class LoseWeightRankingActivity extends FragmentWraperActivity {
	
	@Override
	protected RemoteDataListFragment<?> createFragment(
			Class<? extends RemoteDataListFragment<?>> fragmentClass) {
		// The fragmentClass argument is not used here.
		return super.createFragment(LoseWeightRankingFragment.class);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(MediaCenterStrings.loseweight_ranking_title);
	}

}
