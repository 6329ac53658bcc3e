/*
 * Connects a patient-profile activity to its layout. It supplies the layout id, attaches click
 * handlers that forward taps on six rows to the activity's dialog and picker methods, and assigns
 * every view field the activity reads from that layout. It also restores three arguments from a
 * Bundle into the same activity fields that the activity declares as intent arguments. The
 * activity's initView and fillViewWithData use these view fields without null checks, so each id
 * listed here needs to exist in the layout.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

/**
 * The type bound lets the generated methods assign the activity's protected fields and call its
 * protected click methods directly, without reflection.
 */
public class AddPatientProfileActivity$$Processor<T extends AddPatientProfileActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        // The result depends on neither argument; every instance of the activity gets this same
        // layout.
        return AppResourceIds.LayoutRes2.activity_add_patient_profile;
    }

	@Override
	protected void bindViewsInternal(final T activity) {
		// A null third argument is passed because this lookup only attaches a listener and stores
		// nothing. The null check below shows getView can return null, in which case that row
		// simply gets no handler.
		View clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_layout_birthday, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					// The anonymous listener captures the final activity parameter, so each tap
					// calls the method on this exact instance.
					activity.showSelectBirthdayDialog(view);
				}
			 });
		}
		// The relation text view is both tappable here and stored later as mRelationView, so
		// disabling that field in the activity also stops it from opening the picker.
		clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_relation, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					activity.showRelationSelectView(view);
				}
			 });
		}
		// This and the next three lookups target the row containers (ids ending in _rl), not the
		// value text views assigned further down. The whole row responds to taps.
		clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_height_rl, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					activity.showHeightSelectView(view);
				}
			 });
		}
		clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_waistline_rl, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					activity.showWaistlineSelectView(view);
				}
			 });
		}
		clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_smoking_rl, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					activity.showSmokingSelectView(view);
				}
			 });
		}
		clickView = this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_drink_rl, null);
        if(clickView != null){
			clickView.setOnClickListener(new View.OnClickListener(){
				@Override
                public void onClick(View view){
					activity.showDrinkSelectView(view);
				}
			 });
		}
		// Each assignment passes the field's current value as the third argument and casts the
		// result to the field's declared type. If the id resolves to a view of another class, the
		// cast throws ClassCastException.
		activity.mRelationView = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_relation, activity.mRelationView);
		activity.mNameView = (EditText)this.getView(activity, AppResourceIds.IdRes2.patient_profile_et_name, activity.mNameView);
		activity.mMaleButton = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.patient_profile_rb_male, activity.mMaleButton);
		activity.mFemaleButton = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.patient_profile_rb_female, activity.mFemaleButton);
		// The radio groups are stored separately from their buttons because the activity registers
		// itself as the group listener, while it checks or reads the individual buttons.
		activity.patientProfileSex = (RadioGroup)this.getView(activity, AppResourceIds.IdRes2.patient_profile_sex, activity.patientProfileSex);
		activity.mBirthdayTextView = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_birthday, activity.mBirthdayTextView);
		activity.mBirthdayLayout = (LinearLayout)this.getView(activity, AppResourceIds.IdRes2.patient_profile_layout_birthday, activity.mBirthdayLayout);
		activity.patientProfileTvHeight = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_height, activity.patientProfileTvHeight);
		activity.patientProfileTvWeight = (EditText)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_weight, activity.patientProfileTvWeight);
		activity.patientProfileTvWaistline = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_waistline, activity.patientProfileTvWaistline);
		activity.patientProfileTvBmi = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_bmi, activity.patientProfileTvBmi);
		activity.patientProfileTvDrink = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_drink, activity.patientProfileTvDrink);
		activity.patientProfileTvSmoking = (TextView)this.getView(activity, AppResourceIds.IdRes2.patient_profile_tv_smoking, activity.patientProfileTvSmoking);
		activity.liverFunctionRadioGroup = (RadioGroup)this.getView(activity, AppResourceIds.IdRes2.liver_function_radio_group, activity.liverFunctionRadioGroup);
		activity.liverFunctionNormal = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.liver_function_normal, activity.liverFunctionNormal);
		activity.liverFunctionAbnormal = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.liver_function_abnormal, activity.liverFunctionAbnormal);
		activity.renalFunctionRadioGroup = (RadioGroup)this.getView(activity, AppResourceIds.IdRes2.renal_function_radio_group, activity.renalFunctionRadioGroup);
		activity.renalFunctionNormal = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.renal_function_normal, activity.renalFunctionNormal);
		activity.renalFunctionAbnormal = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.renal_function_abnormal, activity.renalFunctionAbnormal);
		activity.maritalStatusRadioGroup = (RadioGroup)this.getView(activity, AppResourceIds.IdRes2.marital_status_radio_group, activity.maritalStatusRadioGroup);
		activity.maritalStatusUnmarried = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.marital_status_unmarried, activity.maritalStatusUnmarried);
		activity.maritalStatusMarried = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.marital_status_married, activity.maritalStatusMarried);
		activity.maritalStatusOther = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.marital_status_other, activity.maritalStatusOther);
		activity.fertilityStatusRadioGroup = (RadioGroup)this.getView(activity, AppResourceIds.IdRes2.fertility_status_radio_group, activity.fertilityStatusRadioGroup);
		activity.fertilityStatusUnfertile = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.fertility_status_unfertile, activity.fertilityStatusUnfertile);
		activity.fertilityStatusPregnancy = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.fertility_status_pregnancy, activity.fertilityStatusPregnancy);
		activity.fertilityStatusInPregnancy = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.fertility_status_in_pregnancy, activity.fertilityStatusInPregnancy);
		activity.fertilityStatusFertility = (RadioButton)this.getView(activity, AppResourceIds.IdRes2.fertility_status_fertility, activity.fertilityStatusFertility);
		// The AutoFeedLineLayout2 containers start out empty here; the activity later inflates one
		// checkbox per option into each of them. Each container pairs with the EditText on the
		// following line, which holds free-text remarks.
		activity.chronicContainer = (AutoFeedLineLayout2)this.getView(activity, AppResourceIds.IdRes2.chronic_container, activity.chronicContainer);
		activity.chronicEdit = (EditText)this.getView(activity, AppResourceIds.IdRes2.chronic_edit, activity.chronicEdit);
		activity.familyDiseaseContainer = (AutoFeedLineLayout2)this.getView(activity, AppResourceIds.IdRes2.family_disease_container, activity.familyDiseaseContainer);
		activity.familyDiseaseEdit = (EditText)this.getView(activity, AppResourceIds.IdRes2.family_disease_edit, activity.familyDiseaseEdit);
		activity.drugAllergyContainer = (AutoFeedLineLayout2)this.getView(activity, AppResourceIds.IdRes2.drug_allergy_container, activity.drugAllergyContainer);
		activity.drugAllergyEdit = (EditText)this.getView(activity, AppResourceIds.IdRes2.drug_allergy_edit, activity.drugAllergyEdit);
		activity.foodAllergyContainer = (AutoFeedLineLayout2)this.getView(activity, AppResourceIds.IdRes2.food_allergy_container, activity.foodAllergyContainer);
		activity.foodAllergyEdit = (EditText)this.getView(activity, AppResourceIds.IdRes2.food_allergy_edit, activity.foodAllergyEdit);
		activity.personalHabitContainer = (AutoFeedLineLayout2)this.getView(activity, AppResourceIds.IdRes2.personal_habit_container, activity.personalHabitContainer);
		activity.personalHabitEdit = (EditText)this.getView(activity, AppResourceIds.IdRes2.personal_habit_edit, activity.personalHabitEdit);
	}

	@Override
	protected void parseExtrasInternal(T activity, Bundle savedState) {
		// A null bundle leaves all three fields at whatever they already hold.
		if(savedState == null){
			return;
		}
		// The two-argument getters fall back to the current field value, so a missing key leaves
		// the field unchanged instead of resetting it to false or null. The keys match the
		// @IntentArgs keys declared on the activity fields.
		activity.mHasSelfProfile = savedState.getBoolean("ARG_PROFILE_HAS_SELF", activity.mHasSelfProfile);
		activity.profileId = savedState.getString("id", activity.profileId);
		activity.relation = savedState.getString("relation", activity.relation);
	}
}
