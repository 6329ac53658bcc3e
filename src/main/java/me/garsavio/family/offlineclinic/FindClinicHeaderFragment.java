/*
 * Drives the clinic filter bar: it obtains the filter options, builds popups for county,
 * department and time, and reports choices to the host OfflineClinicListMainActivity. Options come
 * from a cache on the activity when one is present. Otherwise they come from a DoctorListRequest
 * for the current city; the result gets a leading title entry in each list and is then cached on
 * the activity. The popups exist only after renderSelectView, so a tap that arrives earlier starts
 * a load and shows nothing. Opening a popup highlights its label, and dismissing the popup
 * restores it.
 */
package me.garsavio.family.offlineclinic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.family.R;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.widget.popup.PopupUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_offline_clinic_filter")
public class FindClinicHeaderFragment extends CYDoctorNetworkFragment {
    /**
     * Set in onAttach and cleared in onDestroy. initView and the selection callbacks dereference
     * it, so they rely on the fragment being attached.
     */
    private OfflineClinicListMainActivity mActivity;
    @ViewBinding(idStr = "offline_clinic_filter_clinic_tv")
    TextView mClinicTv;

    @ViewBinding(idStr = "offline_clinic_filter_department_tv")
    TextView mDepartmentTv;

    @ViewBinding(idStr = "offline_clinic_filter_time_tv")
    TextView mTimeTv;
    protected String mCity = "";
    /**
     * The three popups stay null until renderSelectView runs, and each show method checks for that
     * before opening one.
     */
    private SelectPopupWindow mAreaWindow = null;
    private SelectPopupWindow mDepartmentWindow = null;
    private TimeFilterWindow mTimeFilterWindow = null;
    private SelectInfoDetail mSelectInfoDetail;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        initData();

        // Reusing the activity's copy avoids a second request and also skips processData, so the
        // title entries are not inserted a second time.
        if (mActivity.mSelectInfoDetail == null) {
            loadSelectInfo();
        } else {
            mSelectInfoDetail = mActivity.mSelectInfoDetail;
            renderSelectView(mSelectInfoDetail);
        }
    }

    private void initData() {
        String locationCity = GarsavioPrefs.getLocationCity(getAppContext());
        String userSelectCity = GarsavioPrefs.getUserSelectCity(getAppContext());
        if (!TextUtils.isEmpty(userSelectCity)) {
            mCity = userSelectCity;
        } else {
            mCity = locationCity;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes OfflineClinicListMainActivity the only host this fragment accepts; any
        // other activity throws ClassCastException.
        mActivity = (OfflineClinicListMainActivity) activity;
    }


    /**
     * Expects non-null option lists; processData supplies empty ones when the response lacks them.
     */
    private void renderSelectView(SelectInfoDetail data) {
        mAreaWindow = new SelectPopupWindow(getActivity(), data.countyList);
        mAreaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                selectFilter(mClinicTv, false);
            }
        });
        mAreaWindow.setSelectListener(new SelectPopupWindow.OnSelectListener() {

            @Override
            public void onSelected(String data) {
                mClinicTv.setText(data);
                // Choosing the title entry that processData put first sends an empty string to the
                // activity, while any other county name is sent as it is shown.
                if (getResources().getString(R.string.offline_clinic_filter_clinic).equals(data)) {
                    mActivity.resetCountyForClinic("");
                } else {
                    mActivity.resetCountyForClinic(data);
                }
            }
        });
        mDepartmentWindow = new SelectPopupWindow(getActivity(), data.clinicList);
        mDepartmentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                selectFilter(mDepartmentTv, false);
            }
        });
        mDepartmentWindow.setSelectListener(new SelectPopupWindow.OnSelectListener() {

            @Override
            public void onSelected(String data) {
                mDepartmentTv.setText(data);
                if (getResources().getString(R.string.offline_clinic_filter_department).equals(data)) {
                    mActivity.resetDepartmentForClinic("");
                } else {
                    mActivity.resetDepartmentForClinic(data);
                }
            }
        });
        mTimeFilterWindow = new TimeFilterWindow(getActivity());
        mTimeFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                selectFilter(mTimeTv, false);
            }
        });
        // The time popup reports a display label and a separate request key. The label goes to the
        // text view and only the key goes to the activity.
        mTimeFilterWindow.setSelectListener(new TimeFilterWindow.OnSelectListener() {

            @Override
            public void onSelected(String showData, String reqKey) {
                mTimeTv.setText(showData);
                mActivity.resetTimeForClinic(reqKey);
            }
        });
    }

    private void loadSelectInfo() {
        // The request carries only the city read in initData.
        DoctorListRequest request = new DoctorListRequest(mCity, new ToastFailureCallback(getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {

                // A null result or null data leaves the fields unchanged and builds no popups, so
                // the next filter tap calls loadSelectInfo again.
                if (result != null && result.getData() != null) {
                    mSelectInfoDetail = (SelectInfoDetail) result.getData();

                    processData();
                    renderSelectView(mSelectInfoDetail);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                super.operationExecutedFailed(op, ex);
            }
        });

        request.sendOperation(getScheduler());

    }

    private void processData() {
        if (mSelectInfoDetail.clinicList == null) {
            mSelectInfoDetail.clinicList = new ArrayList<>();
        }
        if (mSelectInfoDetail.countyList == null) {
            mSelectInfoDetail.countyList = new ArrayList<>();
        }
        // Index 0 of each list becomes the filter's own title string, which the selection
        // listeners in renderSelectView map back to an empty filter value.
        mSelectInfoDetail.clinicList.add(0, getResources().getString(R.string.offline_clinic_filter_department));
        mSelectInfoDetail.countyList.add(0, getResources().getString(R.string.offline_clinic_filter_clinic));
        // Caching the lists on the activity lets a new header instance reuse them without another
        // request.
        mActivity.mSelectInfoDetail = mSelectInfoDetail;
    }

    /**
     * Returns whether the options are loaded. When they are not, a new load starts, so repeated
     * taps before a response can each send a request.
     */
    public boolean checkData() {
        if (mSelectInfoDetail == null) {
            loadSelectInfo();
            return false;
        } else {
            return true;
        }
    }

    @ClickResponder(idStr = "offline_clinic_filter_clinic_layout")
    protected void showClinicFilter(View v) {
        if (!checkData()) {
            return;
        }
        if (mAreaWindow != null) {
            selectFilter(mClinicTv, true);
            // The popup is anchored to the tapped area, with 0 and half a dp converted to pixels
            // passed as the offsets.
            PopupUtils
                    .showPopupWindow(mAreaWindow, v, 0, AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    @ClickResponder(idStr = "offline_clinic_filter_department_layout")
    protected void showDepartmentFilter(View v) {
        if (!checkData()) {
            return;
        }
        if (mDepartmentWindow != null) {
            selectFilter(mDepartmentTv, true);
            PopupUtils.showPopupWindow(mDepartmentWindow, v, 0,
                    AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    @ClickResponder(idStr = "offline_clinic_filter_time_layout")
    protected void showTimeFilter(View v) {
        if (!checkData()) {
            return;
        }
        if (mTimeFilterWindow != null) {
            selectFilter(mTimeTv, true);
            PopupUtils.showPopupWindow(mTimeFilterWindow, v, 0,
                    AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    /**
     * true paints the label green with an up arrow on the right. false restores black text with a
     * down arrow. The other three drawable slots are cleared in both cases.
     */
    @SuppressWarnings("deprecation")
    private void selectFilter(TextView tv, boolean flag) {

        tv.setTextColor(getResources().getColor(
                flag ? R.color.text_green_2 : R.color.text_black));
        tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getResources().getDrawable(
                        flag ? R.drawable.green_arrow_up : R.drawable.black_arrow_down), null);
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        super.onDestroy();
    }

}
