/*
 * Weight-loss target with id 0, shown through SlimRecordsFragment, which overrides no record-list
 * arguments of its own.
 */
package me.garsavio.ehr.target.slims;

import me.garsavio.ehr.target.EHRTargetFragment;

/**
 * 减肥
 *
 */
public class SlimFragment extends EHRTargetFragment {

	@Override
	protected int getTargetId() {
		return 0;
	}

	@Override
	protected Class getRecordFragmentClass() {
		return SlimRecordsFragment.class;
	}
}
