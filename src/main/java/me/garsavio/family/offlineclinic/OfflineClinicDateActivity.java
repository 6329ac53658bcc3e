/*
 * Lets the user pick a day from a doctor's clinic schedule across two months, then opens the
 * time-slot screen and passes its result back. Each load sends a month schedule request built from
 * the clinic info id, the doctor id and a month. The success callback stores the reply in
 * appointDateDetail, fills the month labels on the first load only, and refreshes the day grid.
 * mDate is shared state: the labels switch it between mLeftMonth and mRightMonth, and a tapped day
 * is built from it.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(idStr = "activity_offline_clinic_appoint_date")
public class OfflineClinicDateActivity extends CYSupportNetworkActivity implements AdapterView.OnItemClickListener  {

    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "j7")
    protected String mClinicInfo;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    // 格式：yyyy-MM
    @IntentArgs(key = "h12")
    protected String mDate = "";

    @ViewBinding(idStr = "clinic_appoint_date_left")
    TextView mDateLeftTV;

    @ViewBinding(idStr = "clinic_appoint_date_right")
    TextView mDateRightTV;

    @ViewBinding(idStr = "appoint_time_gridview")
    GridView mTimeGridView;

    @ViewBinding(idStr = "appoint_time_week_gridview")
    GridView mWeekGridView;

    @ViewBinding(idStr = "appoint_time_layout_grid_bkg")
    View mGridBkg;

    @ViewBinding(idStr = "appoint_time_date_layout")
    View mContentView;

    AppointDateDetail appointDateDetail = new AppointDateDetail();

    /**
     * These are the months the two labels switch to. Both stay empty until renderMonthView fills
     * them from a reply.
     */
    private String mLeftMonth = "";
    private String mRightMonth = "";

    private AppointDateAdapter mAdapter;

    /**
     * This is the request code for the time-slot screen; onActivityResult only forwards results
     * that carry it.
     */
    public static final int REQUEST_TIME = 1001;

    private WeekHeaderAdapter mWeekAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mDoctorName + "医生");
        // mDate is empty unless the launch extras held a month. The success callback checks for
        // that empty value to decide whether to set up the month labels.
        getRemoteData(true, mDate);
        showWeekDay();
    }

    private void showWeekDay() {
        mWeekAdapter = new WeekHeaderAdapter(this);
        mWeekGridView.setAdapter(mWeekAdapter);
        mWeekGridView.setVisibility(View.VISIBLE);
    }

    private void getRemoteData(final boolean showProgress, String date) {
        if (showProgress) {
            showProgressDialog(getString(R.string.loading));
        }

        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult rlt)
            {
                dismissProgressDialog();
                if (rlt != null && rlt.getData() != null) {
                    appointDateDetail = (AppointDateDetail) rlt.getData();
                    // Only a load that starts with an empty mDate sets up the labels.
                    // renderMonthView then sets mDate, so later loads skip this step.
                    if("".equals(mDate)) {
                        renderMonthView();
                    }

                    if (appointDateDetail.mDateList != null) {
                        renderTimeView(appointDateDetail);
                    }
                    return;
                }
                // A reply without data takes the same failure path as a network error.
                operationExecutedFailed(operation, null);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                super.operationExecutedFailed(operation, exception);
                // The dialog was shown only when showProgress was set, so it is dismissed only
                // then.
                if (showProgress) {
                    dismissProgressDialog();
                }
            }
        };
        getScheduler().sendOperation(new DoctorMonthScheduleRequest(callback, mClinicInfoId, mDoctorId, date));
    }

    private void renderMonthView() {
        if (appointDateDetail != null) {
            if (!TextUtils.isEmpty(appointDateDetail.todayDate)) {
                mDateLeftTV.setText(getShowMonthStr(appointDateDetail.todayDate));
                mDateLeftTV.setTextColor(this.getResources().getColor(R.color.text_black));
            }

            if (!TextUtils.isEmpty(appointDateDetail.nextMonthDate)) {
                mDateRightTV.setText(getShowMonthStr(appointDateDetail.nextMonthDate));
                mDateRightTV.setTextColor(this.getResources().getColor(R.color.text_gray_10));
            }

            // todayDate is cut to its first seven characters so it matches the yyyy-MM form of
            // mDate; nextMonthDate is stored as given. For example, "YYYY-MM-DD" becomes
            // "YYYY-MM".
            mLeftMonth = appointDateDetail.todayDate.substring(0, 7);
            mRightMonth = appointDateDetail.nextMonthDate;
            mDate = mLeftMonth;
        }
    }

    private void renderTimeView(AppointDateDetail info) {
        // After the first load the adapter is reused and given the new month's data. Only the
        // first load creates the adapter and attaches it to the grid.
        if (mAdapter != null) {
            mAdapter.changeData(info, mDate);
            mContentView.postInvalidate();
        } else {
            mAdapter = new AppointDateAdapter(this, info, mDate);
            mTimeGridView.setAdapter(mAdapter);
        }

        mTimeGridView.setVisibility(View.VISIBLE);
        mGridBkg.setVisibility(View.VISIBLE);
        // The item listener is set only here, after mAdapter exists, so onItemClick can use the
        // adapter without a null check.
        mTimeGridView.setOnItemClickListener(this);
    }

    private String getShowMonthStr(String date) {
        // Characters 0–3 are taken as the year and 5–6 as the month, skipping the separator. The
        // input must be at least seven characters long.
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.selectItem(position)) {
            ScheduleDayDetail timeInfo = (ScheduleDayDetail) mAdapter.getItem(position);
            String appointDate;
            // Single-digit days are padded so the result reads yyyy-MM-dd. With mDate "YYYY-MM",
            // scheduleDay "7" gives "YYYY-MM-07" and "17" gives "YYYY-MM-17".
            if (timeInfo.scheduleDay.length() == 1) {
                appointDate = mDate + "-0" + timeInfo.scheduleDay;
            } else {
                appointDate = mDate + "-" + timeInfo.scheduleDay;
            }

            // The composed day goes under "h12", together with mClinicInfo and the doctor id.
            // REQUEST_TIME routes the outcome back to onActivityResult.
            NV.or(this, REQUEST_TIME, OfflineClinicAppointTimesActivity.class
                                    ,"j7", mClinicInfo
                                    ,"h12", appointDate
                                    ,"f4", mDoctorId);
        }
    }

    @ClickResponder(idStr =  { "clinic_appoint_date_left", "clinic_appoint_date_right" } )
    protected void getDateInfo(View v) {
        if(R.id.clinic_appoint_date_left == v.getId()) {
            // Tapping the month already shown does nothing, which avoids a repeat request.
            if(mDate.equals(mLeftMonth))
                return;
            // Black marks the selected month and gray marks the other.
            mDateLeftTV.setTextColor(this.getResources().getColor(R.color.text_black));
            mDateRightTV.setTextColor(this.getResources().getColor(R.color.text_gray_10));
            mDate = mLeftMonth;
            getRemoteData(true, mDate);
        } else if(R.id.clinic_appoint_date_right == v.getId()) {
            if(mDate.equals(mRightMonth))
                return;
            mDateRightTV.setTextColor(this.getResources().getColor(R.color.text_black));
            mDateLeftTV.setTextColor(this.getResources().getColor(R.color.text_gray_10));
            mDate = mRightMonth;
            getRemoteData(true, mDate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // The time screen's data is passed unchanged to this screen's caller and this screen
            // closes. That way the chosen day and time reach the launching screen in one step.
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
