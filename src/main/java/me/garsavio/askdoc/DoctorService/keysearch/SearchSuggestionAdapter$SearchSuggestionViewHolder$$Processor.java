/*
 * Binds a search suggestion row holder's text and icon views by id name within the row's container
 * view.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class SearchSuggestionAdapter$SearchSuggestionViewHolder$$Processor<T extends SearchSuggestionAdapter.SearchSuggestionViewHolder>
		extends
			GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T instance, View container) {
		instance.mTextView = (TextView) getView(container,
			"cell_search_suggestion_tv", instance.mTextView);
		instance.mImageView = (ImageView) getView(container,
			"cell_search_suggestion_iv", instance.mImageView);
	}

}
