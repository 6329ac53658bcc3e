/*
 * Copies two boolean intent extras into the activity's annotated fields and supplies the shared
 * profile-editing layout. Each read passes the field's current value as the default, so a missing
 * key leaves that field unchanged.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientProfileFirstAddActivity$$Processor<T extends PatientProfileFirstAddActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no extras bundle, isFromVertical stays false and shouldLimitSelf stays at its Java
        // default of false.
        if (bundle == null) {
            return;
        }
        target.isFromVertical = bundle.getBoolean("k1", target.isFromVertical);
        target.shouldLimitSelf = bundle.getBoolean("limit_self", target.shouldLimitSelf);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile;
    }
}
