/*
 * Supplies the shared profile-editing layout for the self-check variant; it reads no intent extras
 * and binds no views.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientProfileSelfCheckAddActivity$$Processor<T extends PatientProfileSelfCheckAddActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile;
    }
}
