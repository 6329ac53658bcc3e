/*
 * Fills the four view fields of an AmateurViewHolder from the inflated root, looking up each child
 * by resource id through getView, which also receives the field's current value.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class AmateurViewHolder$$Processor<T extends AmateurViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View rootView) {
		// Only the title is cast; the other fields are declared as View.
		target.mTitle = (TextView) getView(rootView, MediaResources.IdRes2.media_item_amateur_textview_title, target.mTitle);
		target.mItem1 = getView(rootView, MediaResources.IdRes2.media_item_amateur_layout_1, target.mItem1);
		target.mItem2 = getView(rootView, MediaResources.IdRes2.media_item_amateur_layout_2, target.mItem2);
		target.mDivider = getView(rootView, MediaResources.IdRes2.media_item_amateur_view_divider, target.mDivider);
	}

}
