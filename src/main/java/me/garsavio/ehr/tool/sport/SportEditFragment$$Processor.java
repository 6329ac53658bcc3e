/*
 * Wires a SportEditFragment to its layout: it supplies the sports edit layout resource and, once
 * the view is inflated, attaches the type-cell click handler and fills the fragment's time and
 * type fields from that view.
 */
package me.garsavio.ehr.tool.sport;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SportEditFragment$$Processor<T extends SportEditFragment> extends V4FragmentProcessor<T>{

	@Override
    protected int layoutResource(T fragment, Context context) {
		return AppResources.LayoutRes2.fragment_sports_edit;
	}

	@Override
    protected void bindViewsInternal(final T fragment, View view) {
		View v = getView(view, AppResources.Id.fragment_sports_edit_rl_type, null);
		// The listener is attached only when the type cell is found, so a layout without it gets
		// no handler rather than a null dereference.
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fragment.onTypeCellClicked(view);
				}
			});
		}
		fragment.mETTime = (EditText) getView(view, AppResources.Id.fragment_sports_et_time, fragment.mETTime);
		fragment.mTvType = (TextView) getView(view, AppResources.Id.fragment_sports_tv_type, fragment.mTvType);
	}
}
