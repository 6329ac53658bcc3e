/*
 * Blood pressure target with id 3. It replaces the default record list with
 * BloodPressureRecordsFragment and passes it a number, the localized name, PressureRecord and
 * PressureViewHolder.
 */
package me.garsavio.ehr.target.pressures;

import android.content.Context;

import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.target.EHRTargetFragment;
import me.garsavio.ehr.tool.pressure.PressureRecord;

/**
 * 血压
 *
 */
public class BloodPressureFragment extends EHRTargetFragment {

	@Override
	protected int getTargetId() {
		return 3;
	}
	
	@Override
	protected Class getRecordFragmentClass() {
		return BloodPressureRecordsFragment.class;
	}
	
	@Override
	protected Object[] getRecordFragmentArgs(Context ctx) {
		return new Object[] { 5, 
				ctx.getString(EHRStringRes.ehr_target_name_blood_pressure), 
				PressureRecord.class, PressureViewHolder.class };
	}

}
