/*
 * Supplies the layout, click wiring and intent-extra parsing for the keyword-search doctor list
 * activity. The search box opens suggestions and the back icon goes back. Extras keys "z13", "z12"
 * and "z7" fill the filter info, sort type and search key.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class KeySearchDoctorListActivity$$Processor<T extends KeySearchDoctorListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_key_search_doctor_list;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View v = getView(activity, R.id.key_search_doc_rl_search, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onClickSearch(v);
                }
            });
        }
        v = getView(activity, R.id.key_search_doc_iv_backpress, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onClick(v);
                }
            });
        }
        activity.mSearchView = (TextView) getView(activity, R.id.key_search_doc_tv_search, activity.mSearchView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // Without extras, the field initialisers stay in effect: an empty filter, the default sort
        // and an empty key.
        if (extras == null) {
            return;
        }
        // containsKey is checked, so an absent key keeps the pre-built FindDoctorFilterInfo
        // instead of replacing it with null.
        if (extras.containsKey("z13")) {
            activity.mFilterInfo = (FindDoctorFilterInfo) extras.get("z13");
        }
        // The current field value is passed as the default, so a missing key keeps the initialiser
        // value.
        activity.mSortType = extras.getString("z12", activity.mSortType);
        activity.mSearchKey = extras.getString("z7", activity.mSearchKey);
    }
}
