/*
 * Connects ThankDoctorPayActivity to its layout. It binds the price and title text views and the
 * support-library payment fragment, then copies launch extras into the activity's order fields.
 * Each extra falls back to the field's current value, so an absent "g9" leaves mPrice at 0 and an
 * absent "k1" keeps mFrom at FROM_TYPE_FOR_NORMAL.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;

public class ThankDoctorPayActivity$$Processor<T extends ThankDoctorPayActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T activity) {
        activity.mPriceView = (TextView) getView(activity, AppResourceIds.id.thank_doctor_tv_price, activity.mPriceView);
        activity.mPayTitleView = (TextView) getView(activity, AppResourceIds.id.thank_doctor_tv_title, activity.mPayTitleView);
        // The payment fragment comes from getV4Fragment, not getView, because it is a fragment in
        // the layout rather than a view.
        activity.mPaymentFragment = (CommonPaymentFragment) getV4Fragment(activity, AppResourceIds.id.thank_doctor_fragment_payment, activity.mPaymentFragment);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // Null extras leave every order field at its declared default, so the fragment is handed a
        // price of 0.
        if (bundle == null) {
            return;
        }
        activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
        activity.mTopicId = bundle.getString("topic_id", activity.mTopicId);
        activity.mDoctorName = bundle.getString("f5", activity.mDoctorName);
        activity.mProblemId = bundle.getString("f1", activity.mProblemId);
        activity.mContent = bundle.getString("ARG_THANK_DOCTOR_CONTENT", activity.mContent);
        activity.mDoctorAvatarUrl = bundle.getString("g8", activity.mDoctorAvatarUrl);
        activity.mPrice = bundle.getInt("g9", activity.mPrice);
        activity.mFrom = bundle.getString("k1", activity.mFrom);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.layout.activity_thank_doctor_pay;
    }
}
