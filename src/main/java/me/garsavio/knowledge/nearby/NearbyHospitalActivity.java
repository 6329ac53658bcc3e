/*
 * Hosts the nearby-hospital list in the refreshable list activity under its own title. Unlike the
 * doctor screen, it forwards no intent extras to the fragment.
 */
package me.garsavio.knowledge.nearby;

import android.os.Bundle;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.knowledge.StringRes;
import me.garsavio.model.data.nearby.HospitalInfo;

public class NearbyHospitalActivity extends RefreshableListViewActivity {

	@Override
	protected RemoteDataListFragment<HospitalInfo> getFragment() {
		return new NearbyHospitalFragment();
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		this.setTitle(StringRes.selfcheck_nearby_hospital_title);
	}

}
