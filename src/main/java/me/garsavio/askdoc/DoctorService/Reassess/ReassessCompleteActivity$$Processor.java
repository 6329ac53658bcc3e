/*
 * Wires ReassessCompleteActivity to the activity_reassess_complete layout. The ask button's click
 * calls onAskBtnClick, four views are stored in the activity's fields, and the "f1" and "z13"
 * extras fill mProblemId and mReassessInfo, which onContinueCreate then reads.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ReassessCompleteActivity$$Processor<T extends ReassessCompleteActivity> extends ActivityProcessor<T> {
  protected int layoutResource(T t, Context context) {
    return R.layout.activity_reassess_complete;
  }

  protected void bindViewsInternal(final T activity) {
    View view = null;

    // The ask button gets both this listener and the mAskBtn field, which renderView uses to
    // disable it.
    view = getView(activity, R.id.reassess_complete_btn_ask, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
          activity.onAskBtnClick(v);
        }
      });
    }

    activity.mTipsView = (android.widget.TextView)
      getView(activity, R.id.reassess_complete_tv_tips, activity.mTipsView);
    activity.mMsgView = (android.widget.TextView)
      getView(activity, R.id.reassess_complete_tv_msg, activity.mMsgView);
    activity.mAskBtn = (android.widget.Button)
      getView(activity, R.id.reassess_complete_btn_ask, activity.mAskBtn);
    activity.mReassesContainer = (android.widget.LinearLayout)
      getView(activity, R.id.reassess_container, activity.mReassesContainer);
  }

  protected void parseExtrasInternal(T activity, android.os.Bundle extras) {
    if (extras == null) return;
    activity.mProblemId = extras.getString("f1", activity.mProblemId);
    // As on the reassess screen, a missing "z13" leaves mReassessInfo unchanged instead of setting
    // it to null.
    if (extras.containsKey("z13")) {
      activity.mReassessInfo = (me.garsavio.askdoc.DoctorService.Reassess.ReassessInfo)
        extras.get("z13");
    }
  }
}
