/*
 * Connects HealthConditionActivity to its layout and its intent extras. It returns the layout
 * resource. It attaches click listeners to ten row layouts, and each listener forwards the clicked
 * view to the activity's matching handler method. It then assigns twenty-two view fields on the
 * activity through the inherited getView lookup. It also copies the activity_from and ehr_id
 * extras into the activity's fields. The activity's state is written directly, because this class
 * sits in the same package as the activity.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * T is bounded by HealthConditionActivity, so the code below can write its package-private fields
 * and call its protected handlers directly.
 */
public class HealthConditionActivity$$Processor<T extends HealthConditionActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        // This is the layout that holds every id looked up in bindViewsInternal, and it matches
        // the activity's @ContentView idStr.
        return AppResources.Layout2.activity_health_condition;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // Each row is looked up with null as the third getView argument. It gets a listener only
        // when the lookup returns a view, so an absent row is skipped instead of causing a
        // NullPointerException. The anonymous listener captures the final activity parameter and
        // passes the clicked view on.
        View v = getView(activity, AppResources.IdRes2.disease_condition_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onDiseaseLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.recent_check_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onRecentCheckLayoutClick(v);
                }
            });
        }
        // normal_health_history_layout gets a click listener here and is also stored in
        // mNormalHealthHistoryLayout below. Its handler writes health_level, which has no listener
        // of its own.
        v = getView(activity, AppResources.IdRes2.normal_health_history_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onHealthHistoryLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.allergies_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onAllergiesLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.drink_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onDrinkLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.smoke_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSmokeLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.meal_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onMealLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.sleep_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSleepLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.toilet_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onToiletLayoutClick(v);
                }
            });
        }
        v = getView(activity, AppResources.IdRes2.drugs_layout, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onDrugLayoutClick(v);
                }
            });
        }
        // Each field is reassigned from getView, with its present value passed as the third
        // argument. The casts throw ClassCastException if the layout declares one of these ids as
        // another view type. Unlike the listener block above, nothing here checks for null.
        activity.mCompletionLayout = (LinearLayout) getView(activity, AppResources.IdRes2.completion_layout, activity.mCompletionLayout);
        activity.mCompletionView = (TextView) getView(activity, AppResources.IdRes2.completion, activity.mCompletionView);
        activity.mNormalHealthHistoryLayout = (LinearLayout) getView(activity, AppResources.IdRes2.normal_health_history_layout, activity.mNormalHealthHistoryLayout);
        activity.mHealthLevelView = (TextView) getView(activity, AppResources.IdRes2.health_level, activity.mHealthLevelView);
        activity.mDiseaseConditionLayout = (LinearLayout) getView(activity, AppResources.IdRes2.disease_condition_layout, activity.mDiseaseConditionLayout);
        activity.mDiseaseView = (TextView) getView(activity, AppResources.IdRes2.disease_level, activity.mDiseaseView);
        activity.mRecentCheckLayout = (LinearLayout) getView(activity, AppResources.IdRes2.recent_check_layout, activity.mRecentCheckLayout);
        activity.mRecentCheckView = (TextView) getView(activity, AppResources.IdRes2.recent_check_level, activity.mRecentCheckView);
        activity.mAllergiesLayout = (LinearLayout) getView(activity, AppResources.IdRes2.allergies_layout, activity.mAllergiesLayout);
        activity.mAllergiesView = (TextView) getView(activity, AppResources.IdRes2.allergies_level, activity.mAllergiesView);
        activity.mDrinkLayout = (LinearLayout) getView(activity, AppResources.IdRes2.drink_layout, activity.mDrinkLayout);
        activity.mDrinkView = (TextView) getView(activity, AppResources.IdRes2.drink_level, activity.mDrinkView);
        activity.mSmokeLayout = (LinearLayout) getView(activity, AppResources.IdRes2.smoke_layout, activity.mSmokeLayout);
        activity.mSmokeView = (TextView) getView(activity, AppResources.IdRes2.smoke_level, activity.mSmokeView);
        activity.mMealLayout = (LinearLayout) getView(activity, AppResources.IdRes2.meal_layout, activity.mMealLayout);
        activity.mMealView = (TextView) getView(activity, AppResources.IdRes2.meal_level, activity.mMealView);
        activity.mSleepLayout = (LinearLayout) getView(activity, AppResources.IdRes2.sleep_layout, activity.mSleepLayout);
        activity.mSleepView = (TextView) getView(activity, AppResources.IdRes2.sleep_level, activity.mSleepView);
        activity.mToiletLayout = (LinearLayout) getView(activity, AppResources.IdRes2.toilet_layout, activity.mToiletLayout);
        activity.mToiletView = (TextView) getView(activity, AppResources.IdRes2.toilet_level, activity.mToiletView);
        activity.mDrugsLayout = (LinearLayout) getView(activity, AppResources.IdRes2.drugs_layout, activity.mDrugsLayout);
        activity.mDrugsView = (TextView) getView(activity, AppResources.IdRes2.drugs_level, activity.mDrugsView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extra) {
        // A null bundle leaves isFromStart and mEhr_ID at the constructor values, false and 0.
        if (extra == null) {
            return;
        }
        // The field's current value is passed as the default, so an absent key keeps it. When
        // mEhr_ID stays 0, commitHealthConditionInfo fetches the id before submitting.
        activity.isFromStart = extra.getBoolean("activity_from", activity.isFromStart);
        activity.mEhr_ID = extra.getInt("ehr_id", activity.mEhr_ID);
    }
}
