/*
 * Shows a doctor-search filter bar with four tabs: location, clinic, sort order and service. Each
 * tab opens its own popup on click, and that popup is created once and then reused. Every popup
 * writes its choice into the shared mFilterInfo, updates the tab's label and logs a click event.
 * It then calls mFilterTabChangeListener, if one is set, with the filter and a sort type. initView
 * fills the labels from the arguments. initAmap keeps mCurrentLocation current from location
 * broadcasts, and the location popup is created with that value.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.FindDoctorServiceWindow;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.garsavio.BroadcastUtils;
import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.cyutil.garsavio.Locator;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_find_doctor_filter")
public class FindDoctorFilterFragment extends CYDoctorFragment {
    public static final String SORT_TYPE_DEFAULT = "default";
    public static final String SORT_TYPE_NUM = "consult_num";
    public static final String SORT_TYPE_SPEED = "speed";
    public static final String SORT_TYPE_USER_ASSESS = "recommend_rate";

    /**
     * SORT_TYPES and SORT_NAMES are parallel arrays matched by index: index 2 is "recommend_rate",
     * shown as "好评". Reordering one without the other breaks getSortTypeName and the sort popup.
     */
    protected static final String[] SORT_TYPES = {SORT_TYPE_DEFAULT, SORT_TYPE_NUM, SORT_TYPE_USER_ASSESS, SORT_TYPE_SPEED};
    private static final String[] SORT_NAMES = {"综合排序", "咨询人次", "好评", "回复速度"};

    /**
     * Filter state shared by all four popups and passed, by reference, to every listener call.
     */
    @IntentArgs(key = "z13")
    protected FindDoctorFilterInfo mFilterInfo = new FindDoctorFilterInfo();
    @IntentArgs(key = "z12")
    protected String mSortType = FindDoctorFilterFragment.SORT_TYPE_DEFAULT;
    @IntentArgs(key = "j7")
    protected ClinicInfo mClinicInfo;
    @ViewBinding(idStr = "find_doctor_filter_tv_clinic")
    TextView mClinicText;
    @ViewBinding(idStr = "find_doctor_filter_tv_location")
    TextView mLocationText; // 省市
    @ViewBinding(idStr = "find_doctor_filter_tv_order")
    protected TextView mSortText;
    @ViewBinding(idStr = "find_doctor_filter_tv_service")
    TextView mServiceText;
    @IntentArgs(key = "z7")
    protected String mSearchKey;

    /**
     * Optional; every call on it is null-checked, so a fragment without a listener still updates
     * its labels.
     */
    protected FilterTabChangeListener mFilterTabChangeListener;
    /**
     * Stays null until a location broadcast arrives, and stays null for good if location
     * permission is missing.
     */
    protected String mCurrentLocation = null;
    private ProvinceFilterPopup mLocationFilterWindow = null;
    private ClinicFilterWindow mClinicFilterWindow = null;
    protected SortPopupWindow mFindDoctorSortWindow = null;
    private FindDoctorServiceWindow mServiceWindow = null;

    public static FindDoctorFilterFragment instantiate(Context context, FragmentManager fm, @IdRes int id,
            Bundle bundle, FindDoctorFilterInfo filterInfo, FilterTabChangeListener filterTabChangeListener) {
        // The filter info is placed in the arguments under "z13", the same key as mFilterInfo's
        // @IntentArgs. The listener is a plain field, so it is set after creation and not carried
        // in the bundle.
        FindDoctorFilterFragment fragment = (FindDoctorFilterFragment) FindDoctorFilterFragment.instantiate(context, fm, id,
                FindDoctorFilterFragment.class.getName(), null, bundle, "z13", filterInfo);
        fragment.setFilterTabChangeListener(filterTabChangeListener);
        return fragment;
    }

    public void setFilterTabChangeListener(FilterTabChangeListener filterTabChangeListener) {
        mFilterTabChangeListener = filterTabChangeListener;
    }

    public static String[] getSortTypes() {
        return SORT_TYPES;
    }

    public static String[] getSortNames() {
        return SORT_NAMES;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // A null filter info gets an empty replacement, so later code can write to mFilterInfo
        // without null checks.
        if (mFilterInfo != null) {
            if (!TextUtils.isEmpty(mFilterInfo.clinic_name)) {
                mClinicText.setText(mFilterInfo.clinic_name);
            }
            // Location and sort labels are always rewritten here, falling back to the "all area"
            // text and "排序". The clinic label is changed only when a clinic name is present.
            mLocationText.setText(getLocationString(mFilterInfo.province, mFilterInfo.city));
            mSortText.setText(getSortTypeString(mFilterInfo.sortText));
        } else {
            mFilterInfo = new FindDoctorFilterInfo();
        }

        // A ClinicInfo argument takes priority over the clinic in the filter info. Its id is
        // turned into a string by concatenation, so id 12 becomes "12".
        if (mClinicInfo != null) {
            mFilterInfo.clinicNo =  mClinicInfo.getClinicId() + "";
            mClinicText.setText(mClinicInfo.getClinicName());
        }

        initAmap();
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_location")
    protected void showLocationFilter(View view) {
        addLocationCount();
        // The tab is highlighted while its popup is open; the dismiss listener set below removes
        // the highlight.
        selectFilter(mLocationText, true);
        if (mLocationFilterWindow == null) {
            // mCurrentLocation is read only here, so a location that arrives after the first
            // opening is not passed to the existing popup.
            mLocationFilterWindow = new ProvinceFilterPopup(getActivity(), mFilterInfo.province, mCurrentLocation);
            mLocationFilterWindow.setLocationChangeListener(new ProvinceFilterPopup.OnLocationChangeListener() {
                @Override
                public void onLocationChanged(String province, String city) {
                    // The event value can hold "P+C" from getLocationStringForPoint, while the
                    // label shows only the city through getLocationString.
                    filterPoint("地区", getLocationStringForPoint(province, city));
                    mLocationText.setText(getLocationString(province, city));
                    mFilterInfo.province = province;
                    mFilterInfo.city = city;
                    if (mFilterTabChangeListener != null) {
                        mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, mSortType);
                    }
                }
            });
            mLocationFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mLocationText, false);
                }
            });
        } else {
            // On later openings only the province from mFilterInfo is pushed to the reused popup,
            // so it reflects choices made since it was built.
            mLocationFilterWindow.setCurrentProvinceAndNotify(mFilterInfo.province);
        }
        PopupUtils.showPopupWindow(mLocationFilterWindow, view, 0, 0);
    }

    /**
     * Builds the analytics value from whichever parts are non-empty: "P" with empty city gives
     * "P", "C" with empty province gives "C", both give "P+C", and neither gives the "all area"
     * string.
     */
    private String getLocationStringForPoint(String province, String city) {
        if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            return province;
        } else if (TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            return city;
        } else if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            return getString(AppResourceIds.StringRes2.all_area);
        } else {
            return province + "+" + city;
        }
    }

    /**
     * The label prefers the narrower place: city "C" wins over province "P", and the "all area"
     * string is used when both are empty.
     */
    private String getLocationString(String province, String city) {
        if (!TextUtils.isEmpty(city)) {
            return city;
        } else if (!TextUtils.isEmpty(province)) {
            return province;
        }
        return getString(AppResourceIds.StringRes2.all_area);
    }

    /**
     * Falls back to the fixed text "排序" when no sort label has been chosen yet.
     */
    private String getSortTypeString(String sortText) {
        if (!TextUtils.isEmpty(sortText)) {
            return sortText;
        }
        return "排序";
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_clinic")
    protected void showClinicFilter(View view) {
        selectFilter(mClinicText, true);
        if (mClinicFilterWindow == null) {
            // The clinic number is read only when the popup is first built; this method never
            // pushes a later clinicNo to the existing window.
            mClinicFilterWindow = new ClinicFilterWindow(getActivity(), mFilterInfo.clinicNo);
            mClinicFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mClinicText, false);
                }
            });
            mClinicFilterWindow.setClinicChangeListener(new ClinicFilterWindow.OnClinicChangedListener() {
                @Override
                public void onClinicChanged(String clinicNo, String secondClinicNo, String clinic_name) {
                    filterPoint("科室", clinic_name);
                    mClinicText.setText(clinic_name);
                    mFilterInfo.clinic_name = clinic_name;
                    mFilterInfo.clinicNo = clinicNo;
                    mFilterInfo.secondClinicNo = secondClinicNo;
                    if (mFilterTabChangeListener != null) {
                        mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, mSortType);
                    }
                }
            });
        }
        PopupUtils.showPopupWindow(mClinicFilterWindow, view, 0, 0);
    }

    /**
     * Protected so a subclass can supply another sort popup; the default passes this class's
     * parallel type and name arrays.
     */
    protected SortPopupWindow createSortWindow(Context context, String sortType) {
        return new SortPopupWindow(context, sortType, SORT_TYPES, SORT_NAMES);
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_sort")
    protected void showSortFilter(View view) {
        addSortCount();
        selectFilter(mSortText, true);
        if (mFindDoctorSortWindow == null) {
            mFindDoctorSortWindow = createSortWindow(getActivity(), mSortType);
            mFindDoctorSortWindow.setFilterTabChangeListener(new FilterTabChangeListener() {
                @Override
                public void onFilterTabChanged(FindDoctorFilterInfo filterInfo, String sortType) {
                    // "speed" is sent as a filter field instead of a sort type. mFilterInfo.speed
                    // is set to "speed" and the listener receives "default" as the sort type. Any
                    // other type clears speed to "" and is passed through unchanged.
                    mSortType = sortType;

                    if (FindDoctorFilterFragment.SORT_TYPE_SPEED.equals(mSortType)) {
                        mFilterInfo.speed = FindDoctorFilterFragment.SORT_TYPE_SPEED;
                    } else {
                        mFilterInfo.speed = "";
                    }
                    String text;
                    // speed was set to non-null just above, so equals is safe to call. Both
                    // branches give the same name for the current type, for example "speed" gives
                    // "回复速度".
                    if (mFilterInfo.speed.equals("speed")) {
                        text = getSortTypeName("speed");
                    } else {
                        text = getSortTypeName(mSortType);
                    }
                    mSortText.setText(text);
                    filterPoint("排序", text);
                    // The label is saved into the filter info, so a fragment later created from
                    // this info shows the same sort text in initView.
                    mFilterInfo.sortText = text;
                    if (mFilterTabChangeListener != null) {
                        if (FindDoctorFilterFragment.SORT_TYPE_SPEED.equals(mSortType)) {
                            mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, FindDoctorFilterFragment.SORT_TYPE_DEFAULT);
                        } else {
                            mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, mSortType);
                        }
                    }
                }
            });
            mFindDoctorSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mSortText, false);
                }
            });
        }
        PopupUtils.showPopupWindow(mFindDoctorSortWindow, view, 0, 0);
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_service")
    protected void showServiceFilter(View view) {
        selectFilter(mServiceText, true);
        if (mServiceWindow == null) {
            mServiceWindow = new FindDoctorServiceWindow(getActivity(), mFilterInfo);
            mServiceWindow.setFilterTabChangeListener(new FilterTabChangeListener() {
                @Override
                public void onFilterTabChanged(FindDoctorFilterInfo filterInfo, String sortType) {
                    // Only three fields are copied from the popup's filter info: expert flag,
                    // service type list and price list. Location, clinic and sort fields in
                    // mFilterInfo keep their values.
                    filterPoint("筛选", filterInfo.getFilterText(getAppContext()));
                    mFilterInfo.mIsExpert = filterInfo.mIsExpert;
                    mFilterInfo.mServiceTypeList = filterInfo.mServiceTypeList;
                    mFilterInfo.mPriceList = filterInfo.mPriceList;
                    if (mFilterTabChangeListener != null) {
                        mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, mSortType);
                    }
                }
            });
            mServiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mServiceText, false);
                }
            });
        }
        PopupUtils.showPopupWindow(mServiceWindow, view, 0, 0);
    }

    /**
     * Selected tabs get green text and an up arrow. Unselected tabs get gray text and a down arrow
     * drawn to the right of the text.
     */
    protected void selectFilter(TextView textView, boolean selected) {
        textView.setTextColor(getResources().getColor(
                selected == true ? AppResourceIds.ColorRes2.text_green_2 : AppResourceIds.ColorRes2.text_gray_3));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                selected == true ? AppResourceIds.DrawableRes2.green_arrow_up : AppResourceIds.DrawableRes2.black_arrow_down), null);
    }

    /**
     * 以后台排序名为key得到前台排序名
     */
    public String getSortTypeName(String key) {
        // Linear search over the parallel arrays; an unknown or null key falls through to "".
        for (int i = 0; i < FindDoctorFilterFragment.SORT_TYPES.length; ++i) {
            if (FindDoctorFilterFragment.SORT_TYPES[i].equals(key)) {
                return FindDoctorFilterFragment.SORT_NAMES[i];
            }
        }
        return "";
    }



    protected void initAmap() {
        // Without location permission no receiver is registered, so mCurrentLocation stays null.
        if (!LocationSyncUtils.isPermissionValid(GarsavioApp.getAppContext())) {
            return;
        }

        Locator.setup(getFragmentManager());

        registerActivityBroadcastReceiver("me.garsavio.cyutil.garsavio.Locator.LOCATION_CHANGED", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The province is used when present. Otherwise the city is used, which can itself
                // be empty or null.
                AMapLocation aMapLocation = BroadcastUtils.getBroadcastData(intent, AMapLocation.class);
                String province = aMapLocation.getProvince();

                String locations = "";
                if (TextUtils.isEmpty(province)) {
                    province = aMapLocation.getCity();
                }
                locations = province;

                mCurrentLocation = locations;
            }
        });
    }

    /**
     * Logs a click on the doctor-list page, with the tab name as position and the chosen value.
     */
    private void filterPoint(String clickPosition, String clickPositionValue) {
        EventTracker.createBuilder().clickEvent().pageReadableName("doctor_search_doctor_list")
                .clickPosition(clickPosition).clickPositionValue(clickPositionValue).build(getAppContext());
    }

    /**
     * Empty here; called at the start of showLocationFilter, so a subclass can override it to
     * count openings.
     */
    protected void addLocationCount() {

    }

    /**
     * Empty here; called at the start of showSortFilter, as a hook for subclasses.
     */
    protected void addSortCount() {

    }

    /**
     * Receives the full filter state and the sort type whenever any tab changes. For the speed
     * choice the sort type is "default", with the choice carried in filterInfo.speed.
     */
    public interface FilterTabChangeListener {
        public void onFilterTabChanged(FindDoctorFilterInfo filterInfo, String sortType);
    }

}
