package me.garsavio.GarsavioDoctor.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * Each R.id here must match an idStr in QaViewHolder. Renaming a layout id means changing both,
 * for example R.id.title, which feeds mDoctorTitle.
 */
public class QaViewHolder$$Processor<T extends QaViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T o, View v) {
		o.mConent = (TextView) getView(v, R.id.favor_content, o.mConent);
		o.mHeadView = (RoundedImageView) getView(v, R.id.user_drawer_portrait_wiv, o.mHeadView);
		o.mFavorTime = (TextView) getView(v, R.id.favor_time, o.mFavorTime);
		o.mDoctorName = (TextView) getView(v, R.id.doctor_name, o.mDoctorName);
		o.mClinic = (TextView) getView(v, R.id.clinic, o.mClinic);
		o.mDoctorTitle = (TextView) getView(v, R.id.title, o.mDoctorTitle);
	}
}
