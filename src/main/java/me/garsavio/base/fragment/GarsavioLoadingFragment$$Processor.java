/*
 * Binds GarsavioLoadingFragment to its layout. layoutResource names the loading view layout.
 * bindViewsInternal looks up the tip, progress and failure-icon views in the inflated root and
 * writes them straight into the target's fields. Those fields therefore have to stay accessible
 * from this package.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class GarsavioLoadingFragment$$Processor<T extends GarsavioLoadingFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.loading_view;
    }

    @Override
    protected void bindViewsInternal(T target, View root) {

        target.mLoadingHint = (TextView) getView(root, AppResources.IdRes2.loading_tip, target.mLoadingHint);
        target.mLoadingProgress = (ProgressBar) getView(root, AppResources.IdRes2.loading_progress, target.mLoadingProgress);
        target.mLoadingFail = (ImageView) getView(root, AppResources.IdRes2.loading_fail, target.mLoadingFail);
    }

}
