/*
 * Supplies the generated layout and view binding for SleepTimeSettingActivity, mirroring its
 * @ContentView and @ViewBinding annotations. layoutResource returns the sleep-time layout id.
 * bindViewsInternal reassigns each of the four bound fields from getView, passing the resource id
 * and the field's current value and casting the result to the field's widget type.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SleepTimeSettingActivity$$Processor<T extends SleepTimeSettingActivity> extends ActivityProcessor<T> {

	protected int layoutResource(T object, Context context) {
		return AppResources.LayoutRes2.view_sleep_set_time;
	}

	protected void bindViewsInternal(T object) {
		object.mStartSleepTime = (TextView) this.getView(
        		object, AppResources.IdRes2.start_sleep_time, object.mStartSleepTime);
        object.mEndSleepTime = (TextView) this.getView(
        		object, AppResources.IdRes2.end_sleep_time, object.mEndSleepTime);
        object.mStartSleepTimeContainer = (LinearLayout) this.getView(
        		object, AppResources.IdRes2.start_sleep_time_container, object.mStartSleepTimeContainer);
        object.mEndSleepTimeContainer = (LinearLayout) this.getView(
        		object, AppResources.IdRes2.end_sleep_time_container, object.mEndSleepTimeContainer);
	}

}
