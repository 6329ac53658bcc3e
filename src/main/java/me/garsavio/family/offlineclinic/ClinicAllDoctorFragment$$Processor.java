/*
 * Gives ClinicAllDoctorFragment its layout and copies the "clinic_appoint_info_id" value into
 * mClinicInfoId when a bundle is supplied.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ClinicAllDoctorFragment$$Processor<T extends ClinicAllDoctorFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T target, Context context) {
		return AppResources.Layout2.fragment_refreshable_listview_demo;
	}
	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		// With no bundle the field keeps its current value.
		if(extras == null) {
			return;
		}
		target.mClinicInfoId = extras.getString("clinic_appoint_info_id", target.mClinicInfoId);
	}
}
