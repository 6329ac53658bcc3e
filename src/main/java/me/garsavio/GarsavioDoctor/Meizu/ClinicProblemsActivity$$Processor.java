/*
 * Tells the shared activity processor which layout to inflate for ClinicProblemsActivity. The
 * activity and context arguments do not change the result.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicProblemsActivity$$Processor<T extends ClinicProblemsActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_clinic_problems;
    }
}
