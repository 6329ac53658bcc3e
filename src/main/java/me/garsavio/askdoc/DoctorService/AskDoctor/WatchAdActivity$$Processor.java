/*
 * Generated support for WatchAdActivity. It gives the activity_watch_ad layout, binds the pager
 * and the countdown text, copies three intent extras and marks the page full screen, matching the
 * annotations on the activity.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class WatchAdActivity$$Processor<T extends WatchAdActivity> extends ActivityProcessor<T> {

  @Override
  protected int layoutResource(T activity, Context context) {
    return AppResourceIds.LayoutRes2.activity_watch_ad;
  }

  @Override
  protected void bindViewsInternal(T fragment) {
    // Each view is cast to its field's type, and the field's current value is passed along to
    // getView.
    fragment.mViewPager = (ViewPager) getView(
        fragment,
        AppResourceIds.IdRes2.ad_view_pager,
        fragment.mViewPager
    );
    fragment.mTimeTip = (TextView) getView(
        fragment,
        AppResourceIds.IdRes2.time_counter,
        fragment.mTimeTip
    );
  }

  @Override
  protected void parseExtrasInternal(T arg, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // Keys match the activity's IntentArgs; a missing key keeps the field's current value, which
    // is null unless set.
    arg.mProblemId = bundle.getString("f1", arg.mProblemId);
    arg.mJumpProblemId = bundle.getString("jump_problem_id", arg.mJumpProblemId);
    arg.mFrom = bundle.getString("k1", arg.mFrom);
  }

  @Override
  protected boolean isFullScreen() {
    return true;
  }
}
