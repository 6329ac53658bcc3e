/*
 * Binds every view field of the post detail header holder by looking up its resource id under the
 * given root view and casting the result to the field's declared widget type. Each lookup goes
 * through the inherited getView helper, with the field's current value as the last argument. The
 * fragment finds this binder through ProcessorLookup when it first inflates the header layout.
 * After binding, the fragment stores the holder as the header view's tag and reads widgets from it
 * on every post load.
 */
package me.garsavio.media.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

/**
 * The type bound lets this binder serve HeaderViewHolder or any subclass of it. Every field it
 * writes is public on the holder.
 */
public class CommunityPostDetailFragment$HeaderViewHolder$$Processor<T extends CommunityPostDetailFragment.HeaderViewHolder> extends GeneralProcessor<T>

{

	@Override
	protected void bindViewsInternal(T target, View source) {
    	// Each id here pairs with the idStr on the matching holder field. If a layout gives one of
    	// these ids to a view of another type, the cast throws ClassCastException.
    	target.communityContainer = (LinearLayout) getView (source, MediaResources.IdRes2.post_community_container, target.communityContainer);
    	target.portrait = (WebImageView) getView (source, MediaResources.IdRes2.cell_post_imageview_portrait, target.portrait);
    	target.userTag = (ImageView) getView (source, MediaResources.IdRes2.cell_post_imageview_user_tag, target.userTag);
    	target.hostName = (TextView) getView (source, MediaResources.IdRes2.cell_post_textview_host_name, target.hostName);
    	target.time = (TextView) getView (source, MediaResources.IdRes2.cell_post_textview_time, target.time);
    	target.postTitle = (TextView) getView (source, MediaResources.IdRes2.cell_post_title_tv, target.postTitle);
    	target.textContent = (TextView) getView (source, MediaResources.IdRes2.cell_post_text_content_tv, target.textContent);
    	target.postImageLayout = (LinearLayout) getView (source, MediaResources.IdRes2.cell_post_image_layout, target.postImageLayout);
    	target.communityIcon = (WebImageView) getView (source, MediaResources.IdRes2.post_community_icon, target.communityIcon);
    	target.communityTitle = (TextView) getView (source, MediaResources.IdRes2.post_community_title_tv, target.communityTitle);
    	target.postNum = (TextView) getView (source, MediaResources.IdRes2.post_community_num_tv, target.postNum);
    	target.communityUser1 = (RoundedImageView) getView (source, MediaResources.IdRes2.post_community_user_icon_1, target.communityUser1);
    	target.communityUser2 = (RoundedImageView) getView (source, MediaResources.IdRes2.post_community_user_icon_2, target.communityUser2);
    	target.communityUser3 = (RoundedImageView) getView (source, MediaResources.IdRes2.post_community_user_icon_3, target.communityUser3);
    	target.postCommunityLayout = (RelativeLayout) getView (source, MediaResources.IdRes2.post_community_layout, target.postCommunityLayout);
    	target.postCollectNum = (TextView) getView (source, MediaResources.IdRes2.post_collect_num_tv, target.postCollectNum);
    	target.postCollectIcon = (ImageView) getView (source, MediaResources.IdRes2.post_collect_icon_iv, target.postCollectIcon);
    	target.postPraiseIcon = (ImageView) getView (source, MediaResources.IdRes2.post_praise_icon_iv, target.postPraiseIcon);
    	target.postPraiseNum = (TextView) getView (source, MediaResources.IdRes2.post_praise_num_tv, target.postPraiseNum);
    	target.mUserTag = (TextView) getView (source, MediaResources.IdRes2.feed_textview_user_tag, target.mUserTag);
    	// Fields declared as plain View need no cast. The same holds for the live, ask,
    	// thank-doctor and empty-reply containers below.
    	target.onlyPostOwnerLayout = getView (source, MediaResources.IdRes2.post_community_only_post_owner_layout, target.onlyPostOwnerLayout);
    	target.gotoLiveLayout = getView (source, MediaResources.IdRes2.goto_live_layout, target.gotoLiveLayout);
    	target.gotoLiveIcon = (WebImageView) getView (source, MediaResources.IdRes2.goto_live_iv, target.gotoLiveIcon);
    	target.gotoLiveText = (TextView) getView (source, MediaResources.IdRes2.goto_live_tv, target.gotoLiveText);
    	target.gotoAsk = (ImageView) getView (source, MediaResources.IdRes2.goto_ask_iv, target.gotoAsk);
    	target.gotoAskLayout = getView (source, MediaResources.IdRes2.goto_ask_layout, target.gotoAskLayout);
    	target.thankDoc = (ImageView) getView (source, MediaResources.IdRes2.post_thank_doctor_iv, target.thankDoc);
    	target.thankDocLayout = getView (source, MediaResources.IdRes2.post_thank_doctor_layout, target.thankDocLayout);
    	target.allReplyTv = (TextView) getView (source, MediaResources.IdRes2.all_reply_tv, target.allReplyTv);
    	target.allReplyIv = (ImageView) getView (source, MediaResources.IdRes2.all_reply_iv, target.allReplyIv);
    	target.ownerReplyTv = (TextView) getView (source, MediaResources.IdRes2.owner_reply_tv, target.ownerReplyTv);
    	target.ownerReplyIv = (ImageView) getView (source, MediaResources.IdRes2.owner_reply_iv, target.ownerReplyIv);
    	target.expertReplyTv = (TextView) getView (source, MediaResources.IdRes2.expert_reply_tv, target.expertReplyTv);
    	target.expertReplyIv = (ImageView) getView (source, MediaResources.IdRes2.expert_reply_iv, target.expertReplyIv);
    	// The fragment toggles emptyReply after every floor list render to show or hide the
    	// empty-reply notice.
    	target.emptyReply = getView (source, MediaResources.IdRes2.empty_reply, target.emptyReply);
	}
}
