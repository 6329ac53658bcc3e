/*
 * Supplies SearchResultActivityV8 with its layout, its click handlers, its view and fragment
 * fields, and its search key. bindViewsInternal first attaches listeners for four view ids, each
 * forwarding the clicked view to one of the target's handler methods. It then fills the target's
 * view and fragment fields. parseExtrasInternal copies the search key out of the launch extras.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchResultActivityV8$$Processor<T extends SearchResultActivityV8> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_search_result_v8;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view;

        // Each listener is attached only when getView returns a view for the id. A layout without
        // that id leaves the handler unreachable instead of failing.
        view = getView(target, ResourceIds.Id.back, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onBack(view);
                }
            });
        }

        view = getView(target, ResourceIds.Id.searchresult_textview_survey, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickSurvey(view);
                }
            });
        }

        view = getView(target, ResourceIds.Id.searchresult_layout_question, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickEditProblem(view);
                }
            });
        }

        view = getView(target, ResourceIds.Id.quick_ask_button, null);
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.quickAsk(view);
                }
            });
        }

        // getView receives the field's current value as its third argument. The survey text view
        // bound here also got a click listener above, so one view serves both roles.
        target.mSearchInputView = (TextView) getView(target, ResourceIds.Id.find_doctor_textview_search, target.mSearchInputView);
        target.mSurveyView = (TextView) getView(target, ResourceIds.Id.searchresult_textview_survey, target.mSurveyView);
        target.mResultView = getView(target, ResourceIds.Id.searchresult_linearlayout_result, target.mResultView);
        target.mGiveInsuranceView = getView(target, ResourceIds.Id.give_insurance, target.mGiveInsuranceView);
        target.mBottomBanner = (ImageView) getView(target, ResourceIds.Id.search_result_imageview_bottom_banner, target.mBottomBanner);

        // The result fragment comes through the support-library lookup and is cast to
        // SearchResultFragmentV8. The activity calls it without null checks, so the layout must
        // provide it.
        target.mSearchResultFragment = (SearchResultFragmentV8) getV4Fragment(target, ResourceIds.Id.searchresult_fragment_result, target.mSearchResultFragment);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras at all, mSearchKey keeps whatever value it already held.
        if (extras == null) {
            return;
        }

        // Bundle.getString with a default returns the current field value when the key is absent
        // or null, so an existing key is not cleared. The activity's onBack puts its result under
        // this same key.
        target.mSearchKey = extras.getString("z7", target.mSearchKey);
    }
}
