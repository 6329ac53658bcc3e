/*
 * Supplies the daily step fragment's layout id and fills its step record and goal from the
 * argument bundle. It routes clicks on the goal text and on the left and right flip views to the
 * fragment's handlers. It stores nine views in the fragment's fields: the arc, the number
 * switcher, five text views and the two flip views.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.pedometer.data.StepListData;

/**
 * Generated Class. Don't modify it!
 */
public class HistoryStepFragment$$Processor<T extends me.garsavio.assistant.frag.HistoryStepFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.assistant.AppResources.LayoutRes2.fragment_health_daily;
    }

    @Override
    protected void parseExtrasInternal(final T fragment, final Bundle extras) {
        // With no bundle, mStepData stays null and mGoal keeps its initializer value of 5000.
        if (extras == null) {
            return;
        }

        // Only an existing key replaces mStepData. The value is read as a plain Object and cast,
        // so it must be the StepData that newInstance stores with putSerializable, or the cast
        // throws.
        if (extras.containsKey("data_key")) {
            fragment.mStepData = (StepListData.StepData)extras.get("data_key");
        }
        // A missing goal_key keeps the current field value as the default.
        fragment.mGoal = extras.getInt("goal_key", fragment.mGoal);
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View anon;

        // The goal text is both a click target and the mGoalTextView field bound below. setData
        // writes the goal into it.
        anon = getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_textview_goal, null);
        if (anon != null) {
            anon.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(android.view.View p0) {
                            fragment.onTargetClick(p0);
                        }
                    });
        }

        // The flip views are found with a null default, so a layout without them gets no listener
        // here.
        anon = getView(view, me.garsavio.assistant.AppResources.IdRes2.fragment_health_daily_left, null);
        if (anon != null) {
            anon.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(android.view.View p0) {
                            fragment.onFlipLeftClick(p0);
                        }
                    });
        }

        anon = getView(view, me.garsavio.assistant.AppResources.IdRes2.fragment_health_daily_right, null);
        if (anon != null) {
            anon.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(android.view.View p0) {
                            fragment.onFlipRightClick(p0);
                        }
                    });
        }

        fragment.mKilometerTextView = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_kilometer, fragment.mKilometerTextView);
        fragment.mCaloriesTextView = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_calories, fragment.mCaloriesTextView);
        // The view with id pedometer_sleep_time fills mSportTimeTextView, which setData sets to
        // the formatted sports time.
        fragment.mSportTimeTextView = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_sleep_time, fragment.mSportTimeTextView);
        fragment.mGoalTextView = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_textview_goal, fragment.mGoalTextView);
        fragment.mGoalRateTextView = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_textview_rate, fragment.mGoalRateTextView);
        fragment.mNumberSwitcher = (me.garsavio.widget.widget.CYNumberSwitcher)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_textview_steps, fragment.mNumberSwitcher);
        fragment.mArcViewStep = (me.garsavio.widget.widget.PedometerEdgeArcView)getView(view, me.garsavio.assistant.AppResources.IdRes2.pedometer_arcview_step, fragment.mArcViewStep);
        // The flip views are stored without a cast, because the fragment only changes their
        // visibility and receives their clicks.
        fragment.mBtnFlipLeft = getView(view, me.garsavio.assistant.AppResources.IdRes2.fragment_health_daily_left, fragment.mBtnFlipLeft);
        fragment.mBtnFlipRight = getView(view, me.garsavio.assistant.AppResources.IdRes2.fragment_health_daily_right, fragment.mBtnFlipRight);
    }
}
