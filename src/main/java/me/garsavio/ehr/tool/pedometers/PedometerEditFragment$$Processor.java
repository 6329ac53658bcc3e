/*
 * Binds the pedometer edit form. layoutResource names the layout to inflate. bindViewsInternal
 * sends clicks on the start-time row to the fragment's onStartTimeClicked and fills its step
 * EditText and start TextView fields from the inflated view.
 */
package me.garsavio.ehr.tool.pedometers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PedometerEditFragment$$Processor<T extends PedometerEditFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_pedometer_edit;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View rootView) {
        View view = getView(rootView, AppResources.Id.view_ehr_datetime_edit_rl_start, null);
        // The click listener is attached only when the layout contains the start row.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onStartTimeClicked(view);
                }
            });
        }
        fragment.mEdtStep = (EditText) getView(rootView, AppResources.Id.fragment_pedometer_edit_edt_step, fragment.mEdtStep);
        fragment.mTvStart = (TextView) getView(rootView, AppResources.Id.view_ehr_datetime_edit_tv_start, fragment.mTvStart);
    }
}
