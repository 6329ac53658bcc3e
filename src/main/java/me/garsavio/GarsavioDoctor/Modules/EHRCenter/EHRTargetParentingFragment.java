/*
 * Parenting page: target type "raise_children", which the selection screen also uses for the
 * child-profile item. Records use tool type 8 and BabyWeightRecord.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Data40.EHR.BabyWeightRecord;
import me.garsavio.GarsavioDoctor.R;

public class EHRTargetParentingFragment extends EHRTargetFragment {

	@Override
	protected Object[] getRecordFragmentArgs(Context context) {
		Object[] args = new Object[4];
		args[0] = 8;
		args[1] = context.getString(R.string.ehr_target_record_name_parenting);
		args[2] = BabyWeightRecord.class;
		args[3] = ae.class;
		return args;
	}
	
	@Override
	protected String getTargetType() {
		return "raise_children";
	}

}
