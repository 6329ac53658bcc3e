/*
 * A bottom-anchored dialog that collects age, gender and chosen symptoms for a self-check query.
 * Callers configure it with chainable setters before it is shown. onCreateView reads those values
 * to set the age gallery, the gender buttons and one clickable label per symptom. Submitting needs
 * at least one chosen symptom, then reports age, gender and the symptom list to the registered
 * listener and dismisses the dialog.
 */
package me.garsavio.knowledge.selfcheck;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.knowledge.DimenRes;
import me.garsavio.knowledge.DrawableRes;
import me.garsavio.knowledge.IdRes;
import me.garsavio.knowledge.LayoutRes;
import me.garsavio.knowledge.StringRes;
import me.garsavio.knowledge.StyleRes;
import me.garsavio.knowledge.data.Symptom;
import me.garsavio.widget.widget.LineWrapLayout;

public class SelfCheckConditionDialog extends DialogFragment {
	
	/**
	 * 性别选择按钮相关
	 */
	private int mGender;
	@ViewBinding(idStr = "dialog_selfcheck_radio_button_female")
	private RadioButton mFemaleButton;
	@ViewBinding(idStr = "dialog_selfcheck_radio_button_male")
	private RadioButton mMaleButton;
	
	/**
	 * 年龄选择画廊相关
	 */
	int mAge;
	@ViewBinding(idStr = "dialog_selfcheck_gallary_age")
	private Gallery mAgeGallery;
	
	/**
	 * Holds the caller's Symptom objects; chosen state is read from those objects at submit time.
	 */
	private ArrayList<Symptom> mSymptomsList = new ArrayList<Symptom>(); 
	@ViewBinding(idStr = "dialog_selfcheck_layout_symptoms")
	private LineWrapLayout mSymptomsLayout;
	
	private SubmitQueryListener mSubmitQueryListener = null;
	/**
	 * One listener instance serves every symptom label; each label carries its own Symptom under
	 * IdRes.tag_1.
	 */
	private View.OnClickListener mOnSymptomClickListener = new SymptomClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate, before the dialog is built, so STYLE_NO_TITLE applies.
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.cyDialogTheme_Fix);
		setCancelable(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Window height comes from the margin440 dimension, and the window is pinned to the bottom
		// centre.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.height = getActivity().getResources().getDimensionPixelSize(DimenRes.margin440);
		window.setAttributes(layoutParams);
		
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
		
		View v = inflater.inflate(LayoutRes.dialog_self_check_conditions, container);
		// The annotated view fields are used only after this binding call.
		ViewBinder.bindView(v, this);
		ClickUtils.p(v, this);
		
		//设置年龄画廊控件
		AgeAdapter ageAdapter = new AgeAdapter(getActivity());
		// The listener receives the same adapter instance the gallery is given.
		mAgeGallery.setOnItemSelectedListener(new AgeSelectListener(this, ageAdapter));
		mAgeGallery.setAdapter(ageAdapter);
		// Selects position mAge + 1; for example, age 30 selects position 31.
		mAgeGallery.setSelection(mAge + 1);
		
		//设置性别按钮
		mMaleButton.setChecked(mGender == 1);
		// mGender 1 checks male and 2 checks female; any other value leaves both buttons
		// unchecked.
		mFemaleButton.setChecked(mGender == 2);

		// Labels come from mSymptomsList as it is here, so symptoms set after the view is created
		// are not shown.
		for(Symptom symptom : mSymptomsList) {
			TextView symptomTextView = (TextView) inflater.inflate(LayoutRes.layout_self_check_condition_symptom, null);
			symptomTextView.setText(symptom.getName());
			// A green background marks a chosen symptom, gray an unchosen one.
			if(symptom.isChosen()) {
				symptomTextView.setBackgroundResource(DrawableRes.button_bkg_green_40);
			} else {
				symptomTextView.setBackgroundResource(DrawableRes.button_bkg_gray_40);
			}
			symptomTextView.setTag(IdRes.tag_1, symptom);
			symptomTextView.setOnClickListener(mOnSymptomClickListener);
			mSymptomsLayout.addView(symptomTextView);
		}
		
		
		return v;
	}
	
	@ClickResponder(idStr = "dialog_selfcheck_button_ok")
	protected void onSubmitCondition(View view) {
		// Stops at the first chosen symptom. With none chosen, including an empty list, it shows a
		// toast and keeps the dialog open.
		boolean chooseSymptom = false;
		for(Symptom symptom : mSymptomsList) {
			if(symptom.isChosen()) {
				chooseSymptom = true;
				break;
			}
		}
		if(!chooseSymptom) {
			Toast.makeText(getActivity(), StringRes.symptoms_choose_at_least_one, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// With no listener registered, the dialog still dismisses after the check passes.
		if(mSubmitQueryListener != null) {
			// Gender is 1 when the male button is checked and 2 otherwise, so if neither is
			// checked, 2 is sent. The list passed is this dialog's own list of the caller's
			// Symptom objects.
			mSubmitQueryListener.onSubmitQuery(mAge, 
					mMaleButton.isChecked() ? 1 : 2, 
					mSymptomsList);
		}
		
		dismiss();
	}

	/**
	 * Setters return this for chaining. They must run before the view is created, since
	 * onCreateView reads mAge, mGender and mSymptomsList.
	 */
	public SelfCheckConditionDialog setAge(int age) {
		mAge = age;
		return this;
	}
	
	public SelfCheckConditionDialog setGender(int gender) {
		mGender = gender;
		return this;
	}

	/**
	 * Clears the list, then copies the caller's references into it, so later changes to the
	 * caller's list do not reach the dialog; the Symptom objects themselves are shared. A null
	 * list makes addAll throw NullPointerException.
	 */
	public SelfCheckConditionDialog setSymptoms(List<Symptom> symptoms) {
		this.mSymptomsList.clear();
		this.mSymptomsList.addAll(symptoms);
		return (SelfCheckConditionDialog)this;
	}
	
	public SelfCheckConditionDialog setUnchosenSymptoms(List<Symptom> symptoms) {
		return (SelfCheckConditionDialog)this;
	}
	
	/**
	 * A null listener is accepted; submit then only checks the symptoms and dismisses.
	 */
	public SelfCheckConditionDialog setOnSubmitQueryListener(SubmitQueryListener listener) {
		mSubmitQueryListener = listener;
		return this;
	}
	
}
