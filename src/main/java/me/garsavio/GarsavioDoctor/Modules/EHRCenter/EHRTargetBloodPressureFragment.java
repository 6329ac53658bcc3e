/*
 * Blood pressure page: supplies target type "blood_pressure_manager" for the suggestion summary,
 * and a records fragment subclass that also links heart rate readings.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.R;

public class EHRTargetBloodPressureFragment extends EHRTargetFragment {

	@Override
	protected Object[] getRecordFragmentArgs(Context context) {
		// Order must match formatRecordFragmentArgs: tool type 5, display name, record class, view
		// holder class.
		Object[] args = new Object[4];
		args[0] = 5;
		args[1] = context.getString(R.string.ehr_target_name_blood_pressure);
		args[2] = BloodPressureRecord.class;
		args[3] = b_2.class;
		return args;
	}
	
	@Override
	protected String getTargetType() {
		return "blood_pressure_manager";
	}
	
	@Override
	protected Class getRecordFragmentClass() {
		return EHRTargetBloodPressureRecordFragment.class;
	}

}
