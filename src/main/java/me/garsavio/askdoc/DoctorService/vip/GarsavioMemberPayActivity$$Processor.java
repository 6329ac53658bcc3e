/*
 * Wires GarsavioMemberPayActivity's annotations to the activity. layoutResource returns its layout
 * id. parseExtrasInternal copies the "pay_info" string extra into mGrade. bindViewsInternal looks
 * up the two service-name TextViews and the support-library payment fragment by id and stores them
 * in the activity's fields. The activity's onContinueCreate reads mGrade and uses mPayFragment, so
 * these fields are expected to be set by then.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;

/**
 * Supplies the layout, the intent extra and the view bindings declared by the annotations on
 * GarsavioMemberPayActivity.
 */
public class GarsavioMemberPayActivity$$Processor<T extends GarsavioMemberPayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_garsavio_member_pay;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // The current mGrade is the default, so a missing key leaves the field as it was (empty
        // string in the activity).
        t.mGrade = bundle.getString("pay_info", t.mGrade);
    }

    @Override
    protected void bindViewsInternal(T t) {
        t.mServiceNameTipView = (TextView) getView(t, AppResourceIds.IdRes2.garsavio_member_pay_service_name_tip, t.mServiceNameTipView);
        t.mServiceNameView = (TextView) getView(t, AppResourceIds.IdRes2.garsavio_member_pay_service_name, t.mServiceNameView);
        t.mPayFragment = (CommonPaymentFragment) getV4Fragment(t, AppResourceIds.IdRes2.garsavio_member_fragment_pay, t.mPayFragment);
    }
}
