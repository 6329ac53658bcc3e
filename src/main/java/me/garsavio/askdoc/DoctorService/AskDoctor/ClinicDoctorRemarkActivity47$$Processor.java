/*
 * Ties ClinicDoctorRemarkActivity47 to its layout and copies the "f4" extra into mDoctorId,
 * keeping the field's current value when the key is absent or the bundle is null.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicDoctorRemarkActivity47$$Processor<T extends ClinicDoctorRemarkActivity47> extends ActivityProcessor<T> {
	public ClinicDoctorRemarkActivity47$$Processor() {
	}

	protected int layoutResource(T activity, Context context) {
		return AppResourceIds.LayoutRes2.activity_clinic_doctor_remarks_470;
	}

	protected void parseExtrasInternal(T activity, Bundle bundle) {
		if(bundle != null) {
			activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
		}
	}
}
