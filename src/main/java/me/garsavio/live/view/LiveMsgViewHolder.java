/*
 * Base for message rows that show a time line, a sender avatar, a name and a role badge. setData
 * fills these shared views. Clicking the avatar posts a SenderInfoChanged event for the row's
 * sender on the bus given to setEventBus, so the bus must be set before any click. Two static
 * helpers compute and cache width limits from the screen width.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveEvents;
import me.garsavio.live.R;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.model.user.User;

public abstract class LiveMsgViewHolder<T extends LiveMessage> extends G7ViewHolder<T> {
    @ViewBinding(idStr = "live_msg_tv_time")
    protected TextView mTimeView;
    @ViewBinding(idStr = "live_msg_iv_avatar")
    protected RoundedImageView mAvatarView;

    @ViewBinding(idStr = "live_msg_tv_name")
    protected TextView mNameView;

    @ViewBinding(idStr = "live_msg_iv_role")
    protected ImageView mRoleView;

    protected EventBus mEventBus;
    /**
     * -1 marks a width that is not computed yet. Both caches are static, so the first Context
     * passed fixes the value for every holder.
     */
    protected static int sMaxContentWidth = -1;
    protected static int sMaxReplyImageWidth = -1;

    public void setEventBus(EventBus bus) {
        mEventBus = bus;
    }

    @Override
    protected void setData(Context context, final T data) {

        if (data.timeText != null) {
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(data.timeText);
        } else {
            mTimeView.setVisibility(View.GONE);
        }

        // The default is set before any URL. The signed-in user's portrait is used only when the
        // sender avatar is empty and the message is the user's own uploading or failed send;
        // otherwise no URL is set.
        mAvatarView.setDefaultResourceId(R.drawable.default_portrait);
        if (!TextUtils.isEmpty(data.senderInfo.mAvatar)) {
            mAvatarView.setImageURL(data.senderInfo.mAvatar, context);
        } else if (data.isMine && (LiveMessage.SendStatus.uploading.equals(data.status) || LiveMessage.SendStatus.failed
                .equals(data.status))) {
            User user = User.getUser(context.getApplicationContext());
            mAvatarView.setImageURL(user.getPortraitUrl(), context);
        }

        // Held in a final local so the click listener posts the sender of the message bound in
        // this call.
        final LiveUserInfo senderInfo = data.senderInfo;

        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBus.post(new LiveEvents.SenderInfoChanged(senderInfo));
            }
        });

        if (data.isMine) {
            mNameView.setText(R.string.live_list_role_my_name);
        } else {
            mNameView.setText(data.senderInfo.mName);
        }

        // Normal users get INVISIBLE, which keeps the badge's space. Any other role, including
        // null, shows the badge, but only admin and speaker set an image, so another role keeps
        // the image the view already had.
        if (LiveUserInfo.UserRole.normal.equals(data.senderInfo.mRole)) {
            mRoleView.setVisibility(View.INVISIBLE);
        } else {
            mRoleView.setVisibility(View.VISIBLE);
            if (LiveUserInfo.UserRole.admin.equals(data.senderInfo.mRole)) {
                mRoleView.setImageResource(R.drawable.icon_live_role_manager);
            } else if (LiveUserInfo.UserRole.speaker.equals(data.senderInfo.mRole)) {
                mRoleView.setImageResource(R.drawable.icon_live_role_presenter);
            }
        }
    }

    public static int getMaxContentWidth(Context context) {
        // Example: if widthPixels is 1080 and dpToPx returns 300 for 100dp, the limit is 780.
        if (sMaxContentWidth < 0) {
            sMaxContentWidth = context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 100.0f);
        }
        return sMaxContentWidth;
    }

    public static int getMaxReplyImageWidth(Context context) {
        if (sMaxReplyImageWidth < 0) {
            // Derived from the content limit, so calling this first also fills that cache. With
            // the numbers above and 180 for 60dp, it gives 600.
            sMaxReplyImageWidth = getMaxContentWidth(context) - AppUtils.dpToPx(context, 60.0f);
        }
        return sMaxReplyImageWidth;
    }
}
