/*
 * Binds the time, avatar, name and role views of LiveMsgViewHolder subclasses. Each field gets
 * getView's result for its layout id and current value, cast to the field's type.
 */
package me.garsavio.live.view;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.R;

public class LiveMsgViewHolder$$Processor<T extends LiveMsgViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mTimeView = (android.widget.TextView) getView(view, R.id.live_msg_tv_time, t.mTimeView);
		t.mAvatarView = (me.garsavio.base.image.RoundedImageView) getView(view, R.id.live_msg_iv_avatar, t.mAvatarView);
		t.mNameView = (android.widget.TextView) getView(view, R.id.live_msg_tv_name, t.mNameView);
		t.mRoleView = (android.widget.ImageView) getView(view, R.id.live_msg_iv_role, t.mRoleView);
	}

}
