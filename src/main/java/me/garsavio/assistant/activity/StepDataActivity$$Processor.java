/*
 * Supplies the layout and view lookups for StepDataActivity, mirroring its @ContentView and
 * @ViewBinding annotations: layoutResource returns the activity_step_data layout, and
 * bindViewsInternal assigns each annotated field from the matching id, casting to the field's
 * widget type.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class StepDataActivity$$Processor<T extends StepDataActivity> extends ActivityProcessor<T>
{
  protected int layoutResource(T t, Context context)
  {
    return AppResources.LayoutRes2.activity_step_data;
  }

  /**
   * Each getView call receives the field's current value as its third argument; the ids here must
   * stay in step with the idStr strings on the activity's fields, or a field is bound from the
   * wrong view.
   */
  protected void bindViewsInternal(T t)
  {
    t.mDefaultLoadingView = getView(t, AppResources.IdRes2.refreshable_layout_loading, t.mDefaultLoadingView);
    t.mProgressBar = ((ProgressBar)getView(t, AppResources.IdRes2.refreshable_progressbar_loading, t.mProgressBar));
    t.mErrorIcon = ((ImageView)getView(t, AppResources.IdRes2.refreshable_imageview_error, t.mErrorIcon));
    t.mTipView = ((TextView)getView(t, AppResources.IdRes2.refreshable_textview_tip, t.mTipView));
    t.mEmptyView = getView(t, AppResources.IdRes2.step_data_emptyview, t.mEmptyView);
    t.mListView = ((ListView)getView(t, AppResources.IdRes2.step_data_listview, t.mListView));
  }
}
