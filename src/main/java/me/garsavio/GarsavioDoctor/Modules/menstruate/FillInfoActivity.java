/*
 * Collects a user's age, period length, cycle length and last period start date, then posts them
 * with the focus type to the server. The three numeric pickers share one EHRChoiceDialog and write
 * into the value fields, where -1 or an empty string means not chosen. The dialog ranges and the
 * duration listener keep the cycle at least 20 days longer than the duration. submit validates the
 * fields in a fixed order and sends an UpdateBaseInfoRequest, and requestCallback finishes with
 * RESULT_OK when the response reports success.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.UpdateBaseInfoRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.widget.EHRChoiceDialog;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;

@ContentView(id = R.layout.activity_fill_info)
@LoginRequired
public class FillInfoActivity extends CYSupportActivity {

    /**
     * Must be TYPE_MENSTRUATE or TYPE_PREGNANT, which ensureFocusType checks when the activity is
     * created.
     */
    @IntentArgs(key = "ARG_MENSTRUATE_USER_TYPE")
    protected String mFocusType = "";

    @ViewBinding(id = R.id.age_select_view)
    protected TextView mAgeSelectView;
    @ViewBinding(id = R.id.menstruate_duration_select_view)
    protected TextView mMenstruateDurationSelectView;
    @ViewBinding(id = R.id.menstruate_cycle_select_view)
    protected TextView mMenstruateCycleSelectView;
    @ViewBinding(id = R.id.start_time_select_view)
    protected TextView mStartTimeSelectView;

    /**
     * One dialog instance serves all three numeric pickers; each opener resets its range, initial
     * value and listener before showing it.
     */
    private EHRChoiceDialog mNumChoiceDialog = new EHRChoiceDialog();

    private int ageValue = -1;
    private int durationValue = -1;    // 经期时长
    private int cycleValue = -1;    // 周期
    private String startAt = "";    // 最近一次月经开始日期
    /**
     * Millis of the last picked start date, or -1 so the date picker opens at the current time.
     */
    private long mLastTime = -1;

    public static final String TYPE_MENSTRUATE = "menstruate";
    public static final String TYPE_PREGNANT = "pregnant";

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        // An invalid focus type closes the screen after ensureFocusType has shown a toast.
        if (!ensureFocusType()) {
            finish();
        } else {
            setTitle(R.string.menstruate_fill_info);
        }

        // 填充默认值
        fillDefaultValue();
    }

    @ClickResponder(id = R.id.age_select_layout)
    public void ageChoice(View v) {
        mNumChoiceDialog.setRange(1, 99, "岁");
        mNumChoiceDialog.setInitValue(18);
        mNumChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String title, int value) {
                FillInfoActivity.this.setAge(value);
            }
        });
        // The second argument is 200dp converted to pixels for this device.
        mNumChoiceDialog.show(getSupportFragmentManager(), DeviceInfo.dip2px(this, 200));
    }

    @ClickResponder(id = R.id.menstruate_duration_select_layout)
    public void menstruateDurationChoice(View v) {
        // Capped at 79 so that the duration plus the 20-day gap still fits a cycle of at most 99.
        mNumChoiceDialog.setRange(1, 99 - 20, "天");
        mNumChoiceDialog.setInitValue(7);
        mNumChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String title, int value) {
                mMenstruateDurationSelectView.setText(title);
                FillInfoActivity.this.setDuration(value);
                // A new duration that leaves less than 20 days to the current cycle clears the
                // cycle: with cycle 28, duration 9 gives 29 > 28 and clears it, while duration 8
                // gives 28 and keeps it.
                if ((durationValue + 20) > cycleValue) {
                    cycleValue = -1;
                    mMenstruateCycleSelectView.setText("");
                    showToast(R.string.menstruate_fill_out_of_range);
                }
            }
        });
        mNumChoiceDialog.show(getSupportFragmentManager(), DeviceInfo.dip2px(this, 200));
    }

    @ClickResponder(id = R.id.menstruate_cycle_select_layout)
    public void menstruateCycleChoice(View v) {
        // The lower bound follows the chosen duration; for example, duration 5 allows cycles from
        // 25 to 99.
        if (-1 != durationValue) {
            mNumChoiceDialog.setRange(durationValue + 20, 99, "天");
        } else {
            mNumChoiceDialog.setRange(20, 99, "天");
        }
        mNumChoiceDialog.setInitValue(28);
        mNumChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemClick(String title, int value) {
                FillInfoActivity.this.setCycle(value);
            }
        });
        mNumChoiceDialog.show(getSupportFragmentManager(), DeviceInfo.dip2px(this, 200));
    }

    @ClickResponder(id = R.id.start_time_select_layout)
    public void selectStartTime(View v) {
        Date date = new Date();
        // Reopens at the previously picked date, or at now if none has been picked yet.
        long currentTime = mLastTime > 0 ? mLastTime
                : date.getTime();
        DateScrollerDialog.showDateDialog(getSupportFragmentManager(), currentTime,
                new DateScrollerListener.DateSetListener() {

                    @Override
                    public void onDateSet(DateScrollerDialog dialog, long millseconds) {
                        mLastTime = millseconds;
                        // startAt stays empty until a date is picked here, and ensureInputValues
                        // rejects it while it is empty.
                        startAt = DateScrollerDialog.getTimeStr(millseconds);
                        mStartTimeSelectView.setText(startAt);
                    }
                });
    }

    @ClickResponder(id = R.id.submit)
    public void submit(View v) {
        // Values are sent as strings; startAt is passed as formatted by
        // DateScrollerDialog.getTimeStr.
        if (ensureInputValues()) {
            RequestManager.getInstance(getApplicationContext()).sendRequest(
                    new UpdateBaseInfoRequest(
                            String.valueOf(ageValue),
                            String.valueOf(durationValue),
                            String.valueOf(cycleValue),
                            startAt,
                            mFocusType),
                    requestCallback);
        }
    }

    private void setAge(int age) {
        ageValue = age;
        mAgeSelectView.setText(String.valueOf(ageValue) + "岁");
    }

    private void setDuration(int days) {
        durationValue = days;
        mMenstruateDurationSelectView.setText(String.valueOf(durationValue) + "天");
    }

    private void setCycle(int days) {
        cycleValue = days;
        mMenstruateCycleSelectView.setText(String.valueOf(cycleValue) + "天");
    }

    /**
     * Age, duration and cycle start pre-filled, but the start date has no default and must be
     * picked.
     */
    private void fillDefaultValue() {
        setAge(20);
        setDuration(5);
        setCycle(28);
    }

    private boolean ensureFocusType() {
        if (mFocusType.isEmpty()) {
            showToast("USER_TYPE == null.");
            return false;
        }

        if (!(mFocusType.equals(TYPE_MENSTRUATE) || mFocusType.equals(TYPE_PREGNANT))) {
            showToast("USER_TYPE wrong.");
            return false;
        }

        return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears; a missing
     * focus type closes the activity without a message.
     */
    private boolean ensureInputValues() {
        if (-1 == ageValue) {
            showToast(R.string.menstruate_age_needed);
            return false;
        }
        if (startAt.isEmpty()) {
            showToast(R.string.menstruate_date_needed);
            return false;
        }
        if (-1 == durationValue) {
            showToast(R.string.menstruate_days_needed);
            return false;
        }
        if (-1 == cycleValue) {
            showToast(R.string.menstruate_period_needed);
            return false;
        }
        if (null == mFocusType || mFocusType.isEmpty()) {
            this.finish();
            return false;
        }
        if (cycleValue < durationValue) {
            showToast(R.string.menstruate_period_should_lt_menstruate);
            return false;
        }

        return true;
    }

    private final RequestListener2 requestCallback = new RequestListener2() {

        @Override
        public void onRequestSucceeded(NetworkResponse response) {
            // Response data is unwrapped twice: first the NetworkOperation result, then the
            // PrizeResponse inside it.
            NetworkOperation.OperationResult results = (NetworkOperation.OperationResult) response.getData();
            PrizeResponse respData = (PrizeResponse) results.getData();

            // Success returns RESULT_OK to the caller and closes the form; otherwise the server's
            // msg is shown and the form stays open for another try.
            if (respData.success) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(respData.msg);
            }
        }

        @Override
        public void onRequestFailed(NetworkResponse response) {
            showToast(R.string.error_msg);
        }
    };
}
