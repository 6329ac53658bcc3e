/*
 * Collects the inputs for a symptom self-check: an age from a gallery, a gender from two radio
 * buttons, and one or more symptoms from toggle chips. Callers set the starting values with the
 * fluent setters before showing the dialog. onCreateView turns that state into views, and the
 * listeners write changes back into mAge and into the Symptom objects themselves. On OK,
 * onSubmitCondition requires at least one chosen symptom, passes age, gender and the list to the
 * submit listener if one is set, and closes.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.SelfCheck.Symptom;
import me.garsavio.GarsavioDoctor.Widget.LineWrapLayout;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class SelfCheckConditionDialog extends DialogFragment {

	@ViewBinding(id = R.id.dialog_selfcheck_gallary_age)
	private Gallery mAgeGallery;

	/**
	 * A value of -1 means no age was chosen and sits at gallery position 0; an age n sits at
	 * position n + 1.
	 */
	int mAge = -1;

	// 1: 男, 2: 女
	private int mGender;

	@ViewBinding(id = R.id.dialog_selfcheck_radio_button_female)
	private RadioButton mFemaleButton;

	@ViewBinding(id = R.id.dialog_selfcheck_radio_button_male)
	private RadioButton mMaleButton;

	private View.OnClickListener mOnSymptomClickListener = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			Symptom symptom = (Symptom) v.getTag(R.id.tag_1);
			if (symptom == null) {
				return;
			}
			// The Symptom object is toggled in place, so the choice is visible through
			// mSymptomsList and through any list the caller passed to setSymptoms, since both hold
			// the same objects.
			symptom.setChosen(!symptom.isChosen());
			if (symptom.isChosen()) {
				v.setBackgroundResource(R.drawable.button_bkg_green_40);
			} else {
				v.setBackgroundResource(R.drawable.button_bkg_gray_40);
			}
		}
	};

	@ViewBinding(id = R.id.dialog_selfcheck_layout_symptoms)
	private LineWrapLayout mSymptomsLayout;

	private SelfCheckSubmitQueryListener mSubmitQueryListener = null;

	private ArrayList<Symptom> mSymptomsList = new ArrayList<Symptom>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog window gets a fixed height from a dimension resource and sits at the bottom
		// of the screen.
		params.height = getActivity().getResources().getDimensionPixelSize(R.dimen.margin440);
		window.setAttributes(params);
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);

		View frameView = inflate.inflate(R.layout.dialog_self_check_conditions, container);
		ViewBinder.bindView(frameView, this);
		ClickUtils.p(frameView, this);

		final SelfCheckAgeAdapter adapter = new SelfCheckAgeAdapter(getActivity());
		mAgeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPos(position);
				adapter.notifyDataSetChanged();
				// Position 0 maps back to -1 and position p to age p - 1; for example, position 31
				// gives age 30.
				if (position == 0) {
					mAge = -1;
				} else {
					mAge = position - 1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mAgeGallery.setAdapter(adapter);
		// This is the inverse of the mapping above, so the stored age is preselected: -1 selects
		// position 0.
		mAgeGallery.setSelection(mAge + 1);

		// A gender other than 1 or 2, such as the default 0, leaves both buttons unchecked.
		mMaleButton.setChecked(mGender == 1);
		mFemaleButton.setChecked(mGender == 2);

		for (Symptom symptom : mSymptomsList) {
			TextView text = (TextView) inflate.inflate(R.layout.layout_self_check_condition_symptom, null);
			text.setText(symptom.getName());
			if (symptom.isChosen()) {
				text.setBackgroundResource(R.drawable.button_bkg_green_40);
			} else {
				text.setBackgroundResource(R.drawable.button_bkg_gray_40);
			}
			text.setTag(R.id.tag_1, symptom);
			text.setOnClickListener(mOnSymptomClickListener);
			mSymptomsLayout.addView(text);
		}

		return frameView;
	}

	@ClickResponder(idStr = "dialog_selfcheck_button_ok")
	protected void onSubmitCondition(View view) {
		boolean checked = false;
		for (Symptom symptom : mSymptomsList) {
			if (symptom.isChosen()) {
				// 有一个选为选中了
				checked = true;
				break;
			}
		}

		if (checked) { // 至少选择一个症状
			if (mSubmitQueryListener != null) {
				// Gender is sent as 1 only when the male button is checked, so with neither button
				// checked it is sent as 2.
				mSubmitQueryListener.onSubmitQuery(mAge, mMaleButton.isChecked() ? 1 : 2, mSymptomsList);
			}
			dismiss(); // 关闭
		} else {
			Toast.makeText(getActivity(), R.string.symptoms_choose_at_least_one , Toast.LENGTH_SHORT).show();
		}

	}

	public SelfCheckConditionDialog setAge(int age) {
		mAge = age;
		return this;
	}

	public SelfCheckConditionDialog setGender(int gender) {
		mGender = gender;
		return this;
	}

	public SelfCheckConditionDialog setOnSubmitQueryListener(SelfCheckSubmitQueryListener listener) {
		mSubmitQueryListener = listener;
		return this;
	}

	public SelfCheckConditionDialog setSymptoms(List<Symptom> symptoms) {
		// Copies the references into this dialog's own list; the Symptom objects stay shared with
		// the caller.
		mSymptomsList.clear();
		mSymptomsList.addAll(symptoms);
		return this;
	}

	public SelfCheckConditionDialog setUnchosenSymptoms(List<Symptom> symptoms) {
		return this;
	}
}
