/*
 * Supplies HealthStepFragment's layout resource and fills its four TextView fields from the
 * inflated content view. Each lookup passes the id and the field's current value to the inherited
 * getView.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthStepFragment$$Processor<T extends HealthStepFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_step_list;
    }

    @Override
    protected void bindViewsInternal(T fragment, View contentView) {
        // Results are cast to TextView, so a non-TextView view under one of these ids throws
        // ClassCastException.
        fragment.mStepTotal = (TextView) getView(contentView, AppResources.IdRes2.step_total, fragment.mStepTotal);
        fragment.mDistanceTotal = (TextView) getView(contentView, AppResources.IdRes2.distance_total, fragment.mDistanceTotal);
        fragment.mSportsTime = (TextView) getView(contentView, AppResources.IdRes2.sports_time, fragment.mSportsTime);
        fragment.mCaloriesTotal = (TextView) getView(contentView, AppResources.IdRes2.calories_total, fragment.mCaloriesTotal);
    }

}
