/*
 * Lists the doctors an online referral can be sent to for one clinic, with location and sort
 * filters shown as popups above a list fragment. Clinic and referral ids arrive as launch extras
 * and are passed to the fragment as arguments when it is first created. Each popup change updates
 * the activity's filter fields and pushes them to the fragment through refreshList. A location
 * broadcast keeps the last known province or city, which seeds the location popup.
 */
package me.garsavio.family.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterFragment;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.askdoc.DoctorService.DoctorList.ProvinceFilterPopup;
import me.garsavio.askdoc.DoctorService.DoctorList.SortPopupWindow;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.BroadcastUtils;
import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.cyutil.garsavio.Locator;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "activity_referral_doc_list")
public class OnlineReferralDoctorListActivity extends CYSupportNetworkActivity {
    /**
     * Sort keys recognised by getSortTypeName; any other value gets an empty label.
     */
    public static final String SORT_TYPE_DEFAULT = "default";
    public static final String SORT_TYPE_SPEED = "speed";

    public static final String SORT_TYPE_USER_ASSESS = "recommend_rate";
    public static final String TAG_DOC_LIST_FRAGMENT = "doc_list";

    /**
     * Filled from launch extras under these keys and forwarded unchanged to the list fragment.
     */
    @IntentArgs(key = "f2")
    String mClinicNo;
    @IntentArgs(key = "second_clinic_no")
    String mSecondClinicNo;
    @IntentArgs(key = "f3")
    String mClinicName;
    @IntentArgs(key = "z0")
    String mReferralId;

    /**
     * Current filters, null until the user picks one in a popup, so the first list request is sent
     * with all three null.
     */
    private String mSortType;
    private String mProvince;
    private String mCity;

    /**
     * Latest located province or city from the location broadcast, read only when the location
     * popup is first built.
     */
    private String mCurrentLocation = null;

    @ViewBinding(idStr = "find_doctor_filter_tv_location")
    TextView mLocationText;
    private ProvinceFilterPopup mLocationFilterWindow = null;

    @ViewBinding(idStr = "find_doctor_filter_tv_order")
    TextView mSortText;
    private SortPopupWindow mFindDoctorSortWindow = null;

    /**
     * Restored by tag after recreation or created once in initFragment; refreshList does nothing
     * while it is null.
     */
    private OnlineReferralDoctorListFragment mFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mClinicName);

        initAmap();
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the fragment under
        // TAG_DOC_LIST_FRAGMENT, so it is looked up instead of adding a second copy.
        if (savedInstanceState != null) {
            mFragment = (OnlineReferralDoctorListFragment) getSupportFragmentManager().findFragmentByTag(
                    TAG_DOC_LIST_FRAGMENT);
        }

        if (mFragment == null) {
            mFragment = new OnlineReferralDoctorListFragment();

            // These keys must match the fragment's IntentArgs keys, which its processor reads back
            // into the same-named fields.
            final Bundle bundle = new Bundle();
            bundle.putString("f2", mClinicNo);
            bundle.putString("second_clinic_no", mSecondClinicNo);
            bundle.putString("z12", mSortType);
            bundle.putString("province", mProvince);
            bundle.putString("city", mCity);
            bundle.putString("z0", mReferralId);
            mFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes2.referral_doc_list_content, mFragment,
                    TAG_DOC_LIST_FRAGMENT).commit();
        }
    }

    private void refreshList() {
        if (mFragment != null) {
            // Pushes the current filters to the fragment, which reloads its list; the referral id
            // is not part of this call and stays as first given.
            mFragment.reloadByFilter(mClinicNo, mSecondClinicNo, mSortType, mProvince, mCity);
        }
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_location")
    protected void showLocationFilter(View v) {
        // Highlights the bar while the popup is open; the dismiss listener below restores the
        // normal look.
        selectFilter(mLocationText, true);
        // The popup and its listeners are built on the first tap and reused after that, so its
        // starting province and location are the values at that moment.
        if (mLocationFilterWindow == null) {
            mLocationFilterWindow = new ProvinceFilterPopup(this, mProvince, mCurrentLocation);

            mLocationFilterWindow.setLocationChangeListener(new ProvinceFilterPopup.OnLocationChangeListener() {
                @Override
                public void onLocationChanged(String province, String city) {
                    // The label comes from getLocationString, but both raw values are stored as
                    // filters even when empty.
                    final String location = getLocationString(province, city);

                    mLocationText.setText(location);
                    mProvince = province;
                    mCity = city;

                    refreshList();
                }
            });
            mLocationFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mLocationText, false);
                }
            });
        }

        PopupUtils.showPopupWindow(mLocationFilterWindow, v, 0, AppUtils.dpToPx(this, 0.5F));
    }

    private String getLocationString(String province, String city) {
        final String location;

        // Prefers the city, then the province, then the all-area text; for example, a set province
        // with an empty city gives the province.
        if (!TextUtils.isEmpty(city)) {
            location = city;
        } else if (!TextUtils.isEmpty(province)) {
            location = province;
        } else {
            location = getString(AppResources.StringRes2.all_area);
        }

        return location;
    }

    @ClickResponder(idStr = "find_doctor_filter_layout_sort")
    protected void showSortFilter(View v) {
        selectFilter(mSortText, true);
        if (mFindDoctorSortWindow == null) {
            // Built once from the current sort type and the shared sort keys and display names.
            mFindDoctorSortWindow = new SortPopupWindow(this, mSortType,
                    FindDoctorFilterFragment.getSortTypes(), FindDoctorFilterFragment.getSortNames());
            mFindDoctorSortWindow.setFilterTabChangeListener(new FindDoctorFilterFragment.FilterTabChangeListener() {
                @Override
                public void onFilterTabChanged(FindDoctorFilterInfo tabType, String showName) {
                    // The popup's second argument is stored as the sort type and mapped through
                    // getSortTypeName for the label, so a value outside the three constants shows
                    // an empty label.
                    mSortType = showName;
                    mSortText.setText(getSortTypeName(mSortType));

                    refreshList();
                }
            });
            mFindDoctorSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectFilter(mSortText, false);
                }
            });
        }
        PopupUtils.showPopupWindow(mFindDoctorSortWindow, v, 0, AppUtils.dpToPx(this, 0.5F));
    }

    /**
     * Selected shows green text with an up arrow; unselected shows black text with a down arrow,
     * set as the right-hand compound drawable.
     */
    private void selectFilter(TextView tvButton, boolean select) {
        tvButton.setTextColor(getResources().getColor(
                select ? AppResources.ColorRes2.text_green_2 : AppResources.ColorRes2.text_black));
        tvButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(select ? AppResources.DrawableRes2.green_arrow_up :
                        AppResources.DrawableRes2.black_arrow_down), null);
    }

    public static String getSortTypeName(String type) {
        // Comparing from the constant side means a null type simply falls through to the empty
        // label.
        if (SORT_TYPE_DEFAULT.equals(type)) {
            return "智能排序";
        }
        if (SORT_TYPE_USER_ASSESS.equals(type)) {
            return "评价最高";
        }
        if (SORT_TYPE_SPEED.equals(type)) {
            return "回复速度优先";
        }
        return "";
    }

    //region -----------------------定位--------------------------
    private void initAmap() {
        // Without location permission no receiver is registered, so mCurrentLocation stays null.
        if (!LocationSyncUtils.isPermissionValid(this)) {
            return;
        }
        Locator.setup(getSupportFragmentManager());

        registerActivityBroadcastReceiver("me.garsavio.cyutil.garsavio.Locator.LOCATION_CHANGED", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries an AMapLocation. The province is preferred here, the
                // reverse of getLocationString, and the city is used only when the province is
                // empty.
                final AMapLocation location = BroadcastUtils.getBroadcastData(intent, AMapLocation.class);

                final String locationString;
                String province = location.getProvince();
                if (!TextUtils.isEmpty(province)) {
                    locationString = province;
                } else {
                    locationString = location.getCity();
                }

                mCurrentLocation = locationString;
            }
        });
    }
    //endregion
}
