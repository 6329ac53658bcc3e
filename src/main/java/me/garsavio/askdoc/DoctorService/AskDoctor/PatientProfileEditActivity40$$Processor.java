/*
 * Supplies the same profile-editing layout resource as PatientProfileAddActivityBase for
 * PatientProfileEditActivity40, with no view or extra binding of its own.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientProfileEditActivity40$$Processor<T extends PatientProfileEditActivity40> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile;
    }
}
