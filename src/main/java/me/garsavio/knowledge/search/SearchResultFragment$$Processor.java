/*
 * Binds SearchResultFragment to its layout for the V4FragmentProcessor base class. layoutResource
 * supplies the result container layout. bindViewsInternal finds the container LinearLayout by id
 * and stores it in the fragment's mContainer field.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.R;

public class SearchResultFragment$$Processor<T extends SearchResultFragment> extends V4FragmentProcessor<T>{
	@Override
	protected int layoutResource(T object, Context context) {
		return R.layout.view_search_result_container;
	}

	@Override
	protected void bindViewsInternal(T object, View view) {
		((SearchResultFragment)object).mContainer= (LinearLayout) getView(view,R.id.searchresult_layout_container,((SearchResultFragment)object).mContainer);
	}
}
