/*
 * Binds the time and value text views of one history list cell to a HistoryHolder, searching the
 * cell view passed in rather than an activity.
 */
package me.garsavio.ehr.tool;

import android.view.View;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class EHRToolHistoryActivity$HistoryHolder$$Processor<T extends EHRToolHistoryActivity.HistoryHolder>
        extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(final T holder, View view) {
        holder.mTxtTime = (TextView)
                getView(view, AppResources.Id.cell_ehr_history_tv_time,
                holder.mTxtTime);
        holder.mTxtValue = (TextView)
                getView(view, AppResources.Id.cell_ehr_history_tv_value,
                holder.mTxtValue);

    }
}
