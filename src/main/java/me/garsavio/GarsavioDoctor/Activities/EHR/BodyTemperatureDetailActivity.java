/*
 * Shows health records of type 4 on the shared detail screen.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

public class BodyTemperatureDetailActivity extends HealthRecordDetailActivity {
	@Override
	public int getEHRTypeID() {
		return 4;
	}

}
