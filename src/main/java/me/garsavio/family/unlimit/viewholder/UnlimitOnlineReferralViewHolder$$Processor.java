/*
 * Binds the referral holder's three annotated fields by finding each id under the inflated root.
 * These are the clickable container and the title and detail text views, and the container is kept
 * as a plain View with no cast.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitOnlineReferralViewHolder$$Processor<T extends UnlimitOnlineReferralViewHolder>
		extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T binding, View root) {
		binding.mReferralLayout = getView(root, AppResources.IdRes2.chat_referral_layout, binding.mReferralLayout);
		binding.mTitleView = (android.widget.TextView) getView(root, AppResources.IdRes2.chat_referral_textview_title, binding.mTitleView);
		binding.mDetailView = (android.widget.TextView) getView(root, AppResources.IdRes2.chat_referral_textview_detail, binding.mDetailView);
	}

}
