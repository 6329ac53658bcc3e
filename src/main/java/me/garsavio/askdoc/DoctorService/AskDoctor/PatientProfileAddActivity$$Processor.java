/*
 * Supplies the profile-editing layout as PatientProfileAddActivity's content view; no extras or
 * views are bound.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientProfileAddActivity$$Processor<T extends PatientProfileAddActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile;
    }
}
