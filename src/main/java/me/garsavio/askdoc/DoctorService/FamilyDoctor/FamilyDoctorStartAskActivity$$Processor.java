/*
 * Supplies the start-ask layout and fills mDoctorId from the bundle's "f4" key. It keeps the
 * current value when the key is absent and changes nothing when the bundle is null.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamilyDoctorStartAskActivity$$Processor<T extends FamilyDoctorStartAskActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return AppResourceIds.LayoutRes2.activity_start_ask;
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle savedInstanceState) {
		if (savedInstanceState == null)
			return;
		t.mDoctorId = savedInstanceState.getString("f4", t.mDoctorId);
	}
}
