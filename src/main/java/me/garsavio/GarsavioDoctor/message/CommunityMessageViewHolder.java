/*
 * Shows one MessageInfo in a cell_community_message row and sets what a tap on the row does.
 * setData picks one of two layouts: "live_chat" items are filled from extraInfo's own image,
 * nickname and replyTime, and a tap opens a live room. Other items with a fromUser are filled from
 * that user, and a tap opens a screen chosen by extraInfo.targetType. Both tap handlers hide the
 * unread badge and record the message as viewed before they navigate.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.DoubleUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveNavigation;
import me.garsavio.media.community.activity.CommunityFloorDetailActivity;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageInfo;

public class CommunityMessageViewHolder extends G7ViewHolder<MessageInfo> {

    @ViewBinding(idStr = "cell_community_message_textview_detail")
    protected TextView mDetailText;

    @ViewBinding(idStr = "cell_community_message_imageview_avatar")
    protected WebImageView mAvatar;

    @ViewBinding(idStr = "cell_community_message_imageview_badge")
    protected ImageView mBadge;

    @ViewBinding(idStr = "cell_community_message_textview_name")
    protected TextView mName;

    @ViewBinding(idStr = "cell_community_message_textview_time")
    protected TextView mTime;

    @ViewBinding(idStr = "cell_community_message_textview_content")
    protected TextView mContent;

    @ViewBinding(idStr = "cell_community_message_layout")
    protected View mContainer;

    @Override
    protected void setData(Context context, final MessageInfo info) {
        // An item without extraInfo returns here, so no view is set or cleared for it.
        if(info.extraInfo == null){
            return;
        }
        // The live type is tested first, so a live_chat item with a fromUser still gets the live
        // layout. A non-live item with no fromUser is skipped, just as when extraInfo is null.
        if("live_chat".equals(info.type)){
            setLiveHolder(context, info);
        }else if (info.extraInfo.fromUser!=null){
            setCommunityHolder(context, info);
        }
    }

    protected void setLiveHolder(final Context context, final MessageInfo info){
        // Each branch sets the detail line's visibility itself. The live branch hides it and the
        // community branch shows it again.
        mDetailText.setVisibility(View.GONE);
        // An empty or null URL shows the default portrait at once. Otherwise the same drawable is
        // set as the fallback before the URL load starts.
        if (TextUtils.isEmpty(info.extraInfo.image)) {
            mAvatar.setImageResource(R.drawable.community_default_portrait_new);
        } else {
            mAvatar.setDefaultResourceId(R.drawable.community_default_portrait_new);
            mAvatar.setImageURL(info.extraInfo.image, context);
        }
        // isViewed == 0 marks an unread message, so the badge shows only in that case.
        mBadge.setVisibility(info.isViewed == 0 ? View.VISIBLE : View.GONE);
        mName.setText(info.extraInfo.nickName);
        // Live items take their time from extraInfo.replyTime, while community items use
        // info.time.
        mTime.setText(MessageUtils.getShowTimeStr(info.extraInfo.replyTime));
        mContent.setText(info.content);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden on screen at once, and the viewed state is stored by message
                // id before the live screen opens.
                mBadge.setVisibility(View.GONE);
                updateViewState(info.id, context);
                LiveNavigation.gotoLiveActivity(context, info.extraInfo.liveType, info.extraInfo.roomId, info.extraInfo.lectureId);
            }
        });
    }

    protected void setCommunityHolder(final Context context, final MessageInfo info){
        if (TextUtils.isEmpty(info.extraInfo.fromUser.avatar)) {
            mAvatar.setImageResource(R.drawable.community_default_portrait_new);
        } else {
            mAvatar.setDefaultResourceId(R.drawable.community_default_portrait_new);
            mAvatar.setImageURL(info.extraInfo.fromUser.avatar, context);
        }
        mBadge.setVisibility(info.isViewed == 0 ? View.VISIBLE : View.GONE);
        mName.setText(info.extraInfo.fromUser.nickName);
        mTime.setText(MessageUtils.getShowTimeStr(info.time));
        mContent.setText(info.content);
        mDetailText.setVisibility(View.VISIBLE);
        mDetailText.setText(info.extraInfo.detail);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBadge.setVisibility(View.GONE);
                updateViewState(info.id, context);
                // With no targetType, the tap still clears the badge and records the message as
                // viewed, but nothing opens.
                if (TextUtils.isEmpty(info.extraInfo.targetType)) {
                    return;
                }
                switch (info.extraInfo.targetType) {
                    case "floor": {
                        NV.o(context, CommunityFloorDetailActivity.class, "floor_id", info.extraInfo.floorId, "show_post", true);
                    }
                    break;
                    case "user": {
                        // A fromUser id of 42, for example, gives
                        // "/community/wap/home/page/other/42/", which the web view screen receives
                        // under the "z5" key.
                        String url = String.format("/community/wap/home/page/other/%d/", info.extraInfo.fromUser.id);
                        NV.o(context, CommonWebViewActivity40.class, "z5", url);
                    }
                    break;
                    case "post": {
                        NV.o(context, CommunityPostDetailActivity.class, "post_id", info.extraInfo.postId);
                        break;
                    }
                    case "news":{
                        // The newsId string is turned into an int by DoubleUtils.parseInt before
                        // it is passed under "z0".
                        NV.o(context, NewsDetailActivity.class, "z0", DoubleUtils.parseInt(info.extraInfo.newsId));
                        break;
                    }
                    default: {
                        // Any targetType not matched above goes to MessageUtils.openUrlJump, which
                        // receives the whole message.
                        MessageUtils.openUrlJump(context, info);
                    }
                }
            }
        });

        mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Passes the message id to the MessageDataStore instance for this context. Both tap handlers
     * call it.
     */
    protected void updateViewState(int msgId, Context context){
        MessageDataStore.getInstance(context).updateViewState(msgId);
    }

    @Override
    public int getViewLayout(MessageInfo itemData) {
        // Every item uses the same layout whatever its type, so the live branch and the community
        // branch share these views.
        return R.layout.cell_community_message;
    }
}
