/*
 * Copies intent extras onto the fields of a PatientAskBaseActivity target, using the same keys as
 * those fields' IntentArgs annotations; a null bundle leaves every field as it was.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientAskBaseActivity$$Processor<T extends PatientAskBaseActivity>
		extends ActivityProcessor<T> {
	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		if (extras == null) return;
		// Each read passes the field's current value as the default, so an absent key keeps it;
		// for example, mFrom keeps its initial from_qa.
		target.mPreProblemId = extras.getString("f1", target.mPreProblemId);
		target.mClinicNo = extras.getString("arg_emergency_graph_clinic_no",
				target.mClinicNo);
		target.mEmergencyGraphPrice = extras.getInt(
				"arg_emergency_graph_price", target.mEmergencyGraphPrice);
		target.mEmergencyFromType = extras.getString("emergency_from_type",
				target.mEmergencyFromType);
		target.mServiceId = extras.getString("h18", target.mServiceId);
		target.mFrom = extras.getString("k1", target.mFrom);
		target.mDoctorId = extras.getString("f4", target.mDoctorId);
	}
}
