/*
 * Connects TestSettingsActivity to the activity_test_settings layout. Taps on show_username and
 * test_setting_tv_add go to onClickUsername and onClickAdd. The server radio group, host input,
 * accelerometer checkbox, clear-step-counter view, force-reinstall checkbox and leak-canary
 * checkbox fields are looked up by id through getView, each given its current value.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

public class TestSettingsActivity$$Processor<T extends TestSettingsActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
	@Override
	protected void bindViewsInternal(final T t) {
		View view = null;
		view = getView(t, me.garsavio.GarsavioDoctor.R.id.show_username, null);
		// Each click listener is attached only when getView returns a view for that id, so a
		// missing view simply gets no handler.
		if (view != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					t.onClickUsername(v);
				}
			});
		}
		view = getView(t, me.garsavio.GarsavioDoctor.R.id.test_setting_tv_add, null);
		if (view != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					t.onClickAdd(v);
				}
			});
		}
		t.mRgServers = (RadioGroup) getView(t, me.garsavio.GarsavioDoctor.R.id.test_rg_server, t.mRgServers);
		t.mETAdd = (EditText) getView(t, me.garsavio.GarsavioDoctor.R.id.test_setting_et_add, t.mETAdd);
		t.mLogAccelerometer = (CheckBox) getView(t, me.garsavio.GarsavioDoctor.R.id.user_center_check_box_log_accelerometer, t.mLogAccelerometer);
		t.mClearStepCounterView = getView(t, me.garsavio.GarsavioDoctor.R.id.user_center_button_clear_step_counter, t.mClearStepCounterView);
		t.mCBForceInstall = (CheckBox) getView(t, me.garsavio.GarsavioDoctor.R.id.force_reinstall_plugin, t.mCBForceInstall);
		t.mLeakCanarySwitch = (CheckBox) getView(t, me.garsavio.GarsavioDoctor.R.id.leak_canary_switch, t.mLeakCanarySwitch);
	}

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.GarsavioDoctor.R.layout.activity_test_settings;
	}
}
