/*
 * Binds the views and intent extras that KnowledgeDetailBaseActivity declares, writing straight
 * into its protected fields. A tap on the empty view is hooked to retryLoading so a failed load
 * can be retried, and the id and name are read under the same keys the activity's annotations use.
 */
package me.garsavio.knowledge.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class KnowledgeDetailBaseActivity$$Processor<T extends KnowledgeDetailBaseActivity> extends ActivityProcessor<T> {


  protected void bindViewsInternal(final T activity) {
    View view;
    // The empty view is looked up on its own for the listener; if the layout has none, no listener
    // is set.
    view = getView(activity, ResourceIds.id.empty_view, null);
    if (view != null) {
       view.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
             activity.retryLoading(view);
          }
       });
    }
    activity.mEmptyView = getView(activity, ResourceIds.id.empty_view, activity.mEmptyView);
    activity.mProgressView = getView(activity, ResourceIds.id.loading_progress, activity.mProgressView);
    activity.mLoadingTip = (TextView) getView(activity, ResourceIds.id.loading_tip, activity.mLoadingTip);
  }

  protected void parseExtrasInternal(T activity, Bundle bundle) {
    // A null bundle leaves both fields as they were, and a missing key also keeps the current
    // value because getString returns its second argument then.
    if (bundle == null) return;
    activity.mId = bundle.getString("z0", activity.mId);
    activity.mName = bundle.getString("z1", activity.mName);
  }

}
