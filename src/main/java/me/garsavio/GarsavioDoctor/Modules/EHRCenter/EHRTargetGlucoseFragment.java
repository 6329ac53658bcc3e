/*
 * Glucose page: target type "glucose_manager"; records use tool type 6, GlucoseRecord and view
 * holder ad, in the positional order formatRecordFragmentArgs expects.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Data40.EHR.GlucoseRecord;
import me.garsavio.GarsavioDoctor.R;

public class EHRTargetGlucoseFragment extends EHRTargetFragment {

	@Override
	protected Object[] getRecordFragmentArgs(Context context) {
		Object[] args = new Object[4];
		args[0] = 6;
		args[1] = context.getString(R.string.ehr_target_name_glucose);
		args[2] = GlucoseRecord.class;
		args[3] = ad.class;
		return args;
	}

	@Override
	protected String getTargetType() {
		return "glucose_manager";
	}

}
