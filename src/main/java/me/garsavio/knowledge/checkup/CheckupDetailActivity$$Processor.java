/*
 * Gives CheckupDetailActivity the common scroll-view layout and binds the LinearLayout that its
 * renderData appends rows into.
 */
package me.garsavio.knowledge.checkup;

import android.content.Context;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class CheckupDetailActivity$$Processor<T extends CheckupDetailActivity> extends ActivityProcessor<T> {

  protected int layoutResource(T activity, Context context) { return ResourceIds.layout.activity_common_scroll_view; }

  protected void bindViewsInternal(final T activity) {
    activity.mContentLayout = (LinearLayout) getView(activity, ResourceIds.id.scroll_view_linearlayout_content, activity.mContentLayout);
  }

}
