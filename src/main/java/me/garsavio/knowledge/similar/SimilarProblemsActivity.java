/*
 * Shows SimilarProblemsFragment in a refreshable list screen whose title comes from a string
 * resource.
 */
package me.garsavio.knowledge.similar;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsActivity extends RefreshableListViewActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(ResourceIds.StringRes2.similarproblem_activity_title));
    }

    @Override
    protected Fragment getFragment() {
        SimilarProblemsFragment fragment = new SimilarProblemsFragment();
        // Passes the launching intent's extras on unchanged, so the fragment's argument keys such
        // as f1 and z7 come from whoever started this activity.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
