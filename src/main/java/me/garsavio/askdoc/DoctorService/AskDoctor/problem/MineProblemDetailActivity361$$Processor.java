/*
 * Binds the detail page to its layout: layoutResource supplies the layout id, and
 * bindViewsInternal looks up the assistant container and the bottom tip view through getView and
 * stores them in the host's fields, so both are set after binding runs.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MineProblemDetailActivity361$$Processor<T extends MineProblemDetailActivity361> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T host, Context context) {
    return AppResourceIds.LayoutRes2.activity_my_problem_detail_361;
  }

  @Override
  protected void bindViewsInternal(T t) {
    t.mLayoutAssistant = (LinearLayout)getView(t, AppResourceIds.IdRes2.myproblem_layout_assistant, t.mLayoutAssistant);
    t.mBottomTipView = (TextView)getView(t, AppResourceIds.IdRes2.myproblem_view_bottom_tip_view, t.mBottomTipView);
  }
}
