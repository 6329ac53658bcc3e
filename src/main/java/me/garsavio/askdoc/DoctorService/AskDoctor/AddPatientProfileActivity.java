/*
 * Creates or edits a health profile held in one NewPatientProfile bean. On creation it builds the
 * relation list and picker strings. When there is no profile id it sets up the form at once;
 * otherwise it fetches the profile and sets up the form from the result. Every radio group,
 * checkbox, picker and the weight field writes straight into the bean and sets mChanged. Save runs
 * the ordered checks, copies the name and any "其他" remarks into the bean, and posts it to a create
 * or update path chosen by whether profileId is empty. Back asks before discarding only when
 * something changed and the fetch did not fail.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import com.bigkoo.pickerview.OptionsPickerView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.NewPatientProfile;
import me.garsavio.askdoc.DoctorService.widget.OptionNumberPickView;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.NumberPickerDialog;
import me.garsavio.cycommon.bean.CommonResult;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.AlertDialog;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;
import me.garsavio.widget.dialog.date.DateScrollerUnit;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

/**
 * The activity is itself the listener for all five radio groups, via onCheckedChanged, and for
 * date scrolling in the birthday dialog, via onDateChange.
 */
@ContentView(idStr = "activity_add_patient_profile")
public class AddPatientProfileActivity extends CYSupportNetworkActivity implements
        RadioGroup.OnCheckedChangeListener, DateScrollerListener.DateChangeListener {
    @ViewBinding(idStr = "patient_profile_et_name")
    protected EditText mNameView;
    @ViewBinding(idStr = "patient_profile_rb_male")
    protected RadioButton mMaleButton;
    @ViewBinding(idStr = "patient_profile_rb_female")
    protected RadioButton mFemaleButton;
    @ViewBinding(idStr = "patient_profile_sex")
    protected RadioGroup patientProfileSex;
    @ViewBinding(idStr = "patient_profile_tv_birthday")
    protected TextView mBirthdayTextView;
    @ViewBinding(idStr = "patient_profile_layout_birthday")
    protected LinearLayout mBirthdayLayout;
    @ViewBinding(idStr = "patient_profile_tv_height")
    protected TextView patientProfileTvHeight;
    @ViewBinding(idStr = "patient_profile_tv_weight")
    protected EditText patientProfileTvWeight;
    @ViewBinding(idStr = "patient_profile_tv_waistline")
    protected TextView patientProfileTvWaistline;
    @ViewBinding(idStr = "patient_profile_tv_bmi")
    protected TextView patientProfileTvBmi;
    @ViewBinding(idStr = "patient_profile_tv_drink")
    protected TextView patientProfileTvDrink;
    @ViewBinding(idStr = "patient_profile_tv_smoking")
    protected TextView patientProfileTvSmoking;
    @ViewBinding(idStr = "liver_function_radio_group")
    protected RadioGroup liverFunctionRadioGroup;
    @ViewBinding(idStr = "liver_function_normal")
    protected RadioButton liverFunctionNormal;
    @ViewBinding(idStr = "liver_function_abnormal")
    protected RadioButton liverFunctionAbnormal;
    @ViewBinding(idStr = "renal_function_radio_group")
    protected RadioGroup renalFunctionRadioGroup;
    @ViewBinding(idStr = "renal_function_normal")
    protected RadioButton renalFunctionNormal;
    @ViewBinding(idStr = "renal_function_abnormal")
    protected RadioButton renalFunctionAbnormal;
    @ViewBinding(idStr = "marital_status_radio_group")
    protected RadioGroup maritalStatusRadioGroup;
    @ViewBinding(idStr = "marital_status_unmarried")
    protected RadioButton maritalStatusUnmarried;
    @ViewBinding(idStr = "marital_status_married")
    protected RadioButton maritalStatusMarried;
    @ViewBinding(idStr = "marital_status_other")
    protected RadioButton maritalStatusOther;
    @ViewBinding(idStr = "fertility_status_radio_group")
    protected RadioGroup fertilityStatusRadioGroup;
    @ViewBinding(idStr = "fertility_status_unfertile")
    protected RadioButton fertilityStatusUnfertile;
    @ViewBinding(idStr = "fertility_status_pregnancy")
    protected RadioButton fertilityStatusPregnancy;
    @ViewBinding(idStr = "fertility_status_in_pregnancy")
    protected RadioButton fertilityStatusInPregnancy;
    @ViewBinding(idStr = "fertility_status_fertility")
    protected RadioButton fertilityStatusFertility;
    @ViewBinding(idStr = "chronic_container")
    protected AutoFeedLineLayout2 chronicContainer;
    @ViewBinding(idStr = "chronic_edit")
    protected EditText chronicEdit;
    @ViewBinding(idStr = "family_disease_container")
    protected AutoFeedLineLayout2 familyDiseaseContainer;
    @ViewBinding(idStr = "family_disease_edit")
    protected EditText familyDiseaseEdit;
    @ViewBinding(idStr = "drug_allergy_container")
    protected AutoFeedLineLayout2 drugAllergyContainer;
    @ViewBinding(idStr = "drug_allergy_edit")
    protected EditText drugAllergyEdit;
    @ViewBinding(idStr = "food_allergy_container")
    protected AutoFeedLineLayout2 foodAllergyContainer;
    @ViewBinding(idStr = "food_allergy_edit")
    protected EditText foodAllergyEdit;
    @ViewBinding(idStr = "personal_habit_container")
    protected AutoFeedLineLayout2 personalHabitContainer;
    @ViewBinding(idStr = "personal_habit_edit")
    protected EditText personalHabitEdit;
    @ViewBinding(idStr = "patient_profile_tv_relation")
    protected TextView mRelationView;
    /**
     * Filled in onContinueCreate from mHasSelfProfile. The relation picker shows this list and
     * maps the chosen index back into it.
     */
    protected List<String> mRelationList;
    /**
     * The single model the form edits. A new empty bean is created first and is replaced entirely
     * when the fetch in edit mode succeeds. The five multi-select members are made non-null by the
     * fill*View methods.
     */
    private NewPatientProfile patientProfileBean;
    /**
     * Starts at the current time, and is overwritten by each birthday chosen, so the date dialog
     * reopens at the last selection.
     */
    protected long mLastTime = System.currentTimeMillis();
    /**
     * Set by every user edit handler. Loading existing data does not set it, because the fill
     * happens before the listeners are attached.
     */
    private boolean mChanged = false;
    /**
     * Cleared only when fetching the profile fails. After that, back exits without asking.
     */
    private boolean isNeedShowConfirm = true;
    private String[] smokeDurationStrings;
    private String[] smokeNumberWithDayStrings;
    private String[] liquorStrings;
    private String[] quantityStrings;
    /**
     * First column of both habit pickers. Choosing "否" (no) disables the other columns and ends
     * the confirm loop early.
     */
    private String[] trueOrFalse = {"是", "否"};
    /**
     * Renders an integer height, e.g. 175 becomes "175cm".
     */
    private static final String PATTERN_HEIGHT = "%dcm";
    /**
     * Renders the float waistline with one decimal, e.g. 60 becomes "60.0cm" and 72.5 becomes
     * "72.5cm".
     */
    private static final String PATTERN_WAISTLINE = "%.1fcm";
    private String[] smokeOptionTitles;
    private String[] drinkOptionTitles;
    @IntentArgs(key = "id")
    protected String profileId;
    @IntentArgs(key = "relation")
    protected String relation;
    @IntentArgs(key = "ARG_PROFILE_HAS_SELF")
    protected boolean mHasSelfProfile;

    /**
     * The option labels for the five checkbox groups, loaded from resources in initView just
     * before the matching fill*View call that reads them.
     */
    private String[] chronics;
    private String[] familyDisease;
    private String[] drugAllergies;
    private String[] foodAllergies;
    private String[] personalHabits;

    protected static final String NAME_LIMIT_PATTERN = "[a-zA-Z0-9\\u4e00-\\u9fa5]+";

    /**
     * Only sizes the two smoking arrays, to 10 numbered entries plus one open-ended entry each.
     * initPickerData fills them once resources are available.
     */
    public AddPatientProfileActivity() {
        smokeDurationStrings = new String[11];
        smokeNumberWithDayStrings = new String[21];
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.mRelationList = PatientProfileInfo.getRelationList(mHasSelfProfile);

        patientProfileBean = new NewPatientProfile();
        initPickerData();
        // With no id, the form opens immediately on the empty bean. With an id, initView waits
        // until getData's success callback has replaced the bean.
        if (TextUtils.isEmpty(profileId)) {
            initView();
        } else {
            getData();
        }

    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri uri = getIntent().getData();
        // The Uri's "id" and "relation" query parameters are used only when neither field came
        // from the extras. If either one is present, the Uri is ignored entirely.
        if (TextUtils.isEmpty(profileId)
                && TextUtils.isEmpty(relation)
                && uri != null
                && uri.getQuery() != null) {
            profileId = uri.getQueryParameter("id");
            relation = uri.getQueryParameter("relation");
        }
    }

    private void getData() {
        // The callback shares the activity's state. On success it swaps in the fetched bean before
        // building the form, so fillViewWithData sees server values.
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback<NewPatientProfile>() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult<NewPatientProfile> result) {
                // A response without data goes through the same failure path, with a null
                // exception.
                if (result != null && result.getData() != null) {
                    patientProfileBean = result.getData();
                    initView();
                } else {
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // Hiding the navi button, which initView would label Save, leaves no way to submit
                // after a failed fetch; only a toast is shown.
                getCYSupportActionBar().getNaviButton().setVisibility(View.GONE);
                showToast("获取档案详情失败");
                // With the prompt disabled, back finishes immediately even if mChanged were set.
                isNeedShowConfirm = false;
            }
        };
        EhrBasicDataRequest fetchOperation = new EhrBasicDataRequest(profileId, relation, callback);
        this.getScheduler().sendBlockOperation(this, fetchOperation);
    }

    /**
     * Fills the numbered labels, e.g. index 0 becomes "1年" and index 9 becomes "10年", then index
     * 10 gets the open-ended "10年以上". The per-day array follows the same scheme for indexes 0 to
     * 19, with 20 as the open-ended entry.
     */
    private void initPickerData() {
        for (int i = 0; i < 10; i++) {
            smokeDurationStrings[i] = (i + 1) + "年";
        }
        smokeDurationStrings[10] = "10年以上";
        for (int i = 0; i < 20; i++) {
            smokeNumberWithDayStrings[i] = (i + 1) + "根";
        }
        smokeNumberWithDayStrings[20] = "20根以上";


        // Loaded once here; the drink picker uses the liquor and quantity arrays as its third and
        // fourth columns.
        liquorStrings = getResources().getStringArray(AppResourceIds.ArrayRes.liquorStrings);
        quantityStrings = getResources().getStringArray(AppResourceIds.ArrayRes.quantityStrings);
        smokeOptionTitles = getResources().getStringArray(AppResourceIds.ArrayRes.smokeOptionTitles);
        drinkOptionTitles = getResources().getStringArray(AppResourceIds.ArrayRes.drinkOptionTitles);

    }

    /**
     * 设置键入的监听
     */
    protected void initView() {
        // The Save button is wired only here, so saving is possible only after initView has run.
        setTitle("健康档案");
        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().getNaviButton().setText("保存");
        getCYSupportActionBar().getNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        // Existing data is written into the widgets before any listener below is attached, so
        // loading it neither marks the form changed nor re-runs the weight handling.
        if (patientProfileBean != null && !TextUtils.isEmpty(profileId)) {
            fillViewWithData();
        }

        // Weight is typed, not picked, so it is parsed and clamped on every edit, and BMI is
        // recomputed when a height is known.
        patientProfileTvWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets weight to 0 and blanks the BMI, and still counts as a
                // change.
                if (TextUtils.isEmpty(s.toString())) {
                    patientProfileTvBmi.clearComposingText();
                    patientProfileTvBmi.setText("");
                    patientProfileBean.weight = 0;
                    mChanged = true;
                    return;
                }
                // Truncates to one decimal place, e.g. "65.37" gives 653.7, floor 653, then 65.3.
                try {
                    patientProfileBean.weight = Math.floor(Double.valueOf(s.toString()) * 10) / 10;
                } catch (NumberFormatException e) {
                    return;
                }
                // Anything over 250 is capped. The setText call fires this watcher again with
                // "250", which passes the check, so there is no loop.
                if (patientProfileBean.weight > 250) {
                    patientProfileBean.weight = 250;
                    patientProfileTvWeight.setText("250");
                }
                // BMI is weight divided by the height in metres squared, e.g. 70 / 1.75 / 1.75 =
                // 22.857, shown as "22.9".
                if (patientProfileBean.height > 0 && patientProfileBean.weight > 0) {
                    double bmi = patientProfileBean.weight / (patientProfileBean.height / 100.0) / (patientProfileBean.height / 100.0);
                    patientProfileTvBmi.setText(String.format("%.1f", bmi));
                }
                mChanged = true;
            }
        });
        // Registered after fillViewWithData has checked the saved buttons, so only user taps reach
        // onCheckedChanged.
        patientProfileSex.setOnCheckedChangeListener(this);
        liverFunctionRadioGroup.setOnCheckedChangeListener(this);
        renalFunctionRadioGroup.setOnCheckedChangeListener(this);
        maritalStatusRadioGroup.setOnCheckedChangeListener(this);
        fertilityStatusRadioGroup.setOnCheckedChangeListener(this);

        chronics = getResources().getStringArray(AppResourceIds.ArrayRes.chronics);
        familyDisease = getResources().getStringArray(AppResourceIds.ArrayRes.familyDisease);
        drugAllergies = getResources().getStringArray(AppResourceIds.ArrayRes.drugAllergies);
        foodAllergies = getResources().getStringArray(AppResourceIds.ArrayRes.foodAllergies);
        personalHabits = getResources().getStringArray(AppResourceIds.ArrayRes.personalHabits);
        // Each fill call rebuilds its container from scratch and makes sure its bean member is
        // non-null.
        fillChronicsView();
        fillFamilyDiseaseView();
        fillDrugAllergiesView();
        fillFoodAllergiesView();
        fillPersonalHabitsView();
    }

    /**
     * Writes the loaded bean into the widgets. Fields that are 0, empty or unmatched leave the
     * widget blank or unchecked.
     */
    private void fillViewWithData() {
        mRelationView.setText(patientProfileBean.relation);
        mNameView.setText(patientProfileBean.name);
        // Sex is stored as the codes "f" and "m"; any other value leaves both buttons unchecked.
        if ("f".equals(patientProfileBean.sex)) {
            mFemaleButton.setChecked(true);
        } else if ("m".equals(patientProfileBean.sex)) {
            mMaleButton.setChecked(true);
        }
        mBirthdayTextView.setText(patientProfileBean.bornTime);
        if (patientProfileBean.height > 0) {
            patientProfileTvHeight.setText(String.format(PATTERN_HEIGHT, patientProfileBean.height));
        }
        if (patientProfileBean.weight > 0) {
            // Uses String.valueOf, so a weight of 65.0 appears as "65.0".
            patientProfileTvWeight.setText(String.valueOf(patientProfileBean.weight));
        }
        if (patientProfileBean.height > 0 && patientProfileBean.weight > 0) {
            double bmi = patientProfileBean.weight / (patientProfileBean.height / 100.0) / (patientProfileBean.height / 100.0);
            patientProfileTvBmi.setText(String.format("%.1f", bmi));
        }
        if (patientProfileBean.waistline > 0) {
            patientProfileTvWaistline.setText(String.format(PATTERN_WAISTLINE, patientProfileBean.waistline));
        }
        // Only the per-day value is shown for a smoker. This matches what the smoking confirm puts
        // in the text, which is the last column's label.
        if (patientProfileBean.smoke == 1) {
            patientProfileTvSmoking.setText(patientProfileBean.smokePerDay);
        }
        // Likewise only drinkConsumption is shown, the fourth column's label that the drink
        // confirm displays.
        if (patientProfileBean.drink == 1) {
            patientProfileTvDrink.setText(patientProfileBean.drinkConsumption);
        }
        // Any non-empty value other than "正常" (normal) checks the abnormal button.
        if (!TextUtils.isEmpty(patientProfileBean.liverFunction)) {
            if ("正常".equals(patientProfileBean.liverFunction)) {
                liverFunctionNormal.setChecked(true);
            } else {
                liverFunctionAbnormal.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(patientProfileBean.renalFunction)) {
            if ("正常".equals(patientProfileBean.renalFunction)) {
                renalFunctionNormal.setChecked(true);
            } else {
                renalFunctionAbnormal.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(patientProfileBean.married)) {
            // These stored strings are compared with fixed labels. onCheckedChanged saves the
            // button text, so the layout labels must equal these strings for a saved value to show
            // up checked again.
            switch (patientProfileBean.married) {
                case "未婚":
                    maritalStatusUnmarried.setChecked(true);
                    break;
                case "已婚":
                    maritalStatusMarried.setChecked(true);
                    break;
                case "其他":
                    maritalStatusOther.setChecked(true);
                    break;
            }
        }
        if (!TextUtils.isEmpty(patientProfileBean.fertilityStatus)) {
            switch (patientProfileBean.fertilityStatus) {
                case "未生育":
                    fertilityStatusUnfertile.setChecked(true);
                    break;
                case "备孕期":
                    fertilityStatusPregnancy.setChecked(true);
                    break;
                case "怀孕中":
                    fertilityStatusInPregnancy.setChecked(true);
                    break;
                case "已生育":
                    fertilityStatusFertility.setChecked(true);
                    break;
            }
        }
        // A profile whose relation is "自己" (self) cannot have its relation changed.
        if (patientProfileBean.relation.equals("自己")) {
            disableRelationSelector();
        }

    }

    /**
     * Each fill method builds one checkbox per option into its container and keeps the matching
     * tag list in the bean in step with the boxes. An "其他" (other) box controls a free-text remark
     * field.
     */
    private void fillPersonalHabitsView() {
        // The remark field starts disabled and is enabled only when "其他" is among the saved tags
        // or the user checks it.
        personalHabitEdit.setEnabled(false);
        personalHabitContainer.removeAllViews();
        // Ensures a selection object exists, so the loops, the listeners and saveProfile can use
        // it without null checks.
        if (this.patientProfileBean.badHabit == null) {
            patientProfileBean.badHabit = new NewPatientProfile.MultipleSelection();
        }
        for (String personalHabit : personalHabits) {
            // Inflated with no parent, then added to the container at the end of the loop.
            View view = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.patient_profile_check_item, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.checkbox);
            checkBox.setText(personalHabit);
            // Saved tags are ticked before the listener is attached, so restoring them does not
            // add duplicates or mark a change. The saved remark is restored only with "其他".
            if (patientProfileBean.badHabit.tagList.contains(personalHabit)) {
                checkBox.setChecked(true);
                if (personalHabit.equals("其他")) {
                    personalHabitEdit.setEnabled(true);
                    personalHabitEdit.setText(patientProfileBean.badHabit.remark);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mChanged = true;
                    String value = checkBox.getText().toString().trim();
                    // Toggling "其他" always empties the remark field, in both directions, and
                    // enables it only while checked.
                    if (value.equals("其他")) {
                        personalHabitEdit.setText("");
                        personalHabitEdit.setEnabled(isChecked);
                    }
                    // Checking adds the label once. Otherwise the label is removed; List.remove
                    // does nothing if it is absent.
                    if (isChecked && !patientProfileBean.badHabit.tagList.contains(value)) {
                        patientProfileBean.badHabit.tagList.add(value);
                    } else {
                        patientProfileBean.badHabit.tagList.remove(value);
                    }
                }
            });
            personalHabitContainer.addView(view);
        }
    }

    /**
     * Same flow as the habits list, applied to foodAllergic, foodAllergies and the food remark
     * field.
     */
    private void fillFoodAllergiesView() {
        foodAllergyEdit.setEnabled(false);
        foodAllergyContainer.removeAllViews();
        if (this.patientProfileBean.foodAllergic == null) {
            patientProfileBean.foodAllergic = new NewPatientProfile.MultipleSelection();
        }
        for (String foodAllergy : foodAllergies) {
            View view = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.patient_profile_check_item, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.checkbox);
            checkBox.setText(foodAllergy);
            if (patientProfileBean.foodAllergic.tagList.contains(foodAllergy)) {
                checkBox.setChecked(true);
                if (foodAllergy.equals("其他")) {
                    foodAllergyEdit.setEnabled(true);
                    foodAllergyEdit.setText(patientProfileBean.foodAllergic.remark);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = checkBox.getText().toString().trim();
                    mChanged = true;
                    if (value.equals("其他")) {
                        foodAllergyEdit.setText("");
                        foodAllergyEdit.setEnabled(isChecked);
                    }
                    if (isChecked && !patientProfileBean.foodAllergic.tagList.contains(value)) {
                        patientProfileBean.foodAllergic.tagList.add(value);
                    } else {
                        patientProfileBean.foodAllergic.tagList.remove(value);
                    }
                }
            });
            foodAllergyContainer.addView(view);
        }
    }

    /**
     * Same flow, applied to drugAllergic, drugAllergies and the drug remark field.
     */
    private void fillDrugAllergiesView() {
        drugAllergyEdit.setEnabled(false);
        drugAllergyContainer.removeAllViews();
        if (this.patientProfileBean.drugAllergic == null) {
            patientProfileBean.drugAllergic = new NewPatientProfile.MultipleSelection();
        }
        for (String drugAllergy : drugAllergies) {
            View view = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.patient_profile_check_item, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.checkbox);
            checkBox.setText(drugAllergy);
            if (patientProfileBean.drugAllergic.tagList.contains(drugAllergy)) {
                checkBox.setChecked(true);
                if (drugAllergy.equals("其他")) {
                    drugAllergyEdit.setEnabled(true);
                    drugAllergyEdit.setText(patientProfileBean.drugAllergic.remark);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mChanged = true;
                    String value = checkBox.getText().toString().trim();
                    if (value.equals("其他")) {
                        drugAllergyEdit.setText("");
                        drugAllergyEdit.setEnabled(isChecked);
                    }
                    if (isChecked && !patientProfileBean.drugAllergic.tagList.contains(value)) {
                        patientProfileBean.drugAllergic.tagList.add(value);
                    } else {
                        patientProfileBean.drugAllergic.tagList.remove(value);
                    }
                }
            });
            drugAllergyContainer.addView(view);
        }
    }

    /**
     * Same flow, applied to familyHistory, familyDisease and the family remark field.
     */
    private void fillFamilyDiseaseView() {
        familyDiseaseEdit.setEnabled(false);
        familyDiseaseContainer.removeAllViews();
        if (this.patientProfileBean.familyHistory == null) {
            patientProfileBean.familyHistory = new NewPatientProfile.MultipleSelection();
        }
        for (String familyDiseas : familyDisease) {
            View view = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.patient_profile_check_item, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.checkbox);
            checkBox.setText(familyDiseas);
            if (patientProfileBean.familyHistory.tagList.contains(familyDiseas)) {
                checkBox.setChecked(true);
                if (familyDiseas.equals("其他")) {
                    familyDiseaseEdit.setEnabled(true);
                    familyDiseaseEdit.setText(patientProfileBean.familyHistory.remark);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = checkBox.getText().toString().trim();
                    mChanged = true;
                    if (value.equals("其他")) {
                        familyDiseaseEdit.setText("");
                        familyDiseaseEdit.setEnabled(isChecked);
                    }
                    if (isChecked && !patientProfileBean.familyHistory.tagList.contains(value)) {
                        patientProfileBean.familyHistory.tagList.add(value);
                    } else {
                        patientProfileBean.familyHistory.tagList.remove(value);
                    }
                }
            });
            familyDiseaseContainer.addView(view);
        }
    }

    /**
     * Same flow, applied to chronicDiseases, chronics and the chronic remark field; it is the
     * first list built in initView.
     */
    private void fillChronicsView() {
        chronicEdit.setEnabled(false);
        chronicContainer.removeAllViews();
        if (this.patientProfileBean.chronicDiseases == null) {
            patientProfileBean.chronicDiseases = new NewPatientProfile.MultipleSelection();
        }
        for (String chronic : chronics) {
            View view = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.patient_profile_check_item, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.checkbox);
            checkBox.setText(chronic);
            if (patientProfileBean.chronicDiseases.tagList.contains(chronic)) {
                checkBox.setChecked(true);
                if (chronic.equals("其他")) {
                    chronicEdit.setEnabled(true);
                    chronicEdit.setText(patientProfileBean.chronicDiseases.remark);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mChanged = true;
                    String value = checkBox.getText().toString().trim();
                    if (value.equals("其他")) {
                        chronicEdit.setText("");
                        chronicEdit.setEnabled(isChecked);
                    }
                    if (isChecked && !patientProfileBean.chronicDiseases.tagList.contains(value)) {
                        patientProfileBean.chronicDiseases.tagList.add(value);
                    } else {
                        patientProfileBean.chronicDiseases.tagList.remove(value);
                    }
                }
            });
            chronicContainer.addView(view);
        }
    }


    @ClickResponder(idStr = "patient_profile_layout_birthday")
    protected void showSelectBirthdayDialog(View view) {
        DateScrollerListener.DateSetListener dateSetListener = new DateScrollerListener.DateSetListener() {
            @Override
            public void onDateSet(DateScrollerDialog dialog, long time) {
                // Remembered so the next dialog opens on this date and shows the age computed from
                // it.
                AddPatientProfileActivity.this.mLastTime = time;
                // Stored as yyyy-MM-dd, e.g. a time on 5 March 1990 becomes "1990-03-05"; the same
                // string goes to the bean and to the view.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String date = format.format(Long.valueOf(time));
                patientProfileBean.bornTime = date;
                AddPatientProfileActivity.this.mBirthdayTextView.setText(date);
                AddPatientProfileActivity.this.mBirthdayTextView.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_black));
            }
        };
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Before any selection this is the activity's creation time, so the first dialog opens on
        // today.
        long lastTime = this.mLastTime;
        // The activity is passed three times, once for each listener or host role the dialog
        // takes. Its onDateChange keeps the title's age in step while scrolling.
        DateScrollerDialog.showDateDialog(
                fragmentManager,
                lastTime,
                dateSetListener,
                this,
                this,
                this,
                null,
                String.format(
                        "年龄：%s",
                        new Object[]{DateTimeUtils.getAgeString(lastTime)}
                )
        );
    }

    @ClickResponder(idStr = "patient_profile_tv_relation")
    protected void showRelationSelectView(View view) {

        // The keyboard is closed first, because it may still be open from the name field.
        AppUtils.hideSoftInput(this);

        OptionsPickerView pickerView = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String select = mRelationList.get(options1);
                patientProfileBean.relation = select;
                mRelationView.setText(select);
            }
        }).setDecorView(((ViewGroup) getWindow().getDecorView())).build();
        pickerView.setPicker(mRelationList);
        pickerView.show();
    }

    @ClickResponder(idStr = "patient_profile_height_rl")
    protected void showHeightSelectView(View view) {
        // The last argument formats 160 as the three-digit string "160".
        NumberPickerDialog picker = new NumberPickerDialog(this, "", "299", "000", String.format("%03d", 160)) {
            @Override
            public void onOk(String text) {
                // The text is parsed as a float and truncated, e.g. "175" gives 175.
                int height = Float.valueOf(text).intValue();
                // Values outside 1-220 show a toast and leave the bean and the view unchanged.
                if (height < 1 || height > 220) {
                    AddPatientProfileActivity.this.showToast("身高应在1-220cm之间");
                    return;
                }

                AddPatientProfileActivity.this.patientProfileTvHeight.setText(String.format("%dcm", height));
                AddPatientProfileActivity.this.patientProfileBean.height = height;
                mChanged = true;
                // BMI is refreshed only if a weight already exists, using the same formula as the
                // weight watcher.
                if (AddPatientProfileActivity.this.patientProfileBean.weight > 0) {
                    double bmi = patientProfileBean.weight / (patientProfileBean.height / 100.0) / (patientProfileBean.height / 100.0);
                    AddPatientProfileActivity.this.patientProfileTvBmi.setText(String.format("%.1f", bmi));
                }

            }
        };
        picker.setTitle("身高(cm)");
        picker.show();
    }

    @ClickResponder(idStr = "patient_profile_tv_waistline_rl")
    protected void showWaistlineSelectView(View view) {
        NumberPickerDialog picker = new NumberPickerDialog(this, "", "199", "000", String.format("%03d", 60)) {
            @Override
            public void onOk(String text) {
                // Kept as a float, e.g. "072" gives 72.0, shown as "72.0cm".
                float waistline = Float.valueOf(text);
                // Values outside 1-180 are rejected with a toast and nothing is stored.
                if (waistline < 1 || waistline > 180) {
                    AddPatientProfileActivity.this.showToast("腰围应在1-180cm之间");
                    return;
                }
                AddPatientProfileActivity.this.patientProfileTvWaistline.setText(String.format(PATTERN_WAISTLINE, waistline));
                AddPatientProfileActivity.this.patientProfileBean.waistline = waistline;
                mChanged = true;
            }
        };
        picker.setTitle("腰围(cm)");
        picker.show();
    }

    @ClickResponder(idStr = "patient_profile_tv_smoking_rl")
    protected void showSmokingSelectView(View view) {
        OptionNumberPickView.Builder builder = new OptionNumberPickView.Builder(this);
        builder.setOptionTitles(smokeOptionTitles)
                .setTitle("吸烟史")
                .setDisplayStrings(new String[][]{trueOrFalse, smokeDurationStrings, smokeNumberWithDayStrings});
        final OptionNumberPickView pickView = builder.build();
        pickView.show();
        // The listener is attached after show; it handles both the live column changes and the
        // confirm and cancel buttons.
        pickView.setOnNumberPicksValueChange(new OptionNumberPickView.NumberPicksValueChangeListener() {
            @Override
            public void onNumberPicksValueChange(List<NumberPicker> pickers, int index, NumberPicker picker, int oldVal, int newVal) {
                // Choosing "否" in any column disables every other column; any other value
                // re-enables all of them.
                String value = picker.getDisplayedValues()[newVal];
                if (value.equals("否")) {
                    for (int i = 0; i < pickers.size(); i++) {
                        if (i != index) {
                            pickers.get(i).setEnabled(false);
                        }
                    }
                } else {
                    for (int i = 0; i < pickers.size(); i++) {
                        pickers.get(i).setEnabled(true);
                    }
                }
            }

            @Override
            public void onClickConfirm(List<NumberPicker> pickers, ArrayList<Integer> pickersSelectPosition) {

                String content = "";
                String displayValue = "";
                // E.g. selections of 是, 3年 and 5根 give content "5根", smoke 1, smokeYears "3年" and
                // smokePerDay "5根".
                for (int i = 0; i < pickers.size(); i++) {
                    if (pickersSelectPosition.size() > i) {
                        displayValue = pickers.get(i).getDisplayedValues()[pickersSelectPosition.get(i)];
                        content = displayValue;
                        if ("否".equals(displayValue)) {
                            break;
                        }
                    }
                }
                if ("否".equals(displayValue)) {
                    AddPatientProfileActivity.this.patientProfileBean.smoke = 0;
                } else {
                    AddPatientProfileActivity.this.patientProfileBean.smoke = 1;
                    // The yes branch reads positions 1 and 2 directly, so it expects one position
                    // per column.
                    AddPatientProfileActivity.this.patientProfileBean.smokeYears = pickers.get(1).getDisplayedValues()[pickersSelectPosition.get(1)];
                    AddPatientProfileActivity.this.patientProfileBean.smokePerDay = pickers.get(2).getDisplayedValues()[pickersSelectPosition.get(2)];
                }

                // Only the displayed text changes on cancel-free confirm. Cancel just dismisses,
                // leaving the bean and the view untouched.
                AddPatientProfileActivity.this.patientProfileTvSmoking.setText(content);
                mChanged = true;
                pickView.dismiss();
            }

            @Override
            public void onClickCancel() {
                pickView.dismiss();
            }
        });
    }

    @ClickResponder(idStr = "patient_profile_tv_drink_rl")
    protected void showDrinkSelectView(View view) {
        OptionNumberPickView.Builder builder = new OptionNumberPickView.Builder(this);
        builder.setTitle("饮酒史")
                .setOptionTitles(drinkOptionTitles)
                .setDisplayStrings(new String[][]{trueOrFalse, smokeDurationStrings, liquorStrings, quantityStrings});
        final OptionNumberPickView pickView = builder.build();
        pickView.show();
        pickView.setOnNumberPicksValueChange(new OptionNumberPickView.NumberPicksValueChangeListener() {
            @Override
            public void onNumberPicksValueChange(List<NumberPicker> pickers, int index, NumberPicker picker, int oldVal, int newVal) {
                String value = picker.getDisplayedValues()[newVal];
                if (value.equals("否")) {
                    for (int i = 0; i < pickers.size(); i++) {
                        if (i != index) {
                            pickers.get(i).setEnabled(false);
                        }
                    }
                } else {
                    for (int i = 0; i < pickers.size(); i++) {
                        pickers.get(i).setEnabled(true);
                    }
                }
            }

            @Override
            public void onClickConfirm(List<NumberPicker> pickers, ArrayList<Integer> pickersSelectPosition) {

                String content = "";
                String displayValue = "";
                // Same scan as the smoking confirm; with four columns the displayed content ends
                // up as the quantity label.
                for (int i = 0; i < pickers.size(); i++) {

                    if (pickersSelectPosition.size() > i) {
                        displayValue = pickers.get(i).getDisplayedValues()[pickersSelectPosition.get(i)];
                        content = displayValue;
                        if ("否".equals(displayValue)) {
                            break;
                        }
                    }
                }
                if ("否".equals(displayValue)) {
                    AddPatientProfileActivity.this.patientProfileBean.drink = 0;
                } else {
                    AddPatientProfileActivity.this.patientProfileBean.drink = 1;
                    // Columns 1 to 3 are read directly here, so the yes branch expects four
                    // positions.
                    AddPatientProfileActivity.this.patientProfileBean.drinkYears = pickers.get(1).getDisplayedValues()[pickersSelectPosition.get(1)];
                    AddPatientProfileActivity.this.patientProfileBean.wineType = pickers.get(2).getDisplayedValues()[pickersSelectPosition.get(2)];
                    AddPatientProfileActivity.this.patientProfileBean.drinkConsumption = pickers.get(3).getDisplayedValues()[pickersSelectPosition.get(3)];

                }
                AddPatientProfileActivity.this.patientProfileTvDrink.setText(content);
                mChanged = true;
                pickView.dismiss();
            }

            @Override
            public void onClickCancel() {
                pickView.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // The checked button's own label becomes the stored value for every group except sex.
        String value = ((RadioButton) this.findViewById(checkId)).getText().toString();
        mChanged = true;
        // Sex is stored as a code ("m" or "f"), which is what fillViewWithData compares against.
        if (checkId == AppResourceIds.IdRes2.patient_profile_rb_male) {
            patientProfileBean.sex = "m";
        } else if (checkId == AppResourceIds.IdRes2.patient_profile_rb_female) {
            patientProfileBean.sex = "f";
        } else if (checkId == AppResourceIds.IdRes2.liver_function_normal || checkId == AppResourceIds.IdRes2.liver_function_abnormal) {
            patientProfileBean.liverFunction = value;
        } else if (checkId == AppResourceIds.IdRes2.renal_function_normal || checkId == AppResourceIds.IdRes2.renal_function_abnormal) {
            patientProfileBean.renalFunction = value;
        } else if (checkId == AppResourceIds.IdRes2.marital_status_unmarried || checkId == AppResourceIds.IdRes2.marital_status_married ||
                checkId == AppResourceIds.IdRes2.marital_status_other) {
            patientProfileBean.married = value;
        } else if (checkId == AppResourceIds.IdRes2.fertility_status_unfertile || checkId == AppResourceIds.IdRes2.fertility_status_pregnancy ||
                checkId == AppResourceIds.IdRes2.fertility_status_in_pregnancy || checkId == AppResourceIds.IdRes2.fertility_status_fertility) {
            patientProfileBean.fertilityStatus = value;
        }
    }

    protected boolean checkoutCommit() {
        // The checks short-circuit in this order, so only the first failing check shows its
        // message; login comes first, so a logged-out user is never shown field errors.
        return this.checkoutLogin() && this.checkoutRelation() && this.checkoutName() && this.checkoutGender() && this.checkoutBirthday();
    }

    protected boolean checkoutLogin() {
        if (!User.getUser(this.getApplicationContext()).isLoggedIn()) {
            // A logged-out user is sent onward by this call with request code 21, and the save
            // stops.
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return false;
        }
        return true;
    }

    protected boolean checkoutRelation() {
        // Trims before testing, so a relation of only spaces counts as missing.
        if (TextUtils.isEmpty(this.mRelationView.getText().toString().trim())) {
            this.showToast(this.getString(AppResourceIds.StringRes2.please_input_relation));
            return false;
        }
        return true;
    }

    protected boolean checkoutName() {
        final String name = this.mNameView.getText().toString().trim();
        // The trimmed name must be 1 to 10 characters; "" and an 11-character name both fail here,
        // before the pattern check.
        if (name.length() == 0 || name.length() > 10) {
            this.showToast("姓名填写错误");
            return false;
        }
        // E.g. "LiLei" passes, while "Li Lei" fails because the inner space is outside the allowed
        // characters.
        if (!Pattern.compile(NAME_LIMIT_PATTERN).matcher(name).matches()) {
            this.showToast(AppResourceIds.StringRes2.patient_manage_add_input_name_limit);
            return false;
        }
        return true;
    }

    protected boolean checkoutGender() {
        // Fails only when neither button is checked.
        if (!this.mMaleButton.isChecked() && !this.mFemaleButton.isChecked()) {
            this.showToast(AppResourceIds.StringRes2.patient_manage_add_sex);
            return false;
        }
        return true;
    }

    protected boolean checkoutBirthday() {
        // Unlike the relation check, the text is not trimmed here.
        if (TextUtils.isEmpty(this.mBirthdayTextView.getText().toString())) {
            this.showToast(AppResourceIds.StringRes2.patient_manage_add_birthday);
            return false;
        }
        return true;
    }

    protected void disableRelationSelector() {
        // Removing the compound drawables also removes any visual cue that the row is selectable.
        this.mRelationView.setEnabled(false);
        this.mRelationView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onDateChange(DateScrollerDialog dialog, DateScrollerUnit unit, long time) {
        TextView tvTitle = dialog.getTitleView();

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(String.format("年龄：%s",
                new Object[]{DateTimeUtils.getAgeString(time)}));

    }

    @Override
    public void onBackPressed() {
        // The discard prompt appears only after a change, and when the fetch has not failed.
        if (mChanged
                && isNeedShowConfirm) {
            AlertDialog dialog = new AlertDialog(this);
            dialog.setMessage("放弃修改并退出？");
            dialog.setButtons("确认", "取消");
            dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Button index 0 only closes the prompt; any other index finishes the activity
                    // and drops the edits.
                    if (which == 0) {
                        dialog.dismiss();
                    } else {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();

        }
    }

    /**
     * 保存健康档案
     */
    private void saveProfile() {
        // Validation failure leaves the bean and the form untouched; each check has already shown
        // its own toast.
        if (checkoutCommit()) {
            // The path follows the same profileId test as onContinueCreate: an empty id creates,
            // anything else updates.
            String url = TextUtils.isEmpty(profileId)
                    ? "/ehr/v2/ehr_basic_data/create/"
                    : "/ehr/v2/ehr_basic_data/update/";
            String remark;
            // A remark field is enabled only while its "其他" box is checked. An empty remark leaves
            // any earlier remark in the bean as it was, and a disabled field is ignored.
            if (chronicEdit.isEnabled()) {
                remark = chronicEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    // The selection objects are non-null here because initView, the only place the
                    // Save button is wired, has already run the fill methods.
                    patientProfileBean.chronicDiseases.remark = remark;
                }
            }
            if (familyDiseaseEdit.isEnabled()) {
                remark = familyDiseaseEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    patientProfileBean.familyHistory.remark = remark;
                }
            }
            if (drugAllergyEdit.isEnabled()) {
                remark = drugAllergyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    patientProfileBean.drugAllergic.remark = remark;
                }
            }
            if (foodAllergyEdit.isEnabled()) {
                remark = foodAllergyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    patientProfileBean.foodAllergic.remark = remark;
                }
            }
            if (personalHabitEdit.isEnabled()) {
                remark = personalHabitEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    patientProfileBean.badHabit.remark = remark;
                }
            }
            // The name is read from the field only at save time, unlike the other values, which
            // the handlers have already stored in the bean.
            patientProfileBean.name = mNameView.getText().toString().trim();

            NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback<CommonResult>() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<CommonResult> result) {
                    // A response without data shows a generic toast. A response that reports
                    // failure shows the server's own message and keeps the activity open.
                    CommonResult data = result.getData();
                    if (data != null) {
                        if (data.getSuccess()) {
                            // RESULT_OK is set before finish so the caller can react; the toast
                            // wording depends on create versus update mode.
                            AddPatientProfileActivity.this.setResult(RESULT_OK);
                            if (TextUtils.isEmpty(profileId)) {
                                showToast("创建成功");
                            } else {
                                showToast("更新成功");
                            }
                            finish();
                        } else {
                            showToast(data.getErrorMessage());
                        }
                    } else {
                        AddPatientProfileActivity.this.showToast("请求失败");
                    }
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                    showToast(exception.toString());
                }
            };
            // The whole bean is sent, including the tag lists and values gathered by the listeners
            // since the form opened.
            ProfileSaveOperation saveOperation = new ProfileSaveOperation(url, patientProfileBean, callback);
            this.getScheduler().sendBlockOperation(this, saveOperation, "请稍候...");
        }
    }
}
