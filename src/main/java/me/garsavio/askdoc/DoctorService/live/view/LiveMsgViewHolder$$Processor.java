/*
 * Binds the four shared header fields of LiveMsgViewHolder (time, avatar, name, role) by resource
 * name under the root, casting each lookup and passing the field's current value to getView.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class LiveMsgViewHolder$$Processor<T extends LiveMsgViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T obj, View root) {
        obj.mTimeView = (TextView) getView(root, "live_msg_tv_time", obj.mTimeView);
        obj.mAvatarView = (RoundedImageView) getView(root, "live_msg_iv_avatar", obj.mAvatarView);
        obj.mNameView = (TextView) getView(root, "live_msg_tv_name", obj.mNameView);
        obj.mRoleView = (ImageView) getView(root, "live_msg_iv_role", obj.mRoleView);
    }
}
