/*
 * Gives FamousDocNewsListActivity its refreshable-list layout. It reads mDoctorId from "f4" and
 * mDoctorName from "f5", keeps the current values for missing keys, and skips both when the bundle
 * is null.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamousDocNewsListActivity$$Processor<T extends FamousDocNewsListActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return AppResourceIds.LayoutRes2.activity_refreshable_list_demo;
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle savedInstanceState) {
		if (savedInstanceState == null)
			return;
		t.mDoctorId = savedInstanceState.getString("f4", t.mDoctorId);
		t.mDoctorName = savedInstanceState.getString("f5", t.mDoctorName);
	}
}
