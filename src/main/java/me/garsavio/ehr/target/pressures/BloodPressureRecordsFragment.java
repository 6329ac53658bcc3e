/*
 * A blood pressure record list that redraws its adapter only when the base update reports success,
 * and otherwise returns false.
 */
package me.garsavio.ehr.target.pressures;

import me.garsavio.ehr.target.EHRTargetRecordsFragment;

public class BloodPressureRecordsFragment extends EHRTargetRecordsFragment{

	@Override
	protected boolean updateRecordList() {
		if (!super.updateRecordList()) {
			return false;
		}
		
		mAdapter.notifyDataSetChanged();
		return true;
	}
	
	
}
