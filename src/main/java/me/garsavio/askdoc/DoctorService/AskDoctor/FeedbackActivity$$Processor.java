/*
 * Supplies the feedback screen's layout id and copies the "k1" and "f1" string extras into mFrom
 * and mProblemId. A field keeps its current value when its key is missing or the bundle is null.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FeedbackActivity$$Processor<T extends FeedbackActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return R.layout.activity_my_problem_detail_361;
  }

  @Override
  protected void parseExtrasInternal(T target, Bundle args) {
    if (args == null) return;
    target.mFrom = args.getString("k1", target.mFrom);
    target.mProblemId = args.getString("f1", target.mProblemId);
  }
}
