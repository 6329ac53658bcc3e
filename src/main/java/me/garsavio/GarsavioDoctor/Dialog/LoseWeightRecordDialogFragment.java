/*
 * Shows a weight picker built from four NumberPicker wheels: three for the whole-number digits and
 * one for the tenths digit, which is shown with a leading dot. The weight string comes in through
 * the constructor and is left-padded with zeros to five characters. initViews then reads
 * characters 0, 1, 2 and 4 into the wheels, skipping the dot at index 3. onCreateView binds the
 * layout's views before initViews runs, because initViews uses every bound field.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.NumberPicker;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class LoseWeightRecordDialogFragment extends DialogFragment {

	@ViewBinding(id = R.id.choose_weight_cancel)
	private Button mCancel;

	@ViewBinding(id = R.id.choose_weight_confirm)
	private Button mConfirm;

	@ViewBinding(id = R.id.choose_weight_num_picker_1)
	NumberPicker mNumPicker1;

	@ViewBinding(id = R.id.choose_weight_num_picker_2)
	NumberPicker mNumPicker2;

	@ViewBinding(id = R.id.choose_weight_num_picker_3)
	NumberPicker mNumPicker3;

	@ViewBinding(id = R.id.choose_weight_num_picker_4)
	NumberPicker mNumPicker4;

	private String mWeight;

	private View.OnClickListener mCancelClick;
	View.OnClickListener mConfirmClick;

	public LoseWeightRecordDialogFragment() {
	}

	/**
	 * An empty or null weight falls back to "050.0". A shorter one is padded, so "50.5" becomes
	 * "050.5" and sets the wheels to 0, 5, 0 and 5.
	 */
	public LoseWeightRecordDialogFragment(String weight, View.OnClickListener confrim, View.OnClickListener cancel) {
		mConfirmClick = confrim;
		mCancelClick = cancel;
		mWeight = weight;
		if (TextUtils.isEmpty(mWeight)) {
			mWeight = "050.0";
		} else {
			while (mWeight.length() < 5) {
				mWeight = "0" + mWeight;
			}
		}
	}

	private void initViews() {
		// Init num pickers.
		mNumPicker1.setRange(0, 2);
		mNumPicker2.setRange(0, 9);
		mNumPicker3.setRange(0, 9);
		mNumPicker4.setRange(0, 9);

		mNumPicker4.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int number) {
				return "." + number;
			}
		});

		if (mWeight == null) {
			mWeight = "050.0";
		}
		mNumPicker1.setCurrent(mWeight.charAt(0) - '0');
		mNumPicker2.setCurrent(mWeight.charAt(1) - '0');
		mNumPicker3.setCurrent(mWeight.charAt(2) - '0');
		mNumPicker4.setCurrent(mWeight.charAt(4) - '0');

		mCancel.setOnClickListener(mCancelClick);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wrapping the confirm listener lets a null one make the button do nothing rather
				// than throw.
				if (mConfirmClick == null)
					return;
				View.OnClickListener listener = (View.OnClickListener) mConfirmClick;
				listener.onClick(v);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frameView = inflater.inflate(R.layout.dialogfragment_lose_weight_number_picker, container);
		ViewBinder.bindView(frameView, this);
		initViews();
		return frameView;
	}

}
