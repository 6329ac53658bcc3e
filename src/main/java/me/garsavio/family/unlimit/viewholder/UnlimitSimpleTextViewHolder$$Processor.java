/*
 * Binds mReminderTextView of the simple text holder by finding the reminder_tv view under the
 * inflated root and casting it to TextView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitSimpleTextViewHolder$$Processor<T extends UnlimitSimpleTextViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mReminderTextView = (android.widget.TextView) getView(root, AppResources.IdRes2.reminder_tv, binding.mReminderTextView);
	}
}
