/*
 * Wires the sport card fragment to its layout and to one app broadcast. bindViewsInternal looks up
 * each of the fragment's view fields by its layout id and assigns the result, cast to the field's
 * declared type. layoutResource names the same layout that the fragment's ContentView annotation
 * names. getBroadcastActions declares the tab-change action, and onReceiveBroadcastInternal routes
 * a matching intent to the fragment's tabChange method, which refreshes the step views when the
 * selected tab is "main".
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.PedometerEdgeArcView;

public class HomeAssistantSportFragment$$Processor<T extends HomeAssistantSportFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View sourceView) {
        // Each cast must match the widget type declared in the layout, or the binding fails with a
        // ClassCastException. mHotContainer and mFoodTip are declared as plain View, so their
        // assignments need no cast.
        target.mMore = (ImageView) getView(sourceView, R.id.assistant_more_id, target.mMore);
        target.mFoodOnePic = (ImageView) getView(sourceView, R.id.food_one_pic, target.mFoodOnePic);
        target.mFoodTwoPic = (ImageView) getView(sourceView, R.id.food_two_pic, target.mFoodTwoPic);
        target.mFoodTwoNum = (TextView) getView(sourceView, R.id.food_two_num, target.mFoodTwoNum);
        target.mFoodOneNum = (TextView) getView(sourceView, R.id.food_one_num, target.mFoodOneNum);
        target.mCalorieTip = (TextView) getView(sourceView, R.id.calorie_tip, target.mCalorieTip);
        target.mRateTextView = (TextView) getView(sourceView, R.id.complete_rate, target.mRateTextView);
        target.mCurrentStep = (TextView) getView(sourceView, R.id.current_step, target.mCurrentStep);
        target.mCurrentCalorie = (TextView) getView(sourceView, R.id.current_calorie, target.mCurrentCalorie);
        target.mRateSignTextView = (TextView) getView(sourceView, R.id.complete_rate_sign, target.mRateSignTextView);
        target.mArcViewStep = (PedometerEdgeArcView) getView(sourceView, R.id.pedometer_arcview_step, target.mArcViewStep);
        target.mArchiveSettingTip = (TextView) getView(sourceView, R.id.archive_setting_tip, target.mArchiveSettingTip);
        target.mHotContainer = getView(sourceView, R.id.assistant_hot_container, target.mHotContainer);
        target.mHotTv = (TextView) getView(sourceView, R.id.assistant_hot_tv, target.mHotTv);
        target.mArchiveSetting = (TextView) getView(sourceView, R.id.archive_setting, target.mArchiveSetting);
        target.mArchiveSettingContainer = (LinearLayout) getView(sourceView, R.id.archive_setting_container, target.mArchiveSettingContainer);
        target.mCalorieDisplay = (LinearLayout) getView(sourceView, R.id.calorie_display, target.mCalorieDisplay);
        target.mFoodTipContainer = (LinearLayout) getView(sourceView, R.id.food_tip_container, target.mFoodTipContainer);
        target.mFoodTip = getView(sourceView, R.id.food_tip, target.mFoodTip);
        target.mStepPerson = (ImageView) getView(sourceView, R.id.pedometer_step_person, target.mStepPerson);
        target.mZeroCalorieTip = (TextView) getView(sourceView, R.id.calorie_zero_tip, target.mZeroCalorieTip);
        target.mHomeSportContainer = (LinearLayout) getView(sourceView, R.id.home_sport_container, target.mHomeSportContainer);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        // This must stay the same layout as the fragment's ContentView idStr, because every id
        // bound above is looked up in it.
        return R.layout.doc_home_step_layout;
    }

    @Override
    protected String[] getBroadcastActions(T target) {
        // Only actions listed here are routed to onReceiveBroadcastInternal. A new case added to
        // the switch below also needs its action added to this array.
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_TAB_CHANGE"};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        switch (intent.getAction()) {
            case "me.garsavio.GarsavioIntent.ACTION_TAB_CHANGE":
                // The current activity is passed as the context argument. tabChange itself only
                // reads the intent.
                target.tabChange(target.getActivity(), intent);
                return;
            default:
                // An action that is not handled here is ignored.
                return;
        }
    }
}
