/*
 * Binds the title, right-hand button and review list of the patient-review layout into the
 * fragment's fields and supplies that layout id. No click listeners are wired here; the fragment
 * attaches its own to the right-hand button in initView.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomePatientReviewFragment$$Processor<T extends HomePatientReviewFragment> extends V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        fragment.mTitleView = (TextView) getView(view, R.id.home_navigation_bar_center, fragment.mTitleView);
        fragment.mMoreButton = (TextView) getView(view, R.id.home_navigation_bar_right_button, fragment.mMoreButton);
        fragment.mReviewList = (LinearLayout) getView(view, R.id.home_patient_review_list, fragment.mReviewList);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        // Same layout the fragment names by string in its ContentView annotation.
        return R.layout.doc_home_patient_review_layout;
    }
}
