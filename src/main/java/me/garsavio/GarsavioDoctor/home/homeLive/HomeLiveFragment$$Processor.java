/*
 * Binds HomeLiveFragment's four view fields by resource id from the root view and supplies
 * fragment_home_live_layout as its layout, for the V4FragmentProcessor base to apply. Each getView
 * call receives the field's current value along with the id.
 */
package me.garsavio.GarsavioDoctor.home.homeLive;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeLiveFragment$$Processor<T extends HomeLiveFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View rootView) {
        t.mRootView = this.getView(rootView, R.id.home_live_root_layout, t.mRootView);
        // mRootView stays a plain View, while the other three are cast to their declared types, so
        // the layout must hold matching widgets under these ids.
        t.mBarCenterTitle = (TextView) this.getView(rootView, R.id.home_navigation_bar_center, t.mBarCenterTitle);
        t.mMoreButton = (TextView) this.getView(rootView, R.id.home_navigation_bar_right_button, t.mMoreButton);
        t.mBannerView = (BannerView) this.getView(rootView, R.id.home_live_banner_view_pager, t.mBannerView);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_home_live_layout;
    }
}
