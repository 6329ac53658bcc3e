/*
 * Binds the five view fields of FamilyDocMsgViewHolder by resource id. The fields cover both row
 * layouts that holder can use: avatar, message and time for a message row, and time and content
 * for a topic row. Each lookup passes the field's current value along with the id, and casts the
 * result to the field's view type.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor.ViewHolder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FamilyDocMsgViewHolder$$Processor<T extends FamilyDocMsgViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mAvatarView = (WebImageView) getView(view, AppResourceIds.IdRes2.family_doc_msg_wiv_avatar, t.mAvatarView);
		t.mMsgView = (TextView) getView(view, AppResourceIds.IdRes2.family_doc_msg_tv_msg, t.mMsgView);
		t.mTimeView = (TextView) getView(view, AppResourceIds.IdRes2.family_doc_msg_tv_time, t.mTimeView);
		t.timeView = (TextView) getView(view, AppResourceIds.IdRes2.topic_textview_time, t.timeView);
		t.contentView = (TextView) getView(view, AppResourceIds.IdRes2.topic_textview_content, t.contentView);
	}
}
