/*
 * Gives AllDoctorListActivity its layout and copies the "clinic_appoint_info_id" extra into
 * mClinicInfoId, keeping the field's current value when that key is absent.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AllDoctorListActivity$$Processor<T extends AllDoctorListActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T target, Context context) {
		return AppResources.Layout2.activity_all_doctor;
	}
	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		// Without extras the field is left as it is.
		if(extras == null) {
			return;
		}
		target.mClinicInfoId = extras.getString("clinic_appoint_info_id", target.mClinicInfoId);
	}
}
