/*
 * Health-record detail screen fixed to type id 1, which getActivityClassOfType maps back to this
 * class.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

public class WeightDetailActivity extends HealthRecordDetailActivity {

	@Override
	public int getEHRTypeID() {
		return 1;
	}
}
