/*
 * Gives the layout that BannerFragment uses and binds its banner view, found by id, into
 * mBannerView, so the fragment's methods can use that field once binding has run.
 */
package me.garsavio.askdoc.DoctorService.fragment;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class BannerFragment$$Processor<T extends BannerFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.banner_fragment;
    }

    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mBannerView = (BannerView) getView(view, AppResourceIds.IdRes2.banner_view, target.mBannerView);
    }
}
