/*
 * Supplies the pay activity's layout, view bindings and intent extras by name lookup.
 * layoutResource resolves the layout id by name in the app's package. bindViewsInternal finds the
 * views and the payment fragment by id name and writes them into the activity's fields.
 * parseExtrasInternal copies the launch extras into the fields marked with matching keys.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;
import me.garsavio.payment.PaymentFragment500;

public class DoctorTextAskPayActivity$$Processor<T extends DoctorTextAskPayActivity>
		extends
			ActivityProcessor<T> {

	@Override
	protected int layoutResource(T instance, Context context) {
		return instance.getResources().getIdentifier(
			"activity_doc_text_ask_pay", "layout",
			context.getPackageName());
	}

	@Override
	protected void bindViewsInternal(T instance) {
		View view;

		view = getView(instance, "choose_coupon", null);
		// The click listener is attached only when a choose_coupon view exists in the layout.
		if (view != null)
			view
				.setOnClickListener(new ChooseCouponClickListener(this, instance));

		instance.mPaymentFragment = (PaymentFragment500) getV4Fragment(
				instance, "textask_fragment_pay", instance.mPaymentFragment);
		instance.mNameView = (TextView) getView(instance, "doctor_name",
				instance.mNameView);
		instance.mPriceView = (TextView) getView(instance, "price",
				instance.mPriceView);
		instance.mDiscountPrice = (TextView) getView(instance, "need_pay",
				instance.mDiscountPrice);
		instance.mCouponHint = (TextView) getView(instance, "coupon_hint",
				instance.mCouponHint);
		instance.mDocInfoView = getView(instance, "text_pay_doc_info",
				instance.mDocInfoView);
	}

	@Override
	protected void parseExtrasInternal(T instance, Bundle extras) {

		// A null bundle leaves every field at its current value.
		if (extras != null) {
			// Each Bundle getter takes the field's current value as its default, so a missing key
			// leaves that field unchanged.
			instance.mDoctorId = extras.getString("f4", instance.mDoctorId);
			instance.mDoctorName = extras.getString("f5", instance.mDoctorName);
			instance.mImageUrl = extras.getString("g8", instance.mImageUrl);
			instance.mPrice = extras.getInt("g9", instance.mPrice);
			instance.mPreProblemId = extras.getString("fc",
				instance.mPreProblemId);
			instance.mIsReCheckupFlag = extras.getBoolean("is_re_checkup",
				instance.mIsReCheckupFlag);

			// The coupon is read only when its key is present. The cast expects the stored value
			// to be a CouponContent.
			if (extras.containsKey("arg_coupon")) {
				instance.myCoupon = (CouponContent) extras
					.get("arg_coupon");
			}
		}
	}

}
