/*
 * Copies the pay screen's intent extras into the activity's fields under the same keys as its
 * @IntentArgs annotations, and binds the payment fragment by id. Each getter passes the field's
 * current value as the default, so an absent key keeps the initializer, for example price 6 or
 * clinic id -1.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;

public class ClinicTextAskPayActivity$$Processor<T extends ClinicTextAskPayActivity> extends ActivityProcessor<T> {
@Override
protected int layoutResource(T target, Context context) {
return R.layout.activity_clinic_ask_pay;
}

@Override
protected void bindViewsInternal(T target) {
target.mPaymentFragment = (CommonPaymentFragment) getV4Fragment(target, R.id.clinicask_fragment_pay, target.mPaymentFragment);
}

@Override
protected void parseExtrasInternal(T target, Bundle bundle) {
// A null bundle leaves every extra field at its initializer.
if (bundle == null) {
return;
}
target.mClinicId = bundle.getInt("f2", target.mClinicId);
target.mPrice = bundle.getInt("g9", target.mPrice);
target.mQueuedProblemId = bundle.getString("hp19", target.mQueuedProblemId);
target.mAskContent = bundle.getString("z7", target.mAskContent);
target.mGotoMyProblem = bundle.getBoolean("hp21", target.mGotoMyProblem);
}
}
