/*
 * Hosts the push-opened ranking screen. It creates a LoseWeightPushRankingFragment that carries
 * this activity's intent extras, sets the ranking title, and sends the back key to the fragment's
 * tip-detail jump instead of the default back behavior.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.os.Bundle;

import me.garsavio.base.activity.FragmentWraperActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.mediacenter.MediaCenterStrings;

/**
 * 排名页，从推送进入
 *
 */
public class LoseWeightPushRankingActivity extends FragmentWraperActivity {

	@Override
	protected RemoteDataListFragment<?> createFragment(
			Class<? extends RemoteDataListFragment<?>> fragmentClass) {
		Bundle bundle = getIntent().getExtras();
		mRankingFragment = (LoseWeightPushRankingFragment) super.createFragment(LoseWeightPushRankingFragment.class);
		mRankingFragment.setArguments(bundle);

		return mRankingFragment;
	}

	private LoseWeightPushRankingFragment mRankingFragment;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(MediaCenterStrings.loseweight_ranking_title);
	}

	@Override
	public void onBackPressed() {
		// The default back handling is never called, so whether the screen closes depends on
		// gotoTipDetail finding a program.
		mRankingFragment.gotoTipDetail();
	}

}
