/*
 * Binds VideoServicePayActivity to its layout. It names the layout resource and attaches click
 * listeners that pass the clicked view to the activity's recharge, time-choice and start handlers.
 * It also stores each looked-up view into the matching activity field and copies two intent extras
 * into mType and mDoctorDetail. The bound T extends VideoServicePayActivity, so the same binder
 * also accepts subclasses of that activity.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class VideoServicePayActivity$$Processor<T extends VideoServicePayActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return AppResourceIds.LayoutRes2.activity_video_service_pay;
	}

	@Override
	protected void bindViewsInternal(final T activity) {
		// Each click target is wired only when its view is found. A missing view is skipped
		// without throwing.
		View view = getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_recharge, null);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View p0) {
							activity.onRechargeTvClick(p0);
						}
					});
				}

		view = getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_choose_time, null);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View p0) {
							activity.onAppointTimeSelectClick(p0);
						}
					});
				}

		// The start button gets a listener here and is also stored in mStartButton below, so the
		// activity enables and disables the same view that receives clicks.
		view = getView(activity, AppResourceIds.IdRes2.video_service_pay_button_start, null);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View p0) {
							activity.onStartBtnClick(p0);
						}
					});
				}

		// Views are cast to the declared field types. mAppointLayout, mMinusBtn and mAddBtn stay
		// plain View, because the activity only changes their visibility or sets touch listeners
		// on them.
		activity.mDoctorName = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_doctor_name, activity.mDoctorName);
		activity.mPortrait = (WebImageView) getView(activity, AppResourceIds.IdRes2.video_service_pay_imageview_portrait, activity.mPortrait);
		activity.mPrice = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_price, activity.mPrice);
		activity.mMinMinutes = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_min_minutes, activity.mMinMinutes);
		activity.mAppointTime = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_appoint, activity.mAppointTime);
		activity.mTime = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_time, activity.mTime);
		activity.mAppointLayout = getView(activity, AppResourceIds.IdRes2.video_service_pay_layout_appoint, activity.mAppointLayout);
		activity.mTimeLengthView = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_time_length, activity.mTimeLengthView);
		activity.mTotalCost = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_total_cost, activity.mTotalCost);
		activity.mBalance = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_balance, activity.mBalance);
		activity.mBalanceLack = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_textview_balance_lack, activity.mBalanceLack);
		activity.mPayInfoTv = (TextView) getView(activity, AppResourceIds.IdRes2.video_service_pay_instruction, activity.mPayInfoTv);
		activity.mStartButton = (Button) getView(activity, AppResourceIds.IdRes2.video_service_pay_button_start, activity.mStartButton);
		activity.mMinusBtn = getView(activity, AppResourceIds.IdRes2.video_service_pay_imageview_time_dec, activity.mMinusBtn);
		activity.mAddBtn = getView(activity, AppResourceIds.IdRes2.video_service_pay_imageview_time_inc, activity.mAddBtn);
	}

	@Override
	protected void parseExtrasInternal(T activity, Bundle args) {
		// A null bundle leaves mType and mDoctorDetail at their current values.
		if (args == null) {
			return;
		}
		// The current value is passed as the default, so mType is unchanged when the key is
		// absent.
		activity.mType = args.getString("z4", activity.mType);
		// mDoctorDetail is replaced only when the key exists. A key that is present but mapped to
		// null sets the field to null.
		if (args.containsKey("z13")) {
			activity.mDoctorDetail = (ClinicDoctorDetail) args.get("z13");
		}
	}
}
