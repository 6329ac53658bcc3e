/*
 * Binds mContentView of the reward tip holder by finding the problem_reward_tv view under the
 * inflated root and casting it to TextView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitRewardTipViewHolder$$Processor<T extends UnlimitRewardTipViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mContentView = (android.widget.TextView) getView(root, AppResources.IdRes2.problem_reward_tv, binding.mContentView);
	}
}
