/*
 * Binds a WeightEditFragment to the weight edit layout, returning that layout resource and
 * assigning the fragment's weight EditText from the inflated view.
 */
package me.garsavio.ehr.tool.weights;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class WeightEditFragment$$Processor<T extends WeightEditFragment> extends V4FragmentProcessor<T>{

	@Override
	protected int layoutResource(T fragment, Context context) {
		return AppResources.LayoutRes2.fragment_weight_edit;
	}

	@Override
	protected void bindViewsInternal(T fragment, View view) {
		fragment.mEdtWeight = (EditText) getView(view, AppResources.Id.fragment_weight_edit_edt_weight, fragment.mEdtWeight);
	}
}
