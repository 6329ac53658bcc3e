/*
 * Binds VipUpgradeActivity to its layout at runtime, using the same ids named in that activity's
 * ContentView, ViewBinding and ClickResponder annotations.
 */
package me.garsavio.family.vip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipUpgradeActivity$$Processor<T extends VipUpgradeActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_upgrade_vip;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View temp = getView(activity, AppResources.IdRes2.vip_upgrade_tv_pay, null);
        // When the pay view is not found, no click handler is wired and onPayClick cannot be
        // reached from it.
        if (temp != null) {
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onPayClick(v);
                }
            });
        }
        // Each field is assigned from getView, with its current value passed as the third
        // argument; the view behind each id must match the type it is cast to.
        activity.mRootView = (View) getView(activity, AppResources.IdRes2.upgrade_vip_root_view, activity.mRootView);
        activity.mVipListView = (LinearLayout) getView(activity, AppResources.IdRes2.vip_upgrade_layout_list, activity.mVipListView);
        activity.mSurplusValueView = (TextView) getView(activity, AppResources.IdRes2.vip_upgrade_tv_surplus_value, activity.mSurplusValueView);
    }
}
