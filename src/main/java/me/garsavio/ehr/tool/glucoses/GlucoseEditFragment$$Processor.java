/*
 * Supplies the glucose edit fragment's layout and binds its glucose input field, matching the
 * @ContentView and @ViewBinding ids declared on that fragment.
 */
package me.garsavio.ehr.tool.glucoses;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class GlucoseEditFragment$$Processor<T extends GlucoseEditFragment>
        extends
        V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.fragment_glucose_edit;
    }

    @Override
    protected void bindViewsInternal(T target, View rootView) {
        // Assigns the bound input so that onSaveRecord and updateViewByRecord can read and fill
        // it.
        target.mEdtGlucose = (EditText) getView(rootView,
                AppResources.Id.fragment_glucose_edit_edt_glucose,
                target.mEdtGlucose);
    }
}
