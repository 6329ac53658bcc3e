/*
 * Builds the filter header above the doctor list: three tappable areas open popups for county,
 * department and time, and each choice is passed to the host OfflineClinicListMainActivity. Popup
 * options come from a SelectInfoDetail cached on that activity; initView reuses the cached copy or
 * loads it, and processData adds a title row to each list before caching. The popups are built
 * only once options exist, so each tap first calls checkData, which starts a load instead of
 * opening anything while options are missing. An open popup turns its label green with an up
 * arrow; dismissal restores black with a down arrow.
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
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_offline_clinic_filter")
public class FindExpertHeaderFragment extends CYDoctorNetworkFragment {
    @ViewBinding(idStr = "offline_clinic_filter_clinic_tv")
    TextView mClinicTv;
    @ViewBinding(idStr = "offline_clinic_filter_department_tv")
    TextView mDepartmentTv;
    @ViewBinding(idStr = "offline_clinic_filter_time_tv")
    TextView mTimeTv;

    /**
     * Options for the county and department popups; null until loaded or taken from the activity's
     * cache.
     */
    private SelectInfoDetail mSelectInfoDetail;

    /**
     * Host that receives filter changes and caches the options; set in onAttach and cleared in
     * onDestroy.
     */
    private OfflineClinicListMainActivity mActivity;

    protected String mCity = "";

    /**
     * Built only in renderSelectView, so they stay null until options arrive and the show methods
     * skip them until then.
     */
    private SelectPopupWindow mAreaWindow = null;
    private SelectPopupWindow mDepartmentWindow = null;
    private TimeFilterWindow mTimeFilterWindow;

    @Override
    protected void initView(View view) {
        super.initView(view);
        initData();

        // The cached copy already holds the title rows added by processData, so it is rendered
        // directly; a fresh load goes through processData first, which keeps the title row from
        // being added twice.
        if (mActivity.mSelectInfoDetail == null) {
            loadSelectInfo();
        } else {
            mSelectInfoDetail = mActivity.mSelectInfoDetail;
            renderSelectView(mSelectInfoDetail);
        }
    }

    private void initData() {
        String locationCity = GarsavioPrefs.getLocationCity(getAppContext());
        String selectCity = GarsavioPrefs.getUserSelectCity(getAppContext());
        if (!TextUtils.isEmpty(selectCity)) {
            mCity = selectCity;
        } else {
            mCity = locationCity;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host, so this fragment works only
        // inside OfflineClinicListMainActivity.
        mActivity = (OfflineClinicListMainActivity) activity;
    }

    private void renderSelectView(SelectInfoDetail selectInfoDetail) {
        mAreaWindow = new SelectPopupWindow(getActivity(), selectInfoDetail.countyList);
        mAreaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectFilter(mClinicTv, false);
            }
        });
        mAreaWindow.setSelectListener(new SelectPopupWindow.OnSelectListener() {

            @Override
            public void onSelected(String text) {
                mClinicTv.setText(text);
                // Picking the title row clears the county filter by sending an empty string; any
                // other text is sent as the county.
                if (getResources().getString(me.garsavio.family.AppResources.StringRes2.offline_clinic_filter_clinic).equals(text)) {
                    mActivity.resetCounty("");
                } else {
                    mActivity.resetCounty(text);
                }
            }
        });

        mDepartmentWindow = new SelectPopupWindow(getActivity(), selectInfoDetail.clinicList);
        mDepartmentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectFilter(mDepartmentTv, false);
            }
        });
        mDepartmentWindow.setSelectListener(new SelectPopupWindow.OnSelectListener() {

            @Override
            public void onSelected(String text) {
                mDepartmentTv.setText(text);
                if (getResources().getString(me.garsavio.family.AppResources.StringRes2.offline_clinic_filter_department).equals(text)) {
                    mActivity.resetDepartment("");
                } else {
                    mActivity.resetDepartment(text);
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
        mTimeFilterWindow.setSelectListener(new TimeFilterWindow.OnSelectListener() {

            @Override
            public void onSelected(String time, String value) {
                mTimeTv.setText(time);
                mActivity.resetTime(value);
            }
        });
    }

    private void loadSelectInfo() {
        NetworkOperation op = new DoctorListRequest(mCity, new ToastFailureCallback(getActivity()) {

            // The failure handler is empty, so a failed load leaves the options null and the next
            // filter tap retries through checkData.
            @Override
            public void operationExecutedFailed(NetworkOperation action, Exception exception) {
            }

            @Override
            public void operationExecutedSuccess(NetworkOperation action, NetworkOperation.OperationResult result) {
                // A null result or payload is ignored, leaving the popups unbuilt.
                if (result != null && result.getData() != null) {
                    mSelectInfoDetail = (SelectInfoDetail) result.getData();
                    processData();
                    renderSelectView(mSelectInfoDetail);
                }
            }
        });
        op.sendOperation(getScheduler());
    }

    private void processData() {
        if (mSelectInfoDetail.clinicList == null) {
            mSelectInfoDetail.clinicList = new ArrayList<String>();
        }
        if (mSelectInfoDetail.countyList == null) {
            mSelectInfoDetail.countyList = new ArrayList<String>();
        }
        // Index 0 becomes the filter's title text, which the select listeners treat as clearing
        // that filter; a county list of two names becomes three entries with the title first.
        mSelectInfoDetail.clinicList.add(0,
                getResources().getString(me.garsavio.family.AppResources.StringRes2.offline_clinic_filter_department));
        mSelectInfoDetail.countyList.add(0, getResources().getString(me.garsavio.family.AppResources.StringRes2.offline_clinic_filter_clinic));

        // Caching on the activity lets a recreated header reuse these lists without a new request.
        mActivity.mSelectInfoDetail = mSelectInfoDetail;
    }

    /**
     * Returns true once options are present; otherwise starts a load and returns false, so every
     * tap made while options are still missing sends another request.
     */
    public boolean checkData() {
        if (mSelectInfoDetail == null) {
            loadSelectInfo();
            return false;
        }
        return true;
    }

    @ClickResponder(idStr = "offline_clinic_filter_clinic_layout")
    protected void showClinicFilter(View view) {
        if (!checkData()) {
            return;
        }

        if (mAreaWindow != null) {
            selectFilter(mClinicTv, true);
            // The popup is anchored to the tapped area with no horizontal offset and a half-dp
            // vertical offset.
            PopupUtils.showPopupWindow(mAreaWindow, view, 0, AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    @ClickResponder(idStr = "offline_clinic_filter_department_layout")
    protected void showDepartmentFilter(View view) {
        if (!checkData()) {
            return;
        }

        if (mDepartmentWindow != null) {
            selectFilter(mDepartmentTv, true);
            PopupUtils.showPopupWindow(mDepartmentWindow, view, 0, AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    @ClickResponder(idStr = "offline_clinic_filter_time_layout")
    protected void showTimeFilter(View view) {
        if (!checkData()) {
            return;
        }

        if (mTimeFilterWindow != null) {
            selectFilter(mTimeTv, true);
            PopupUtils.showPopupWindow(mTimeFilterWindow, view, 0, AppUtils.dpToPx(getActivity(), 0.5f));
        }
    }

    /**
     * Sets the label's text color and right-hand drawable together: selected gives green text with
     * an up arrow, unselected black text with a down arrow.
     */
    private void selectFilter(TextView tv, boolean selected) {
        tv.setTextColor(getResources().getColor(
                selected ? me.garsavio.family.AppResources.ColorRes2.text_green_2 : me.garsavio.family.AppResources.ColorRes2.text_black));
        tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getResources().getDrawable(
                        selected ? me.garsavio.family.AppResources.DrawableRes2.green_arrow_up : me.garsavio.family.AppResources.DrawableRes2.black_arrow_down),
                null);
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        super.onDestroy();
    }
}
