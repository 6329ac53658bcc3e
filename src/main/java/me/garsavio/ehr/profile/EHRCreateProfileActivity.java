/*
 * Creates the user's own health profile: the name field is fixed to 自己 and disabled, so only
 * gender and birth date are chosen. The birth date comes from a scroller dialog whose title shows
 * the age. On submit, the form is validated into a fresh ProfileRecord, a coin-task finish request
 * is sent, and CreateBasicDataOperation goes out as a blocking operation. On success, the returned
 * id is saved on the record and set as the user's default EHR. Then either EHRMainActivity is
 * passed to NV.o or ACTION_CREATE_EHR is broadcast locally, depending on isFromVertical, and the
 * screen returns RESULT_OK.
 */
package me.garsavio.ehr.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Date;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;
import me.garsavio.widget.dialog.date.DateScrollerUnit;

// 打开后只有添加自己
public class EHRCreateProfileActivity extends CYSupportNetworkActivity implements DateScrollerListener.DateChangeListener {
    /**
     * The generated processor fills this from its bundle under k1. After a successful submit, it
     * chooses between the NV.o call and the local ACTION_CREATE_EHR broadcast.
     */
    @IntentArgs(key = "k1")
    boolean isFromVertical = false;
    /**
     * Last picked birth time in milliseconds. -1 means nothing has been picked yet, so the dialog
     * starts from mProfileRecord.birth, or from now if that is null.
     */
    private long mLastTime = -1;

    protected ProfileRecord mProfileRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_ehr_profile);

        setTitle("新增健康档案");

        mProfileRecord = new ProfileRecord();

        TextView et = ((TextView) findViewById(AppResources.Id.ehr_profile_et_name));
        // The name is fixed because this screen only adds the self profile. fillProfile still
        // reads this field, so the name check always passes.
        et.setText("自己");
        et.setEnabled(false);

        findViewById(AppResources.Id.ehr_profile_layout_birth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBirthday();
            }
        });

        findViewById(AppResources.Id.ehr_profile_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });

        findViewById(AppResources.Id.ehr_profile_radio_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });

        findViewById(AppResources.Id.ehr_profile_radio_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    private void selectBirthday() {
        Date originDate = new Date();
        if (mProfileRecord.birth != null) {
            originDate = mProfileRecord.birth.getTime();
        }

        // Once a date has been picked, reopening the dialog starts from that pick rather than from
        // the record's birth.
        mLastTime = mLastTime == -1 ? originDate.getTime() : mLastTime;

        // onDateSet only updates mLastTime and the birth label. fillProfile later reads that
        // label's text, so the label is what gets submitted. The last argument is built in the
        // same 年龄：%s format that onDateChange writes.
        DateScrollerDialog.showDateDialog(getSupportFragmentManager(), mLastTime, new DateScrollerListener.DateSetListener() {
            @Override
            public void onDateSet(DateScrollerDialog picker, long date) {
                mLastTime = date;
                TextView tv = ((TextView) findViewById(AppResources.Id.ehr_profile_tv_birth));
                tv.setText(DateScrollerDialog.getTimeStr(date));
            }
        }, this, this, this, null, String.format("年龄：%s", DateTimeUtils.getAgeString(mLastTime)));
    }

    protected void onSubmitClick() {
        ProfileRecord profile = new ProfileRecord();

        // Nothing is sent unless validation passes. The coin-task request goes out first with no
        // callback attached, so it is sent even if profile creation later fails.
        if (fillProfile(profile)) {
            sendFinishOperation();
            submitProfile(profile);
        }

    }

    /**
     * 根据输入数据，填充档案信息，没有问题返回true，有问题返回false
     *
     * @param profile 信息映射
     * @return 没有问题返回true，有问题返回false
     */
    protected boolean fillProfile(ProfileRecord profile) {
        String name = ((TextView) findViewById(AppResources.Id.ehr_profile_et_name)).getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写称呼");
            return false;
        }
        profile.name = name;

        RadioButton male = (RadioButton) findViewById(AppResources.Id.ehr_profile_radio_male);
        RadioButton female = (RadioButton) findViewById(AppResources.Id.ehr_profile_radio_female);

        if (male.isChecked()) {
            // Gender codes are 1 for male and 0 for female; if neither is checked, submission
            // stops with a toast.
            profile.gender = 1;
        } else if (female.isChecked()) {
            profile.gender = 0;
        } else {
            showToast("请选择性别");
            return false;
        }

        String birthday = ((TextView) findViewById(AppResources.Id.ehr_profile_tv_birth)).getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择正确的出生日期");
            return false;
        }
        // setBirth receives the label's display string, as produced by
        // DateScrollerDialog.getTimeStr.
        profile.setBirth(birthday);

        return true;
    }

    private void sendFinishOperation() {
        // Only the operation is handed to the scheduler; its outcome is not handled anywhere in
        // this class.
        ObjectRequestOperation operation = new ObjectRequestOperation("/api/gold/task/local/finish?name=COMPLETED_EHR", CoinTask.class);
        OperationScheduler scheduler = new OperationScheduler(EHRCreateProfileActivity.this);
        scheduler.sendOperation(operation);
    }

    /**
     * 以新建的方式提交新的档案信息
     *
     * @param profileRecord 档案信息
     */
    protected void submitProfile(ProfileRecord profileRecord) {
        final ProfileRecord profile = profileRecord;

        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult operationResult) {
                // A returned id of -1 is routed to the failure path, which shows the same toast as
                // a network error.
                int ottoId = (Integer) operationResult.getData();
                if (ottoId == -1) {
                    operationExecutedFailed(operation, null);
                } else {
                    EHRCreateProfileActivity.this.showToast("档案创建成功");

                    // The new id becomes both the record's member and the user's default EHR id.
                    profile.member = ottoId;
                    profile.saveBasic();
                    User user = User.getUser(getApplicationContext());
                    user.setDefaultEHRID(ottoId);

                    if (!isFromVertical) {
                        NV.o(EHRCreateProfileActivity.this, EHRMainActivity.class);
                    } else {
                        LocalBroadcastManager.getInstance(EHRCreateProfileActivity.this).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_CREATE_EHR"));
                    }
                    // RESULT_OK is set only on this success path. Failures only toast and leave
                    // the screen open for another try.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                EHRCreateProfileActivity.this.showToast("没网啦");
            }
        };
        CreateBasicDataOperation operation = new CreateBasicDataOperation(profileRecord, callback);
        getScheduler().sendBlockOperation(this, operation, getString(AppResources.StringRes2.submitting));
    }

    @Override
    public void onDateChange(DateScrollerDialog picker, DateScrollerUnit unit, long timeMillion) {
        // Recomputes the title from the time value the picker reports, so the shown age follows
        // the wheels before the date is confirmed.
        TextView tv = picker.getTitleView();
        tv.setVisibility(View.VISIBLE);
        tv.setText(String.format("年龄：%s", DateTimeUtils.getAgeString(timeMillion)));
    }
}
