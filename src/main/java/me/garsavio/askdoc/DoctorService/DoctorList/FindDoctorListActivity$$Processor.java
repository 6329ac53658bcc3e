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

/**
 * Wires the activity's click handlers, view fields and intent extras under the same ids and keys
 * as its annotations.
 */
public class FindDoctorListActivity$$Processor<T extends FindDoctorListActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_find_doctor_list;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        View localView;
        localView = getView(t, R.id.find_doctor_textview_search, null);
        if (localView != null) {
            localView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.gotoSearch(v);
                }
            });
        }
        localView = getView(t, R.id.find_doctor_imageview_back, null);
        if (localView != null) {
            localView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.goBack(v);
                }
            });
        }
        // The current field value is the fallback when the view is not found.
        t.mRoot = (SpecializedLinearLayout) getView(t, R.id.find_doctor_root_layout, t.mRoot);
        t.mRecommendWordslayout = (LinearLayout) getView(t, R.id.find_doc_recommend_words_layout, t.mRecommendWordslayout);
        t.mRecommendWordsDivider = getView(t, R.id.recommend_words_divider, t.mRecommendWordsDivider);
        t.mSearchLayout = (LinearLayout) getView(t, R.id.find_doctor_search_layout, t.mSearchLayout);
        t.mSearchText = (TextView) getView(t, R.id.find_doctor_textview_search, t.mSearchText);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // Without extras, every field keeps its declared default.
        if (bundle == null) {
            return;
        }
        // The default argument keeps the current value when the key is absent.
        t.mSearchKey = bundle.getString("z7", t.mSearchKey);
        // Replaced only when the key is present, so the default filter survives a missing extra. A
        // present null value still sets the field to null.
        if (bundle.containsKey("z13")) {
            t.mFilterInfo = (FindDoctorFilterInfo) bundle.get("z13");
        }
        t.mSortType = bundle.getString("z12", t.mSortType);
        if (bundle.containsKey("j7")) {
            t.mClinicInfo = (ClinicInfo) bundle.get("j7");
        }
        t.mClickFrom = bundle.getString("k1", t.mClickFrom);
        t.mInputValue = bundle.getString("input_value", t.mInputValue);
    }

}
