/*
 * Restores CoverDetailActivity's mType and mParams from a saved-state bundle, using the same keys
 * as the activity's IntentArgs. A key that is absent keeps the field's current value. It also
 * supplies the common web-view layout for the activity.
 */
package me.garsavio.GarsavioDoctor.Modules.ads;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class CoverDetailActivity$$Processor<T extends CoverDetailActivity> extends ActivityProcessor<T> {

	@Override
	protected void parseExtrasInternal(T target, Bundle savedInstanceState) {
		// With no saved state, both fields keep whatever they already hold.
		if (null == savedInstanceState) {
			return;
		}

		target.mType = savedInstanceState.getString("z4", target.mType);

		target.mParams = savedInstanceState.getString("arg_params", target.mParams);
	}

	@Override
	protected int layoutResource(T target, Context context) {

		return R.layout.activity_common_web_view_40;
	}

}
