/*
 * Supplies the generated layout id, view bindings and intent-argument parsing for
 * SportSettingActivity, mirroring its @ContentView, @ViewBinding and @IntentArgs annotations.
 * bindViewsInternal reassigns each bound widget field from getView with its resource id and
 * current value. parseExtrasInternal copies the launch extras into the argument fields.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SportSettingActivity$$Processor<T extends SportSettingActivity> extends ActivityProcessor<T> {

	protected int layoutResource(T object, Context context) {
		return AppResources.LayoutRes2.activity_sport_setting;
	}

	protected void bindViewsInternal(T object) {
		object.mSportTarget = (TextView) this.getView(
        		object, AppResources.IdRes2.sport_target, object.mSportTarget);
        object.mSportTitle = (TextView) this.getView(
        		object, AppResources.IdRes2.sport_title, object.mSportTitle);
        object.mKmAndCal = (LinearLayout) this.getView(
        		object, AppResources.IdRes2.km_and_cal_layout, object.mKmAndCal);
        object.mKilometers = (TextView) this.getView(
        		object, AppResources.IdRes2.sport_setting_kilometers, object.mKilometers);
        object.mCalories = (TextView) this.getView(
        		object, AppResources.IdRes2.sport_setting_calories, object.mCalories);
        object.mSeekBarForThumb = (SeekBar) this.getView(
        		object, AppResources.IdRes2.sport_setting_seekbar_for_thumb, object.mSeekBarForThumb);
        object.mSeekBar = (SeekBar) this.getView(
        		object, AppResources.IdRes2.sport_setting_seekbar, object.mSeekBar);
        object.mFinishButton = (Button) this.getView(
        		object, AppResources.IdRes2.sport_setting_finish, object.mFinishButton);
	}

	protected void parseExtrasInternal(T object, Bundle extras) {
		// With no extras, every argument field keeps its initial value; for example, mStepTarget
		// stays null.
		if (null == extras) {
    		return;
    	}

        // Each read uses the field's current value as the default, so a missing key leaves that
        // field unchanged; the key "k1" fills mFrom.
        object.mGender = extras.getInt("gender", object.mGender);
        object.mAge = extras.getInt("age", object.mAge);
        object.mHeight = extras.getInt("height", object.mHeight);
        object.mWeight = extras.getInt("weight", object.mWeight);
        object.mFrom = extras.getString("k1", object.mFrom);

        // step_target is read as a boxed Integer and assigned only when the key exists, so an
        // absent key keeps null and the activity falls back to its default target.
        if (extras.containsKey("step_target")) {
        	object.mStepTarget = (java.lang.Integer) extras.get("step_target");
        }
	}

}
