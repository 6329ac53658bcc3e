/*
 * A dialog that picks a weight with four number pickers, three digits before the decimal point and
 * one after. The constructor normalizes the incoming text, and initViews splits it into picker
 * positions. Confirm clicks go to a WeightConfirmClick bound to this fragment, while cancel uses
 * the listener passed in.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.mediacenter.LayoutRes;
import me.garsavio.mediacenter.MediaCenterStyles;
import me.garsavio.widget.widget.NumberPicker;

/**
 * 每日体重录入
 * 
 */
public class LoseWeightRecordDialogFragment extends DialogFragment {

	/**
	 * The framework needs this constructor to recreate the fragment. A recreated instance gets
	 * none of the constructor's listeners, and its weight starts at "050.0".
	 */
	public LoseWeightRecordDialogFragment() {

	}

	@ViewBinding(idStr = "choose_weight_num_picker_1")
	NumberPicker mNumPicker1;
	@ViewBinding(idStr = "choose_weight_num_picker_2")
	NumberPicker mNumPicker2;
	@ViewBinding(idStr = "choose_weight_num_picker_3")
	NumberPicker mNumPicker3;
	@ViewBinding(idStr = "choose_weight_num_picker_4")
	NumberPicker mNumPicker4;
	@ViewBinding(idStr = "choose_weight_cancel")
	private Button mCancel;
	@ViewBinding(idStr = "choose_weight_confirm")
	private Button mConfirm;
	private View.OnClickListener mCancelClick;
	View.OnClickListener mConfirmClick;
	private String mWeight;

	public LoseWeightRecordDialogFragment(String weight, View.OnClickListener confirmClick, View.OnClickListener cancelClick) {
		this.mConfirmClick = confirmClick;
		this.mCancelClick = cancelClick;
		this.mWeight = weight;
		// Empty input starts at 050.0; shorter input is left-padded with zeros to five characters,
		// e.g. "65.0" becomes "065.0".
		if (TextUtils.isEmpty(mWeight)) {
			mWeight = "050.0";
		} else {
			while (mWeight.length() < 5) {
				mWeight = "0" + mWeight;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar, with the app's dialog theme; setCancelable lets the back key dismiss it.
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = MediaCenterStyles.cyDialogTheme;
		setStyle(style, theme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ViewBinder fills the @ViewBinding fields from this view, so initViews must run after it
		// or the pickers are still null.
		View view = inflater.inflate(LayoutRes.dialogfragment_lose_weight_number_picker, container);

		ViewBinder.bindView(view, this);

		initViews();
		return view;
	}

	private void initViews() {

		// The first picker allows 0 to 2, so the pickable range is 000.0 to 299.9.
		mNumPicker1.setRange(0, 2);
		mNumPicker2.setRange(0, 9);
		mNumPicker3.setRange(0, 9);
		mNumPicker4.setRange(0, 9);

		mNumPicker4.setFormatter(new WeightFormatter(this));
		if (mWeight == null) {
			mWeight = "050.0";
		}
		// Indices 0, 1, 2 and 4 hold digits and index 3 holds the point, e.g. "065.0" sets 0, 6, 5
		// and 0.
		mNumPicker1.setCurrent(mWeight.charAt(0) - '0');
		mNumPicker2.setCurrent(mWeight.charAt(1) - '0');
		mNumPicker3.setCurrent(mWeight.charAt(2) - '0');
		mNumPicker4.setCurrent(mWeight.charAt(4) - '0');

		mCancel.setOnClickListener(mCancelClick);
		mConfirm.setOnClickListener(new WeightConfirmClick(this));
	}

}
