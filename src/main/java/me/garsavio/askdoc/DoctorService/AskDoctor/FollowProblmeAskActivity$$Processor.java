/*
 * Supplies the ask screen's layout id and copies the "follow_problem_notice_id" and "f4" string
 * extras into mNoticId and mDoctorId. Each field keeps its value when the bundle or its key is
 * missing.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FollowProblmeAskActivity$$Processor<T extends FollowProblmeAskActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return R.layout.activity_start_ask;
  }

  @Override
  protected void parseExtrasInternal(T target, Bundle args) {
    if (args == null) return;
    target.mNoticId = args.getString("follow_problem_notice_id", target.mNoticId);
    target.mDoctorId = args.getString("f4", target.mDoctorId);
  }
}
