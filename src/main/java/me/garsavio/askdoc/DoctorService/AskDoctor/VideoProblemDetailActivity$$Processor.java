/*
 * Supplies VideoProblemDetailActivity's layout and copies its one intent extra into the activity,
 * under the same key as the field's IntentArgs annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoProblemDetailActivity$$Processor<T extends VideoProblemDetailActivity> extends ActivityProcessor<T> {

  @Override
  protected int layoutResource(T activity, Context context) {
    return AppResourceIds.LayoutRes2.activity_qa_normal;
  }

  @Override
  protected void parseExtrasInternal(T arg, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // The field's current value is the default, so a missing key or a null bundle leaves it false.
    arg.mInVideoLive = bundle.getBoolean("VideoConstant.Param.INTENT_KEY_IS_IN_VIDEO_LIVE", arg.mInVideoLive);
  }
}
