/*
 * Lets a logged-in user pick a time slot for one doctor on one date and returns the choice to the
 * calling screen. On create it requests the time list for mDoctorId and mDate and shows the date
 * label. renderTimeView fills the grid and disables confirm. A successful grid selection enables
 * confirm, and ConfirmAppoint then returns the date, the time, the address and the price as an OK
 * result and finishes.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.appoint.AppointDateTime;
import me.garsavio.family.appoint.AppointTimeAdapter;
import me.garsavio.family.appoint.AppointTimeList;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(idStr = "activity_offline_clinic_appoint_time")
@LoginRequired
public class OfflineClinicAppointTimesActivity extends CYSupportNetworkActivity
    implements AdapterView.OnItemClickListener {

    @ViewBinding(idStr = "appoint_time_gridview")
    GridView mTimeGridView;
    @ViewBinding(idStr = "appoint_time_button_confirm")
    Button mConfirmButton;
    @ViewBinding(idStr = "clinic_appoint_info_tv")
    TextView mAppointInfoTV;
    @ViewBinding(idStr = "clinic_appoint_time_tv")
    TextView mAppointTimeTV;

    @IntentArgs(key = "h12")
    String mDate;
    @IntentArgs(key = "j7")
    String mAppointInfo;
    @IntentArgs(key = "f4")
    String mDoctorId;
    @IntentArgs(key = "clinic_address")
    String mClinicAddress;
    @IntentArgs(key = "clinic_price")
    String mClinicPrice;
    @IntentArgs(key = "clinic_appoint_info_id")
    String mClinicInfoId;

    private AppointTimeAdapter mAdapter;

    @SuppressWarnings("unused")
    private String mTag = "clinic";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("选择预约时间");
        getRemoteData(true);
        mAppointInfoTV.setText(mAppointInfo);
        // Characters 5–6 and 8–9 are read as month and day, so a value shaped like yyyy-MM-dd
        // ending "-03-09" shows "03月09日". An empty date leaves the label unchanged.
        if(!"".equals(mDate)) {
            mAppointTimeTV.setText(mDate.substring(5,7) + "月" + mDate.substring(8,10) + "日");
        }
    }

    /**
     * The success path always dismisses the progress dialog, while the failure path dismisses it
     * only when showProgress is true.
     */
    private void getRemoteData(final boolean showProgress) {
        if (showProgress) showProgressDialog(getString(AppResources.StringRes2.loading));
        ToastFailureCallback callback = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(final NetworkOperation op,
                    final NetworkOperation.OperationResult result) {
                OfflineClinicAppointTimesActivity.this.dismissProgressDialog();

                if(result != null && result.getData() != null) {

                    AppointTimeList obj = (AppointTimeList) result.getData();
                    // A response with no time list leaves the grid untouched.
                    if(obj.dateTimeList != null) {
                        renderTimeView(obj.dateTimeList);
                    }
                }
                else {
                    // A missing result is sent to the failure path, whose super call shows the
                    // toast.
                    operationExecutedFailed(op, null);
                }
            }


            @Override
            public void operationExecutedFailed(final NetworkOperation op, final Exception ex) {
                super.operationExecutedFailed(op, ex);
                if (showProgress) OfflineClinicAppointTimesActivity.this.dismissProgressDialog();
            }

        };
        // The request is keyed by the doctor id and the date taken from the extras.
        getScheduler().sendOperation(new AppointTimeListRequest(callback, mDoctorId, mDate));
    }

    /**
     * Each load replaces the adapter and disables confirm until a new cell is selected.
     */
    private void renderTimeView(ArrayList<AppointDateTime> mDates) {
        mAdapter = new AppointTimeAdapter(this, mDates);
        mTimeGridView.setAdapter(mAdapter);
        mTimeGridView.setVisibility(View.VISIBLE);
        mTimeGridView.setOnItemClickListener(this);
        mConfirmButton.setEnabled(false);
    }
    @ClickResponder(idStr = "appoint_time_button_confirm")
    public void ConfirmAppoint(View v) {
        // The enabled state is the guard here: until a selection succeeds, tapping confirm does
        // nothing. The extra keys match what the intro screen's onActivityResult reads.
        if (mConfirmButton.isEnabled()) {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CLINIC_CLOSE_DATE_APPOINT");
            intent.putExtra("h12", mDate);
            intent.putExtra("h13", mAdapter.getSelectTime());
            intent.putExtra("clinic_address", mClinicAddress);
            intent.putExtra("clinic_price", mClinicPrice);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a true return from selectItem enables confirm, and nothing here disables it again
        // until the grid is reloaded.
        if (mAdapter.selectItem(position)) {
            mConfirmButton.setEnabled(true);
        }
    }

}
