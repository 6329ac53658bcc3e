/*
 * Hosts the nearby-pharmacy list in the refreshable list activity, titled with the drug-detail
 * nearby-store string. The URLRegister annotation registers the activity under a route.
 */
package me.garsavio.knowledge.nearby;

import android.os.Bundle;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.knowledge.StringRes;
import me.garsavio.model.data.nearby.SogouPharmacy;

@URLRegister(url = "garsavio://nearby/pharmacy/")
public class NearbyPharmacyActivity extends RefreshableListViewActivity {

	@Override
	protected RemoteDataListFragment<SogouPharmacy> getFragment() {
		return new NearbyPharmacyFragment();
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(StringRes.drug_detail_nearby_store);
	}

}
