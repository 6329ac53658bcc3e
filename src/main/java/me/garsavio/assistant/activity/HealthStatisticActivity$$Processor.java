/*
 * Wires HealthStatisticActivity to the annotation runtime, mirroring the annotations declared on
 * that class. It returns the layout, assigns each bound view field by resource id, lists the two
 * broadcast actions to listen for and routes each received action to its handler, and copies
 * intent extras into the IntentArgs fields. The methods touch no state of their own; every value
 * is written into or read from the activity instance passed in.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.FragmentTabHost;

public class HealthStatisticActivity$$Processor<T extends HealthStatisticActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.activity_sport_statistic;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // The field's current value is passed as the third argument of getView alongside the id.
        t.mBack = (ImageView) getView(t, AppResources.IdRes2.back, t.mBack);
        t.mShareBtn = getView(t, AppResources.IdRes2.share_button, t.mShareBtn);
        t.mUpdateArchivesBtn = getView(t, AppResources.IdRes2.update_archives_button, t.mUpdateArchivesBtn);
        t.mTabHost = (FragmentTabHost) getView(t, android.R.id.tabhost, t.mTabHost);
        t.mRadioGroup = (RadioGroup) getView(t, AppResources.IdRes2.tab_container, t.mRadioGroup);
        t.mRb1 = (RadioButton) getView(t, AppResources.IdRes2.tab_step_daily, t.mRb1);
        t.mRb2 = (RadioButton) getView(t, AppResources.IdRes2.tab_sleep_step_all, t.mRb2);
        t.mDivider = getView(t, AppResources.IdRes2.title_divider, t.mDivider);

    }

    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[]{
                "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER",
                "me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET",
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER":
                // The activity instance itself is passed as the Context argument of the handler.
                t.onShareSuccess(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET":
                t.onTargetSet(t, intent);
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        // With no extras, mIsFromPush stays false and mFrom stays null.
        if (extras == null) {
            return;
        }
        // Each lookup defaults to the field's current value, so a missing key leaves the field
        // unchanged.
        t.mIsFromPush = extras.getBoolean("ARG_FROM_PUSH", t.mIsFromPush);
        t.mFrom = extras.getString("k1", t.mFrom);
    }
}
