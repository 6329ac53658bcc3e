/*
 * Supplies the fragment's layout resource and binds five views from the inflated layout into its
 * fields. The resource names match the idStr values in the fragment's @ContentView and
 * @ViewBinding annotations. The casts throw ClassCastException if a layout view has a different
 * type.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.HeaderRefreshableListView;

public class RemoteDataList2Fragment$$Processor<T extends RemoteDataList2Fragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // Same layout as the @ContentView idStr on RemoteDataList2Fragment.
        return AppResources.LayoutRes2.fragment_refreshable_listview_demo;
    }

    @Override
    protected void bindViewsInternal(T target, View source) {
        // Each id matches the @ViewBinding idStr of the field it is assigned to.
        target.mDefaultLoadingView = getView(source, AppResources.IdRes2.refreshable_listview_layout_loading, target.mDefaultLoadingView);
        target.mListView = (HeaderRefreshableListView) getView(source, AppResources.IdRes2.refreshable_listview_listview, target.mListView);
        target.mErrorIcon = (ImageView) getView(source, AppResources.IdRes2.refreshable_listview_imageview_error, target.mErrorIcon);
        target.mProgressBar = (ProgressBar) getView(source, AppResources.IdRes2.refreshable_listview_progressbar_loading, target.mProgressBar);
        target.mTipView = (TextView) getView(source, AppResources.IdRes2.refreshable_listview_textview_tip, target.mTipView);
    }
}
