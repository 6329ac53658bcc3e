/*
 * Supplies the schedule fragment's list layout and copies its clinic info id from the extras key
 * "clinic_appoint_info_id".
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ClinicScheduleFragment$$Processor <T extends ClinicScheduleFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.fragment_refreshable_listview_demo;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A null bundle leaves mClinicInfoId unchanged. A missing key keeps the current value as
        // the default.
        if (extras == null) {
            return;
        }
        target.mClinicInfoId = extras.getString("clinic_appoint_info_id", target.mClinicInfoId);
    }
}
