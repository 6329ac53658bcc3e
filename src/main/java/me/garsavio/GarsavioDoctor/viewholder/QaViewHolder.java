package me.garsavio.GarsavioDoctor.viewholder;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.UserFavor;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * Shows a favorited Q&A with its doctor. setData reads data.mDoctorInfo without a null check, so
 * it must be present.
 */
public class QaViewHolder extends G7ViewHolder<UserFavor> {
	@ViewBinding(idStr = "favor_content")
	public TextView mConent;
	@ViewBinding(idStr = "user_drawer_portrait_wiv")
	public RoundedImageView mHeadView;

	@ViewBinding(idStr = "favor_time")
	public TextView mFavorTime;

	@ViewBinding(idStr = "doctor_name")
	public TextView mDoctorName;

	@ViewBinding(idStr = "clinic")
	public TextView mClinic;

	@ViewBinding(idStr = "title")
	public TextView mDoctorTitle;

	@Override
	protected void setData(Context context, UserFavor data) {
		this.mConent.setText(data.mTitle);
		// Passes the application context, as NewsViewHolder does, to the image loader.
		this.mHeadView.setImageURL(data.mDoctorInfo.mImageUrl, context.getApplicationContext());
		this.mFavorTime.setText(context.getString(R.string.favor_time, data.mFavorTime));
		this.mDoctorName.setText(data.mDoctorInfo.mName);
		this.mClinic.setText(data.mDoctorInfo.mClinic);
		this.mDoctorTitle.setText(data.mDoctorInfo.mTitle);
	}

	@Override
	public int getViewLayout(UserFavor data) {
		return R.layout.cell_favor_qa_item;
	}
}
