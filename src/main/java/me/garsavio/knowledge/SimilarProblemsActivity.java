package me.garsavio.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.RefreshableListViewActivity;

@URLRegister(url = "garsavio://problem/similar/")
public class SimilarProblemsActivity extends RefreshableListViewActivity
{

	@Override
	protected Fragment getFragment()
	{
		SimilarProblemListFragment fragment = new SimilarProblemListFragment();
		// The fragment reads its IntentArgs fields from these arguments, so the problem id and
		// search fields reach it here.
		fragment.setArguments(getIntent().getExtras());
		return fragment;
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState)
	{
		super.onContinueCreate(savedInstanceState);
		this.setTitle(this.getString(StringRes.similarproblem_activity_title));
	}

}
