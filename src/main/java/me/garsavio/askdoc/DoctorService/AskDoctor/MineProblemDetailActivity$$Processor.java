/*
 * Gives MineProblemDetailActivity the activity_qa_normal layout. It reads no extras and binds no
 * views.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MineProblemDetailActivity$$Processor<T extends MineProblemDetailActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return R.layout.activity_qa_normal;
  }
}
