/*
 * Connects EHRMainActivity to the ActivityProcessor base by mirroring the activity's annotations.
 * It copies intent extras into the @IntentArgs fields, names the layout, attaches the two click
 * handlers, fills the @ViewBinding fields and lists the broadcast action the activity answers.
 * Each hook writes the activity's fields directly, so the keys and ids here must stay in step with
 * EHRMainActivity.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRMainActivity$$Processor<T extends EHRMainActivity> extends ActivityProcessor<T> {

	@Override
	protected void parseExtrasInternal(T activity, Bundle extras) {
		// A null bundle leaves every field at the value its declaration gave it.
		if (extras == null) return;
		
		// Each lookup passes the field's current value as the default, so an absent key keeps the
		// initializer; the keys match the @IntentArgs keys on the activity's fields.
		activity.mFrom = extras.getString("k1", activity.mFrom);
		    activity.mEhrId = extras.getInt("more_ehr_id", activity.mEhrId);
				activity.mEHRSize = extras.getInt("more_ehr_size", activity.mEHRSize);
					    activity.mDefaultTabIndex = extras.getInt("f0", activity.mDefaultTabIndex);
				
	}

	@Override
	protected int layoutResource(T activity, Context ctx) {
		return AppResources.LayoutRes2.activity_ehr_main;
	}
	
	@Override
	protected void bindViewsInternal(final T activity) {
        View __v__;
            // A view missing from the layout gets no listener, because the null check skips it
            // instead of throwing.
            __v__ = getView(activity, AppResources.IdRes.ehr_main_layout_header, null);
            if (__v__ != null) __v__.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                	activity.onHeaderLayoutClick(v);
                }
            });
    
        
        
        __v__ = getView(activity, AppResources.IdRes.ehr_main_iv_avatar, null);
            if (__v__ != null) __v__.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                	activity.onAvatarCellClicked(v);
                }
            });
        // The avatar is looked up a second time here: once above for its click listener, and again
        // to fill the field.
        activity.mAvatarView = (RoundedImageView) getView(activity, AppResources.IdRes.ehr_main_iv_avatar, activity.mAvatarView);
        activity.mNameView = (TextView) getView(activity, AppResources.IdRes.ehr_main_tv_name, activity.mNameView);
        activity.mSexAge = (TextView) getView(activity, AppResources.IdRes.ehr_main_tv_sex_age, activity.mSexAge);
        activity.mRadioGroup = (RadioGroup) getView(activity, AppResources.IdRes.ehr_main_radio_group, activity.mRadioGroup);
        activity.mViewPager = (ViewPager) getView(activity, AppResources.IdRes.ehr_main_view_pager, activity.mViewPager);
    }
    
    @Override
	protected String[] getBroadcastActions(T activity) {
		// The action listed here is the one onReceiveBroadcastInternal below routes to onSwichEHR.
		return new String[] {"me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR"};
	}

	@Override
	public void onReceiveBroadcastInternal(T activity, Intent data) {
		String action = data.getAction();
		switch (action) {
			case "me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR": {
					activity.onSwichEHR(activity, data);
				break;
			}
		}
	}
}
