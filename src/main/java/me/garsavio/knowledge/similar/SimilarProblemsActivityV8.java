/*
 * Shows SimilarProblemsFragmentV8 in a refreshable list screen titled from its own string
 * resource.
 */
package me.garsavio.knowledge.similar;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsActivityV8 extends RefreshableListViewActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(ResourceIds.StringRes2.search_result_problems_more_v8));
    }

    @Override
    protected Fragment getFragment() {
        SimilarProblemsFragmentV8 fragment = new SimilarProblemsFragmentV8();
        // Extras go to the fragment untouched; only keys z7 and f1 are read from them.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected String onPageTitle() {
        return "similar_problem_list";
    }

}
