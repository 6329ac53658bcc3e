/*
 * Binds the five views shared by every message row by finding each id under the inflated root.
 * These are the send time text, the rounded avatar, the failed and in-progress send status views,
 * and the content container. The two status views stay plain Views with no cast.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitViewHolder$$Processor<T extends UnlimitViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mSendTimeView = (android.widget.TextView) getView(root, AppResources.IdRes2.group_title, binding.mSendTimeView);
		binding.mAvatarView = (me.garsavio.base.image.RoundedImageView) getView(root, AppResources.IdRes2.avatar, binding.mAvatarView);
		binding.mStatusSendFailed = getView(root, AppResources.IdRes2.status_send_failed, binding.mStatusSendFailed);
		binding.mStatusSendStart = getView(root, AppResources.IdRes2.status_send_start, binding.mStatusSendStart);
		binding.mContentLayout = (android.widget.LinearLayout) getView(root, AppResources.IdRes2.contentLayout, binding.mContentLayout);
	}
}
