/*
 * Shows a form for creating a new health archive or completing an existing one; the mode depends
 * on whether ehrId is empty. onContinueCreate runs initView to set the title, button text and
 * relation lock, then initData to build the relation list and three loaders. In edit mode it also
 * loads the stored detail into the form through refreshUI. On submit, the form is validated,
 * copied into mEhrDetail and sent through the create or update loader. Both loaders report to
 * onCreateOrUpdateEhr, which syncs the local profile record, opens the chat action, sets RESULT_OK
 * and finishes.
 */
package me.garsavio.ehr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import com.bigkoo.pickerview.OptionsPickerView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.model.EhrDetail;
import me.garsavio.ehr.model.EhrDetailLoader;
import me.garsavio.ehr.model.EhrDetailUpdateLoader;
import me.garsavio.ehr.model.SubmitResultDetail;
import me.garsavio.ehr.model.UpdateEhrRecordLoader;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;

/**
 * 创建或编辑档案
 */
@ContentView(idStr = "activity_ehr_create_archives")
public class EhrCreateArchivesActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {
    /**
     * Checked by isCreateEhr throughout. syncEhrArchives also parses it with Integer.parseInt, so
     * edit-mode values must be decimal integer strings.
     */
    @IntentArgs(key = "uid")
    public String ehrId; // 当ehrId不为空表示编辑档案，否则是创建档案

    @IntentArgs(key = "f4")
    public String doctorId;

    @IntentArgs(key = "vertical_type")
    public String verticalType;

    @IntentArgs(key = "has_no_archives")
    public boolean hasNoArchives = false;

    /**
     * Passed to PatientProfileInfo.getRelationList in initData, so it shapes the relation picker's
     * options.
     */
    @IntentArgs(key = "ARG_PROFILE_HAS_SELF")
    public boolean hasProfileSelf; // 这里为关系列表添加是否已经存在“自己”

    @ViewBinding(idStr = "ehr_archives_name_edit")
    public TextView relationView;

    @ViewBinding(idStr = "ehr_archives_realname_edit")
    public EditText realnameEditView;

    @ViewBinding(idStr = "ehr_archives_gender_male")
    public RadioButton maleButton;

    @ViewBinding(idStr = "ehr_archives_gender_female")
    public RadioButton femaleButton;

    @ViewBinding(idStr = "ehr_archives_birthday_edit")
    public TextView birthdayEditView;

    @ViewBinding(idStr = "ehr_archives_telephone_edit")
    public EditText telephoneEditView;

    @ViewBinding(idStr = "ehr_archives_submit")
    public Button submitButton;

    /**
     * Filled in initData; the relation picker indexes into it with the selected position.
     */
    private List<String> mRelationList;

    /**
     * The date the birthday dialog opens on: the current time at first, then whatever date was
     * last picked.
     */
    private long mLastSelectedTime = System.currentTimeMillis();

    /**
     * Starts empty, is replaced by the loaded detail in refreshUI, and is overwritten from the
     * form in setEhrDetail. syncEhrArchives reads it after a successful submit.
     */
    private EhrDetail mEhrDetail;

    private EhrDetailLoader mGetEhrDetailModel;
    private EhrDetailUpdateLoader mCreateEhrModel;
    private UpdateEhrRecordLoader mUpdateEhrModel;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // initData must run before loadData, because it creates mGetEhrDetailModel, which loadData
        // uses.
        initView();
        initData();

        if (!isCreateEhr()) {
            loadData();
        }
    }

    private boolean isCreateEhr() {
        return TextUtils.isEmpty(ehrId);
    }

    private void initView() {

        if (isCreateEhr()) {
            setTitle(R.string.ehr_archives_title_create);
            submitButton.setText(R.string.ehr_archives_submit_create);

            // With no existing archives, the relation is fixed to the default text, disabled, and
            // its drawables are cleared.
            if (hasNoArchives) {
                //强制不能修改关系
                relationView.setText(R.string.ehr_archives_create_default_name);
                relationView.setEnabled(false);
                relationView.setCompoundDrawables(null, null, null, null);
            } else {
                relationView.setEnabled(true);
            }

        } else {
            setTitle(R.string.ehr_archives_title_perfect);
            submitButton.setText(R.string.ehr_archives_submit_perfect);
        }

        // In edit mode, the loading fragment covers the form until refreshUI hides it; its retry
        // callback goes to onRetryClicked.
        if (!isCreateEhr()) {
            getLoadingFragment().setCallback(this);
            getLoadingFragment().show();

        } else {
            getLoadingFragment().hide();
        }
    }

    private void initData() {
        mRelationList = PatientProfileInfo.getRelationList(hasProfileSelf);
        mEhrDetail = new EhrDetail();

        // 获取档案信息的 model
        mGetEhrDetailModel = new EhrDetailLoader(ehrId);
        mGetEhrDetailModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int tag, Exception exception) {
                // Tag 3 passes the model data to refreshUI; tag 5 shows the loading error, from
                // which a retry reloads.
                if (tag == 3) {
                    // 初始化界面
                    refreshUI((EhrDetail) model.getData());

                } else if (tag == 5) {
                    getLoadingFragment().showError();
                }
            }
        });

        // 创建档案的 model
        mCreateEhrModel = new EhrDetailUpdateLoader(null);
        mCreateEhrModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int tag, Exception exception) {
                onCreateOrUpdateEhr(model, tag, exception);
            }
        });

        // 完善档案的 model
        mUpdateEhrModel = new UpdateEhrRecordLoader(null, null);
        mUpdateEhrModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int tag, Exception exception) {
                onCreateOrUpdateEhr(model, tag, exception);
            }
        });
    }

    /**
     * On tag 3 the data is cast to SubmitResultDetail. If result.success is true, the code records
     * a mode-specific event, syncs the local record, opens the chat action with doctorId under
     * "f4", returns RESULT_OK and finishes. Otherwise the result goes to the failure path. Tag 5
     * passes null, so the generic mode message is shown.
     */
    private void onCreateOrUpdateEhr(BaseModel model, int tag, Exception exception) {
        if (tag == 3) {
            dismissProgressDialog();
            SubmitResultDetail result = (SubmitResultDetail) model.getData();

            if (result.success) {

                // 统计点击保存按钮
                me.garsavio.model.utils.EventTracker.getInstance(this).addEvent(isCreateEhr() ? "PerDocAddFilesDoneClick" : "PerDocChooseFilesDoneClick");
                syncEhrArchives();

                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", doctorId);
                setResult(RESULT_OK);
                finish();

            } else {
                onCreateOrUpdateEhrFailed(result, isCreateEhr());
            }
        } else if (tag == 5) {
            onCreateOrUpdateEhrFailed(null, isCreateEhr());
        }
    }

    /**
     * 本地创建或编辑的病历要与首页档案信息保持一致
     */
    private void syncEhrArchives() {
        // Only edit mode updates the local profile record; in create mode there is no id, so
        // nothing is synced.
        if (!TextUtils.isEmpty(ehrId)) {
            ProfileRecord profileRecord = ProfileRecordManager.getInstance().getProfileRecordById(Integer.parseInt(ehrId));
            if (profileRecord != null) {
                profileRecord.name = mEhrDetail.relation;
                profileRecord.realname = mEhrDetail.realname;
                // Gender "m" maps to 1; any other value, including "f", maps to 0.
                profileRecord.gender = "m".equals(mEhrDetail.gender) ? 1 : 0;
                profileRecord.setBirth(mEhrDetail.birth);
                profileRecord.cellphone = mEhrDetail.cellphone;
                EHRDbHelper.updateOrInsert(profileRecord, Integer.parseInt(ehrId));
            }
        }
    }

    /**
     * A non-empty server errorMsg takes priority; otherwise the message is chosen by mode,
     * create-failed or update-failed.
     */
    private void onCreateOrUpdateEhrFailed(SubmitResultDetail result, boolean isCreate) {
        dismissProgressDialog();

        if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
            showToast(result.errorMsg);

        } else {
            showToast(isCreate ? R.string.ehr_archives_create_failed : R.string.ehr_archives_update_failed);
        }
    }

    private void loadData() {
        mGetEhrDetailModel.loadData();
    }

    private void refreshUI(EhrDetail result) {
        // Null data shows the loading error rather than filling the form.
        if (result == null) {
            getLoadingFragment().showError();

        } else {
            mEhrDetail = result;

            // Only non-empty fields overwrite the views, so empty values leave the layout defaults
            // in place.
            if (!TextUtils.isEmpty(mEhrDetail.relation)) {
                relationView.setText(mEhrDetail.relation);
                //自己设置不能修改
                if (TextUtils.equals("自己", relationView.getText().toString())) {
                    relationView.setEnabled(false);
                    relationView.setCompoundDrawables(null, null, null, null);
                } else {
                    relationView.setEnabled(true);
                }
            }

            if (!TextUtils.isEmpty(mEhrDetail.realname)) {
                realnameEditView.setText(mEhrDetail.realname);
            }

            if (!TextUtils.isEmpty(mEhrDetail.gender)) {
                // "f" checks female; any other non-empty value checks male.
                if ("f".equals(mEhrDetail.gender)) {
                    femaleButton.setChecked(true);
                } else {
                    maleButton.setChecked(true);
                }
            }

            if (!TextUtils.isEmpty(mEhrDetail.birth)) {
                birthdayEditView.setText(mEhrDetail.birth);
            }

            if (!TextUtils.isEmpty(mEhrDetail.cellphone)) {
                telephoneEditView.setText(mEhrDetail.cellphone);
            }

            // The loading cover is hidden only after every field has been filled.
            getLoadingFragment().hide();
        }
    }

    @Override
    public void onRetryClicked() {
        loadData();
    }


    @ClickResponder(idStr = "ehr_archives_birthday_edit")
    public void onBirthdayClicked(View view) {
        showSelectBirthdayDialog();
    }

    private void showSelectBirthdayDialog() {
        DateScrollerListener.DateSetListener l = new DateScrollerListener.DateSetListener() {

            @Override
            public void onDateSet(DateScrollerDialog dialog, long date) {
                // Stores the picked epoch milliseconds so the next dialog reopens on it. The
                // display text is formatted as yyyy-MM-dd in the default time zone, for example
                // "1990-05-01".
                mLastSelectedTime = date;
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyy-MM-dd");
                String selectedDate = simpleDateFormat.format(date);
                birthdayEditView.setText(selectedDate);
            }

        };
        DateScrollerDialog.showDateDialog(getSupportFragmentManager(), mLastSelectedTime, l);
    }


    @ClickResponder(idStr = "ehr_archives_name_edit")
    protected void showRelationSelectView(View view) {
        // Closes the soft keyboard so it does not cover the picker.
        AppUtils.hideSoftInput(this);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mRelationList.get(options1);
                relationView.setText(tx);
            }
        })
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .build();
        pvOptions.setPicker(mRelationList);
        pvOptions.show();
    }


    @ClickResponder(idStr = "ehr_archives_submit")
    public void onSubmitClicked(View view) {
        // The login check comes first. A logged-out user is sent to the login action with request
        // code 21, and the form is not validated.
        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        if (!isCanSubmit()) {
            return;
        }

        // The form is copied into mEhrDetail before it is handed to a loader. The progress dialog
        // shown next is dismissed in onCreateOrUpdateEhr or onCreateOrUpdateEhrFailed.
        setEhrDetail();
        showProgressDialog();
        if (isCreateEhr()) {
            mCreateEhrModel.setEhrDetail(mEhrDetail);
            mCreateEhrModel.loadData();

        } else {
            // The update loader also receives ehrId, so it can target the existing archive.
            mUpdateEhrModel.setEhrDetail(mEhrDetail, ehrId);
            mUpdateEhrModel.loadData();
        }
    }

    private boolean isCanSubmit() {
        // Checks run in order: relation, real name, gender, birthday, telephone; the first failure
        // stops the submit. The relation is trimmed here, but setEhrDetail stores the untrimmed
        // text.
        String relation = relationView.getText().toString().trim();
        if (TextUtils.isEmpty(relation)) {
            showToast(getString(R.string.please_input_relation));
            return false;
        }
        if (!PatientProfileInfo.isRelationLegal(relation)) {
            showToast(getString(R.string.relation_error));
            return false;
        }
        if (!EHRFormUtils.isRealNameOk(this.getApplicationContext(), realnameEditView.getText().toString())) {
            return false;
        }
        if (!femaleButton.isChecked() && !maleButton.isChecked()) {
            showToast(R.string.ehr_archives_gender_empty);
            return false;
        }
        String birth = birthdayEditView.getText().toString();
        // Birthday text equal to the hint string counts as empty, because the view shows the hint
        // until a date is picked.
        if (TextUtils.isEmpty(birth) || getString(R.string.ehr_archives_birthday_hint).equals(birth)) {
            showToast(R.string.ehr_archives_birth_empty);
            return false;
        }
        if (!EHRFormUtils.isTelephoneOk(this.getApplicationContext(), telephoneEditView.getText().toString())) {
            return false;
        }
        return true;
    }

    private void setEhrDetail() {
        mEhrDetail.doctorId = doctorId;
        mEhrDetail.verticalType = verticalType;
        // The text values are stored exactly as typed, with no trimming.
        mEhrDetail.realname = realnameEditView.getText().toString();
        mEhrDetail.relation = relationView.getText().toString();
        // isCanSubmit has already required one radio button to be checked, so an unchecked female
        // button means "m".
        mEhrDetail.gender = femaleButton.isChecked() ? "f" : "m";
        mEhrDetail.birth = birthdayEditView.getText().toString();
        mEhrDetail.cellphone = telephoneEditView.getText().toString();

    }

}
