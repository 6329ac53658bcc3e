/*
 * Copies the "uid" int extra from a launch bundle into the activity's mEhrId, leaving it unchanged
 * when the bundle or key is missing.
 */
package me.garsavio.ehr.emr;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRHistoryDetailActivity$$Processor<T extends EHRHistoryDetailActivity>
		extends ActivityProcessor<T> {

	@Override
	protected void parseExtrasInternal(T activity, Bundle bundle) {

		if (bundle == null) {
			return;
		}

		activity.mEhrId = bundle.getInt("uid", activity.mEhrId);
		return;
	}
}
