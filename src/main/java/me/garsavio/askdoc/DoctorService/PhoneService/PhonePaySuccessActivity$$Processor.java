/*
 * Supplies the ActivityProcessor hooks for PhonePaySuccessActivity. It returns the layout to
 * inflate, wires the submit button and the tip view, and copies the order id and phone type from
 * the launch extras into the activity's protected fields.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhonePaySuccessActivity$$Processor<T extends PhonePaySuccessActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_phone_pay_success;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // The null default means a layout without the submit view simply gets no click handler.
        View view = getView(target, AppResourceIds.IdRes2.phone_pay_success_submit, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onSubmitClick(v);
                }
            });
        }
        // The current field value is passed as the fallback for when the view is not found.
        target.mTipView = (TextView) getView(target, AppResourceIds.IdRes2.phone_pay_success_tip_1, target.mTipView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle params) {
        // With no extras, both fields keep their existing values, and each getString also falls
        // back to the current value for a missing key.
        if (params != null) {
            target.mOrderId = params.getString("h14", target.mOrderId);
            target.mPhoneType = params.getString("arg_phone_type", target.mPhoneType);
        }
    }
}
