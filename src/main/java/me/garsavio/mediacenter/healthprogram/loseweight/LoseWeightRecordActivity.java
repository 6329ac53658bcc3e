/*
 * Lets the user enter today's weight for one program tip. Tapping the weight text opens a picker:
 * an older fragment dialog before API 11, and WeightPickerDialog from API 11 up. onWeightChoosed
 * takes a chosen value, shows it with the 公斤 unit, stores the weight and date in
 * SubscribeInfoStore, and sends SaveWeightOperation. On creation, the last stored weight is shown
 * again.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.loseweight.data.SaveWeightOperation;

/**
 * 体重录入
 * 
 */
@ContentView(idStr = "activity_lose_weight_record")
public class LoseWeightRecordActivity extends CYSupportNetworkActivity {
	@IntentArgs(key = "hp5")
	protected int mProgramId;
	@IntentArgs(key = "hp6")
	protected int mTipId;
	@IntentArgs(key = "return_immediately")
	protected boolean mReturnOnly = false;
	
	@ViewBinding(idStr = "loseweightrecord_tv_weight")
	private TextView mWeightView;
	
	@ClickResponder(idStr = "loseweightrecord_tv_weight")
	private void onWeightViewClicked(View view) {
		
		/* numberpicker */
		if (Build.VERSION.SDK_INT < 11) {
			showOldNumberPickerDialog();
		} else {
			showNumberPickderDialog();
		}
	}
	
	private void showNumberPickderDialog() {
		String weight = mWeightView.getText().toString();
		// The picker needs the bare number, so "65.0公斤" becomes "65.0".
		if (!TextUtils.isEmpty(weight) && weight.contains("公斤")) {
			weight = weight.replace("公斤", "");
		}
		
		WeightPickerDialog picker = new WeightPickerDialog(this, this, 
				getString(MediaCenterStrings.loseweight_record_dialog_title), "299.9", "000.0", weight);
		picker.show();
	}

	private void showOldNumberPickerDialog() {
		String weight = mWeightView.getText().toString();
		if (!TextUtils.isEmpty(weight) && weight.contains("公斤")) {
			weight = weight.replace("公斤", "");
		}
		
		// Confirm and cancel clicks go to listener objects holding this activity; the dialog pads
		// and splits the value itself.
		LoseWeightRecordDialogFragment dialog = new LoseWeightRecordDialogFragment(weight, 
				new WeightConfirmListener(this), 
				new WeightCancelListener(this));
		showDialog(dialog, DIALOG_WEIGHT);
	}

	final void onWeightChoosed(String weight) {
		mWeightView.setText(weight + "公斤");
		// Today's date and the weight are stored locally before the request is sent, and
		// onContinueCreate reads the weight back next time.
		SubscribeInfoStore.setRecordDate(this, 
				DateUtils.getTodayInt());
		SubscribeInfoStore.setWeight(this, weight);
		
		// The progress dialog is shown here; SaveWeightCallback receives this activity for the
		// result.
		showProgressDialog();
		
		SaveWeightCallback callback = new SaveWeightCallback(this);
		
		SaveWeightOperation op = new SaveWeightOperation(
				mProgramId,
				mTipId,
				weight,
				callback);
		
		getScheduler().sendOperation(op);
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(MediaCenterStrings.loseweight_record_title);
		
		String weightString = SubscribeInfoStore.getWeight(this);
		// An empty store leaves the layout's own text; a stored "65.0" is shown as "65.0公斤".
		if (!TextUtils.isEmpty(weightString)) {
			if (!weightString.contains("公斤")) {
				weightString = weightString + "公斤";
			}
			mWeightView.setText(weightString);
		}
	}
	private static final String DIALOG_WEIGHT = "dialog_weight";
}
