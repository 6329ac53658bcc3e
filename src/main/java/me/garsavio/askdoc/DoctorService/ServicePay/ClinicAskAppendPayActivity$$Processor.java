/*
 * Resolves the layout, the info view and the payment fragment of a ClinicAskAppendPayActivity by
 * resource name at runtime, and copies the problem id from the launch extras.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicAskAppendPayActivity$$Processor<T extends ClinicAskAppendPayActivity> extends ActivityProcessor<T> {
  
  protected int layoutResource(T target, Context context) {
    return target.getResources().getIdentifier("activity_clinic_ask_pay", "layout", context.getPackageName());
  }

  
  protected void bindViewsInternal(T target) {
    target.mPayInfoView = getView(target, "clinicask_info_layout", target.mPayInfoView);
    target.mPaymentFragment = ((me.garsavio.payment.PaymentFragment44) getV4Fragment(target, "clinicask_fragment_pay", target.mPaymentFragment));
  }

  protected void parseExtrasInternal(T target, android.os.Bundle extras) {
    if (extras == null) return;
    // Bundle.getString returns the given default when the key is absent, so a missing key keeps
    // whatever mProblemId already holds.
    target.mProblemId = extras.getString("f1", target.mProblemId);
  }

}
