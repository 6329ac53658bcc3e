/*
 * Renders one floor of a community post into a list cell: the floor host's avatar, name and
 * badges, plus the floor's text, images, like state and a short list of replies. setData fills
 * every view from a FloorPost and gives each tappable view a listener that stores the FloorPost
 * under the common_tag key on that view, then forwards the click to mChildViewOnClickListener. One
 * outside listener therefore handles every action and tells them apart by view. The like button
 * also updates the model and views in place, and processRelayInfos shortens replies before
 * CommunityViewHelper lays them out.
 */
package me.garsavio.media.community.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.utils.CommunityViewHelper;
import me.garsavio.media.model.data.FloorPost;
import me.garsavio.media.model.data.FloorReply;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

public class CommunityPostFloorHolder extends G7ViewHolder<FloorPost> {

    @ViewBinding(idStr = "cell_floor_textview_host_name")
    protected TextView mHostNameTv;
    @ViewBinding(idStr = "cell_floor_textview_floor_num")
    protected TextView mFloorNumView;
    @ViewBinding(idStr = "cell_floor_view_message_divider")
    protected View mMessageDivider;
    @ViewBinding(idStr = "cell_floor_text_content_tv")
    protected TextView mTextContentTv;
    @ViewBinding(idStr = "cell_floor_imageview_user_tag")
    protected ImageView mUserTagIv;
    @ViewBinding(idStr = "cell_floor_imageview_portrait")
    protected RoundedImageView mPortraitView;
    @ViewBinding(idStr = "cell_floor_imageview_delete_icon")
    protected ImageView mDeleteIcon;
    @ViewBinding(idStr = "cell_floor_textview_time")
    protected TextView mTimeView;
    @ViewBinding(idStr = "cell_floor_textview_favor_num")
    protected TextView mFloorFavorNum;
    @ViewBinding(idStr = "cell_floor_iv_favor_icon")
    protected ImageView mFavorIcon;
    @ViewBinding(idStr = "cell_floor_image_layout")
    protected LinearLayout mImageLayout;
    @ViewBinding(idStr = "cell_floor_textview_owner")
    protected TextView mOwnerBadge;
    @ViewBinding(idStr = "cell_floor_message_layout")
    protected LinearLayout mMessageLayout;
    @ViewBinding(idStr = "cell_floor_textview_show_more")
    protected TextView mShowMoreView;
    @ViewBinding(idStr = "cell_floor_imageview_reply_icon")
    protected ImageView mReplyIcon;

    /**
     * Number of characters a reply keeps before processRelayInfos cuts it and appends "...".
     */
    public static final int MAX_REPLAY_TO_FLOOR = 100;

    @Override
    public int getViewLayout(FloorPost obj) {
        return MediaResources.LayoutRes2.cell_post_floor;
    }

    @Override
    protected void setData(final Context context, final FloorPost floorPost) {
        // The default portrait and the hidden tag are set before the null check, so a null post or
        // a host without an avatar URL still shows the default image, and any user type other than
        // doctor or amateur leaves the tag hidden.
        mPortraitView.setImageResource(MediaResources.DrawableRes2.community_default_portrait_new);
        mUserTagIv.setVisibility(View.INVISIBLE);
        if (floorPost != null) {
            if ("doctor".equals(floorPost.mFloorHostUser.userType)) {
                mUserTagIv.setVisibility(View.VISIBLE);
                mUserTagIv.setImageResource(MediaResources.DrawableRes2.community_doctor_icon);
            } else if ("amateur".equals(floorPost.mFloorHostUser.userType)) {
                mUserTagIv.setVisibility(View.VISIBLE);
                mUserTagIv.setImageResource(MediaResources.DrawableRes2.community_master_icon);
            } else if ("common".equals(floorPost.mFloorHostUser.userType)) {
                mUserTagIv.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(floorPost.mFloorHostUser.avatar)) {
                mPortraitView.setImageURL(floorPost.mFloorHostUser.avatar, context);
            }
            mPortraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);  //将整层层主的信息传入tag中

                    // The avatar tap is logged as TalkDetailAvatar before forwarding, even when no
                    // child listener is set.
                    EventTracker.getInstance(context).addEvent("TalkDetailAvatar");
                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                }
            });
            mHostNameTv.setText(floorPost.mFloorHostUser.nickName);
            mHostNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);  //将整层层主的信息传入tag中

                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                }
            });
            // The signed-in user's id decides both the delete icon, shown only when that user is
            // this floor's host, and the owner badge below.
            int mUserId = User.getUser(context.getApplicationContext()).getUserId();
            mDeleteIcon.setVisibility(mUserId == floorPost.mFloorHostUser.id ? View.VISIBLE : View.INVISIBLE);
            mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);
                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                }
            });
            // The badge shows when isHost is set and hostId differs from the viewer; for example,
            // isHost true with hostId 7 seen by user 7 stays GONE, collapsing instead of leaving a
            // gap.
            mOwnerBadge.setVisibility((floorPost.isHost && floorPost.hostId != mUserId)
                    ? View.VISIBLE : View.GONE);

            mReplyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);
                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                }
            });

            // Initial like styling follows isFavor: red icon and red count when liked, gray icon
            // and A5 count otherwise.
            if(floorPost.isFavor){
                mFavorIcon.setImageResource(MediaResources.DrawableRes2.floor_favor_icon_red);
                mFloorFavorNum.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.text_color_red));
            }else{
                mFavorIcon.setImageResource(MediaResources.DrawableRes2.floor_favor_gray);
                mFloorFavorNum.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.A5));
            }
            mFavorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child listener runs before the local toggle, so it reads isFavor and
                    // favorNum as they were before this tap.
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);
                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                    // The toggle writes to the model so a later rebind shows the same state:
                    // favorNum 4 unliked becomes 5 and red, and tapping again gives 4 and gray.
                    if(!floorPost.isFavor){
                        floorPost.favorNum = floorPost.favorNum + 1;
                        floorPost.isFavor = true;
                        mFloorFavorNum.setText(floorPost.favorNum + "");
                        mFloorFavorNum.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.text_color_red));
                        mFavorIcon.setImageResource(MediaResources.DrawableRes2.floor_favor_icon_red);
                    }else{
                        // The count never drops below zero: a liked post with favorNum 0 unlikes
                        // to 0.
                        if(floorPost.favorNum > 0) {
                            floorPost.favorNum = floorPost.favorNum -1;
                        }
                        floorPost.isFavor = false;
                        mFloorFavorNum.setText(floorPost.favorNum + "");
                        mFloorFavorNum.setTextColor(context.getResources().getColor(MediaResources.ColorRes2.A5));
                        mFavorIcon.setImageResource(MediaResources.DrawableRes2.floor_favor_gray);
                    }
                }
            });

            mFloorFavorNum.setText(floorPost.favorNum + "");
            // The floor label is the number followed by 楼, so floorNum 3 shows as 3楼.
            mFloorNumView.setText(floorPost.floorNum + "楼");
            mTimeView.setText(floorPost.timeStr);
            // Text is cleared first so an empty content leaves nothing from a previous binding;
            // the copy helper is attached only when there is content.
            mTextContentTv.setText("");
            mTextContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(MediaResources.StringRes2.common_tag, floorPost);  //将整层层主的信息传入tag中
                    if (mChildViewOnClickListener != null) {
                        mChildViewOnClickListener.onClick(v);
                    }
                }
            });
            if (!TextUtils.isEmpty(floorPost.content)) {
                mTextContentTv.setText(floorPost.content);
                CommunityViewHelper.addTextCopy(mTextContentTv, context, null);
            } else {
                mTextContentTv.setText("");
            }

            // Old image views are removed first so images from an earlier binding of this cell do
            // not pile up; a null or empty list hides the layout.
            mImageLayout.removeAllViews();
            if (floorPost.imageList == null || floorPost.imageList.size() == 0) {
                mImageLayout.setVisibility(View.GONE);
            } else {
                mImageLayout.setVisibility(View.VISIBLE);
                CommunityViewHelper.inflateImageContentLayout(context, mImageLayout, floorPost.imageList, mChildViewOnClickListener);
            }

            // add relays
            if (floorPost.replyList == null || floorPost.replyList.size() == 0) {
                mMessageDivider.setVisibility(View.GONE);
                mMessageLayout.setVisibility(View.GONE);
                mShowMoreView.setVisibility(View.GONE);

            } else {
                // Replies are shortened in the model before addReplyMessage builds their views, so
                // the cut text is what is shown; the floor id is passed along with them.
                processRelayInfos(floorPost.replyList);
                mMessageDivider.setVisibility(View.VISIBLE);
                mMessageLayout.setVisibility(View.VISIBLE);
                CommunityViewHelper.addReplyMessage(context, mMessageLayout, floorPost.replyList, mChildViewOnClickListener, true, floorPost.id);
                // Show more is visible and wired only when isMore is set; otherwise it is GONE so
                // a link from a previous binding does not remain.
                if (floorPost.isMore) {
                    mShowMoreView.setVisibility(View.VISIBLE);
                    mShowMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setTag(MediaResources.StringRes2.common_tag, floorPost);  //将整层层主的信息传入tag中
                            if (mChildViewOnClickListener != null) {
                                mChildViewOnClickListener.onClick(v);
                            }
                        }
                    });
                } else {
                    mShowMoreView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Cuts each reply's content in place to MAX_REPLAY_TO_FLOOR characters plus "...". Running it
     * again changes nothing: a 150-character reply becomes 103 characters, and on the next bind
     * substring(0, 100) of that is the same first 100 characters.
     */
    private void processRelayInfos(ArrayList<FloorReply> replyList) {
        if (replyList == null) {
            return;
        }
        for (FloorReply replyFloorItemInfo : replyList) {
            if (replyFloorItemInfo.content.length() > MAX_REPLAY_TO_FLOOR) {
                replyFloorItemInfo.content = replyFloorItemInfo.content.substring(0, MAX_REPLAY_TO_FLOOR) + "...";
            }
        }
    }
}
