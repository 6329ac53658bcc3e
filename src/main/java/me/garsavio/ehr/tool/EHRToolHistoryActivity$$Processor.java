/*
 * Supplies the history screen's layout, binds its empty-state text and its list view, and reads
 * the "ehrtype" int from the launch extras into mType.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRToolHistoryActivity$$Processor<T extends EHRToolHistoryActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_ehr_tool_history;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        activity.mTvEmpty = (TextView) getView(activity,
                AppResources.Id.ehr_tool_history_tv_empty, activity.mTvEmpty);
        activity.mLvList = (ListView) getView(activity,
                AppResources.Id.ehr_tool_history_lv_list, activity.mLvList);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras, or no "ehrtype" key, mType keeps its current value, which is 0 for a
        // freshly created activity.
        if (bundle == null) {
            return;
        }
        activity.mType = bundle.getInt("ehrtype", activity.mType);
    }
}
