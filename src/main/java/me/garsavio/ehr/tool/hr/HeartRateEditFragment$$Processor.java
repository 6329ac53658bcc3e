/*
 * Supplies the heart-rate edit fragment's layout and binds its row container and number input to
 * the fields declared with matching @ViewBinding ids.
 */
package me.garsavio.ehr.tool.hr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HeartRateEditFragment$$Processor<T extends HeartRateEditFragment>
        extends
        V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.fragment_heartrate_edit;
    }

    @Override
    protected void bindViewsInternal(T target, View rootView) {
        target.mHeartRateCell = (ViewGroup) getView(rootView,
                AppResources.Id.fragment_heartrate_edit_rl_heartrate,
                target.mHeartRateCell);
        // This is the input that onSaveRecord reads and then disables, and that updateViewByRecord
        // fills.
        target.mEdtHeartRate = (EditText) getView(rootView,
                AppResources.Id.fragment_heartrate_edit_edt_heartrate,
                target.mEdtHeartRate);
    }
}
