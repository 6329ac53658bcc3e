/*
 * Shows health records of type 5 on the shared detail screen.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

public class BloodPressureDetailActivity extends HealthRecordDetailActivity {
	@Override
	public int getEHRTypeID() {
		return 5;
	}
}
