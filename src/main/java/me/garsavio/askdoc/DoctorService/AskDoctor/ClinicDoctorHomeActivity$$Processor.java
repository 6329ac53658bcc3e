/*
 * Binds ClinicDoctorHomeActivity to its layout, its one broadcast action and its intent extras.
 * getBroadcastActions lists the action whose arrival makes onReceiveBroadcastInternal call the
 * activity's onDoctorServiceBuySuccess. parseExtrasInternal copies each extra into the field whose
 * IntentArgs key matches it.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;

public class ClinicDoctorHomeActivity$$Processor<T extends ClinicDoctorHomeActivity> extends ActivityProcessor<T> {
	public ClinicDoctorHomeActivity$$Processor() {
	}

	protected int layoutResource(T activity, Context context) {
		return AppResourceIds.LayoutRes2.activity_doc_home_v8;
	}

	protected String[] getBroadcastActions(T activity) {
		return new String[]{"me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE_SUCCESS"};
	}

	public void onReceiveBroadcastInternal(T activity, Intent intent) {
		String action = intent.getAction();
		byte actionIndex = -1;
		// The hash match only narrows the choice and equals then confirms the action; any other
		// action leaves actionIndex at -1, so the inner switch does nothing.
		switch(action.hashCode()) {
			case -991874449:
				if(action.equals("me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE_SUCCESS")) {
					actionIndex = 0;
				}
			default:
				switch(actionIndex) {
					case 0:
						activity.onDoctorServiceBuySuccess(activity, intent);
					default:
				}
		}
	}

	protected void parseExtrasInternal(T activity, Bundle bundle) {
		if(bundle != null) {
			// Each read passes the field's current value as the default, so a missing key keeps
			// the field's initializer: mServiceType stays "none" and mIsTextAsk stays true.
			activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
			activity.mDoctorName = bundle.getString("f5", activity.mDoctorName);
			activity.mServiceType = bundle.getString("arg_service_type", activity.mServiceType);
			activity.mQueryId = bundle.getString("g19", activity.mQueryId);
			// The coupon is only cast and assigned when its key is present; otherwise
			// mCouponContent is left as it was.
			if(bundle.containsKey("arg_coupon")) {
				activity.mCouponContent = (CouponContent)bundle.get("arg_coupon");
			}

			activity.mIsTextAsk = bundle.getBoolean("z4", activity.mIsTextAsk);
			activity.mPreProblemID = bundle.getString("fc", activity.mPreProblemID);
			activity.mIsReCheckupFlag = bundle.getBoolean("is_re_checkup", activity.mIsReCheckupFlag);
			activity.mIsSpecialService = bundle.getBoolean("is_special_service", activity.mIsSpecialService);
			activity.mFromType = bundle.getString("k1", activity.mFromType);
			activity.mQueryWord = bundle.getString("g20", activity.mQueryWord);
			activity.mFrom = bundle.getString("fromH5", activity.mFrom);
		}
	}
}
