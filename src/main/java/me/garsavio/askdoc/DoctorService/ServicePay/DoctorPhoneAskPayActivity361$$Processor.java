/*
 * Binds a DoctorPhoneAskPayActivity361 by resource name at runtime. It resolves the layout,
 * attaches a PortraitClickListener to the portrait view, fills six view fields and the payment
 * fragment, and reads six string extras into the booking fields.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class DoctorPhoneAskPayActivity361$$Processor<T extends DoctorPhoneAskPayActivity361> extends ActivityProcessor<T> {
  
  protected int layoutResource(T target, Context context) {
    return target.getResources().getIdentifier("activity_doc_phone_ask_pay", "layout", context.getPackageName());
  }

  
  protected void bindViewsInternal(T target) {
    View view;
    view = getView(target, "phonepay_webimageview_portrait", null);
    if (view != null) {
      view.setOnClickListener(new PortraitClickListener(this, target));
    }
    target.mPortrait = ((me.garsavio.base.image.WebImageView) getView(target, "phonepay_webimageview_portrait", target.mPortrait));
    target.mNameView = ((android.widget.TextView) getView(target, "phonepay_textview_name", target.mNameView));
    target.mPriceView = ((android.widget.TextView) getView(target, "phonepay_textview_price", target.mPriceView));
    target.mVipPriceView = ((android.widget.TextView) getView(target, "phonepay_textview_vip_price", target.mVipPriceView));
    target.mTimeView = ((android.widget.TextView) getView(target, "phonepay_textview_time", target.mTimeView));
    target.mPhoneView = ((android.widget.EditText) getView(target, "phonepay_edittext_phone", target.mPhoneView));
    target.mFragment = ((me.garsavio.payment.PaymentFragment44) getV4Fragment(target, "phoneask_fragment_pay", target.mFragment));
  }

  protected void parseExtrasInternal(T target, android.os.Bundle extras) {
    // With no extras the fields keep their initial values; mDuration, for example, stays "15".
    if (extras == null) return;
    target.mDate = extras.getString("h12", target.mDate);
    target.mTime = extras.getString("h13", target.mTime);
    target.mDoctorId = extras.getString("f4", target.mDoctorId);
    target.mDoctorName = extras.getString("f5", target.mDoctorName);
    target.mDoctorImageUrl = extras.getString("g8", target.mDoctorImageUrl);
    // Each getString falls back to the field's current value, so a missing key leaves that field
    // unchanged.
    target.mDuration = extras.getString("h15", target.mDuration);
  }
}
