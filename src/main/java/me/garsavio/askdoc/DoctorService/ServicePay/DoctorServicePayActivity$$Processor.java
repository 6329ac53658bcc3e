/*
 * Binds the doctor service pay screen's views and payment fragment by id and copies its intent
 * extras into the matching @IntentArgs fields. Each read defaults to the field's current value, so
 * missing keys keep initializers such as service type graph; a null bundle skips all extras.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;
import me.garsavio.payment.CommonPaymentFragment;

public class DoctorServicePayActivity$$Processor<T extends DoctorServicePayActivity> extends ActivityProcessor<T> {
@Override
protected int layoutResource(T target, Context context) {
return R.layout.activity_doc_text_ask_pay;
}

@Override
protected void bindViewsInternal(T target) {
target.mPaymentFragment = (CommonPaymentFragment) getV4Fragment(target, R.id.textask_fragment_pay, target.mPaymentFragment);
target.mNameView = (TextView) getView(target, R.id.doctor_name, target.mNameView);
target.mPriceView = (TextView) getView(target, R.id.price, target.mPriceView);
// Bound without a cast as a plain View; the activity only changes its visibility.
target.mDocInfoView = getView(target, R.id.text_pay_doc_info, target.mDocInfoView);
target.mServiceName = (TextView) getView(target, R.id.title, target.mServiceName);
}

@Override
protected void parseExtrasInternal(T target, Bundle bundle) {
if (bundle == null) {
return;
}
target.mServiceType = bundle.getString("arg_service_type", target.mServiceType);
target.mDoctorId = bundle.getString("f4", target.mDoctorId);
target.mDoctorName = bundle.getString("f5", target.mDoctorName);
target.mImageUrl = bundle.getString("g8", target.mImageUrl);
// The price is read as a double here, while the clinic screen reads an int under the same g9 key.
target.mPrice = bundle.getDouble("g9", target.mPrice);
target.mFrom = bundle.getString("k1", target.mFrom);
target.mFamousDoctorFromType = bundle.getString("famous_doctor_from_type", target.mFamousDoctorFromType);
target.mPhoneType = bundle.getString("arg_phone_type", target.mPhoneType);
target.mInquiryMinutes = bundle.getInt("arg_inquiry_minutes", target.mInquiryMinutes);
target.mPhoneNo = bundle.getString("g12", target.mPhoneNo);
target.mAppointTime = bundle.getString("clinic_appoint_time", target.mAppointTime);
// The coupon is read only when its key is present, so an absent key leaves mMyCoupon null; the
// cast fails if the stored value is not a CouponContent.
if (bundle.containsKey("arg_coupon")) {
target.mMyCoupon = (CouponContent) bundle.get("arg_coupon");
}
target.mPreProblemId = bundle.getString("fc", target.mPreProblemId);
target.mIsSpecialService = bundle.getBoolean("is_special_service", target.mIsSpecialService);
}
}
