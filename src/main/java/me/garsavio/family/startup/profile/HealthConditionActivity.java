/*
 * Screen where the user fills in ten health items: status, diseases, recent checks, allergies,
 * drink, smoke, meal, sleep, toilet and drugs. On creation it loads the disease and check option
 * lists asynchronously. It also takes the profile record from ProfileRecordManager, or fetches it
 * over the network, to prefill six habit rows. Each row click opens a choice dialog, whose
 * listener writes the answer into mHealthPersonalRecord and the row text; modifyCompletion then
 * recounts the percentage from the row texts. Submitting needs 80 percent or a continueSave
 * confirmation, resolves the ehr id when it is not positive, and posts
 * MedicalHistoryCreateOperation. Back presses after any change ask before leaving.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.ehr.EHRDataManager;
import me.garsavio.ehr.EHRFormUtils;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.family.AppResources;
import me.garsavio.family.dialog.FamilyDoctorChoiceDialogFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

import org.json.JSONObject;

/**
 * The three implemented interfaces are served by continueSave, setSelectedChecks and
 * setSelectedDisease below.
 */
@ContentView(idStr = "activity_health_condition")
public class HealthConditionActivity extends CYSupportNetworkActivity implements CompletionWarningDialog.ContinueSaveListener, SelectCheckDialog.OnCheckSelectedListener, SelectDiseaseDialog.OnDiseaseSelectedListener {

    public static class SubmitRequestResult extends JSONableObject {
        @JSONDict(key = "error_msg")
        protected String mMsg;
        @JSONDict(key = "success")
        protected boolean mSucc;

        /**
         * The annotated fields are filled first, and the msg key is read only when error_msg gave
         * no text. optString returns an empty string when msg is absent too, so mMsg ends empty
         * rather than null in that case. commitInfo decides success only from whether mMsg is
         * empty.
         */
        @Override
        public Object fromJSONObject(JSONObject jo) {
            super.fromJSONObject(jo);
            if (TextUtils.isEmpty(this.mMsg)) {
                this.mMsg = jo.optString("msg");
            }
            return this;
        }
    }

    /**
     * Holds the same literal that each choice dialog passes as its showDialog tag.
     */
    private final String DIALOG_CHOOSE;
    /**
     * Stays null until DiseaseAndCheckingCallback stores a result, and the disease and check rows
     * refuse to open while it is null.
     */
    private DiseaseAndCheckingItem mDiseaseAndCheckingItem;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "disease_condition_layout")
    LinearLayout mDiseaseConditionLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "disease_level")
    TextView mDiseaseView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "recent_check_layout")
    LinearLayout mRecentCheckLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "recent_check_level")
    TextView mRecentCheckView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "health_level")
    TextView mHealthLevelView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "normal_health_history_layout")
    LinearLayout mNormalHealthHistoryLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "allergies_level")
    TextView mAllergiesView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "drink_level")
    TextView mDrinkView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "allergies_layout")
    LinearLayout mAllergiesLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "drink_layout")
    LinearLayout mDrinkLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "smoke_level")
    TextView mSmokeView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "smoke_layout")
    LinearLayout mSmokeLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "meal_level")
    TextView mMealView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "meal_layout")
    LinearLayout mMealLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "sleep_level")
    TextView mSleepView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "sleep_layout")
    LinearLayout mSleepLayout;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "toilet_level")
    TextView mToiletView;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "toilet_layout")
    LinearLayout mToiletLayout;
    /**
     * Set from the activity_from extra. When true, a successful submit also calls NV.o before
     * finishing.
     */
    @IntentArgs(key = "activity_from")
    boolean isFromStart;
    /**
     * Collects the picked answers and is sent by commitInfo. It is created in onContinueCreate,
     * which must run before any choice listener writes to it.
     */
    private HealthPersonalRecord mHealthPersonalRecord;
    /**
     * Id the submission is posted under. A value of 0 or less makes commitHealthConditionInfo
     * fetch it first.
     */
    @IntentArgs(key = "ehr_id")
    int mEhr_ID;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "completion")
    TextView mCompletionView;
    /**
     * Percentage from 0 to 100 in steps of 10, recomputed by modifyCompletion; a submit without
     * confirmation needs at least 80.
     */
    private int mCompletion;
    @me.garsavio.g7anno.annotation.ViewBinding(idStr = "completion_layout")
    LinearLayout mCompletionLayout;
    /**
     * Set by modifyCompletion and never cleared in this class; onBackPressed reads it to decide
     * whether to ask before leaving.
     */
    private boolean mRecordModified;
    /**
     * Display texts of the chosen checks; setSelectedChecks joins them into the row text.
     */
    private List<String> mSelectedChecksList;
    private List<String> mSelectedDiseaseList;
    @ViewBinding(idStr = "drugs_level")
    TextView mDrugsView;
    @ViewBinding(idStr = "drugs_layout")
    LinearLayout mDrugsLayout;
    /**
     * Profile used to prefill six habit rows; it is null until loaded from the manager or by
     * ProfileFetchCallback.
     */
    private ProfileRecord mProfileRecord;

    class ProfileFetchCallback extends ToastFailureCallback {
        ProfileFetchCallback(Context context) {
            super(context);
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
            dismissProgressDialog();
            // The record is re-read from ProfileRecordManager rather than taken from the result.
            // If it is still null, the rows keep their layout text.
            mProfileRecord = ProfileRecordManager.getInstance().getProfileRecord();
            if (mProfileRecord != null) {
                setConditionViews();
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception e) {
            // This overrides the failure hook without calling super, so the only effect here is
            // dismissing the progress dialog.
            dismissProgressDialog();
        }
    }

    class DiseaseAndCheckingCallback implements CachedDataManager.RemoteDataCallback {
        DiseaseAndCheckingCallback() {
        }

        @Override
        public void onGetRemoteDataFinish(Object result, Exception exception) {
            // On error, mDiseaseAndCheckingItem keeps its previous value, null on first load, so
            // the disease and check rows show their failure toast.
            if (exception != null) {
                showToast(exception.toString());
            } else {
                mDiseaseAndCheckingItem = (DiseaseAndCheckingItem) result;
            }
        }
    }

    class SubmitClickListener implements View.OnClickListener {
        SubmitClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Passing false keeps the 80 percent rule in force.
            commitHealthConditionInfo(false);
        }
    }

    class HealthStatusClickListener implements DialogInterface.OnClickListener {
        HealthStatusClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Case numbers follow the order of the addButton calls in onHealthHistoryLayoutClick:
            // good, general, bad. Any other index changes nothing but still runs modifyCompletion,
            // which marks the record modified.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mHealthStatus = "good";
                    mHealthLevelView.setText(AppResources.StringRes2.good);
                    break;
                case 1:
                    mHealthPersonalRecord.mHealthStatus = "general";
                    mHealthLevelView.setText(AppResources.StringRes2.general);
                    break;
                case 2:
                    mHealthPersonalRecord.mHealthStatus = "bad";
                    mHealthLevelView.setText(AppResources.StringRes2.bad);
                    break;
            }
            // The view text is set before modifyCompletion runs, because modifyCompletion counts
            // from the views' text, not from mHealthPersonalRecord.
            modifyCompletion();
        }
    }

    class AllergyClickListener implements DialogInterface.OnClickListener {
        AllergyClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Yes/no rows map index 0 to yes and 1 to no, matching the button order in their click
            // handlers. The meal, sleep, toilet and drug listeners use the same scheme.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mAllergy = "yes";
                    mAllergiesView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mAllergy = "no";
                    mAllergiesView.setText(AppResources.StringRes2.no);
                    break;
            }
            modifyCompletion();
        }
    }

    class DrinkClickListener implements DialogInterface.OnClickListener {
        DrinkClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Indexes 0 to 3 follow the four buttons added in onDrinkLayoutClick, from never to
            // everyday.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mDrink = "never";
                    mDrinkView.setText(AppResources.StringRes2.never);
                    break;
                case 1:
                    mHealthPersonalRecord.mDrink = "occasional";
                    mDrinkView.setText(AppResources.StringRes2.occasional);
                    break;
                case 2:
                    mHealthPersonalRecord.mDrink = "often";
                    mDrinkView.setText(AppResources.StringRes2.often);
                    break;
                case 3:
                    mHealthPersonalRecord.mDrink = "everyday";
                    mDrinkView.setText(AppResources.StringRes2.everyday);
                    break;
            }
            modifyCompletion();
        }
    }

    class SmokeClickListener implements DialogInterface.OnClickListener {
        SmokeClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Index 2 stores ever, the third button added in onSmokeLayoutClick.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mSmoke = "yes";
                    mSmokeView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mSmoke = "no";
                    mSmokeView.setText(AppResources.StringRes2.no);
                    break;
                case 2:
                    mHealthPersonalRecord.mSmoke = "ever";
                    mSmokeView.setText(AppResources.StringRes2.ever);
                    break;
            }
            modifyCompletion();
        }
    }

    class MealClickListener implements DialogInterface.OnClickListener {
        MealClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Stores yes or no for meal; reordering the buttons in onMealLayoutClick would require
            // changing these cases too.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mMeal = "yes";
                    mMealView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mMeal = "no";
                    mMealView.setText(AppResources.StringRes2.no);
                    break;
            }
            modifyCompletion();
        }
    }

    class SleepClickListener implements DialogInterface.OnClickListener {
        SleepClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same yes/no mapping as the buttons added in onSleepLayoutClick.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mSleep = "yes";
                    mSleepView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mSleep = "no";
                    mSleepView.setText(AppResources.StringRes2.no);
                    break;
            }
            modifyCompletion();
        }
    }

    class ToiletClickListener implements DialogInterface.OnClickListener {
        ToiletClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same yes/no mapping as the buttons added in onToiletLayoutClick.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mToilet = "yes";
                    mToiletView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mToilet = "no";
                    mToiletView.setText(AppResources.StringRes2.no);
                    break;
            }
            modifyCompletion();
        }
    }

    class DrugClickListener implements DialogInterface.OnClickListener {
        DrugClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same yes/no mapping as the buttons added in onDrugLayoutClick.
            switch (which) {
                case 0:
                    mHealthPersonalRecord.mDrug = "yes";
                    mDrugsView.setText(AppResources.StringRes2.yes);
                    break;
                case 1:
                    mHealthPersonalRecord.mDrug = "no";
                    mDrugsView.setText(AppResources.StringRes2.no);
                    break;
            }
            modifyCompletion();
        }
    }

    class BackConfirmClickListener implements DialogInterface.OnClickListener {
        BackConfirmClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only button index 1 finishes the activity; any other index leaves the screen open
            // with the edits kept.
            if (which == 1) {
                HealthConditionActivity.this.finish();
            }
        }
    }

    /**
     * Both selected-item lists start empty so setSelectedDisease and setSelectedChecks can clear
     * them on the first call. mEhr_ID 0 means no id until the extra or a fetch sets one.
     */
    public HealthConditionActivity() {
        this.DIALOG_CHOOSE = "HealthConditionActivity.Dialog_chosse";
        this.isFromStart = false;
        this.mRecordModified = false;
        this.mSelectedDiseaseList = new ArrayList();
        this.mSelectedChecksList = new ArrayList();
        this.mEhr_ID = 0;
        this.mCompletion = 0;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("健康档案");
        // The action bar's submit button starts the submission through SubmitClickListener.
        getCYSupportActionBar().setNaviBtn(getString(AppResources.StringRes2.submit), Integer.valueOf(0), new SubmitClickListener());
        // The record must exist before any choice listener or selection callback writes into it.
        this.mHealthPersonalRecord = new HealthPersonalRecord();
        // Neither load is awaited, so rows can be clicked before the data arrives; that is why the
        // disease and check handlers test for null.
        fetchDiseaseAndCheckingInfo();
        fetchHabitFromEhr();
    }

    private void fetchHabitFromEhr() {
        // The cached profile is used when present. Otherwise a progress dialog is shown and
        // ProfileFetchCallback fills the rows after the fetch.
        this.mProfileRecord = ProfileRecordManager.getInstance().getProfileRecord();
        if (this.mProfileRecord == null) {
            showProgressDialog("正在查询个人信息，请稍后");
            ToastFailureCallback callback = new ProfileFetchCallback(this);
            EHRDataManager dm = EHRDataManager.createInstance(new OperationScheduler(this));
            dm.setActivity(this);
            dm.fetchEHRProfiles(callback);
            return;
        }
        setConditionViews();
    }

    private void setConditionViews() {
        if (this.mProfileRecord != null) {
            // Drink and smoke fall back to the fixed text when empty, and the other four rows get
            // the same fallback through EHRFormUtils. Only view text changes here;
            // mHealthPersonalRecord, the completion figure and the other four rows are left as
            // they were.
            String drink = this.mProfileRecord.getDrinkStatus();
            if (TextUtils.isEmpty(drink)) {
                drink = "待完善";
            }
            this.mDrinkView.setText(drink);
            String smoke = ProfileRecord.getSmokeStatusText(this.mProfileRecord.smoke);
            if (TextUtils.isEmpty(smoke)) {
                smoke = "待完善";
            }
            this.mSmokeView.setText(smoke);
            this.mMealView.setText(EHRFormUtils.getYesOrNoString(this.mProfileRecord.diet, "待完善"));
            this.mSleepView.setText(EHRFormUtils.getYesOrNoString(this.mProfileRecord.sleep, "待完善"));
            this.mToiletView.setText(EHRFormUtils.getYesOrNoString(this.mProfileRecord.excrete, "待完善"));
            this.mDrugsView.setText(EHRFormUtils.getYesOrNoString(this.mProfileRecord.useDrugs, "待完善"));
        }
    }

    private void fetchDiseaseAndCheckingInfo() {
        new DiseaseAndCheckingDataManager().getRemoteData(this, new DiseaseAndCheckingCallback());
    }

    private void commitHealthConditionInfo(boolean continueSave) {
        // continueSave skips the threshold. Otherwise 80 means at least eight of the ten rows show
        // something other than the unfilled text. For example, a value of 70 opens
        // CompletionWarningDialog and nothing is sent.
        if (continueSave || this.mCompletion >= 80) {
            // A missing id is fetched first. fetchPersonalDetailThenCommit stores it in mEhr_ID,
            // so later positive ids go straight to commitInfo.
            if (this.mEhr_ID <= 0) {
                fetchPersonalDetailThenCommit();
                return;
            } else {
                commitInfo();
                return;
            }
        }
        showDialog(new CompletionWarningDialog(), "completionWarningDialog");
    }

    @Override
    public void onBackPressed() {
        // Once any change has been made, back opens a confirm dialog handled by
        // BackConfirmClickListener; otherwise normal back handling runs.
        if (this.mRecordModified) {
            showDialog(new CYAlertDialogFragment().setTitle("确认").setMessage("您有未提交的修改，确认返回？").setButtons("确定", "取消").setOnButtonClickListener(new BackConfirmClickListener()), "");
        } else {
            super.onBackPressed();
        }
    }

    @ClickResponder(idStr = "disease_condition_layout")
    protected void onDiseaseLayoutClick(View v) {
        // A null or empty disease list shows a toast instead of opening an empty dialog.
        if (this.mDiseaseAndCheckingItem == null || this.mDiseaseAndCheckingItem.mDiseases == null || this.mDiseaseAndCheckingItem.mDiseases.size() <= 0) {
            showToast(AppResources.StringRes2.failed_fetch_disease_list);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any earlier dialog with this tag is removed in the same transaction that shows the new
        // one, so only one copy stays attached. show(ft, tag) commits that transaction.
        Fragment prev = fm.findFragmentByTag("selectDiseaseFragmentTag");
        if (prev != null) {
            ft.remove(prev);
        }
        SelectDiseaseDialog.newInstance(this.mDiseaseAndCheckingItem.mDiseases, SelectItemAdapter.SelectType.DISEASE)
                .show(ft, "selectDiseaseFragmentTag");
    }

    @ClickResponder(idStr = "recent_check_layout")
    protected void onRecentCheckLayoutClick(View v) {
        // Same guard and single-instance handling as the disease row, applied to the check list.
        if (this.mDiseaseAndCheckingItem == null || this.mDiseaseAndCheckingItem.mChecks == null || this.mDiseaseAndCheckingItem.mChecks.size() <= 0) {
            showToast(AppResources.StringRes2.failed_fetch_check_list);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("selectChecksFragmentTag");
        if (prev != null) {
            ft.remove(prev);
        }
        SelectCheckDialog.newInstance(this.mDiseaseAndCheckingItem.mChecks, SelectItemAdapter.SelectType.CHECKS)
                .show(ft, "selectChecksFragmentTag");
    }

    @ClickResponder(idStr = "normal_health_history_layout")
    protected void onHealthHistoryLayoutClick(View v) {
        // Buttons are added in the order that HealthStatusClickListener's case numbers expect.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.good));
        df.addButton(getString(AppResources.StringRes2.general));
        df.addButton(getString(AppResources.StringRes2.bad));
        df.setTitle(getString(AppResources.StringRes2.health_status_title));
        df.setOnButtonClickListener(new HealthStatusClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "allergies_layout")
    protected void onAllergiesLayoutClick(View v) {
        // Button order yes, no must match AllergyClickListener's indexes 0 and 1.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.setTitle(getString(AppResources.StringRes2.allergic_history));
        df.setOnButtonClickListener(new AllergyClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "drink_layout")
    protected void onDrinkLayoutClick(View v) {
        // Four buttons, indexes 0 to 3 in DrinkClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.never));
        df.addButton(getString(AppResources.StringRes2.occasional));
        df.addButton(getString(AppResources.StringRes2.often));
        df.addButton(getString(AppResources.StringRes2.everyday));
        df.setTitle(getString(AppResources.StringRes2.drink));
        df.setOnButtonClickListener(new DrinkClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "smoke_layout")
    protected void onSmokeLayoutClick(View v) {
        // Third button ever maps to index 2 in SmokeClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.addButton(getString(AppResources.StringRes2.ever));
        df.setTitle(getString(AppResources.StringRes2.smoke));
        df.setOnButtonClickListener(new SmokeClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "meal_layout")
    protected void onMealLayoutClick(View v) {
        // Button order must match MealClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.setTitle(getString(AppResources.StringRes2.meal));
        df.setOnButtonClickListener(new MealClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "sleep_layout")
    protected void onSleepLayoutClick(View v) {
        // Button order must match SleepClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.setTitle(getString(AppResources.StringRes2.sleep));
        df.setOnButtonClickListener(new SleepClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "toilet_layout")
    protected void onToiletLayoutClick(View v) {
        // Button order must match ToiletClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.setTitle(getString(AppResources.StringRes2.toilet));
        df.setOnButtonClickListener(new ToiletClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    @ClickResponder(idStr = "drugs_layout")
    protected void onDrugLayoutClick(View v) {
        // Button order must match DrugClickListener.
        FamilyDoctorChoiceDialogFragment df = new FamilyDoctorChoiceDialogFragment();
        df.addButton(getString(AppResources.StringRes2.yes));
        df.addButton(getString(AppResources.StringRes2.no));
        df.setTitle(getString(AppResources.StringRes2.drugs));
        df.setOnButtonClickListener(new DrugClickListener());
        showDialog(df, "HealthConditionActivity.Dialog_chosse");
    }

    // Every filled-in item adds 10 percent to the shown completion.
    private void modifyCompletion() {
        // The record is marked modified even when the chosen answer left the text unchanged.
        this.mRecordModified = true;
        // The count starts from zero on every call and reads only the ten views' texts. Text
        // written by setConditionViews counts unless it equals the unfilled string.
        this.mCompletion = 0;
        if (!this.mHealthLevelView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mDiseaseView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mRecentCheckView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mAllergiesView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mDrinkView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mSmokeView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mMealView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mSleepView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mToiletView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        if (!this.mDrugsView.getText().toString().equals(getString(AppResources.StringRes2.unfilled))) {
            this.mCompletion += 10;
        }
        // Ten items at 10 each reach at most 100, so the cap keeps the value within 0 to 100. For
        // example, status, allergies and drink set with the rest unfilled gives 30, and the text
        // ends in 30%.
        this.mCompletion = this.mCompletion >= 100 ? 100 : this.mCompletion;
        this.mCompletionView.setText(String.format("已完成%d%%", new Object[]{Integer.valueOf(this.mCompletion)}));
        // The completion row appears on the first change and then stays visible.
        if (this.mCompletionLayout.getVisibility() == View.GONE) {
            this.mCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelectedDisease(List<String> list, List<String> displayList) {
        // Both lists are cleared first so a new selection replaces the old one; list must not be
        // null.
        this.mHealthPersonalRecord.mDiseases.clear();
        this.mSelectedDiseaseList.clear();
        // An empty selection clears the stored lists, resets the view text to unfilled and
        // recounts completion before returning.
        if (list.size() == 0) {
            this.mDiseaseView.setText(AppResources.StringRes2.unfilled);
            modifyCompletion();
            return;
        }
        // A single "-1" entry stands for the none-of-the-above choice. "-1" is stored and the
        // simple_no_above_items text is shown.
        if (list.size() == 1 && list.get(0).equals("-1")) {
            this.mHealthPersonalRecord.mDiseases.add("-1");
            this.mSelectedDiseaseList.add(getString(AppResources.StringRes2.simple_no_above_items).toString());
        } else {
            // The passed-in lists are kept by reference, so the next call's clear() empties those
            // same objects.
            this.mHealthPersonalRecord.mDiseases = list;
            this.mSelectedDiseaseList = displayList;
        }
        // For example, display list [A, B] builds A;B; and the regex drops the trailing semicolon,
        // leaving A;B.
        String displayString = "";
        for (String s : this.mSelectedDiseaseList) {
            displayString = displayString + s + ";";
        }
        this.mDiseaseView.setText(displayString.replaceAll(";$", ""));
        modifyCompletion();
    }

    @Override
    public void setSelectedChecks(List<String> list, List<String> displayList) {
        // Same handling as setSelectedDisease: clear, empty resets to unfilled, and a lone "-1" is
        // none-of-the-above; otherwise the lists are kept by reference.
        this.mHealthPersonalRecord.mChecks.clear();
        this.mSelectedChecksList.clear();
        if (list.size() == 0) {
            this.mRecentCheckView.setText(AppResources.StringRes2.unfilled);
            modifyCompletion();
            return;
        }
        if (list.size() == 1 && list.get(0).equals("-1")) {
            this.mHealthPersonalRecord.mChecks.add("-1");
            this.mSelectedChecksList.add(getString(AppResources.StringRes2.simple_no_above_items).toString());
        } else {
            this.mHealthPersonalRecord.mChecks = list;
            this.mSelectedChecksList = displayList;
        }
        String displayString = "";
        for (String s : this.mSelectedChecksList) {
            displayString = displayString + s + ";";
        }
        this.mRecentCheckView.setText(displayString.replaceAll(";$", ""));
        modifyCompletion();
    }

    @Override
    public void continueSave() {
        // Passes true so the 80 percent check is skipped.
        commitHealthConditionInfo(true);
    }

    protected void fetchPersonalDetailThenCommit() {
        // Requests the user's personal detail. On success the ehr id is stored and commitInfo
        // runs. A null result or null data ends silently.
        getScheduler().sendBlockOperation(this, new ObjectRequestOperation("/ehr/personal_record/detail/my/", HealthPersonalDetail.class, new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                if (result != null && result.getData() != null) {
                    HealthPersonalDetail detail = (HealthPersonalDetail) result.getData();
                    // An ehr id of -1 counts as no id, so a toast is shown and nothing is
                    // submitted.
                    if (detail == null || detail.mEhrId == -1) {
                        showToast("获取ehr_id错误！");
                        return;
                    }
                    mEhr_ID = detail.mEhrId;
                    commitInfo();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                if (ex != null) {
                    showToast(ex.toString());
                } else {
                    showToast(AppResources.StringRes2.default_network_error);
                }
            }
        }));
    }

    private void commitInfo() {
        // Posts mHealthPersonalRecord under mEhr_ID. The callback casts the result data to
        // SubmitRequestResult without a null check.
        getScheduler().sendOperation(new MedicalHistoryCreateOperation(this.mEhr_ID, this.mHealthPersonalRecord, new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                SubmitRequestResult rspData = (SubmitRequestResult) result.getData();
                // An empty message means success. Any other message is toasted and the screen
                // stays open so the user can submit again.
                if (TextUtils.isEmpty(rspData.mMsg)) {
                    showToast(AppResources.StringRes2.save_success);
                    // RESULT_OK is reported to the caller that started this screen.
                    setResult(RESULT_OK);
                    if (HealthConditionActivity.this.isFromStart) {
                        NV.o(HealthConditionActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
                    }
                    finish();
                    return;
                }
                showToast(rspData.mMsg);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // The exception text is shown when there is one; otherwise the default network
                // error string is shown.
                if (ex != null) {
                    showToast(ex.toString());
                } else {
                    showToast(AppResources.StringRes2.default_network_error);
                }
            }
        }));
    }
}
