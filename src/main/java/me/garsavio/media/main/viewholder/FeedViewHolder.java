/*
 * Renders one community post as a feed cell: creator avatar, name and type tag, post badges, time,
 * title, parsed content, images, and comment and favor counts. setData returns early without a
 * creator, then sets each view it uses so a recycled cell drops the previous post's state. Taps on
 * the content or container open the post detail screen, and the avatar opens the creator's home
 * page unless the creator is anonymous. The favor count toggles the favor locally and sends a
 * request, with updateFavorStatus redrawing the count and its icon.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.community.utils.CommunityNavigator;
import me.garsavio.media.community.utils.CommunityViewHelper;
import me.garsavio.media.community.utils.TopicParser;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.data.PostInfo;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;

public class FeedViewHolder extends G7ViewHolder<PostInfo> {

	@ViewBinding(idStr="feed_imageview_avatar")
	WebImageView mAvatar;
	
	@ViewBinding(idStr="feed_imageview_tag")
	ImageView mUserTagIcon;
	
	@ViewBinding(idStr="feed_textview_name")
	TextView mName;
	
	@ViewBinding(idStr="feed_textview_user_tag")
	TextView mUserTag;
	
	@ViewBinding(idStr="feed_textview_post_tag")
	TextView mPostTag;
	
	@ViewBinding(idStr="feed_textview_time")
	TextView mTime;
	
	@ViewBinding(idStr="feed_textview_title")
	TextView mTitle;
	
	@ViewBinding(idStr="feed_textview_content")
	TextView mContent;
	
	@ViewBinding(idStr="feed_layout_images")
	LinearLayout mImageLayout;
	
	@ViewBinding(idStr="feed_imageview_single")
	WebImageView mSingleImage;
	
	@ViewBinding(idStr="feed_textview_comment_num")
	TextView mCommentNum;
	
	@ViewBinding(idStr="feed_textview_favor_num")
	TextView mFavorNum;
	
	@ViewBinding(idStr="feed_layout_container")
	View mContainer;
	
	@ViewBinding(idStr="feed_textview_post_tag_ask_help")
	View mAskHelpTag;
	
	@ViewBinding(idStr="feed_textview_post_tag_expert")
	View mExpert;
	
	@Override
	public int getViewLayout(PostInfo item) {
		return MediaResources.LayoutRes2.cell_feed;
	}

	@Override
	protected void setData(final Context context, final PostInfo data) {
		// Without creator info nothing is set, so a recycled cell keeps the previous post's
		// content.
		if(data.mPostCreatorInfo == null){
            return;
        }

        if (TextUtils.isEmpty(data.mPostCreatorInfo.avatar)) {
		    mAvatar.setImageResource(MediaResources.DrawableRes2.community_default_portrait_new);
		} else {
		    mAvatar.setDefaultResourceId(MediaResources.DrawableRes2.community_default_portrait_new);
		    mAvatar.setImageURL(data.mPostCreatorInfo.avatar, context);
        }

		if(!TextUtils.equals(data.mPostCreatorInfo.userType, "anonymous")){
			mAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventTracker.getInstance(context).addEvent("TalkAttentionClickHead");
					CommunityNavigator.gotoHomePage(data.mPostCreatorInfo.id, context);
				}
			});
		} else {
			// Cleared for anonymous posts so a recycled avatar does not keep opening the previous
			// creator's page.
			mAvatar.setOnClickListener(null);
		}

		mName.setText(data.mPostCreatorInfo.nickName);
		
		// Both tag views start hidden; only doctor and amateur types turn the icon on, and the
		// text tag shows only when the tag string is non-empty.
		mUserTag.setVisibility(View.GONE);
		mUserTagIcon.setVisibility(View.GONE);
        if ("doctor".equals(data.mPostCreatorInfo.userType)) {
            mUserTagIcon.setVisibility(View.VISIBLE);
            mUserTagIcon.setImageResource(MediaResources.DrawableRes2.icon_amateur_doc_tag);
		    if (!TextUtils.isEmpty(data.mPostCreatorInfo.tag)) {
			    mUserTag.setVisibility(View.VISIBLE);
			    mUserTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_doc_tag);
			    mUserTag.setText(data.mPostCreatorInfo.tag);
			    mUserTag.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.text_blue));
            }
        } else if("amateur".equals(data.mPostCreatorInfo.userType)){
            mUserTagIcon.setVisibility(View.VISIBLE);
            mUserTagIcon.setImageResource(MediaResources.DrawableRes2.icon_amateur_tag);
		    if (!TextUtils.isEmpty(data.mPostCreatorInfo.tag)) {
                mUserTag.setVisibility(View.VISIBLE);
                mUserTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_tag);
                mUserTag.setText(data.mPostCreatorInfo.tag);
                mUserTag.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.amateur_tag_red));
            }
        }

        mPostTag.setVisibility(data.isDigest ? View.VISIBLE: View.GONE);

		// An expert reply takes precedence: with expertReplyNum above zero the expert badge shows
		// even if askHelp is set.
		if(data.expertReplyNum > 0){
			mExpert.setVisibility(View.VISIBLE);
			mAskHelpTag.setVisibility(View.GONE);
		}
		else{
			if(data.askHelp){
				mExpert.setVisibility(View.GONE);
				mAskHelpTag.setVisibility(View.VISIBLE);
			}
			else{
				mExpert.setVisibility(View.GONE);
				mAskHelpTag.setVisibility(View.GONE);
			}
		}
		
		mTime.setText(data.dateStr);
		
		// One listener serves both the content text and the whole container, logging the same
		// event and opening the detail screen with post_id.
		View.OnClickListener listener = new View.OnClickListener() {
			  public void onClick(View view) {
				 EventTracker.getInstance(context).addEvent("TalkAttentionClickPost");
		         NV.o(context, CommunityPostDetailActivity.class, "post_id", data.id);
              }
        };

		if (!TextUtils.isEmpty(data.title)){
			mTitle.setText(data.title);
			mTitle.setVisibility(View.VISIBLE);
		}
		else{
			mTitle.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(data.content)){
			mContent.setText(TopicParser.parse(context, data.content));
			// Lets clickable spans in the parsed content respond to taps.
			mContent.setMovementMethod(LinkMovementMethod.getInstance());
			mContent.setVisibility(View.VISIBLE);
		}
		else{
			mContent.setVisibility(View.GONE);
		}
		mContent.setOnClickListener(listener);
		
		// Exactly one image uses the single view; zero images, several images or a null list go to
		// the image layout for the helper to fill.
		if (data.imageList != null && data.imageList.size() == 1){
			mSingleImage.setVisibility(View.VISIBLE);
			mImageLayout.setVisibility(View.GONE);
			mSingleImage.setImageURL(data.imageList.get(0), context);
		}
		else{
			mSingleImage.setVisibility(View.GONE);
			mImageLayout.setVisibility(View.VISIBLE);
			// Cleared first so images from a previous binding do not pile up in a recycled cell.
			mImageLayout.removeAllViews();
			CommunityViewHelper.inflateImageContentLayout(context, mImageLayout, data.imageList, null);
		}
		
		updateFavorStatus(context, data.isFavor, data.favorNum);
		
		mFavorNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventTracker.getInstance(context).addEvent("TalkAttentionClickGood");
				RequestManager.getInstance(context).sendRequest(
						new ObjectRequestOperation(String.format("/community/v2/post/%d/favor/", data.id), ActionResult.class));
				// The toggle is applied locally without waiting for the response, and the same URL
				// is sent to favor and to unfavor. Example: isFavor false and favorNum 12 become
				// true and 13, and a second tap returns them to false and 12.
				data.isFavor = !data.isFavor;
				if (data.isFavor)
					data.favorNum ++;
				else
					data.favorNum --;
				updateFavorStatus(context, data.isFavor, data.favorNum);
			}
		});
		
		mCommentNum.setText(String.valueOf(data.commentNum));
		
		mContainer.setOnClickListener(listener);

	}
	
	/**
	 * Copies the bounds of the left drawable already set on the count, because
	 * setCompoundDrawables draws with the bounds it is given. If the count has no left drawable
	 * the icon stays as it is and only the number is updated.
	 */
	private void updateFavorStatus(Context context, boolean favor, int favorNum){
		Drawable drawable =  context.getResources().getDrawable(favor ? MediaResources.DrawableRes2.floor_favor_icon_red : MediaResources.DrawableRes2.floor_favor_gray);
		Drawable defaultBound = mFavorNum.getCompoundDrawables()[0];
		if (drawable != null && defaultBound != null){
			drawable.setBounds(defaultBound.getBounds());
			mFavorNum.setCompoundDrawables(drawable, null, null, null);
		}
		mFavorNum.setText(String.valueOf(favorNum));		
	}
}
