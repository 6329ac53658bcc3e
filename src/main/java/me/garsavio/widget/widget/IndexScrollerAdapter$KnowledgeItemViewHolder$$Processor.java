/*
 * Binds a knowledge item holder: it looks up the view with id cell_symptoms_list in the inflated
 * row, casts it to TextView and stores it in mTextView.
 */
package me.garsavio.widget.widget;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class IndexScrollerAdapter$KnowledgeItemViewHolder$$Processor<T extends IndexScrollerAdapter.KnowledgeItemViewHolder> extends GeneralProcessor<T>{
	@Override
	protected void bindViewsInternal(T target, View sourceView){
		target.mTextView = (android.widget.TextView) getView(sourceView, me.garsavio.widget.ResourceIds.Id.cell_symptoms_list, target.mTextView);
	}
}
