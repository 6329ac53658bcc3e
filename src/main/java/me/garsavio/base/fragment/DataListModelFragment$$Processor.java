/*
 * Binds the data-list fragment to its layout resource and copies the five views it needs from the
 * inflated root into the fragment's protected fields. Each lookup passes the field's current value
 * along with the id. The casts assume the ids resolve to an XListView, an ImageView, a ProgressBar
 * and a TextView; a view of another type fails with ClassCastException.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.XListView;

public class DataListModelFragment$$Processor<T extends DataListModelFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T instance, Context context) {
    return AppResources.LayoutRes2.fragment_data_list_model;
  }

  @Override
  protected void bindViewsInternal(final T instance, View mRoot) {
    instance.mListView = (XListView) getView(mRoot, AppResources.IdRes2.refreshable_listview_listview, instance.mListView);
    instance.mDefaultLoadingView = getView(mRoot, AppResources.IdRes2.refreshable_listview_layout_loading, instance.mDefaultLoadingView);
    instance.mErrorIcon = (ImageView) getView(mRoot, AppResources.IdRes2.refreshable_listview_imageview_error, instance.mErrorIcon);
    instance.mProgressBar = (ProgressBar) getView(mRoot, AppResources.IdRes2.refreshable_listview_progressbar_loading, instance.mProgressBar);
    instance.mTipView = (TextView) getView(mRoot, AppResources.IdRes2.refreshable_listview_textview_tip, instance.mTipView);
  }
}
