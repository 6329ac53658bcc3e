/*
 * Wires the main-page action bar fragment to its layout, its click handlers and one broadcast
 * action. Views that have no stored field get a click listener only when found, and the listener
 * forwards to the fragment's handler. The search view is both clickable and stored in
 * mSearchLayout. Broadcasts with the badge action are forwarded to onMessageBadge with the
 * fragment's activity as context.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MainPageActionBarFragment$$Processor<T extends MainPageActionBarFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T instance, Context context) {
    return AppResources.LayoutRes2.view_action_bar_60;
  }

  @Override
  protected void bindViewsInternal(final T instance, View mRoot) {
    View tmp0;
    // Null is passed as the current value because these views are not kept in fields.
    tmp0 = getView(mRoot, AppResources.IdRes2.actionbar_message_layout, null);
    if (tmp0 != null) { tmp0.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {instance.onMessageCenterClick(v);}}); }
    tmp0 = getView(mRoot, AppResources.IdRes2.actionbar_search, null);
    if (tmp0 != null) { tmp0.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {instance.onSeachClick(v);}}); }
    instance.mActionBarContent = getView(mRoot, AppResources.IdRes2.actionbar_content, instance.mActionBarContent);
    instance.mSearchLayout = getView(mRoot, AppResources.IdRes2.actionbar_search, instance.mSearchLayout);
    instance.mTitle = (TextView)getView(mRoot, AppResources.IdRes2.actionbar_title_tv, instance.mTitle);
    instance.mBadgeTv = (TextView)getView(mRoot, AppResources.IdRes2.actionbar_message_badge_tv, instance.mBadgeTv);
    instance.mTitleDivider = getView(mRoot, AppResources.IdRes2.actionbar_divider, instance.mTitleDivider);
  }

  @Override
  protected String[] getBroadcastActions(T instance) {
    return new String[] {"me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE"};
  }

  @Override
  public void onReceiveBroadcastInternal(final T instance, Intent intent) {
    final String _action = intent.getAction();
    // Only the badge action is handled; any other action string is ignored.
    switch (_action) {
      case "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE": {
        instance.onMessageBadge(instance.getActivity(), intent);
      }
    }
  }
}
