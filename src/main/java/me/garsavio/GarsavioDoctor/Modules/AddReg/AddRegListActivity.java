/*
 * Hosts a list screen: createFragment ignores its class argument and always passes
 * AddRegListFragment.class to the superclass, and onContinueCreate sets a fixed title after the
 * superclass setup.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.G7Annotation.Annotation.LoginRequired;

@LoginRequired(entry = GarsavioLoginActivity40.class)
public class AddRegListActivity extends FragmentWraperActivity2 {

	@Override
	protected RefreshableListFragment createFragment(
			Class<? extends RefreshableListFragment> clazz) {
		return super.createFragment(AddRegListFragment.class);
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle("我的门诊预约");
	}

}
