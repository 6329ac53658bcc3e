/*
 * Supplies the layout id and copies saved Bundle values into ClinicDoctorAskActivity's five
 * argument fields, using the same keys that its @IntentArgs annotations name.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;

public class ClinicDoctorAskActivity$$Processor<T extends ClinicDoctorAskActivity> extends ActivityProcessor<T>{


    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_service_intro;
    }


    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {

        // When the Bundle is null, every field keeps its initializer or current value. Otherwise
        // each typed getter falls back to the field's current value when its key is absent.
        if (savedInstanceState == null) return;
        target.mIsTextAsk= (boolean) savedInstanceState.getBoolean("z4",target.mIsTextAsk);
        target.mPreProblemID= (java.lang.String) savedInstanceState.getString("fc",target.mPreProblemID);
        // The coupon has no typed getter with a default here, so the key is checked first.
        // Bundle.get would otherwise return null and overwrite the field.
        if(savedInstanceState.containsKey("arg_coupon"))target.mCouponContent= (CouponContent) savedInstanceState.get("arg_coupon");
        target.mIsReCheckupFlag= (boolean) savedInstanceState.getBoolean("is_re_checkup",target.mIsReCheckupFlag);
        target.mIsSpecialService= (boolean) savedInstanceState.getBoolean("is_special_service",target.mIsSpecialService);
        return;
    }
}
