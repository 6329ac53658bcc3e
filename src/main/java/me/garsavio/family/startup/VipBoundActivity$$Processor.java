/*
 * Generated binding for VipBoundActivity. It routes clicks on the vip_bound_tv_bind view to
 * onBindClick and supplies the activity_vip_bound layout. It also copies the "f4" and
 * "vertical_type" extras into the doctor-id and vertical-type fields, which match their
 * @IntentArgs keys.
 */
package me.garsavio.family.startup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipBoundActivity$$Processor<T extends VipBoundActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T o) {
        View view = getView(o, AppResources.IdRes2.vip_bound_tv_bind, null);
        // If the layout lacks this view, no click handler is set and the button does nothing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    o.onBindClick(view);
                }
            });
        }
    }

    @Override
    protected void parseExtrasInternal(T o, Bundle bundle) {
        // With no extras the fields keep their current values. A missing key likewise falls back
        // to the field's existing value.
        if (bundle == null) { return; }
        o.mDoctorId = bundle.getString("f4", o.mDoctorId);
        o.mVerticalType = bundle.getString("vertical_type", o.mVerticalType);
    }

    @Override
    protected int layoutResource(T o, Context context) {
        return AppResources.Layout2.activity_vip_bound;
    }
}
