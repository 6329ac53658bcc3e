/*
 * Binds SearchResultActivity to its layout, its views and its launch extras by overriding three
 * ActivityProcessor hooks. layoutResource names the same layout that the activity's @ContentView
 * idStr names. bindViewsInternal wires three click targets to the activity's handler methods and
 * fills the activity's view and fragment fields. parseExtrasInternal copies three Bundle values
 * into the activity's @IntentArgs fields.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class SearchResultActivity$$Processor<T extends SearchResultActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T obj, Context context) {
        return me.garsavio.knowledge.R.layout.activity_search_result;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // One local variable is reused for each click target. A null lookup result skips that
        // listener, so a layout without one of these ids still binds.
        View view;

        // The survey text view is both a click target here and the mSurveyView field below, and
        // quick_ask_button is both a click target and mStartAskButton.
        view = getView(activity, me.garsavio.knowledge.R.id.searchresult_textview_survey, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickSurvey(view);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.R.id.searchresult_layout_question, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickEditProblem(view);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.R.id.quick_ask_button, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.quickAsk(view);
                }
            });
        }
        // Each lookup passes the field's current value as its third argument, where the click
        // lookups above pass null.
        activity.mQuestionView = (android.widget.TextView) getView(activity, me.garsavio.knowledge.R.id.searchresult_textview_question, activity.mQuestionView);
        activity.mSurveyView = (android.widget.TextView) getView(activity, me.garsavio.knowledge.R.id.searchresult_textview_survey, activity.mSurveyView);
        activity.mResultView = getView(activity, me.garsavio.knowledge.R.id.searchresult_linearlayout_result, activity.mResultView);
        activity.mGiveInsuranceView = getView(activity, me.garsavio.knowledge.R.id.give_insurance, activity.mGiveInsuranceView);
        activity.mBottomBanner = (android.widget.ImageView) getView(activity, me.garsavio.knowledge.R.id.search_result_imageview_bottom_banner, activity.mBottomBanner);
        // The result fragment is found by id through getV4Fragment rather than getView, and is
        // cast to SearchResultFragment.
        activity.mSearchResultFragment = (me.garsavio.knowledge.search.SearchResultFragment) getV4Fragment(activity, me.garsavio.knowledge.R.id.searchresult_fragment_result, activity.mSearchResultFragment);
        activity.mStartAskButton = getView(activity, me.garsavio.knowledge.R.id.quick_ask_button, activity.mStartAskButton);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no extras, all three fields keep their initializers: mSearchKey stays null and both
        // booleans stay false.
        if (extras == null) {
            return;
        }
        // Each getter takes the field's current value as its default, so a missing key leaves that
        // field unchanged.
        activity.mSearchKey = extras.getString("z7", activity.mSearchKey);
        activity.mSearchOnly = extras.getBoolean("z9", activity.mSearchOnly);
        activity.mIsFromSearchHistory = extras.getBoolean("is_from_search_history", activity.mIsFromSearchHistory);
    }
}
