/*
 * Supplies the doctor list fragment's layout, binds its three block-area views by resource id with
 * casts to their widget types, and copies four intent string extras into its fields. A null bundle
 * leaves every field as it was.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.family.AppResources;

public class AppointDoctorListFragment$$Processor<T extends AppointDoctorListFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.fragment_appoint_doctor_list;
    }

    @Override
    protected void bindViewsInternal(T target, View view) {
target.mBlockRootView = (android.widget.LinearLayout)getView(view, AppResources.IdRes2.appoint_block_ll_root, target.mBlockRootView);
target.mBlockView = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_block_tv_hint, target.mBlockView);
target.mCallView = (android.widget.TextView)getView(view, AppResources.IdRes2.appoint_block_tv_call, target.mCallView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle data) {
        if (data == null) {
            return;
        }
// Each read passes the field's current value as the default, so a missing key keeps what the
// fragment already holds, such as the empty clinic id.
target.mClinicId = data.getString("f2", target.mClinicId);
target.mCity = data.getString("m6", target.mCity);
target.mAppointId = data.getString("z0", target.mAppointId);
target.mUrl = data.getString("z5", target.mUrl);
    }
}
