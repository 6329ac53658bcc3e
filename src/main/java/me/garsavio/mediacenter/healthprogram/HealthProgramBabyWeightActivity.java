/*
 * Shows a baby's weight for a health program, lets the user pick a new one, and records it. The
 * last weight is kept in preferences under KEY_WEIGHT and shown with the unit appended, or
 * DEFAULT_WEIGHT when nothing is stored. Weights come in two forms: a padded four-character form
 * used by the picker and storage, and a display form without the leading zero. getCurrentWeight
 * turns the label back into the padded form. A chosen weight is saved, shown, and sent through
 * WeightRecordOperation while a progress dialog is up.
 */
package me.garsavio.mediacenter.healthprogram;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.operations.WeightRecordOperation;
import me.garsavio.mediacenter.healthprogram.operations.WeightRecordRequest;
import me.garsavio.mediacenter.healthprogram.loseweight.LoseWeightRecordDialogFragment;

@ContentView(idStr="activity_health_program_baby_weight")
@URLRegister(url="garsavio://mediacenter/healthprogram_baby_weight/")
public class HealthProgramBabyWeightActivity extends CYSupportNetworkActivity {

	private static final String KEY_WEIGHT = "baby_weight";
	private static final String DEFAULT_WEIGHT = "5.0";
	private static final String DEFAULT_UNIT = " 公斤";

	private final static String DIALOG_WEIGHT = "h";
	private final static String DIALOG_SUBMIT = "s";
	@ViewBinding(idStr = "baby_weight_text_view_weight")
	protected TextView mWeightView;
	@ViewBinding(idStr = "baby_weight_relative_layout_weight", click = "chooseWeight")
	protected RelativeLayout mHeightLayout;
	/**
	 * Program and tip identifiers taken from the intent and sent with every weight record.
	 */
	@IntentArgs(key = "hp5")
	protected int mProgramId;
	@IntentArgs(key = "hp6")
	protected int mTipId;

	@Override
	protected void onContinueCreate(Bundle paramBundle) {
		super.onContinueCreate(paramBundle);
		setTitle(MediaCenterStrings.health_program_daily_status);
		String weight = PreferenceUtils.getPreference(this, KEY_WEIGHT);
		// A stored value is in padded form, so "05.0" is shown as "5.0 公斤".
		if (!TextUtils.isEmpty(weight)) {
			weight = buildDisplayWeight(weight);
			mWeightView.setText(weight + DEFAULT_UNIT);
		} else {
			mWeightView.setText(DEFAULT_WEIGHT + DEFAULT_UNIT);
		}
		weight = mWeightView.getText().toString();
	}

	/**
	 * Pads a value shorter than four characters with one leading zero, so "5.0" becomes "05.0".
	 * This matches the " 00.0 " pattern given to the picker. buildDisplayWeight reverses it.
	 */
	private String buildFormatedWeight(String weight) {
		if (weight.length() < 4)
			weight = "0" + weight;
		return weight;
	}

	/**
	 * Drops one leading zero, so "05.0" becomes "5.0". The string must not be empty, because
	 * charAt(0) is read.
	 */
	private String buildDisplayWeight(String weight) {
		if (weight.charAt(0) == '0')
			weight = weight.substring(1);
		return weight;
	}

	/**
	 * Rebuilds the padded weight from the label: "5.0 公斤" loses the unit, then any spaces, and
	 * becomes "05.0".
	 */
	private String getCurrentWeight() {
		String baby_weight = mWeightView.getText().toString();
		baby_weight = baby_weight.replace(DEFAULT_UNIT, "");
		baby_weight = baby_weight.replace(" ", "");
		baby_weight = buildFormatedWeight(baby_weight);
		return baby_weight;
	}

	/**
	 * Below API 11 the fragment-based picker is used, and newer versions get
	 * BabyWeightPickerDialog. The layout row's binding also routes its clicks here.
	 */
	@ClickResponder(idStr = "baby_weight_image_view_weight")
	protected void chooseWeight(View v) {
		if (Build.VERSION.SDK_INT < 11)
			showOldNumberPickerDialog();
		else
			showNumberPickderDialog();
	}

	private void showNumberPickderDialog() {
		String baby_weight = getCurrentWeight();
		new BabyWeightPickerDialog(this, this,
				getString(MediaCenterStrings.loseweight_record_dialog_title),
				"99.9", " 00.0 ", baby_weight).show();
	}

	protected void onWeightChoosed(String weightString) {
		updateWeight(weightString);
	}

	/**
	 * The weight is stored as received, and only the label strips its leading zero. The progress
	 * dialog is shown before the operation is sent, and WeightUpdateCallback receives the result.
	 */
	private void updateWeight(String weight) {
		PreferenceUtils.setPreference(getApplication(), KEY_WEIGHT, weight);
		mWeightView.setText(buildDisplayWeight(weight) + DEFAULT_UNIT);
		WeightRecordRequest request = new WeightRecordRequest(mProgramId, mTipId,
				weight);

		ProgressDialogFragment p = new ProgressDialogFragment();
		p.setTitle(getString(MediaCenterStrings.please_wait));
		showDialog(p, DIALOG_SUBMIT);
		getScheduler().sendOperation(
				new WeightRecordOperation(request, new WeightUpdateCallback(this,
						getApplication())));
	}

	/**
	 * Confirm and cancel are handled by separate listener objects, each holding this activity.
	 */
	private void showOldNumberPickerDialog() {
		String currentWeight = getCurrentWeight();
		LoseWeightRecordDialogFragment dialog = new LoseWeightRecordDialogFragment(
				currentWeight, new WeightConfirmListener(HealthProgramBabyWeightActivity.this),
				new WeightCancelListener(HealthProgramBabyWeightActivity.this));
		showDialog(dialog, DIALOG_WEIGHT);
	}
}
