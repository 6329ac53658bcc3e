/*
 * Lets a patient pick an appointment date and time slot for a doctor and then book it. On create
 * it loads slots for mDoctorInfo from the server. renderTimeView then picks a grid or list adapter
 * based on the doctor's tag, and the arrows page through dates using the shared mAdapter, which
 * stays null until the first load succeeds. Tapping a slot enables the confirm button; the confirm
 * dialog calls back onConfirm, which sends the booking request. A successful booking shows a
 * dialog and then navigates on, while a rejected booking reloads the slots. mDoctorInfo must
 * arrive in the z13 extra, because loading and booking dereference it without a check.
 */
package me.garsavio.family.appoint;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.PostOperation;

@ContentView(idStr = "activity_appoint_time")
public class AppointTimeActivity extends CYSupportNetworkActivity implements AdapterView.OnItemClickListener, AppointConfirmDialogFragment.ConfirmListener {

    @ViewBinding(idStr = "appoint_time_layout")
    View mContentView;
    @ViewBinding(idStr = "appoint_time_textview_patient_name")
    TextView mPatientNameTextView;
    @ViewBinding(idStr = "appoint_time_textview_date")
    TextView mDateTextView;
    @ViewBinding(idStr = "appoint_time_imageview_left_arrow")
    ImageView mLeftArrow;
    @ViewBinding(idStr = "appoint_time_imageview_right_arrow")
    ImageView mRightArrow;
    @ViewBinding(idStr = "appoint_time_gridview")
    GridView mTimeGridView;
    @ViewBinding(idStr = "appoint_time_listview")
    ListView mTimeListView;
    @ViewBinding(idStr = "appoint_time_textview_time")
    TextView mAppointTimeTextView;
    @ViewBinding(idStr = "appoint_time_button_confirm")
    Button mConfirmButton;

    @IntentArgs(key = "z13")
    AppointDoctorInfoList.AppointDoctorInfo mDoctorInfo;
    @IntentArgs(key = "z1")
    String mPatientName;
    @IntentArgs(key = "z0")
    String mAppointId;
    @IntentArgs(key = "z5")
    String mUrl;

    /**
     * Used by the date arrows, slot clicks and booking. It stays null until a load returns a
     * non-null dateTimeList, and each such reload replaces it.
     */
    private AppointTimeAdapter mAdapter;
    @ViewBinding(idStr = "appoint_time_layout_grid_bkg")
    View mGridBkg;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle("诊室预约");
        // Only this first load shows a progress dialog; the reload after a rejected booking passes
        // false.
        getRemoteData(true);
        mPatientNameTextView.setText(mPatientName);
    }

    /**
     * showProgress decides whether a dialog is opened. The failure path closes it only when it was
     * opened, while the success path always calls dismiss.
     */
    private void getRemoteData(final boolean showProgress) {
        if (showProgress) {
            showProgressDialog(getString(AppResources.StringRes2.loading));
        }
        ToastFailureCallback f = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                dismissProgressDialog();
                // A null result or null payload is sent through the failure handler, so the
                // callback's failure handling still runs and any dialog opened here is closed.
                if (result != null && result.getData() != null) {
                    AppointTimeList timeList = (AppointTimeList) result.getData();
                    if (timeList.dateTimeList != null) {
                        renderTimeView(timeList.dateTimeList);
                    }
                    // Setting the date label here also covers a payload whose dateTimeList is
                    // null; in that case the adapter from an earlier load is kept and its date is
                    // shown.
                    if (mAdapter != null) {
                        mDateTextView.setText(mAdapter.getDateStr());
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                super.operationExecutedFailed(op, error);
                if (showProgress) {
                    dismissProgressDialog();
                }
            }
        };

        getScheduler().sendOperation(new AppointTimeListRequest(f, mDoctorInfo.doctorId, mDoctorInfo.tag));
    }

    private void renderTimeView(ArrayList<AppointDateTime> dateTimeList) {
        // Only the exact tag "clinic" gets the grid of time cells and its background. Every other
        // tag, including null, gets the list adapter, and the grid background is hidden.
        if ("clinic".equals(mDoctorInfo.tag)) {
            mAdapter = new AppointTimeAdapter(this, dateTimeList);
            mTimeGridView.setAdapter(mAdapter);
            mTimeGridView.setVisibility(View.VISIBLE);
            mTimeListView.setVisibility(View.GONE);
            mGridBkg.setVisibility(View.VISIBLE);
            mTimeGridView.setOnItemClickListener(this);
        } else {
            mAdapter = new AppointRemainAdapter(this, dateTimeList);
            mTimeListView.setAdapter(mAdapter);
            mTimeListView.setVisibility(View.VISIBLE);
            mTimeGridView.setVisibility(View.GONE);
            mGridBkg.setVisibility(View.GONE);
            mTimeListView.setOnItemClickListener(this);
        }
        renderDateView();
        // Disabled after every render, so the new adapter needs a fresh selection through
        // onItemClick before booking.
        mConfirmButton.setEnabled(false);
    }

    private void renderDateView() {
        if (mAdapter != null) {
            mDateTextView.setText(mAdapter.getDateStr());
            // INVISIBLE keeps each arrow's space in the layout. The left arrow follows
            // canGoForward and the right arrow follows canGoBackward.
            mLeftArrow.setVisibility(mAdapter.canGoForward() ? View.VISIBLE : View.INVISIBLE);
            mRightArrow.setVisibility(mAdapter.canGoBackward() ? View.VISIBLE : View.INVISIBLE);
            // When a time is selected the label shows the selected date, two spaces, then the
            // time; otherwise it is cleared.
            if (!TextUtils.isEmpty(mAdapter.getSelectTime())) {
                mAppointTimeTextView.setText(mAdapter.getSelectDate() + "  " + mAdapter.getSelectTime());
            } else {
                mAppointTimeTextView.setText("");
            }
        }
    }

    @ClickResponder(idStr = "appoint_time_imageview_left_arrow")
    protected void goForwardDate(View view) {
        // The adapter is null until the first load completes, so taps before then do nothing.
        // postInvalidate then asks the whole content view to redraw.
        if (mAdapter != null) {
            mAdapter.goForwardDate();
            renderDateView();
            mContentView.postInvalidate();
        }
    }

    @ClickResponder(idStr = "appoint_time_imageview_right_arrow")
    protected void goBackwardDate(View view) {
        if (mAdapter != null) {
            mAdapter.goBackwardDate();
            renderDateView();
            mContentView.postInvalidate();
        }
    }

    @ClickResponder(idStr = "appoint_time_button_confirm")
    protected void showConfirmDialog(View view) {
        // Reads the selection from mAdapter without a null check. This class enables the confirm
        // button only in onItemClick, after selectItem succeeds on an existing adapter.
        AppointConfirmDialogFragment dialog = AppointConfirmDialogFragment.newInstance(
                mDoctorInfo.doctorId,
                mDoctorInfo.name,
                mAdapter.getSelectDate(),
                mAdapter.getSelectTime(),
                mDoctorInfo.address,
                mDoctorInfo.tag
        );
        // Not cancelable, so back presses and outside taps don't dismiss it. This activity is
        // registered to receive onConfirm.
        dialog.setCancelable(false);
        dialog.setConfirmListener(this);
        dialog.show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public void onConfirm() {
        ToastFailureCallback f = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    AppointConfirmResult confirmResult = (AppointConfirmResult) result.getData();
                    // When the server refuses a booking, its errMsg is shown and the slots reload
                    // without a progress dialog. Once the new slots render, the confirm button is
                    // disabled again.
                    if (confirmResult.success) {
                        onAppointSuccess();
                    } else {
                        showToast(confirmResult.errMsg);
                        getRemoteData(false);
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            }
        };

        // Registrations are booked by time slot id, other appointments by time
        PostOperation op;
        if ("register".equals(mDoctorInfo.tag)) {
            op = new ModifyAppointRequest(f, mAdapter.getDate(), mDoctorInfo.doctorId, mAdapter.getSelectedTimeId());
        } else {
            op = new AppointModifyOperation(
                    f, mAdapter.getDate(), mAdapter.getSelectTime(), mDoctorInfo.doctorId, mAppointId);
        }

        getScheduler().sendBlockOperation(this, op);
    }

    protected void onAppointSuccess() {
        AppointSuccessDialogFragment dialog = new AppointSuccessDialogFragment();
        dialog.show(getSupportFragmentManager(), "success");
        // The handler is bound to the main looper, so navigation runs on the UI thread. The 1500
        // ms delay keeps the success dialog on screen for 1.5 seconds before moving on.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First opens the my-service action, then AppointDetailActivity with the
                // appointment id under z0, the URL under z5 and a status label under h0.
                NV.o(AppointTimeActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
                NV.o(
                        AppointTimeActivity.this,
                        AppointDetailActivity.class,
                        "z0", mAppointId,
                        "z5", mUrl,
                        "h0", "未就诊");
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a true result from selectItem updates the label to the date, two spaces and the
        // time, and enables booking; otherwise both stay unchanged.
        if (mAdapter.selectItem(position)) {
            mAppointTimeTextView.setText(mAdapter.getDate() + "  " + mAdapter.getSelectTime());
            mConfirmButton.setEnabled(true);
        }
    }
}
