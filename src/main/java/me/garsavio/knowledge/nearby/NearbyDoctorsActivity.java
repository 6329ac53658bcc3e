/*
 * Hosts the nearby-doctor list in the shared refreshable list activity, sets its title, and passes
 * the launching intent's extras to the fragment.
 */
package me.garsavio.knowledge.nearby;

import android.os.Bundle;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.knowledge.StringRes;
import me.garsavio.model.network.weboperations.SearchNearbyDoctorOperation.NearbyDoctorDetail;

public class NearbyDoctorsActivity extends RefreshableListViewActivity {

	@Override
	protected RemoteDataListFragment<NearbyDoctorDetail> getFragment() {
		NearbyDoctorsFragment fragment = new NearbyDoctorsFragment();
		// The intent's extras become the fragment's arguments unchanged; getExtras returns null
		// when the intent carried none.
		fragment.setArguments(getIntent().getExtras());
		return fragment;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(StringRes.nearby_doctor_activity_title);
	}

}
