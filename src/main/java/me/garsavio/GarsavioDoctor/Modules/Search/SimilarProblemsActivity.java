package me.garsavio.GarsavioDoctor.Modules.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://problem/similar/")
public class SimilarProblemsActivity extends RefreshableListViewActivity {
    @Override
    protected Fragment getFragment() {
        SimilarProblemListFragment fragment = new SimilarProblemListFragment();
        // The launching Intent's extras become the fragment's arguments, so the f1, z7, z4 and z1
        // values must come from whoever opens this URL.
        fragment.setArguments(getIntent().getExtras());

        return fragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.similarproblem_activity_title));
    }
}
