/*
 * Shows a doctor list whose kind is set by the type string from the intent (mType) and narrowed by
 * a filter fragment declared in the layout. On create, the type picks the page title, which filter
 * options are enabled, and whether a banner ad is added. The list fragment is then built with the
 * entered clinic id. Each later filter change reported by the filter fragment's listener goes
 * through refreshListFragment, which swaps in a newly configured list fragment. After each load,
 * the default list fragment writes the province the server reported back into the filter fragment.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.ad.fragmentAd.BannerAdFragment;
import me.garsavio.base.ad.fragmentAd.FilterInfo;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

/**
 * 该类负责组织显示各种筛选条件下的医生列表。根据外部传入的医生类型确定，
 * 相应的页面标题及显示意义不同的推广信息
 */
@ContentView(idStr = "activity_doctor_list")
public class DoctorListActivity extends CYSupportActivity {
    /**
     * Clinic id from extra "f2". It is -1 when absent, the same value the filter listener passes
     * when no clinic is chosen.
     */
    @IntentArgs(key = "f2")
    protected int mEnterdClinicId = -1;

    /**
     * Doctor type from extra "z4". Null or empty selects the general find-doctor list; otherwise
     * it is compared with the TYPE_ constants below.
     */
    @IntentArgs(key = "z4")
    protected String mType;

    protected DoctorFilterFragment mFilterFragment;
    protected DoctorListFragment mListFragment;

    private BannerAdFragment adFragment;


    public final static String TYPE_FAMILY_DOC = "family_doc";
    public final static String TYPE_ADD_REG = "register";
    public final static String TYPE_VOLUNTEER = "volunteer_user";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(type2Title(mType));
        if (TYPE_VOLUNTEER.equals(mType)) {
            initBannerAd();
        }
        // The filter fragment comes from the layout, so it is looked up by id rather than added
        // here. It must be found before the option calls and setListener below.
        mFilterFragment = (DoctorFilterFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.IdRes2.doctorlist_fragment_filter);
        // An empty type enables the good-at filter. The register type enables the province filter
        // and pre-fills it with the saved province preference, or "" when none is stored. Other
        // types enable neither.
        if (TextUtils.isEmpty(mType)) {
            mFilterFragment.enableGoodAtOption(true);
        } else if (TYPE_ADD_REG.equals(mType)) {
            mFilterFragment.enableProvinceOption(true);
            mFilterFragment.setProvinceView(PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_PROVINCE", ""));
        }
        mFilterFragment.setListener(new DoctorFilterFragment.FilterChangeListener() {
            @Override
            public void onClicked(Integer clinicId, String province, String goodAt, String sort) {
                if (clinicId != null) {
                    refreshListFragment(clinicId, province, goodAt, sort);
                    // the banner only exists for the volunteer list
                    if (adFragment != null) {
                        // The banner is refreshed with the chosen clinic id as a string, e.g.
                        // clinic 12 gives "12". It is not updated when the clinic is cleared.
                        adFragment.updateAd(new FilterInfo(clinicId + "", ""));
                    }
                } else {
                    // With no clinic chosen, -1 is passed, the same value mEnterdClinicId holds
                    // when no clinic came in.
                    refreshListFragment(-1, province, goodAt, sort);
                }
            }
        });
        // The first load uses the entered clinic and whatever province the filter shows at this
        // point, which is the stored preference for the register type. Good-at and sort start
        // unset.
        refreshListFragment(mEnterdClinicId, mFilterFragment.getProvince(), null, null);
    }

    private void initBannerAd() {
        adFragment = BannerAdFragment.newInstance(TYPE_VOLUNTEER, null, false, false, false, false);
        // commitAllowingStateLoss lets this commit go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(AppResourceIds.IdRes2.volunteer_ad_layout, adFragment).commitAllowingStateLoss();
    }

    /**
     * 更新列表view
     */
    private void refreshListFragment(int clinicId, String province, String goodAt, String sort) {
        // Replaces the list rather than updating it. Any fragment under the class-name tag is
        // removed, and a new one configured with the given filters is added under the same tag in
        // one transaction, so the next call finds it again.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = DoctorListFragment.class.getName();
        mListFragment = (DoctorListFragment) fm.findFragmentByTag(tag);
        if (mListFragment != null) {
            ft.remove(mListFragment);
        }
        mListFragment = getDoctorListFragment();
        mListFragment.setClinicId(clinicId);
        mListFragment.setProvince(province);
        mListFragment.setGoodAt(goodAt);
        mListFragment.setSort(sort);
        // The activity's extras become the fragment's arguments, so it sees the same type ("z4")
        // and an optional "view_holder_class".
        mListFragment.setArguments(getIntent().getExtras());
        ft.add(AppResourceIds.IdRes2.fragment_container, mListFragment, tag);
        ft.commit();
    }

    /**
     * Factory for the list fragment. A subclass may return another DoctorListFragment subtype, and
     * refreshListFragment configures whatever comes back.
     */
    protected DoctorListFragment getDoctorListFragment() {
        return new ProvinceDoctorListFragment();
    }

    /**
     * The default list. The fragment manager recreates fragments by class name, so it is a public
     * static class rather than an anonymous one.
     */
    public static class ProvinceDoctorListFragment extends DoctorListFragment {

        @Override
        protected void onOperationExecutedSuccess(GetDoctorListResult getDoctorListResult) {
            // Casts the host to DoctorListActivity, so this fragment works only inside it. After a
            // load it shows the short form of the province the server returned; an empty province
            // leaves the filter view unchanged.
            DoctorFilterFragment filterFragment = ((DoctorListActivity) getActivity()).mFilterFragment;
            if (!TextUtils.isEmpty(getDoctorListResult.province)) {
                filterFragment.setProvinceView(filterFragment.getShortProvinceName(getDoctorListResult.province));
            }
        }
    }

    /**
     * 根据医生类型来确定显示的页面标题
     *
     * @param type 医生类型
     */
    private String type2Title(String type) {
        // An empty type gives the find-doctor title. The register, family-doctor and volunteer
        // types each get their own title, and any other value falls back to the app name.
        if (TextUtils.isEmpty(mType)) {
            return getString(AppResourceIds.StringRes2.doc_service_home_find_doctor);
        } else if (TYPE_ADD_REG.equals(type)) {
            return getString(AppResourceIds.StringRes2.add_reg_doc_list_title);
        } else if (TYPE_FAMILY_DOC.equals(type)) {
            return getString(AppResourceIds.StringRes2.family_doc_title);
        } else if (TextUtils.isEmpty(type)) {
            return getString(AppResourceIds.StringRes2.doctor_format, mFilterFragment.getClinicName() + "");
        } else if (TYPE_VOLUNTEER.equals(type)) {
            return getString(AppResourceIds.StringRes2.doc_service_home_volunteer);
        } else {
            return getString(AppResourceIds.StringRes2.app_name);
        }
    }
}
