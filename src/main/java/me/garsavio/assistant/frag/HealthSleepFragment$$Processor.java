/*
 * Supplies HealthSleepFragment's layout resource and fills its four TextView fields from the
 * inflated content view. Each lookup passes the view id together with the field's current value to
 * the inherited getView. Binding depends on the fragment's fields being reachable from this
 * package.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthSleepFragment$$Processor<T extends HealthSleepFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_sleep_list;
    }

    @Override
    protected void bindViewsInternal(T fragment, View contentView) {
        // Each result is cast to TextView, so each of these ids must resolve to a TextView in the
        // layout or the cast throws ClassCastException.
        fragment.mSleepStartTime = (TextView) getView(contentView, AppResources.IdRes2.sleep_start_time, fragment.mSleepStartTime);
        fragment.mSleepEndTime = (TextView) getView(contentView, AppResources.IdRes2.sleep_end_time, fragment.mSleepEndTime);
        fragment.mHourDuration = (TextView) getView(contentView, AppResources.IdRes2.sleep_hour_duration, fragment.mHourDuration);
        fragment.mMinuteDuration = (TextView) getView(contentView, AppResources.IdRes2.sleep_minute_duration, fragment.mMinuteDuration);
    }

}
