/*
 * Parenting target with id 1. Its record list is built from a number, the localized parenting
 * record name, BabyWeightRecord and ParentingViewHolder, so it lists baby weight records.
 */
package me.garsavio.ehr.target.parentings;

import android.content.Context;

import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.target.EHRTargetFragment;
import me.garsavio.ehr.tool.baby.BabyWeightRecord;

/**
 * 育儿
 *
 */
public class ParentingFragment extends EHRTargetFragment {

	@Override
	protected int getTargetId() {
		return 1;
	}
	
	@Override
	protected Object[] getRecordFragmentArgs(Context ctx) {
		return new Object[] { 8,
                ctx.getString(EHRStringRes.ehr_target_record_name_parenting),
                BabyWeightRecord.class, ParentingViewHolder.class};
	}

}
