/*
 * Plugs the blood glucose target into the shared target fragment by supplying target id 2 and the
 * record-list arguments: a number, the localized glucose name, GlucoseRecord and
 * GlucoseViewHolder.
 */
package me.garsavio.ehr.target.glucoses;

import android.content.Context;

import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.target.EHRTargetFragment;
import me.garsavio.ehr.tool.glucoses.GlucoseRecord;

/**
 * 血糖
 *
 */
public class GlucoseFragment extends EHRTargetFragment {

	@Override
	protected int getTargetId() {
		return 2;
	}
	
	@Override
	protected Object[] getRecordFragmentArgs(Context ctx) {
		return new Object[] { 
			6, 
			ctx.getString(EHRStringRes.ehr_target_name_glucose), 
			GlucoseRecord.class, 
			GlucoseViewHolder.class 
		};
	}

}
