/*
 * Gives PhoneServiceAssessActivity the problem-comment layout; it binds no views and reads no
 * extras.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneServiceAssessActivity$$Processor<T extends PhoneServiceAssessActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_problem_comment;
    }
}
