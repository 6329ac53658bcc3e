/*
 * Binds the blood-pressure edit form. layoutResource names the layout to inflate, and
 * bindViewsInternal looks up the systolic, diastolic and heart-rate EditTexts in it and stores
 * them in the fragment's fields, which onSaveRecord and updateViewByRecord read.
 */
package me.garsavio.ehr.tool.pressure;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PressureEditFragment$$Processor<T extends PressureEditFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_bloodpressure_edit;
    }

    @Override
    protected void bindViewsInternal(T fragment, View rootView) {
        fragment.mHighEdit = (EditText) getView(rootView, AppResources.Id.fragment_bloodpressure_edit_high, fragment.mHighEdit);
        fragment.mLowEdit = (EditText) getView(rootView, AppResources.Id.fragment_bloodpressure_edit_low, fragment.mLowEdit);
        fragment.mRateEdit = (EditText) getView(rootView, AppResources.Id.fragment_bloodpressure_edit_heart_rate, fragment.mRateEdit);
    }
}
