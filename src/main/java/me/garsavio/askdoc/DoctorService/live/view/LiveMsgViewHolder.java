/*
 * Base holder for every live room message cell. setData draws the shared header: time label,
 * avatar, name and role badge. Subclasses call super.setData first and then fill their own views.
 * Two static widths are computed once from the first Context passed in and then reused, and they
 * cap the bubble and reply image sizes.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;

/**
 * 直播间消息展示Holder的基类
 */
public abstract class LiveMsgViewHolder<T extends LiveMessage> extends G7ViewHolder<T> {

    @ViewBinding(idStr = "live_msg_tv_time")
    protected TextView mTimeView;

    @ViewBinding(idStr = "live_msg_iv_avatar")
    protected RoundedImageView mAvatarView;

    @ViewBinding(idStr = "live_msg_iv_role")
    protected ImageView mRoleView;

    @ViewBinding(idStr = "live_msg_tv_name")
    protected TextView mNameView;


    /**
     * Set from outside through setEventBus; it stays null until that call.
     */
    protected EventBus mEventBus;

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
    }


    @Override
    protected void setData(Context context, T message) {
        // A null timeText hides the label, so only messages that carry a time show one.
        if (message.timeText != null) {
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(message.timeText);
        } else {
            mTimeView.setVisibility(View.GONE);
        }

        // Avatar order: the sender's URL if non-empty, then the logged-in user's portrait for own
        // uploading or failed messages, else the default drawable. senderInfo must be non-null
        // here.
        mAvatarView.setDefaultResourceId(R.drawable.default_portrait);
        if (!TextUtils.isEmpty(message.senderInfo.mAvatar)) {
            mAvatarView.setImageURL(message.senderInfo.mAvatar, context);
        } else if (message.isMine && (LiveMessage.MessageStatus.uploading.equals(message.status) || LiveMessage.MessageStatus.failed.equals(message.status))) {
            mAvatarView.setImageURL(User.getUser(context.getApplicationContext()).getPortraitUrl(), context);
        } else {
            mAvatarView.setImageResource(R.drawable.default_portrait);
        }

        final LiveUserInfo senderInfo = message.senderInfo;
        mAvatarView.setOnClickListener(new AvatarClickListener(this, senderInfo));

        if (message.isMine) {
            mNameView.setText(R.string.live_list_role_my_name);
        } else {
            mNameView.setText(message.senderInfo.mName);
        }

        // The normal role uses INVISIBLE rather than GONE, so the badge space stays reserved and
        // the name does not shift.
        if (LiveUserInfo.UserRole.normal.equals(message.senderInfo.mRole)) {
            mRoleView.setVisibility(View.INVISIBLE);
        } else {
            mRoleView.setVisibility(View.VISIBLE);
            if (LiveUserInfo.UserRole.admin.equals(message.senderInfo.mRole)) {
                mRoleView.setImageResource(R.drawable.icon_live_role_manager);
            } else if (LiveUserInfo.UserRole.speaker.equals(message.senderInfo.mRole)) {
                mRoleView.setImageResource(R.drawable.icon_live_role_presenter);
            }
        }
    }

    /**
     * -1 marks not yet computed; once set, the value is kept even if the screen width later
     * changes.
     */
    protected static int sMaxContentWidth = -1;

    public static int getMaxContentWidth(Context context) {
        if (sMaxContentWidth < 0) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int padding = AppUtils.dpToPx(context, 100.0F);
            // For example, 1080 px wide at density 3 gives 1080 - 300 = 780.
            sMaxContentWidth = screenWidth - padding;
        }

        return sMaxContentWidth;
    }

    protected static int sMaxReplyImageWidth = -1;

    public static int getMaxReplyImageWidth(Context context) {
        if (sMaxReplyImageWidth < 0) {
            // Subtracts another 60 dp from the content width, e.g. 780 - 180 = 600 at density 3.
            sMaxReplyImageWidth = getMaxContentWidth(context) - AppUtils.dpToPx(context, 30 + 10 + 10 + 10);
        }

        return sMaxReplyImageWidth;
    }
}
