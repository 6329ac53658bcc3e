/*
 * Bottom-anchored dialog where the user picks gender, height and weight and saves them to
 * PedometerManager. Two galleries list whole numbers starting at a minimum, so a value maps to
 * position value minus minimum and back again. onCreateView sets the window height, binds views,
 * then fills the galleries and radio buttons from stored data. Submitting writes all three values,
 * sends a local broadcast with the steps-changed action, calls the optional DismissListener and
 * closes.
 */
package me.garsavio.pedometer.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.pedometer.CompetitionDimens;
import me.garsavio.pedometer.DrawableRes;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.PedometerStyles;
import me.garsavio.pedometer.StringRes;
import me.garsavio.pedometer.manager.PedometerManager;

public class StepCounterUserInfoDialog extends DialogFragment {

	/**
	 * The MIN values are position 0 of each gallery. Every conversion between position and value
	 * adds or subtracts them.
	 */
	public static int MIN_HEIGHT = 100;
	public static int MAX_HEIGHT = 220;
	public static int MIN_WEIGHT = 30;
	public static int MAX_WEIGHT = 200;

	/**
	 * 默认身高
	 */
	public static int DEFAULT_MALE_HEIGHT = 170;
	public static int DEFAULT_FEMALE_HEIGHT = 160;
	/**
	 * 默认体重
	 */
	public static int DEFAULT_MALE_WEIGHT = 70;
	public static int DEFAULT_FEMALE_WEIGHT = 50;

	@ViewBinding(idStr = "dialog_stepcounter_userinfo_gallary_height")
	protected Gallery mHeightGallery;

	@ViewBinding(idStr = "dialog_stepcounter_userinfo_gallary_weight")
	protected Gallery mWeightGallery;

	@ViewBinding(idStr = "dialog_stepcounter_userinfo_radio_group_gender")
	protected RadioGroup mGenderGroup;

	@ViewBinding(idStr = "dialog_stepcounter_userinfo_radio_button_female")
	protected RadioButton mFemaleButton;

	@ViewBinding(idStr = "dialog_stepcounter_userinfo_radio_button_male")
	protected RadioButton mMaleButton;

	/**
	 * 1 means male and 2 female. initRadioButton sets it from stored data.
	 */
	protected int mGender = 1;

	/**
	 * Three spaces: the ImageSpan covers the first one, and the other two separate the icon from
	 * the label.
	 */
	private static final String EMPTY_SEP = "   ";

	public DismissListener mListener;

	private void initRadioButton() {

		SpannableString innerString = new SpannableString(EMPTY_SEP + getString(StringRes.male));
		// The span from 0 to 1 replaces the first space with the icon, aligned to the bottom of
		// the line (alignment 0).
		innerString.setSpan(new ImageSpan(getActivity(), DrawableRes.icon_boy, 0), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		mMaleButton.setText(innerString);

		innerString = new SpannableString(EMPTY_SEP + getString(StringRes.female));
		innerString.setSpan(new ImageSpan(getActivity(), DrawableRes.icon_girl, 0), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		mFemaleButton.setText(innerString);

		mGender = PedometerManager.sharedInstance(getActivity()).getGender(getActivity());

		// 1 = male, 2 = female, 3 = not set (treated as male)
		if (mGender == 3) {
			mGender = 1;
		}

		// A stored value other than 1, 2 or 3 leaves both buttons unchecked. Submitting then saves
		// 2, because the male button is not checked.
		mMaleButton.setChecked(mGender == 1);
		mFemaleButton.setChecked(mGender == 2);

		mGenderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog has no title bar, uses the fixed dialog theme and can be dismissed by back or
		// an outside tap.
		setStyle(DialogFragment.STYLE_NO_TITLE, PedometerStyles.cyDialogTheme_Fix);
		setCancelable(true);
	}

	protected void initAdapter() {
		NumberRangeAdapter heightAdapter = new NumberRangeAdapter(getActivity(), MIN_HEIGHT, MAX_HEIGHT);
		mHeightGallery.setOnItemSelectedListener(new HeightSelectionListener(this, heightAdapter));
		mHeightGallery.setAdapter(heightAdapter);

		NumberRangeAdapter weightAdapter = new NumberRangeAdapter(getActivity(), MIN_WEIGHT, MAX_WEIGHT);
		mWeightGallery.setOnItemSelectedListener(new WeightSelectionListener(this, weightAdapter));
		mWeightGallery.setAdapter(weightAdapter);

		PedometerManager manager = PedometerManager.sharedInstance(getActivity());

		if (manager.isDataSet(getActivity())) {
			// For example, a stored height of 175 selects position 75, and a stored weight of 60
			// selects position 30.
			mHeightGallery.setSelection(manager.getHeight(getActivity()) - MIN_HEIGHT);
			mWeightGallery.setSelection(manager.getWeight(getActivity()) - MIN_WEIGHT);
		} else {
			// Without stored data the male defaults are used whatever the gender: 170 gives
			// position 70 and 70 gives position 40.
			mHeightGallery.setSelection(DEFAULT_MALE_HEIGHT - MIN_HEIGHT);
			mWeightGallery.setSelection(DEFAULT_MALE_WEIGHT - MIN_WEIGHT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		// Fixed window height from a dimension resource, set before the content is inflated.
		params.height = getActivity().getResources().getDimensionPixelSize(CompetitionDimens.margin440);
		window.setAttributes(params);
		getDialog().getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

		View root = inflater.inflate(LayoutRes.dau_dialog_pedometer_user_info, container);
		ViewBinder.bindView(root, this);
		ClickUtils.p(root, this);
		// Both initializers use the bound fields, so bindView must run first. Adapters are filled
		// before the radio buttons.
		initAdapter();
		initRadioButton();
		return root;
	}

	@ClickResponder(idStr = "dialog_stepcounter_userinfo_button_ok")
	protected void onSubmitCondition(View v) {
		PedometerManager manager = PedometerManager.sharedInstance(getActivity());
		// Any state other than a checked male button saves as 2.
		int gender = mMaleButton.isChecked() ? 1 : 2;
		// Reverse of initAdapter: position 70 becomes height 170 and weight position 40 becomes
		// 70.
		int height = mHeightGallery.getSelectedItemPosition() + MIN_HEIGHT;
		int weight = mWeightGallery.getSelectedItemPosition() + MIN_WEIGHT;

		manager.setGender(gender, getActivity());
		manager.setHeight(height, getActivity());
		manager.setWeight(weight, getActivity());

		// Sent through LocalBroadcastManager, so only receivers registered in this app get it.
		Intent intent = new Intent();
		intent.setAction("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

		// The listener is optional and is notified before dismiss.
		if (mListener != null) {
			mListener.onDismiss();
		}
		dismiss();
	}

	/**
	 * Replaces any earlier listener. Passing null stops the notification.
	 */
	public void setListener(DismissListener listener) {
		this.mListener = listener;
	}
}
