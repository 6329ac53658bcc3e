/*
 * Opens the doctor search screen. It sets the title and back button, and gives the base list
 * activity a fragment r that receives the intent extras as arguments.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorList;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id=R.layout.activity_experts_search)
public class DoctorSearchActivity extends RefreshableListViewActivity {

	private r mListFragment;

	private void initActionBar() {
		me.garsavio.GarsavioDoctor.View.a_2 actionBar = getCYSupportActionBar();
		setTitle(getString(R.string.consultation_search_doctor));
		actionBar.showBackBtn(true);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		initActionBar();
	}

	@Override
	protected Fragment getFragment() {
		// A new r is made on each call and kept in mListFragment.
		mListFragment = new r();
		mListFragment.setArguments(getIntent().getExtras());
		
		return mListFragment;
	}
}
