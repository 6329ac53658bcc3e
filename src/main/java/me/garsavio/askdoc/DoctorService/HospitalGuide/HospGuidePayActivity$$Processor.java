package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuidePayInfo;
import me.garsavio.payment.CommonPaymentFragment;

/**
 * Auto generated Processor for me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuidePayActivity
 *
 * @generated G7Annotation
 *
 */
public class HospGuidePayActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuidePayActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_hosp_guide_pay;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        activity.mTVServiceName = (TextView) getView(activity, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_pay_tv_service_name, activity.mTVServiceName);
        activity.mTVPrice = (TextView) getView(activity, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_pay_tv_price, activity.mTVPrice);
        activity.mPaymentFragment = (CommonPaymentFragment) getV4Fragment(activity, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_pay_fragment_pay, activity.mPaymentFragment);
    }

    @Override
    protected void parseExtrasInternal(final T activity, Bundle arguments) {
        if (arguments == null) return;

        if (arguments.containsKey("hospital_guide_pay_info")) 
            activity.mHospGuidePayInfo = (HospGuidePayInfo) arguments.get("hospital_guide_pay_info");
        activity.mPrice = arguments.getDouble("g9", activity.mPrice);
        activity.mDoctorName = arguments.getString("f5", activity.mDoctorName);
    }
}
