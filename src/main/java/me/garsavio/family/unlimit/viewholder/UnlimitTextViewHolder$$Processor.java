/*
 * Binds mTextContentView of the text holder by finding the textContent view under the inflated
 * root and casting it to ChatTextContentView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitTextViewHolder$$Processor<T extends UnlimitTextViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mTextContentView = (me.garsavio.family.unlimit.ui.ChatTextContentView) getView(root, AppResources.IdRes2.textContent, binding.mTextContentView);
	}
}
