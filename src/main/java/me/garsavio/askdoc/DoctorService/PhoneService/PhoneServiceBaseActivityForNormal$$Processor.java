/*
 * Generated binder for the plainer phone service detail screen: it supplies its layout, binds only
 * the main layout and refresh view to PhoneServiceBaseActivityForNormal, and copies the h18 and
 * is_from_list extras into its fields.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.PullToRefreshView;

public class PhoneServiceBaseActivityForNormal$$Processor<T extends PhoneServiceBaseActivityForNormal> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_phone_service_detail_for_normal;
    }

    @Override
    protected void bindViewsInternal(T target) {
        target.mMainLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.phone_service_detail_layout_main, target.mMainLayout);
        // Both views must be present in the layout, since the activity calls methods on both
        // without null checks.
        target.mRefreshLayout = (PullToRefreshView) getView(target, AppResourceIds.IdRes2.phone_refresh_layout, target.mRefreshLayout);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // Without extras, mServiceId stays null and mIsFromList stays false.
        if (bundle == null) {
            return;
        }
        target.mServiceId = bundle.getString("h18", target.mServiceId);
        target.mIsFromList = bundle.getBoolean("is_from_list", target.mIsFromList);
    }
}
