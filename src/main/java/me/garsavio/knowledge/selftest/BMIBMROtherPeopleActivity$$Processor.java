/*
 * Supplies the web view layout for BMIBMROtherPeopleActivity and copies its intent extras into the
 * activity's IntentArgs fields, using the key named on each field.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class BMIBMROtherPeopleActivity$$Processor<T extends BMIBMROtherPeopleActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_common_web_view_40;
    }

    @Override
    protected void parseExtrasInternal(final T target, Bundle bundle) {
        // With no extras bundle, every field keeps its initializer value.
        if (bundle == null) return;
        // Each lookup passes the field's current value as the default, so a missing key leaves
        // that field unchanged instead of resetting it.
        target.mBMIResult = (String)bundle.getString("bmi", target.mBMIResult);
        target.mBMRResult = bundle.getInt("bmr", target.mBMRResult);
        target.mSex = (String)bundle.getString("sex", target.mSex);
        target.mAge = bundle.getInt("age", target.mAge);
        target.mHeight = bundle.getInt("height", target.mHeight);
        target.mType = bundle.getInt("type", target.mType);
        target.mWeight = bundle.getFloat("weight", target.mWeight);
    }
}
