/*
 * Health-record detail screen fixed to type id 3, which getActivityClassOfType maps back to this
 * class.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

public class SportsDetailActivity extends HealthRecordDetailActivity {

	@Override
	public int getEHRTypeID() {
		return 3;
	}
}
