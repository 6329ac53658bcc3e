/*
 * Binds a group title holder: it looks up the view with id group_title in the inflated row, casts
 * it to TextView and stores it in mTextView.
 */
package me.garsavio.widget.widget;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class IndexScrollerAdapter$GroupTitleViewHolder$$Processor<T extends IndexScrollerAdapter.GroupTitleViewHolder> extends GeneralProcessor<T>{
	@Override
	protected void bindViewsInternal(T target, View sourceView){
		target.mTextView = (android.widget.TextView) getView(sourceView, me.garsavio.widget.ResourceIds.Id.group_title, target.mTextView);
	}
}
