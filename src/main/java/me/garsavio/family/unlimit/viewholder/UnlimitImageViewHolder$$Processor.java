/*
 * Binds the image holder's mChatImageLayout field by finding the imagelayout view id under the
 * inflated root and casting it to ChatImageLayout.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitImageViewHolder$$Processor<T extends UnlimitImageViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mChatImageLayout = (me.garsavio.family.unlimit.ui.ChatImageLayout) getView(root, AppResources.IdRes2.imagelayout, binding.mChatImageLayout);
	}
}
