/*
 * Binds the hospital guide detail activity to its layout and copies the doctor name from the
 * launching intent's extras into the activity.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HospGuideProblemDetailActivity$$Processor<T extends HospGuideProblemDetailActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return LayoutRes2.activity_hosp_guide_detail;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // A missing "f5" key returns the field's current value, so an absent extra leaves
        // mDoctorName unchanged.
        target.mDoctorName = bundle.getString("f5", target.mDoctorName);
    }
}
