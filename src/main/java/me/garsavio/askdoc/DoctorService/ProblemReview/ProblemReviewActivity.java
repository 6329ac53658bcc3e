/*
 * Hosts the problem review list: after the base create step it records a page-view event and sets
 * the title, and the fragment it shows comes from getFragment.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.model.utils.EventTracker;

public class ProblemReviewActivity extends RefreshableListViewActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        EventTracker.getInstance(this).addEvent("SecondPlanPageView");
        setTitle(AppResourceIds.StringRes2.problem_review);
    }

    @Override
    protected Fragment getFragment() {
        ProblemReviewFragment fragment = new ProblemReviewFragment();
        if (getIntent() != null) {
            // Passes the intent extras on as arguments, and the fragment's processor reads the
            // problem id from them under key "f1".
            fragment.setArguments(getIntent().getExtras());
        }
        return fragment;
    }
}
