/*
 * Binds a TemperatureEditFragment to the body-temperature edit layout. It returns that layout
 * resource and, after inflation, assigns the fragment's temperature EditText from the view by its
 * id.
 */
package me.garsavio.ehr.tool.temperature;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class TemperatureEditFragment$$Processor<T extends TemperatureEditFragment> extends V4FragmentProcessor<T>{

	@Override
    protected int layoutResource(T fragment, Context context) {
		return AppResources.LayoutRes2.fragment_bodytemperature_edit;
	}

	@Override
    protected void bindViewsInternal(T fragment, View view) {
		fragment.mEdtBodyTemperature = (EditText) getView(view, AppResources.Id.fragment_bodytemperature_edit_edt_bodytemperature, fragment.mEdtBodyTemperature);
	}
}
