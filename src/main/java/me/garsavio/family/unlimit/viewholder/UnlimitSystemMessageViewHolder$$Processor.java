/*
 * Binds mContentView of the system message holder by finding the myproblem_system_hint_textview
 * view under the inflated root and casting it to TextView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitSystemMessageViewHolder$$Processor<T extends UnlimitSystemMessageViewHolder>
		extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mContentView = (android.widget.TextView) getView(root, AppResources.IdRes2.myproblem_system_hint_textview, binding.mContentView);
	}
}
