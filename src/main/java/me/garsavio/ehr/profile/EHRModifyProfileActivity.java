/*
 * Edit screen for an existing health-record profile, built on EHRCreateProfileActivity and
 * overriding its submit hooks. onCreate looks up the record by the id passed in the intent and
 * fills the form through renderView; if no record is found, the form stays unfilled. On submit,
 * fillProfile checks the relation, gender, birth date and phone and writes them into the inherited
 * mProfileRecord. fillMoreProfile adds the real name when that row is visible. submitProfile then
 * sends the record, and it is marked uploaded and saved locally only after the request succeeds.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.cyutil.text.StringUtil;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRDataManager;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

public class EHRModifyProfileActivity extends EHRCreateProfileActivity {

    @IntentArgs(key = "more_ehr_id")
    protected int mEhrId = ProfileRecordManager.getInstance().getDefaultId();

    @IntentArgs(key = "ARG_PROFILE_HAS_SELF")
    protected boolean mHasProfileSelf;

    private Button mSubmitBtn;

    private TextView mRelationView;
    private ViewGroup mRealNameLayout;
    private EditText mRealNameView;
    private ViewGroup mIdNoLayout;
    private TextView mIdNoView;
    private RadioGroup mSexRadioGroup;
    private TextView mBirthView;
    private EditText mCellPhone;

    protected List<String> mRelationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRelationList = PatientProfileInfo.getRelationList(mHasProfileSelf);

        EventTracker.getInstance(this).addEvent("UserCenterUpdateEhr");

        setTitle("修改档案信息");
        mSubmitBtn = (Button) findViewById(AppResources.Id.ehr_profile_btn_submit);
        mSubmitBtn.setText("保存");
        // This view holds the relation label, not a person's name; fillProfile reads it back into
        // record.name.
        mRelationView = (TextView) findViewById(AppResources.Id.ehr_profile_et_name);
        mRealNameLayout = (ViewGroup) findViewById(AppResources.Id.ehr_profile_layout_realname);
        mRealNameView = (EditText) findViewById(AppResources.Id.ehr_profile_et_realname);
        mIdNoLayout = (ViewGroup) findViewById(AppResources.Id.ehr_profile_layout_id_no);
        mIdNoView = (TextView) findViewById(AppResources.Id.ehr_profile_et_id_no);
        mSexRadioGroup = (RadioGroup) findViewById(AppResources.Id.ehr_profile_radiogroup_sex);
        mBirthView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_birth);

        // The phone row and the ID divider are made visible explicitly for the edit form.
        this.findViewById(AppResources.Id.ehr_profile_layout_cellphone).setVisibility(View.VISIBLE);
        this.findViewById(AppResources.Id.ehr_profile_et_id_no_divider).setVisibility(View.VISIBLE);
        mCellPhone = (EditText) findViewById(AppResources.Id.ehr_profile_et_cellphone);

        // The looked-up record is kept in the inherited mProfileRecord, which onSubmitClick later
        // fills and submits.
        mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEhrId);
        if (mProfileRecord == null) {
            return;
        }
        renderView(mProfileRecord);
    }

    private void renderView(ProfileRecord profile) {
        // Relation
        mRelationView.setText(profile.name);
        mRelationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(EHRModifyProfileActivity.this);
                // options1 indexes mRelationList; the chosen label is only shown here and is
                // validated later by fillProfile.
                OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(EHRModifyProfileActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String relation = mRelationList.get(options1);
                        mRelationView.setText(relation);
                    }
                }).setDecorView((ViewGroup) getWindow().getDecorView()).build();
                optionsPickerView.setPicker(mRelationList);
                optionsPickerView.show();
            }
        });
        // A record whose relation is "自己" cannot change relation: the field is disabled and its
        // compound drawables are removed.
        if (TextUtils.equals("自己", mProfileRecord.name)) {
            mRelationView.setEnabled(false);
            mRelationView.setCompoundDrawables(null, null, null, null);
        } else {
            mRelationView.setEnabled(true);
        }
        // The real-name row is always shown after rendering, so hasMoreProfile returns true and
        // submitting also runs fillMoreProfile.
        mRealNameLayout.setVisibility(View.VISIBLE);
        mRealNameView.setText(profile.realname);
        // The ID row is hidden when the record has no ID number, and the shown text is the masked
        // form from getHidedIdNo.
        mIdNoLayout.setVisibility(TextUtils.isEmpty(profile.idNo) ? View.GONE : View.VISIBLE);
        mIdNoView.setText(profile.getHidedIdNo());
        mBirthView.setText(DateTimeUtils.getCalendarStrYMD(profile.birth));
        // Any record that is not male checks the female button.
        if (profile.isMale()) {
            mSexRadioGroup.check(AppResources.Id.ehr_profile_radio_male);
        } else {
            mSexRadioGroup.check(AppResources.Id.ehr_profile_radio_female);
        }
        mCellPhone.setText(profile.cellphone);
    }

    /**
     * The real-name row's visibility is the only flag deciding whether fillMoreProfile runs.
     */
    private boolean hasMoreProfile()
    {
        return (mRealNameLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onSubmitClick() {
        // The loaded record is edited in place, so fields written before a failed check keep their
        // new values in memory.
        ProfileRecord record = mProfileRecord;
        if (!fillProfile(record))
        {
            return;
        }
        if (hasMoreProfile())
        {
            if (!fillMoreProfile(record))
            {
                return;
            }
        }
        submitProfile(record);
    }

    @Override
    protected boolean fillProfile(ProfileRecord record)
    {
        // The same view as mRelationView, looked up again by id.
        String s = ((TextView) findViewById(AppResources.Id.ehr_profile_et_name)).getText().toString();
        if (TextUtils.isEmpty(s))
        {
            EHRModifyProfileActivity.this.showToast(getString(AppResources.StringRes2.please_input_relation));
            return false;
        }
        if (!PatientProfileInfo.isRelationLegal(s))
        {
            EHRModifyProfileActivity.this.showToast(getString(AppResources.StringRes2.relation_error));
            return false;
        }
        record.name = s;

        RadioButton male = (RadioButton) findViewById(AppResources.Id.ehr_profile_radio_male);
        RadioButton female = (RadioButton) findViewById(AppResources.Id.ehr_profile_radio_female);
        // Gender is stored as male 1, female 0; with neither button checked, a toast is shown and
        // the submit stops.
        if (male.isChecked())
        {
            record.gender = 1;
        }
        else
        {
            if (female.isChecked())
            {
                record.gender = 0;
            }
            else
            {
                this.showToast("请选择性别");
                return false;
            }
        }

        TextView birthView = (TextView) findViewById(AppResources.Id.ehr_profile_tv_birth);
        String calendar = birthView.getText().toString();
        if (TextUtils.isEmpty(calendar))
        {
            this.showToast("请选择正确的出生日期");
            return false;
        }
        // setBirth receives the displayed text, which renderView wrote with getCalendarStrYMD.
        record.setBirth(calendar);

        String cp = mCellPhone.getText().toString();
        if (TextUtils.isEmpty(cp))
        {
            this.showToast("请填写手机号");
            return false;
        }
        else if (cp.length() != 11)
        {
            this.showToast("手机号应为11位数字");
            return false;
        }
        else
        {
            record.cellphone = cp;
        }
        return true;
    }

    protected boolean fillMoreProfile(ProfileRecord record)
    {
        String uedit = mRealNameView.getText().toString();
        if (TextUtils.isEmpty(uedit))
        {
            // For an empty name, the field's hint text doubles as the prompt.
            this.showToast(mRealNameView.getHint().toString());
            return false;
        }
        else
        {
            // The name must pass StringUtil.isCNStr before it is stored.
            if (!StringUtil.isCNStr(uedit))
            {
                this.showToast("真实姓名必须为汉字");
                return false;
            }
            record.realname = uedit;
        }
        return true;
    }

    @Override
    protected void submitProfile(final ProfileRecord record) {
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // After success, the record is saved locally with uploaded set, and RESULT_OK
                // tells the launching screen that the save went through.
                record.uploaded = true;
                record.saveBasic();

                EHRModifyProfileActivity.this.showToast(AppResources.StringRes2.save_success);
                EHRModifyProfileActivity.this.setResult(RESULT_OK);
                EHRModifyProfileActivity.this.finish();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                NetworkOperation.OperationException operationException = (NetworkOperation.OperationException) exception;
                // A null exception or an empty message falls back to the generic save_failed text.
                if (operationException == null || TextUtils.isEmpty(operationException.toString())) {
                    EHRModifyProfileActivity.this.showToast(AppResources.StringRes2.save_failed);
                } else {
                    EHRModifyProfileActivity.this.showToast(operationException.toString());
                }
            }
        };
        // The request runs on this activity's scheduler, and nothing is saved locally until the
        // success callback runs.
        EHRDataManager.createInstance(getScheduler()).sendEHRProfile(record, callback);
    }

}
