/*
 * Copies the launch-intent extras into the schedule activity's fields and supplies its layout. The
 * keys "f3" and "clinic_appoint_info_id" feed mClinicName and mClinicInfoId.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicScheduleActivity$$Processor <T extends ClinicScheduleActivity> extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras bundle, both fields keep their current values. getString with the field
        // as the default does the same for any single missing key.
        if (extras == null) {
            return;
        }
        target.mClinicName = extras.getString("f3", target.mClinicName);
        target.mClinicInfoId = extras.getString("clinic_appoint_info_id", target.mClinicInfoId);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.offline_clinic_schedule_table_layout;
    }
}
