/*
 * Supplies the layout resource for FastPhoneServiceAssessActivity and its subclasses; that screen
 * is built from the problem-comment layout.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FastPhoneServiceAssessActivity$$Processor<T extends FastPhoneServiceAssessActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T object, Context context) {
    return R.layout.activity_problem_comment;
  }
}
