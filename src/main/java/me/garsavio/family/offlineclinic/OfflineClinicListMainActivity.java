/*
 * Hosts three tabs (expert search, clinic search and a special list), each made of a body fragment
 * and a header fragment. The fragments are kept in parallel arrays indexed by TAB_EXPERT,
 * TAB_CLINIC and TAB_SPECIAL_LIST. Creation first makes sure a city is known, then adds every
 * fragment once. From then on the radio group's listener updates mTabType, shows the selected pair
 * and hides the rest. The public reset methods pass filter values on to the expert or clinic
 * fragment once those exist.
 */
package me.garsavio.family.offlineclinic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.DocSpecialListFragment;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_offline_clinic_list")
public class OfflineClinicListMainActivity extends CYDoctorNetworkActivity40 implements RadioGroup.OnCheckedChangeListener {

    /**
     * Container views for the body fragments and for the header fragments.
     */
    private int mContainerId = AppResources.IdRes2.activity_offline_clinic_list_layout;
    private int mHeaderContainerId = AppResources.IdRes2.activity_offline_clinic_header_layout;
    private FragmentManager mFragmentManager;
    private FindExpertFragment mFindExpertFragment;
    private FindClinicFragment mFindClinicFragment;
    private DocSpecialListFragment mDocSpecialListFragment;
    /**
     * Indexed by the TAB constants; initContent fills them and may swap in fragments restored by
     * tag.
     */
    private Fragment[] mFragment = new Fragment[TOTAL_SIZE];
    private Fragment[] mHeaderFragment = new Fragment[TOTAL_SIZE];

    private String[] mFragmentHeaderTag = new String[TOTAL_SIZE];
    private String[] mFragmentTag = new String[TOTAL_SIZE];

    @ViewBinding(idStr = "offline_clinic_rg")
    protected RadioGroup mRadioGroup;
    @ViewBinding(idStr = "offline_clinic_find_clinic_rb")
    protected RadioButton mFindClinicRb;
    @ViewBinding(idStr = "offline_clinic_find_expert_rb")
    protected RadioButton mFindExpertRb;
    @ViewBinding(idStr = "offline_clinic_list")
    protected RadioButton mSpecialListRb;

    @ViewBinding(idStr = "offline_clinic_location")
    protected TextView mLocationTextView;

    /**
     * Tab to open, read from the tab_type extra; after creation it tracks the tab last selected.
     */
    @IntentArgs(key = "tab_type")
    protected int mTabType;
    private static final int TAB_EXPERT = 0;
    private static final int TAB_CLINIC = 1;
    private static final int TAB_SPECIAL_LIST = 2;
    private static final int TOTAL_SIZE = 3;

    /**
     * Preference key whose true value records that the guide dialog has been shown.
     */
    public static final String INTRODUCE = "clinic_introduce_";
    public SelectInfoDetail mSelectInfoDetail;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initCity();
        // initCity may already have finished the screen to open the city picker; the rest is then
        // skipped, so no fragments are built.
        if (isFinishing()) {
            return;
        }
        // The fragment manager and the radio listener must be set before initContent, which uses
        // both.
        mFragmentManager = getSupportFragmentManager();
        mRadioGroup.setOnCheckedChangeListener(this);
        initContent();

        showIntroduce();
    }

    private void showIntroduce() {
        Context context = getApplicationContext();
        boolean shown = PreferenceUtils.get(context, INTRODUCE, false);
        // The flag is written right after show, so the guide appears only on the first visit, even
        // if it is dismissed at once.
        if (shown) {
            return;
        }

        ClinicGuideDialogFragment dialogFragment = new ClinicGuideDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "find_guide_dialog");

        PreferenceUtils.set(context, INTRODUCE, true);
    }

    private void initCity() {

        final Context context = getApplicationContext();

        String locationCity = GarsavioPrefs.getLocationCity(context);
        String userSelectCity = GarsavioPrefs.getUserSelectCity(context);
        // With no located city and no chosen city, the location picker opens and this screen
        // finishes, building nothing more.
        if (TextUtils.isEmpty(locationCity) && TextUtils.isEmpty(userSelectCity)) {
            NV.o(this, ClinicLocationActivity.class);
            finish();
        }
        // A chosen city takes priority over the located one for the label.
        if (!TextUtils.isEmpty(userSelectCity)) {
            mLocationTextView.setText(userSelectCity);
        } else {
            mLocationTextView.setText(locationCity);
        }
    }

    private void initContent() {
        // A tab_type of 3 or more falls back to the expert tab.
        if (mTabType >= TOTAL_SIZE) {
            mTabType = TAB_EXPERT;
        }
        mFindExpertFragment = new FindExpertFragment();
        mFindClinicFragment = new FindClinicFragment();
        mDocSpecialListFragment = new DocSpecialListFragment();

        mHeaderFragment[TAB_EXPERT] = new FindExpertHeaderFragment();
        mHeaderFragment[TAB_CLINIC] = new FindClinicHeaderFragment();
        mHeaderFragment[TAB_SPECIAL_LIST] = new Fragment();

        mFragment[TAB_EXPERT] = mFindExpertFragment;
        mFragment[TAB_CLINIC] = mFindClinicFragment;
        mFragment[TAB_SPECIAL_LIST] = mDocSpecialListFragment;

        mFragmentHeaderTag[TAB_EXPERT] = "ExpertHeader";
        mFragmentHeaderTag[TAB_CLINIC] = "ClinicHeader";
        mFragmentHeaderTag[TAB_SPECIAL_LIST] = "SpecialListHeader";
        mFragmentTag[TAB_EXPERT] = "Expert";
        mFragmentTag[TAB_CLINIC] = "Clinic";
        mFragmentTag[TAB_SPECIAL_LIST] = "SpecialList";

        // All six fragments are added once and later shown or hidden rather than replaced, so each
        // tab keeps its state across switches. A pair restored with a recreated screen is used in
        // place of the new one rather than added beside it.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (int n = 0; n < TOTAL_SIZE; n++) {
            if (mFragmentManager.findFragmentByTag(mFragmentTag[n]) != null) {
                mFragment[n] = mFragmentManager.findFragmentByTag(mFragmentTag[n]);
                mHeaderFragment[n] = mFragmentManager.findFragmentByTag(mFragmentHeaderTag[n]);
                continue;
            }
            fragmentTransaction.add(mContainerId, mFragment[n], mFragmentTag[n]);
            fragmentTransaction.add(mHeaderContainerId, mHeaderFragment[n], mFragmentHeaderTag[n]);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // The typed fields are read back from the arrays so that they point at restored fragments
        // when there are any.
        mFindExpertFragment = (FindExpertFragment) mFragment[TAB_EXPERT];
        mFindClinicFragment = (FindClinicFragment) mFragment[TAB_CLINIC];
        mDocSpecialListFragment = (DocSpecialListFragment) mFragment[TAB_SPECIAL_LIST];

        // For clinic or special list, checking the button fires onCheckedChanged(RadioGroup, int),
        // which sets mTabType and shows the pair; for expert the pair is shown directly.
        if(mTabType != TAB_EXPERT){
            mRadioGroup.check(getCheckedIdByIndex(mTabType));
        }else{
            onCheckedChanged(mTabType);
        }
    }

    /**
     * Each reset method forwards to its fragment only once initContent has created it, and does
     * nothing before that.
     */
    public void resetCounty(String param) {
        if (mFindExpertFragment != null) {
            mFindExpertFragment.resetConty(param);
        }
    }

    public void resetTime(String param) {
        if (mFindExpertFragment != null) {
            mFindExpertFragment.resetTime(param);
        }
    }

    public void resetDepartment(String param) {
        if (mFindExpertFragment != null) {
            mFindExpertFragment.resetDepartment(param);
        }
    }

    public void resetCountyForClinic(String param) {
        if (mFindClinicFragment != null) {
            mFindClinicFragment.resetConty(param);
        }
    }

    public void resetTimeForClinic(String param) {
        if (mFindClinicFragment != null) {
            mFindClinicFragment.resetTime(param);
        }
    }

    public void resetDepartmentForClinic(String param) {
        if (mFindClinicFragment != null) {
            mFindClinicFragment.resetDepartment(param);
        }
    }

    @ClickResponder(idStr = "find_doctor_imageview_back")
    protected void onBackClick(View view) {
        // On the special list tab, back first steps back inside that fragment while it has
        // history, and only then leaves the screen.
        if (mTabType == TAB_SPECIAL_LIST && mDocSpecialListFragment != null && mDocSpecialListFragment.canGoBack()) {
            mDocSpecialListFragment.goBack();
        } else {
            finish();
        }
    }

    @ClickResponder(idStr = "offline_clinic_location")
    protected void onLocationClick(View view) {
        // Opens the location picker with request code 1027 and the clinic_location_flag extra set
        // to true.
        NV.or(this, 1027, ClinicLocationActivity.class, "clinic_location_flag", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK answer to request 1027 finishes this screen; any other result goes to the
        // base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 1027) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps a tab index to its radio button id; any index other than clinic or special list gives
     * the expert button.
     */
    private int getCheckedIdByIndex(int index){
        int resId = AppResources.IdRes2.offline_clinic_find_expert_rb;
        if (index == TAB_SPECIAL_LIST) {
            resId = AppResources.IdRes2.offline_clinic_list;
        } else if(index == TAB_CLINIC) {
            resId = AppResources.IdRes2.offline_clinic_find_clinic_rb;
        }
        return resId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int curIndex;

        // Any id other than the expert and clinic buttons counts as the special list tab.
        if (checkedId == AppResources.IdRes2.offline_clinic_find_expert_rb) {
            curIndex = TAB_EXPERT;
        } else if(checkedId == AppResources.IdRes2.offline_clinic_find_clinic_rb) {
            curIndex = TAB_CLINIC;
        } else {
            curIndex = TAB_SPECIAL_LIST;
        }
        // Leaving the special list tab sends that fragment back to its home page before the
        // switch.
        if (curIndex != mTabType && mTabType == TAB_SPECIAL_LIST) {
            mDocSpecialListFragment.loadHomePage();
        }

        mTabType = curIndex;

        onCheckedChanged(curIndex);
    }

    /**
     * Colours the selected button white and the other two gray, then in one transaction shows the
     * body and header at curIndex and hides the other two pairs.
     */
    private void onCheckedChanged(int curIndex) {
        if (curIndex == TAB_CLINIC) {
            mFindClinicRb.setTextColor(getResources().getColor(AppResources.ColorRes2.text_white));
            mFindExpertRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
            mSpecialListRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
        } else if (curIndex == TAB_SPECIAL_LIST){
            mFindClinicRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
            mFindExpertRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
            mSpecialListRb.setTextColor(getResources().getColor(AppResources.ColorRes2.text_white));
        } else {
            mFindExpertRb.setTextColor(getResources().getColor(AppResources.ColorRes2.text_white));
            mFindClinicRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
            mSpecialListRb.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (int n = 0; n < TOTAL_SIZE; n++) {
            if (n == curIndex) {
                fragmentTransaction.show(mFragment[n]);
                fragmentTransaction.show(mHeaderFragment[n]);
            } else {
                fragmentTransaction.hide(mFragment[n]);
                fragmentTransaction.hide(mHeaderFragment[n]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though such a change is not kept if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the current mTabType to the radio group and to fragment visibility when the
        // screen receives a new intent.
        mRadioGroup.check(getCheckedIdByIndex(mTabType));
        onCheckedChanged(mTabType);
    }
}
