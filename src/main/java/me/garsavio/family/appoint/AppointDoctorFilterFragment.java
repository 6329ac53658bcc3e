/*
 * Drives a three-part filter bar for doctor appointments: department, area, and day with time of
 * day. Tapping a bar item opens a full-screen PopupWindow. Each window is built on the first tap
 * and reused afterwards. The department rows come from locally stored launch data, and the area
 * rows from the location manager's local data for the current city. Day and time rows come from
 * fixed tables. A choice updates the bar text, closes the popup and reports through
 * OnFilterListener. Opening a popup highlights its bar item, and the dismiss listener turns it
 * back to gray.
 */
package me.garsavio.family.appoint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.launch.FamilyLaunchRequestData;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_doctor_filter")
public class AppointDoctorFilterFragment extends CYDoctorFragment {

    /**
     * Labels for the rows inserted at position 0 of the department, county and per-county clinic
     * lists. The department label is passed to onSelectDepartment unchanged when chosen.
     */
    public static final String FILTER_ALL_CLINIC = "全部科室";
    public static final String FILTER_ALL_COUNTY = "全部地区";
    public static final String FILTER_ALL_DEPART_IN_COUNTY = "全部";
    /**
     * Right-column choices shown after a weekday is tapped. The chosen string itself is what
     * onSelectTime receives as the time part.
     */
    protected static final String[] FILTER_TIME_PART = new String[] {
            "全天", "上午", "下午"
    };
    /**
     * Left-column rows. Index 0 means any day, and indexes 1 to 7 run Monday to Sunday. The time
     * handler turns these indexes into day numbers with index % 7.
     */
    private static final String[] FILTER_DAY_WEEK = new String[] {
            FILTER_ALL_DEPART_IN_COUNTY, "周一", "周二", "周三", "周四", "周五", "周六", "周日"
    };
    private LaunchRequestDataManager mLaunchRequest;

    @ViewBinding(idStr = "filter_ll_root")
    LinearLayout mRootLayout;

    @ViewBinding(idStr = "filter_tv_clinic")
    TextView mClinicView;

    /**
     * Created on the first clinic tap and reused after that. It stays null until then, which is
     * why the handlers inside the content view check it before dismissing.
     */
    private PopupWindow mClinicWindow;

    @ViewBinding(idStr = "filter_tv_nearby")
    TextView mLocationView;

    private PopupWindow mLocationWindow;

    @ViewBinding(idStr = "filter_tv_time")
    TextView mTimeView;

    private PopupWindow mTimeWindow;

    /**
     * Filled with the root layout's on-screen x and y each time setPopupWindow configures a popup.
     */
    private int[] mRootLocation;

    /**
     * City set by setCity. It is passed to the location manager when the area popup is built, and
     * as the city in every onSelectLocation call.
     */
    private String mCity;

    private OnFilterListener mOnFilterListener;

    /**
     * Left-column cell currently marked as chosen by being disabled. The time and area popups
     * share this field. Tapping a new left cell in either popup re-enables whichever cell was
     * stored here last.
     */
    private View preClickView;

    /**
     * Receives the user's choices. These are a department id or the all-departments label; a day
     * number, or -1 for any day, with a time part; and a city with county and clinic name. An
     * empty string means no narrower choice was made.
     */
    public interface OnFilterListener {
        public void onSelectDepartment(String departName);

        public void onSelectTime(int dayOfWeek, String timePart);

        void onSelectLocation(String city, String county, String nameList);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {

        super.onViewCreated(contentView, savedInstanceState);
        // Must run before the first clinic tap, because getClinicContentView reads its department
        // list through this manager.
        mLaunchRequest = new LaunchRequestDataManager();
    }

    /**
     * Scans the locally stored department list for entries whose clinicId equals the argument and
     * shows the matching name. With no local data, the loop runs over an empty list and the label
     * keeps its text. If several entries match, the last one's name stays.
     */
    public void setSelectedClinic(String clinicId) {
        FamilyLaunchRequestData launchRequestData = new LaunchRequestDataManager()
                .getLocalData();
        ArrayList<FamilyLaunchRequestData.DepartmentInfo> deparmentList = new ArrayList<FamilyLaunchRequestData.DepartmentInfo>();
        if (launchRequestData != null) {
            deparmentList = launchRequestData.deparmentList;
        }
        for (int i = 0; i < deparmentList.size(); i++) {
            if (deparmentList.get(i).clinicId.equals(clinicId)) {
                mClinicView.setText(deparmentList.get(i).name);
            }
        }
    }

    /**
     * Stores the city and resets the area label to the nearby text. It then asks a location
     * manager for that city to fetch area data remotely. Without waiting for the fetch, it reports
     * the whole city to the listener with an empty county and clinic name.
     */
    public void setCity(String city) {
        mCity = city;
        mLocationView.setText(AppResources.StringRes2.locate_nearby);
        AppointDocLocationManager appointDocLocationManager = new AppointDocLocationManager(mCity);
        appointDocLocationManager.getRemoteData(getActivity(),
                new CachedDataManager.RemoteDataCallback() {

                    @Override
                    public void onGetRemoteDataFinish(Object data, Exception ex) {
                        if (mLocationWindow != null) {
                            mLocationWindow = new PopupWindow(getLocationContentView(),
                                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                            setPopupWindow(mLocationWindow);
                            mLocationWindow.setOnDismissListener(mLocationDismissListener);
                        }
                    }
                });
        if (mOnFilterListener != null) {
            // 选择同城
            mOnFilterListener.onSelectLocation(mCity, "", "");
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.mOnFilterListener = onFilterListener;
    }

    /**
     * All three click handlers follow the same steps. First they build and configure the popup on
     * first use only, so its rows are inflated once and later opens show the same views. Then they
     * show it over mRootLayout and switch the bar item to the highlight color with an up arrow,
     * which the matching dismiss listener reverts.
     */
    @ClickResponder(idStr = "filter_ll_clinic")
    protected void onClickClinic(View view) {
        if (mClinicWindow == null) {
            mClinicWindow = new PopupWindow(getClinicContentView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            setPopupWindow(mClinicWindow);
            mClinicWindow.setOnDismissListener(mClinicDismissListener);
        }
        PopupUtils.showPopupWindow(mClinicWindow, mRootLayout, 0, 0);
        mClinicView.setTextColor(getResources().getColor(
                AppResources.ColorRes2.actionbar_bkg_color_700));
        mClinicView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                AppResources.DrawableRes2.doctor_filter_arrow_up), null);
    }

    @ClickResponder(idStr = "filter_ll_nearby")
    protected void onClickNearby(View view) {
        if (mLocationWindow == null) {
            mLocationWindow = new PopupWindow(getLocationContentView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            setPopupWindow(mLocationWindow);
            mLocationWindow.setOnDismissListener(mLocationDismissListener);
        }
        PopupUtils.showPopupWindow(mLocationWindow, mRootLayout, 0, 0);
        mLocationView.setTextColor(getResources().getColor(
                AppResources.ColorRes2.actionbar_bkg_color_700));
        mLocationView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                AppResources.DrawableRes2.doctor_filter_arrow_up), null);
    }

    @ClickResponder(idStr = "filter_ll_time")
    protected void onClickTime(View view) {

        if (mTimeWindow == null) {
            mTimeWindow = new PopupWindow(getTimeContentView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            setPopupWindow(mTimeWindow);
            mTimeWindow.setOnDismissListener(mTimeDismissListener);
        }
        PopupUtils.showPopupWindow(mTimeWindow, mRootLayout, 0, 0);
        mTimeView.setTextColor(getResources().getColor(
                AppResources.ColorRes2.actionbar_bkg_color_700));
        mTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                AppResources.DrawableRes2.doctor_filter_arrow_up), null);
    }

    /**
     * Shared setup for all three popups. The background drawable is set together with
     * setOutsideTouchable so that touches outside the window can close it. update applies the
     * changed settings to the window.
     */
    private void setPopupWindow(PopupWindow popupWindow) {
        mRootLocation = new int[2];
        mRootLayout.getLocationOnScreen(mRootLocation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                AppResources.DrawableRes2.trans_stroke_clickable_bkg));
        popupWindow.update();
    }

    /**
     * Each dismiss listener restores its bar item to gray text and a down arrow. It runs however
     * the popup closes: a row choice, the backdrop tap, or an outside touch.
     */
    private PopupWindow.OnDismissListener mLocationDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mLocationView.setTextColor(getResources().getColor(
                    AppResources.ColorRes2.text_gray));
            mLocationView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                    AppResources.DrawableRes2.doctor_filter_arrow_down), null);
        }
    };

    private PopupWindow.OnDismissListener mTimeDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mTimeView.setTextColor(getResources().getColor(
                    AppResources.ColorRes2.text_gray));
            mTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                    AppResources.DrawableRes2.doctor_filter_arrow_down), null);
        }
    };

    private PopupWindow.OnDismissListener mClinicDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mClinicView.setTextColor(getResources().getColor(
                    AppResources.ColorRes2.text_gray));
            mClinicView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                    AppResources.DrawableRes2.doctor_filter_arrow_down), null);
        }
    };

    /**
     * Builds the department popup and puts an all-departments entry at index 0 of the list. The
     * entry is added to the list object returned by getLocalData. The row click handlers read that
     * same list later by index.
     */
    private View getClinicContentView() {
        final ArrayList<FamilyLaunchRequestData.DepartmentInfo> departments = mLaunchRequest.getLocalData().deparmentList;
        FamilyLaunchRequestData.DepartmentInfo info = new FamilyLaunchRequestData.DepartmentInfo();
        info.name = FILTER_ALL_CLINIC;
        departments.add(0, info);
        View rootView = getActivity().getLayoutInflater().inflate(
                AppResources.Layout2.layout_online_doctor_filter_popup, null);
        // The view behind the list acts as a backdrop. Tapping it closes the popup without
        // reporting a choice.
        rootView.findViewById(AppResources.IdRes2.online_popup_ll_fake_bkg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mClinicWindow != null) {
                            mClinicWindow.dismiss();
                        }
                    }
                });
        ScrollView container = (ScrollView) rootView
                .findViewById(AppResources.IdRes2.online_popup_sv_container);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container
                .getLayoutParams();

        // The count includes the inserted entry. With 4 departments plus the all row, there are 5
        // rows and the container wraps its content. With 5 plus the all row, there are 6 rows and
        // the container takes the fixed filter_popup_height, so the list scrolls.
        if (departments.size() <= 5) {

            containerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            containerParams.height = getResources().getDimensionPixelSize(
                    AppResources.DimenRes.filter_popup_height);
        }
        container.setLayoutParams(containerParams);
        final LinearLayout clinicContainer = (LinearLayout) rootView
                .findViewById(AppResources.IdRes2.online_popup_ll_container);
        for (int i = 0; i < departments.size(); i++) {
            // index is copied into a final local so the click listener can capture this row's
            // position in departments.
            final int index = i;
            View cell = getActivity().getLayoutInflater().inflate(
                    AppResources.Layout2.cell_filter_department, null);
            cell.setBackgroundResource(AppResources.DrawableRes2.white_click_gray_bkg);
            WebImageView icon = (WebImageView) cell
                    .findViewById(AppResources.IdRes2.cell_department_filter_iv_icon);
            // Row 0 gets the built-in all-departments icon. Any row whose icon field is non-empty
            // then loads that URL into the same view.
            if (i == 0) {
                icon.setImageResource(AppResources.DrawableRes2.department_icon_all);
            }
            if (!TextUtils.isEmpty(departments.get(i).icon)) {
                icon.setImageURL(departments.get(i).icon.replace("https", "http"), getActivity());
            }
            ((TextView) cell.findViewById(AppResources.IdRes2.cell_department_filter_tv_content))
                    .setText(departments.get(i).name);
            cell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mClinicView.setText(departments.get(index).name);
                    if (mClinicWindow != null) {
                        mClinicWindow.dismiss();
                    }
                    // The inserted row 0 has no clinicId assigned here, so its name, the
                    // all-departments label, is reported instead. Every other row reports its
                    // clinicId.
                    if (mOnFilterListener != null) {
                        // 选择科室
                        if (index == 0) {
                            mOnFilterListener.onSelectDepartment(departments.get(index).name);
                        } else {
                            mOnFilterListener.onSelectDepartment(departments.get(index).clinicId);
                        }
                    }
                }
            });
            clinicContainer.addView(cell);
        }
        return rootView;
    }

    /**
     * Builds the day and time popup. The left column lists FILTER_DAY_WEEK. The right column stays
     * empty until a weekday is tapped.
     */
    private View getTimeContentView() {
        View rootView = getActivity().getLayoutInflater().inflate(
                AppResources.Layout2.layout_appoint_doctor_filter_popup, null);
        rootView.findViewById(AppResources.IdRes2.appoint_popup_ll_fake_bkg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mTimeWindow != null) {
                            mTimeWindow.dismiss();
                        }
                    }
                });
        LinearLayout leftContainer = (LinearLayout) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_ll_left_container);
        final LinearLayout rightContainer = (LinearLayout) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_ll_right_container);

        for (int i = 0; i < FILTER_DAY_WEEK.length; i++) {
            final int index = i;
            final View cellView = getActivity().getLayoutInflater().inflate(
                    AppResources.Layout2.cell_online_doctor_filter, null);
            cellView.setBackgroundResource(AppResources.DrawableRes2.trans_enable_gray_bkg);
            TextView content = (TextView) cellView
                    .findViewById(AppResources.IdRes2.cell_online_filter_tv_content);
            content.setText(FILTER_DAY_WEEK[i]);
            // Cells start enabled. The weekday handler below disables the tapped cell to mark it
            // and re-enables the one stored in preClickView.
            cellView.setEnabled(true);
            // The any-day row closes the popup at once and reports day -1 with an empty time part.
            // The right column is never filled for it.
            if (i == 0) {
                cellView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mTimeView.setText(FILTER_DAY_WEEK[0]);
                        if (mTimeWindow != null) {
                            mTimeWindow.dismiss();
                        }
                        if (mOnFilterListener != null) {
                            // 选择号源日期和时间段
                            mOnFilterListener.onSelectTime(-1, "");
                        }
                    }
                });
            } else {
                // A weekday tap marks this cell, clears the right column and inflates fresh
                // time-part rows bound to this weekday's index. Only the rows of the last tapped
                // day exist at any time.
                cellView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cellView.setEnabled(false);
                        rightContainer.removeAllViews();
                        if (preClickView != null) {
                            preClickView.setEnabled(true);
                        }
                        preClickView = v;
                        for (int j = 0; j < FILTER_TIME_PART.length; j++) {
                            final int timeIndex = j;
                            View timeView = getActivity().getLayoutInflater().inflate(
                                    AppResources.Layout2.cell_online_doctor_filter, null);
                            TextView tv = (TextView) timeView
                                    .findViewById(AppResources.IdRes2.cell_online_filter_tv_content);
                            tv.setText(FILTER_TIME_PART[j]);
                            rightContainer.addView(timeView);
                            timeView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Example: tapping 周日 (index 7) and then 下午 sets the label to
                                    // "周日 下午" and reports day 7 % 7 = 0 with 下午. Tapping 周三 (index
                                    // 3) reports day 3.
                                    mTimeView.setText(FILTER_DAY_WEEK[index] + " "
                                            + FILTER_TIME_PART[timeIndex]);
                                    if (mTimeWindow != null) {
                                        mTimeWindow.dismiss();
                                    }
                                    if (mOnFilterListener != null) {
                                        // 选择号源日期和时间段
                                        // 周一至周六为 1~6，周日为 0
                                        mOnFilterListener.onSelectTime(index % 7, FILTER_TIME_PART[timeIndex]);
                                    }
                                }
                            });
                        }
                    }
                });
            }
            leftContainer.addView(cellView);
        }
        return rootView;
    }

    /**
     * Builds the area popup from the city's locally stored county list. It uses an empty list when
     * there is none. An all-areas county with an empty clinic list goes in at index 0. Each county
     * with clinics gets a 全部 clinic row at the front. The right column is rebuilt on every county
     * tap.
     */
    private View getLocationContentView() {

        View rootView = getActivity().getLayoutInflater().inflate(
                AppResources.Layout2.layout_appoint_doctor_filter_popup, null);
        rootView.findViewById(AppResources.IdRes2.appoint_popup_ll_fake_bkg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mLocationWindow != null) {
                            mLocationWindow.dismiss();
                        }
                    }
                });
        ScrollView leftScrollContainer = (ScrollView) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_sv_left_container);
        ScrollView rightScrollContainer = (ScrollView) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_sv_right_container);
        LinearLayout leftContainer = (LinearLayout) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_ll_left_container);
        final LinearLayout rightContainer = (LinearLayout) rootView
                .findViewById(AppResources.IdRes2.appoint_popup_ll_right_container);

        AppointDocLocationManager arcm = new AppointDocLocationManager(mCity);
        AppointDocLocationList data = arcm.getLocalData();
        // When local data exists, its own locationList object is the one the inserts below modify.
        final ArrayList<AppointDocLocationList.AppointDocLocationInfo> locationList = data != null
                ? data.locationList : new ArrayList<AppointDocLocationList.AppointDocLocationInfo>();
        AppointDocLocationList.AppointDocLocationInfo info = new AppointDocLocationList.AppointDocLocationInfo();
        info.nameList = new ArrayList<AppointDocLocationList.AppointClinicInfo>();
        info.county = FILTER_ALL_COUNTY;
        locationList.add(0, info);
        // Starts at the county count, including the inserted row. The loop below raises it to the
        // longest clinic list. It only affects layout when the final value is below 5.
        int maxRow = locationList.size();
        for (int i = 0; i < locationList.size(); i++) {
            final AppointDocLocationList.AppointDocLocationInfo location = locationList.get(i);
            final View cellView = getActivity().getLayoutInflater().inflate(
                    AppResources.Layout2.cell_online_doctor_filter, null);
            cellView.setBackgroundResource(AppResources.DrawableRes2.trans_enable_gray_bkg);
            TextView content = (TextView) cellView
                    .findViewById(AppResources.IdRes2.cell_online_filter_tv_content);
            content.setText(location.county);
            cellView.setEnabled(true);

            if (maxRow < location.nameList.size()) {
                maxRow = location.nameList.size();
            }

            if (location.nameList.size() > 0) {
                // Index 0 is the inserted all-areas county. Other counties that have at least one
                // clinic get a 全部 row first, and choosing it reports 全部 as the clinic name.
                if (i != 0) {
                    AppointDocLocationList.AppointClinicInfo add = new AppointDocLocationList.AppointClinicInfo();
                    add.isMedicare = false;
                    add.name = FILTER_ALL_DEPART_IN_COUNTY;
                    location.nameList.add(0, add);
                }
            }

            cellView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cellView.setEnabled(false);
                    rightContainer.removeAllViews();
                    if (preClickView != null) {
                        preClickView.setEnabled(true);
                    }
                    preClickView = v;
                    final ArrayList<AppointDocLocationList.AppointClinicInfo> nameList = location.nameList;
                    // A county with no clinics, which includes the all-areas row, is chosen
                    // directly. The label shows the county, the popup closes, and the listener
                    // gets an empty clinic name. The loop below then adds no rows.
                    if (nameList.size() == 0) {
                        mLocationView.setText(location.county);
                        if (mLocationWindow != null) {
                            mLocationWindow.dismiss();
                        }
                        if (mOnFilterListener != null) {
                            // 选择所在区域
                            mOnFilterListener.onSelectLocation(mCity, location.county, "");
                        }

                    }
                    for (int j = 0; j < nameList.size(); j++) {
                        final int nameIndex = j;
                        final AppointDocLocationList.AppointClinicInfo clinic = nameList.get(nameIndex);
                        View nameView = getActivity().getLayoutInflater().inflate(
                                AppResources.Layout2.cell_online_doctor_filter, null);
                        TextView tv = (TextView) nameView
                                .findViewById(AppResources.IdRes2.cell_online_filter_tv_content);
                        tv.setText(nameList.get(nameIndex).name);
                        // Clinics flagged isMedicare show the medicare icon on the right. Other
                        // rows have their compound drawables cleared explicitly.
                        if (nameList.get(nameIndex).isMedicare) {
                            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    AppResources.DrawableRes2.filter_medicare_icon, 0);
                        } else {
                            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }

                        rightContainer.addView(nameView);
                        nameView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View mClinic) {
                                // The bar shows only the county, even when a clinic is picked. The
                                // clinic's name goes only to the listener.
                                mLocationView.setText(location.county);
                                if (mLocationWindow != null) {
                                    mLocationWindow.dismiss();
                                }
                                if (mOnFilterListener != null) {
                                    // 选择所在区域
                                    mOnFilterListener.onSelectLocation(mCity, location.county, clinic.name);
                                }
                            }
                        });
                    }
                }
            });
            leftContainer.addView(cellView);
        }
        // Example: 3 counties give 4 left rows. If the longest clinic list has 2 entries, maxRow
        // is 4 and both columns get 4 × filter_cell_height. At 5 or more rows, the layout's own
        // heights stay in place.
        if (maxRow < 5) {
            // 行数较少时，按最大行数设置左右两列的高度
            LinearLayout.LayoutParams scrollContainerParams = (LinearLayout.LayoutParams) leftScrollContainer
                    .getLayoutParams();
            scrollContainerParams.height = getResources().getDimensionPixelSize(
                    AppResources.DimenRes.filter_cell_height)
                    * maxRow;
            leftScrollContainer.setLayoutParams(scrollContainerParams);

            scrollContainerParams = (LinearLayout.LayoutParams) rightScrollContainer
                    .getLayoutParams();
            scrollContainerParams.height = getResources().getDimensionPixelSize(
                    AppResources.DimenRes.filter_cell_height)
                    * maxRow;
            rightScrollContainer.setLayoutParams(scrollContainerParams);
        }
        return rootView;
    }
}
