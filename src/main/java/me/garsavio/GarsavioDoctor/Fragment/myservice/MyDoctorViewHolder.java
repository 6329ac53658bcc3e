/*
 * Renders one MyDoctorDetail as a row of the doctor list. MyDoctorListFragment's adapter maps that
 * item class to this holder, the fields are filled from the ids in their annotations, and setData
 * then copies the item onto them. Each call sets every view's content or visibility explicitly, so
 * a recycled row carries nothing over from its previous item.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class MyDoctorViewHolder extends G7ViewHolder<MyDoctorDetail> {

	@ViewBinding(idStr = "iv_famous_logo")
	ImageView mFamousLogo;

	@ViewBinding(idStr = "mydoctor_image")
	RoundedImageView mDocImage;

	@ViewBinding(idStr = "mydoctor_name")
	TextView mDocName;

	@ViewBinding(idStr = "mydoctor_title")
	TextView mDocTitle;

	@ViewBinding(idStr = "mydotor_hospital")
	TextView mDocHospital;

	@ViewBinding(id = R.id.myservice_mydoctor_divider)
	View mDivider;

	@ViewBinding(idStr = "mydoctor_tv_clinic_name")
	TextView mClinicName;

	@ViewBinding(idStr = "mydoctor_iv_recheck_up")
	ImageView mIVRecheckUp;

	@ViewBinding(idStr = "mydoctor_iv_type")
	ImageView mIVType;

	@Override
	public int getViewLayout(MyDoctorDetail item) {
		return R.layout.myservice_mydoctor_layout;
	}

	@Override
	protected void setData(Context context, MyDoctorDetail data) {
		if (data.isFamousDoc) {
			mFamousLogo.setVisibility(View.VISIBLE);
		} else {
			mFamousLogo.setVisibility(View.GONE);
		}

		// With an image URL, the default portrait is registered as the fallback before loading;
		// without one, the portrait is shown directly.
		if(!TextUtils.isEmpty(data.image)) {
			mDocImage.setDefaultResourceId(R.drawable.default_doc_portrait);
			mDocImage.setImageURL(data.image, context);
		} else {
			mDocImage.setImageResource(R.drawable.default_doc_portrait);
		}
		
		mDocName.setText(data.name);
		mDocTitle.setText(data.title);
		mDocHospital.setText(data.hospital);
		mClinicName.setText(data.clinicName);
		
		mIVRecheckUp.setVisibility(data.isReCheckup ? View.VISIBLE : View.GONE);
		
		// "p" shows the purchased icon, "f" shows the followed icon, and any other type hides the
		// icon. These are the same codes the list uses to decide deletion.
		if("p".equals(data.type)) {
			mIVType.setVisibility(View.VISIBLE);
			mIVType.setImageResource(R.drawable.icon_mydoc_purchased);
		} else if("f".equals(data.type)) {
			mIVType.setVisibility(View.VISIBLE);
			mIVType.setImageResource(R.drawable.icon_mydoc_followed);
		} else {
			mIVType.setVisibility(View.GONE);
		}
		
		// INVISIBLE keeps the divider's space, unlike GONE, so the last row keeps the same height
		// as the others.
		if(data.isLast) {
			mDivider.setVisibility(View.INVISIBLE);
		} else {
			mDivider.setVisibility(View.VISIBLE);
		}
	}
	
}
