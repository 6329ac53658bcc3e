/*
 * Fills the fifteen view fields of a FeedViewHolder from the inflated post cell. Each child is
 * looked up by resource id through getView, which also receives the field's current value. Twelve
 * results are cast to their widget types, and the last three fields are plain View and take the
 * result as is.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class FeedViewHolder$$Processor<T extends FeedViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View rootView) {
		target.mAvatar = (WebImageView) getView(rootView, MediaResources.IdRes2.feed_imageview_avatar, target.mAvatar);
		target.mUserTagIcon = (ImageView) getView(rootView, MediaResources.IdRes2.feed_imageview_tag, target.mUserTagIcon);
		target.mName = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_name, target.mName);
		target.mUserTag = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_user_tag, target.mUserTag);
		target.mPostTag = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_post_tag, target.mPostTag);
		target.mTime = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_time, target.mTime);
		target.mTitle = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_title, target.mTitle);
		target.mContent = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_content, target.mContent);
		target.mImageLayout = (LinearLayout) getView(rootView, MediaResources.IdRes2.feed_layout_images, target.mImageLayout);
		// The single-image view and the image layout are alternates; FeedViewHolder shows one of
		// them per post.
		target.mSingleImage = (WebImageView) getView(rootView, MediaResources.IdRes2.feed_imageview_single, target.mSingleImage);
		target.mCommentNum = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_comment_num, target.mCommentNum);
		target.mFavorNum = (TextView) getView(rootView, MediaResources.IdRes2.feed_textview_favor_num, target.mFavorNum);
		// No cast is needed: the container only takes a click listener and the two tags only
		// change visibility.
		target.mContainer = getView(rootView, MediaResources.IdRes2.feed_layout_container, target.mContainer);
		target.mAskHelpTag = getView(rootView, MediaResources.IdRes2.feed_textview_post_tag_ask_help, target.mAskHelpTag);
		target.mExpert = getView(rootView, MediaResources.IdRes2.feed_textview_post_tag_expert, target.mExpert);
	}

}
