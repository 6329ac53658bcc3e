/*
 * Renders one family-doctor message in one of two row layouts, chosen by mType. A "doctor_topic"
 * entry uses the topic cell and fills only its time and content. Every other entry uses the
 * message cell with text, time and a clickable avatar. getViewLayout and setData branch on the
 * same test, so each one only touches the views of the layout the other chose.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.FamilyDocMsgDetail;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class FamilyDocMsgViewHolder extends G7ViewHolder<FamilyDocMsgDetail> {

	@ViewBinding(idStr = "family_doc_msg_wiv_avatar")
	protected WebImageView mAvatarView;

	@ViewBinding(idStr = "family_doc_msg_tv_msg")
	protected TextView mMsgView;

	@ViewBinding(idStr = "family_doc_msg_tv_time")
	protected TextView mTimeView;

	@ViewBinding(idStr = "topic_textview_time")
	protected TextView timeView;

	@ViewBinding(idStr = "topic_textview_content")
	protected TextView contentView;

	@Override
	public int getViewLayout(FamilyDocMsgDetail object) {
		// equals is called on mType, so mType must not be null. Any value other than
		// "doctor_topic" falls through to the message layout.
		if (object.mType.equals("doctor_topic"))
			return AppResourceIds.LayoutRes2.cell_topic_detail;
		else
			return AppResourceIds.LayoutRes2.cell_family_doc_msg_list;
	}

	@Override
	protected void setData(final Context context, final FamilyDocMsgDetail object) {
		if (object.mType.equals("doctor_topic")) {
			timeView.setText(object.mCreatedTime);
			contentView.setText(object.mContent);
		} else {
			mMsgView.setText(object.mContent);
			mTimeView.setText(object.mCreatedTime);
			// The avatar image is loaded from the entry's mImage URL.
			mAvatarView.setImageURL(object.mImage, context);

			// A new listener is set on each bind, replacing the previous one, so a reused row
			// always opens the current entry's doctor.
			mAvatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens ClinicDoctorHomeActivity with the doctor id under "f4".
					// FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task to the
					// front instead of stacking another one.
					NV.of(context, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class,
							"f4", object.mDoctorId);
				}
			});
		}
	}

}
