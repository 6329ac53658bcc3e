/*
 * Copies the layout id and four string extras into a DoctorPhoneAskPayActivity, using the same
 * keys as its @IntentArgs fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

public class DoctorPhoneAskPayActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.AskDoctor.DoctorPhoneAskPayActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> { @Override protected int layoutResource(T $T$, android.content.Context context) {
        return $T$.getResources().getIdentifier("activity_doctor_phone_pay_470", "layout", context.getPackageName());
     }@Override protected void parseExtrasInternal(T $T$, android.os.Bundle extras) {
        if (extras != null) {
        // Each read falls back to the field's current value when its key is absent, and a null
        // bundle leaves all four fields unchanged.
        $T$.mDoctorId = extras.getString("f4", $T$.mDoctorId);
            $T$.mDoctorName = extras.getString("f5", $T$.mDoctorName);
            $T$.mOrderId = extras.getString("h14", $T$.mOrderId);
            $T$.mProblemId = extras.getString("f1", $T$.mProblemId);
        }
     } }
