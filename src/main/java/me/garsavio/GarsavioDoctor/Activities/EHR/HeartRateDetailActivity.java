/*
 * Health-record detail screen fixed to type id 7, which getActivityClassOfType maps back to this
 * class.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

public class HeartRateDetailActivity extends HealthRecordDetailActivity {

	@Override
	public int getEHRTypeID() {
		return 7;
	}
}
