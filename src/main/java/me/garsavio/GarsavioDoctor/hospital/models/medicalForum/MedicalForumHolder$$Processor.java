/*
 * Binds MedicalForumHolder's eight view fields to one row's inflated view. Each field is looked up
 * under the id matching its @ViewBinding idStr; mRootView and mBottomLineView stay plain Views,
 * and the others are cast to TextView or RoundedImageView.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MedicalForumHolder$$Processor<T extends MedicalForumHolder> extends GeneralProcessor<T> {
   @Override
   protected void bindViewsInternal(T t, View view) {
      t.mRootView = this.getView(view, R.id.medical_forum_layout, t.mRootView);
      t.mTitleView = (TextView)this.getView(view, R.id.medical_forum_title, t.mTitleView);
      t.mDoctorHeadView = (RoundedImageView)this.getView(view, R.id.medical_forum_doctor_image, t.mDoctorHeadView);
      t.mDoctorNameView = (TextView)this.getView(view, R.id.medical_forum_doctor_name, t.mDoctorNameView);
      t.mHospitalView = (TextView)this.getView(view, R.id.medical_forum_hospital, t.mHospitalView);
      t.mReadNumView = (TextView)this.getView(view, R.id.medical_forum_read_num, t.mReadNumView);
      t.mSupportNumView = (TextView)this.getView(view, R.id.medical_forum_support_num, t.mSupportNumView);
      // This is the divider that HomeMedicalForumFragment hides on the last row.
      t.mBottomLineView = this.getView(view, R.id.medical_forum_bottom_line, t.mBottomLineView);
   }
}
