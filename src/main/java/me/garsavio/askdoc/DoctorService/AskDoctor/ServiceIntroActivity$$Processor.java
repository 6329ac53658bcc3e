/*
 * Supplies the layout of ServiceIntroActivity, reads its intent extras into the activity's fields
 * and routes the login_changed broadcast to onLoginChanged. The doctor id and name fall back to
 * the field's current value when their keys are absent. The detail field is written only if its
 * key is present.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * 服务介绍
 *
 */
public class ServiceIntroActivity$$Processor<T extends ServiceIntroActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return AppResourceIds.LayoutRes2.activity_service_intro;
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle bundle) {
		if (bundle == null) return;
		t.mDoctorId = bundle.getString("f4", t.mDoctorId);
		t.mDoctorName = bundle.getString("f5", t.mDoctorName);
		if (bundle.containsKey("clinic_doc_detail")) {
			// The detail is cast from the object stored in the bundle, so it must have been put in
			// as a ClinicDoctorDetail.
			t.mDoctorDetail = (ClinicDoctorDetail)bundle.get("clinic_doc_detail");
		}
	}

	@Override
	protected String[] getBroadcastActions(T t) {
		return new String[]{"login_changed"};
	}

	@Override
	public void onReceiveBroadcastInternal(T t, Intent intent) {
		String action = intent.getAction();
		// The first switch narrows by hash and confirms with equals. Any action not matched
		// becomes an empty string, so the second switch falls to its default and does nothing.
		switch (action.hashCode()) {
			case 2104721374 /* "login_changed" */ :
				if (action.equals("login_changed")) {
					break;
				}
			default :
				action = "";
			break;
		}
		switch (action) {
			case "login_changed" :
				t.onLoginChanged(t, intent);
			break;
			default :
			break;
		}
	}
}
