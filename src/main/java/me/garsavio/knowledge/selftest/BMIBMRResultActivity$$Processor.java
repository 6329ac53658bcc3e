/*
 * Supplies the result layout for BMIBMRResultActivity, wires its click handler and TextView fields
 * to views by resource id, and copies its intent extras into the annotated fields. The ids and
 * keys match the ViewBinding, ClickResponder and IntentArgs annotations on the activity.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class BMIBMRResultActivity$$Processor<T extends BMIBMRResultActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_bmi_bmr_result;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // Passing null as the current value and checking the result means the listener is attached
        // only when the layout contains this view.
        View view__ = (View)getView(target, ResourceIds.Id.bmibmr_result_tv_see_other_people, null);
        if (view__ != null) view__.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view__) {
                // Clicks are forwarded with the clicked view to the activity's own handler method.
                target.clickSeeOtherPeople(view__);
            }
        });
        target.mResultDescription = (TextView)getView(target, ResourceIds.Id.bmibmr_result_tv_description, target.mResultDescription);
        target.mBMI = (TextView)getView(target, ResourceIds.Id.bmibmr_result_tv_bmi, target.mBMI);
        target.mBMR = (TextView)getView(target, ResourceIds.Id.bmibmr_result_tv_bmr, target.mBMR);
    }

    @Override
    protected void parseExtrasInternal(final T target, Bundle bundle) {
        // No type key is read here, unlike the other-people processor, because the result activity
        // computes type itself from the BMI.
        if (bundle == null) return;
        target.mBMIResult = (String)bundle.getString("bmi", target.mBMIResult);
        target.mBMRResult = bundle.getInt("bmr", target.mBMRResult);
        target.mSex = (String)bundle.getString("sex", target.mSex);
        target.mAge = bundle.getInt("age", target.mAge);
        target.mHeight = bundle.getInt("height", target.mHeight);
        // As with the keys above, a missing weight leaves the field's current value in place.
        target.mWeight = bundle.getFloat("weight", target.mWeight);
    }
}
