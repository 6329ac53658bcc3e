/*
 * Hosts a DoctorSearchFragment inside the refreshable list activity and passes it the launching
 * intent's extras as arguments. After base creation it sets the title and shows the back button.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "activity_experts_search")
public class DoctorSearchActivity extends RefreshableListViewActivity {
	private DoctorSearchFragment mListFragment;

	@Override
	protected Fragment getFragment() {
		// Builds a new fragment on each call, and the field keeps the latest one. Forwarding the
		// extras lets the fragment read its clinic id, type, query and holder class under the same
		// keys.
		this.mListFragment = new DoctorSearchFragment();
		this.mListFragment.setArguments(getIntent().getExtras());
		return this.mListFragment;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		initActionBar();
	}

	private void initActionBar() {
		GarsavioActionBar actionBar = getCYSupportActionBar();
        this.setTitle(getString(AppResourceIds.StringRes2.consultation_search_doctor));
        actionBar.showBackBtn(true);
	}
}
