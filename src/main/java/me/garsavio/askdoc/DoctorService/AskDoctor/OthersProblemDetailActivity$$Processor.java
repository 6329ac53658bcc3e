/*
 * Gives OthersProblemDetailActivity the activity_qa_normal layout, with no extras or view
 * bindings.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OthersProblemDetailActivity$$Processor<T extends OthersProblemDetailActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return R.layout.activity_qa_normal;
  }
}
