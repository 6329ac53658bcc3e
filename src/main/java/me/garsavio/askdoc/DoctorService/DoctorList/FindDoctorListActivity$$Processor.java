/*
 * Connects FindDoctorListActivity to the ActivityProcessor base: it names the layout, binds the
 * annotated views and click handlers, and copies intent extras into the activity's fields. The
 * activity's onContinueCreate reads mSearchText, mFilterInfo, mClinicInfo and the string extras
 * directly, so binding and parsing must have run on the instance before that.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.widget.SpecializedLinearLayout;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.ClinicInfo;

public class FindDoctorListActivity$$Processor<T extends FindDoctorListActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_find_doctor_list;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View clickView;
        // The search text view is both a click target here and the mSearchText field below, so
        // taps on the shown key route to gotoSearch.
        clickView = getView(activity, R.id.find_doctor_textview_search, null);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.gotoSearch(v);
                }
            });
        }
        clickView = getView(activity, R.id.find_doctor_imageview_back, null);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goBack(v);
                }
            });
        }
        // Each lookup passes the field's current value to getView along with the id, and each cast
        // must match the widget type in the layout.
        activity.mRoot = (SpecializedLinearLayout) getView(activity, R.id.find_doctor_root_layout, activity.mRoot);
        activity.mRecommendWordslayout = (LinearLayout) getView(activity, R.id.find_doc_recommend_words_layout, activity.mRecommendWordslayout);
        activity.mRecommendWordsDivider = getView(activity, R.id.recommend_words_divider, activity.mRecommendWordsDivider);
        activity.mSearchLayout = (LinearLayout) getView(activity, R.id.find_doctor_search_layout, activity.mSearchLayout);
        activity.mSearchText = (TextView) getView(activity, R.id.find_doctor_textview_search, activity.mSearchText);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras every field keeps its initialiser, so mFilterInfo stays a fresh
        // FindDoctorFilterInfo and mClinicInfo stays null.
        if (bundle == null) {
            return;
        }
        activity.mSearchKey = bundle.getString("z7", activity.mSearchKey);
        // Object extras are read only when present; a plain get would replace the non-null
        // mFilterInfo default with null, and the activity dereferences it without checks.
        if (bundle.containsKey("z13")) {
            activity.mFilterInfo = (FindDoctorFilterInfo) bundle.get("z13");
        }
        activity.mSortType = bundle.getString("z12", activity.mSortType);
        if (bundle.containsKey("j7")) {
            activity.mClinicInfo = (ClinicInfo) bundle.get("j7");
        }
        activity.mClickFrom = bundle.getString("k1", activity.mClickFrom);
        activity.mInputValue = bundle.getString("input_value", activity.mInputValue);
    }

}
