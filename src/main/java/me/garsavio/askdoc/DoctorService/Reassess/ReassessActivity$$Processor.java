/*
 * Wires ReassessActivity to the activity_reassess layout. The problem summary and the three radio
 * buttons get click listeners that call the activity's handlers. Six views are stored in the
 * activity's fields, and the "f1" and "z13" extras fill mProblemId and mReassessInfo.
 * ReassessActivity reads these fields in onContinueCreate and later, so they have to be set before
 * that runs.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ReassessActivity$$Processor<T extends ReassessActivity> extends ActivityProcessor<T> {
  protected int layoutResource(T t, Context context) {
    return R.layout.activity_reassess;
  }

  protected void bindViewsInternal(final T activity) {
    View view = null;

    view = getView(activity, R.id.reassess_tv_problem_summary, null);
    // A view missing from the layout is skipped, so it gets no listener.
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
          activity.onProblemSummaryClick(v);
        }
      });
    }
    // All three radio buttons call the same handler; which one is chosen is read later from the
    // group's checked id.
    view = getView(activity, R.id.reassess_radio_good, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
          activity.onRadioClick(v);
        }
      });
    }
    view = getView(activity, R.id.reassess_radio_middle, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
          activity.onRadioClick(v);
        }
      });
    }
    view = getView(activity, R.id.reassess_radio_bad, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View v) {
          activity.onRadioClick(v);
        }
      });
    }

    // The summary view gets both the click listener above and this field, which renderView fills
    // with text.
    activity.mProblemSummaryView = (android.widget.TextView)
      getView(activity, R.id.reassess_tv_problem_summary, activity.mProblemSummaryView);
    activity.mDocAvatarView = (me.garsavio.base.image.WebImageView)
      getView(activity, R.id.reassess_iv_doc_avatar, activity.mDocAvatarView);
    activity.mDocNameView = (android.widget.TextView)
      getView(activity, R.id.reassess_tv_doc_name, activity.mDocNameView);
    activity.mDocTitleView = (android.widget.TextView)
      getView(activity, R.id.reassess_tv_doc_title, activity.mDocTitleView);
    activity.mRadioGroup = (android.widget.RadioGroup)
      getView(activity, R.id.reassess_radio_group, activity.mRadioGroup);
    activity.mContentView = (android.widget.EditText)
      getView(activity, R.id.reassess_et_content, activity.mContentView);
  }

  protected void parseExtrasInternal(T activity, android.os.Bundle extras) {
    if (extras == null) return;
    // Bundle.getString with a default keeps the current mProblemId when "f1" is absent or maps to
    // null.
    activity.mProblemId = extras.getString("f1", activity.mProblemId);
    // Checking the key first leaves mReassessInfo unchanged when "z13" is absent; when present,
    // the cast throws unless the extra is a ReassessInfo or null.
    if (extras.containsKey("z13")) {
      activity.mReassessInfo = (me.garsavio.askdoc.DoctorService.Reassess.ReassessInfo)
        extras.get("z13");
    }
  }
}
