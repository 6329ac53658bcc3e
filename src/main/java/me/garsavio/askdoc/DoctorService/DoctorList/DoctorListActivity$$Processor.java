/*
 * Copies the activity's intent extras into its fields: key "z4" goes into mType and "f2" into
 * mEnterdClinicId. Each read falls back to the field's current value, so a missing key or a null
 * bundle changes nothing, and it supplies the activity_doctor_list layout.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DoctorListActivity$$Processor<T extends DoctorListActivity> extends ActivityProcessor<T> {
    @Override
    protected void parseExtrasInternal(T dest, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        dest.mType = bundle.getString("z4", dest.mType);
        dest.mEnterdClinicId = bundle.getInt("f2", dest.mEnterdClinicId);
    }

    @Override
    protected int layoutResource(T dest, Context context) {
        return AppResourceIds.LayoutRes2.activity_doctor_list;
    }
}
