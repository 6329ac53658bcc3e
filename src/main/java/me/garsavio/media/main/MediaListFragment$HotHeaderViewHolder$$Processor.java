/*
 * Binds the hot header holder of MediaListFragment to a view tree: bindViewsInternal looks up the
 * container, the auto-scrolling pager and the dot indicator by id and stores each in the matching
 * holder field, casting the last two.
 */
package me.garsavio.media.main;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources.IdRes2;

public class MediaListFragment$HotHeaderViewHolder$$Processor<T extends me.garsavio.media.main.MediaListFragment.HotHeaderViewHolder> extends GeneralProcessor<T> {

  @Override
  protected void bindViewsInternal(T holder, View view) {
    holder.container = getView(view, IdRes2.media_hot_list_layout, holder.container);
    holder.viewPager = (me.garsavio.widget.widget.CYAutoScrollViewPager) getView(view, IdRes2.media_hot_list_viewpager, holder.viewPager);
    holder.dot = (me.garsavio.widget.widget.GuideDotView) getView(view, IdRes2.media_hot_list_dot, holder.dot);
  }
}
