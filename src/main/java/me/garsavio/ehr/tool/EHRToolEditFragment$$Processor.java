/*
 * Wires an edit fragment's date row and time row to its fields and click handlers once its view
 * exists. bindViewsInternal first fills the four view fields by resource id, passing each field's
 * current value along. It then looks the two row containers up again and attaches listeners that
 * forward taps to the fragment's onDateCellClicked and onTimeCellClicked.
 */
package me.garsavio.ehr.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class EHRToolEditFragment$$Processor<T extends EHRToolEditFragment>
        extends V4FragmentProcessor<T> {

    /**
     * The fragment parameter is final so the anonymous listeners below can capture it and call
     * back into it on each tap.
     */
    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        fragment.mDateCell = (ViewGroup)
                getView(view, AppResources.Id.view_ehr_datetime_edit_rl_date,
                fragment.mDateCell);
        fragment.mTimeCell = (ViewGroup)
                getView(view, AppResources.Id.view_ehr_datetime_edit_rl_time,
                fragment.mTimeCell);
        fragment.mTxtDate = (TextView)
                getView(view, AppResources.Id.view_ehr_datetime_edit_tv_date,
                fragment.mTxtDate);
        fragment.mTxtTime = (TextView)
                getView(view, AppResources.Id.view_ehr_datetime_edit_tv_time,
                fragment.mTxtTime);

        View dateCell = getView(view, AppResources.Id.view_ehr_datetime_edit_rl_date,
                null);
        // A layout without the date row gives a null lookup, and then no listener is set; the time
        // row below is handled the same way.
        if (dateCell != null) {
            dateCell.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.onDateCellClicked(v);
                        }
                    });
        }
        View timeCell = getView(view, AppResources.Id.view_ehr_datetime_edit_rl_time,
                null);
        if (timeCell != null) {
            timeCell.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.onTimeCellClicked(v);
                        }
                    });
        }
    }
}
