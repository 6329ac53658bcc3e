/*
 * Shows one health record as a header (avatar, name, sex and age) above three tabs (profile, habit
 * and history), with a RadioGroup of CheckBoxes and a ViewPager kept in step. On create it asks
 * the server for all profiles, to learn how many exist and whether one has the self relation. It
 * then reads the record for mEhrId from ProfileRecordManager, and fetches profiles first when the
 * cache lacks it. Header clicks, avatar uploads and the switch broadcast all act on that same id.
 * On destroy it pushes local changes through EHRDataManager and clears the shared record cache.
 */
package me.garsavio.ehr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.UIUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.ehr.more.EHRMoreActivity;
import me.garsavio.ehr.profile.EHRHabitFragment;
import me.garsavio.ehr.profile.EHRModifyProfileActivity;
import me.garsavio.ehr.profile.EHRNoProfileActivity;
import me.garsavio.ehr.profile.EHRProfileFragment;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.PatientProfileOperation2;
import me.garsavio.model.utils.EventTracker;

@LoginRequired
@ContentView(idStr = "activity_ehr_main")
public class EHRMainActivity extends CYSupportNetworkActivity {

    /**
     * Values for mFrom; only FROM_USER_CENTER turns on the more-records button request in
     * onContinueCreate.
     */
    public static final String FROM_PERSONAL_DOCTOR = "from_personal_doctor";
    public static final String FROM_USER_CENTER = "from_user_center";

    /**
     * Indexes follow the order in which initTabs adds the tabs, and serve both as mDefaultTabIndex
     * values and as ViewPager positions.
     */
    public static final int TAB_PROFILE = 0;
    public static final int TAB_HABIT = 1;
    public static final int TAB_HISTORY = 2;

    /**
     * Request code for the header-click navigation; onActivityResult refetches the record when
     * that request returns RESULT_OK.
     */
    public static final int REQ_MODIFY = 1001;

    private TabPagerAdapter mAdapter;

    @IntentArgs(key = "k1")
    protected String mFrom = FROM_USER_CENTER;

    /**
     * Falls back to the manager's default id when no extra is given; onDestroy compares against
     * the same id to decide whether records and tools also upload.
     */
    @IntentArgs(key = "more_ehr_id")
    public int mEhrId = ProfileRecordManager.getInstance().getDefaultId();

    /**
     * Stays -1 until getAllProfile succeeds; initNaviRight needs a value of at least 2 before it
     * shows its button.
     */
    @IntentArgs(key = "more_ehr_size")
    protected int mEHRSize = -1;

    /**
     * Must be 0 to 2, because initView casts the child at this index to CheckBox and uses it with
     * no null check.
     */
    @IntentArgs(key = "f0")
    protected int mDefaultTabIndex = TAB_PROFILE;

    @ViewBinding(idStr = "ehr_main_iv_avatar")
    protected RoundedImageView mAvatarView;
    @ViewBinding(idStr = "ehr_main_tv_name")
    protected TextView mNameView;
    @ViewBinding(idStr = "ehr_main_tv_sex_age")
    protected TextView mSexAge;
    @ViewBinding(idStr = "ehr_main_radio_group")
    protected RadioGroup mRadioGroup;
    @ViewBinding(idStr = "ehr_main_view_pager")
    protected ViewPager mViewPager;

    /**
     * Cached record for mEhrId; it is reread in onStart and after each fetch.
     */
    private ProfileRecord mProfileRecord;

    //是否有自己档案
    private boolean mHasProfileSelf;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("健康档案");

        // True only when the screen is opened from the user center, which is also the default, so
        // other entry points never set up the more-records button.
        boolean isReqNaviRight = FROM_USER_CENTER.equals(mFrom) ? true : false;
        // The profile list request is sent before the cache lookup below; its callback only
        // updates the count, the self flag and, when asked, the button.
        getAllProfile(isReqNaviRight);

        mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEhrId);
        // On a cache miss, the tabs are built only inside fetchEHR's success callback.
        if (mProfileRecord == null) {
            fetchEHR();
        } else {
            initView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rereads the record on every start so edits saved elsewhere show in the header; a null
        // record leaves the header unchanged.
        mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEhrId);
        refreshHeader(mProfileRecord);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uploads this profile every time, and uploads records and tools only for the default id;
        // the manager is cleared only after these uploads are started.
        EHRDataManager.createInstance(getScheduler()).uploadEHRProfiles(mEhrId);
        if (mEhrId == ProfileRecordManager.getInstance().getDefaultId()) {
            EHRDataManager.createInstance(getScheduler()).uploadEHRRecords();
            EHRDataManager.createInstance(getScheduler()).uploadEHRTools();
        }
        ProfileRecordManager.getInstance().clear();

        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_SHOW_NOTIFICATION");
        sendBroadcast(intent);
    }

    private void initNaviRight() {

        // With -1 (not loaded yet) or a single record there is nothing to switch to, so the button
        // is left untouched.
        if (mEHRSize < 2) {
            return;
        }

        getCYSupportActionBar().getNaviButton().setText(getString(AppResources.StringRes2.more_ehr));
        getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
        getCYSupportActionBar().getNaviButton().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EventTracker.getInstance(getApplicationContext()).addEvent("UCEhrMoreFilesClick");
                NV.o(EHRMainActivity.this, EHRMoreActivity.class, "ARG_PROFILE_HAS_SELF",
                        mHasProfileSelf);
            }
        });
    }

    private void getAllProfile(final boolean isReqNaviRight) {

        PatientProfileOperation2 op = new PatientProfileOperation2(new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A missing result or missing data leaves mEHRSize at -1 and the self flag false,
                // and a failed request is ignored the same way.
                if (result == null || result.getData() == null) {
                    return;
                }
                // The data is cast to a list of PatientProfileInfo, and its size becomes mEHRSize;
                // for example, 3 profiles give 3, which passes the check in initNaviRight.
                ArrayList<PatientProfileInfo> ehrList = (ArrayList<PatientProfileInfo>) result.getData();
                mEHRSize = ehrList.size();
                mHasProfileSelf = hasProfileSelf(ehrList);
                if (isReqNaviRight) {
                    initNaviRight();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                return;
            }
        });

        getScheduler().sendOperation(op);
    }

    /**
     * Returns true at the first entry whose relation equals the literal below; a null or empty
     * list gives false.
     */
    private boolean hasProfileSelf(ArrayList<PatientProfileInfo> ehrList) {
        if (ehrList == null || ehrList.size() == 0) {
            return false;
        }

        for (PatientProfileInfo data : ehrList) {
            // Exact text match. A null relation is skipped.
            if ("自己".equals(data.getRelation())) {
                return true;
            }
        }

        return false;
    }

    private void fetchEHR() {

        // Failures go to ToastFailureCallback; only the success path is overridden here.
        EHRDataManager.getInstance(this).fetchEHRProfiles(new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // The fetch fills the manager, so the record is looked up again. If it is still
                // missing, no profile has this id, and the screen passes EHRNoProfileActivity to
                // NV.o and finishes.
                mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEhrId);
                if (mProfileRecord == null) {
                    NV.o(EHRMainActivity.this, EHRNoProfileActivity.class);
                    finish();
                    return;
                }

                initView();
            }
        });
    }

    private void initView() {
        // initTabs must run before the adapter is set, because getCount reads the RadioGroup's
        // child count, which is 3 once the tabs exist.
        initTabs();
        refreshHeader(mProfileRecord);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The page listener is attached before the adapter, so swipes keep the check marks in
        // step.
        mViewPager.setOnPageChangeListener(new PageChangeListener(mRadioGroup));
        mViewPager.setAdapter(mAdapter);
        // Checking the default tab and passing it to onChangeTab moves the pager to it; for
        // example, TAB_HISTORY selects page 2.
        CheckBox defaultTab = (CheckBox) mRadioGroup.getChildAt(mDefaultTabIndex);
        defaultTab.setChecked(true);
        onChangeTab(defaultTab);
    }

    private void refreshHeader(ProfileRecord profileRecord) {
        if (profileRecord == null) {
            return;
        }

        mAvatarView.setImageURL(profileRecord.avatar, this);
        // Shows realname followed by name in full-width brackets, or name alone when realname is
        // empty: realname A with name B gives A（B）.
        String name = TextUtils
                .isEmpty(profileRecord.realname) ? profileRecord.name : profileRecord.realname + "（" + profileRecord.name
                + "）";
        mNameView.setText(name);
        mSexAge.setText(profileRecord.getGenderText() + "  " + DateTimeUtils.getAgeFromBirth(profileRecord.birth));
    }

    private void initTabs() {
        // initView runs again after each successful fetchEHR, for example one started from
        // onActivityResult; clearing first keeps the tab count at three instead of letting it
        // grow.
        mRadioGroup.removeAllViews();
        addTab(getString(AppResources.StringRes2.ehr_tab_profile), EHRProfileFragment.class);
        addTab(getString(AppResources.StringRes2.ehr_tab_habit), EHRHabitFragment.class);
        addTab(getString(AppResources.StringRes2.ehr_tab_history), EHRHistoryFragment.class);
    }

    /**
     * Each tab is a CheckBox inflated from the tab layout with weight 1, and its tag holds the
     * fragment class that TabPagerAdapter instantiates for that position.
     */
    private Checkable addTab(String title, Class<? extends Fragment> clazz) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(AppResources.LayoutRes2.layout_ehr_tab_item, null);
        checkBox.setChecked(false);
        checkBox.setText(title);
        checkBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onChangeTab(v);
            }
        });
        checkBox.setTag(clazz);

        mRadioGroup.addView(checkBox, params);

        return checkBox;
    }

    private void onChangeTab(View v) {
        // Unchecks every child by hand so that v ends up as the only checked tab, then moves the
        // pager to the index UIUtils reports for the checked child.
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            ((Checkable) mRadioGroup.getChildAt(i)).setChecked(false);
        }
        ((Checkable) v).setChecked(true);
        mViewPager.setCurrentItem(UIUtils.getCheckedChildIndex(mRadioGroup));
    }

    /**
     * Finishes this screen when the switch broadcast arrives, whatever the intent carries.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR")
    protected void onSwichEHR(Context ctx, Intent data) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the header-click request refetches the record; fetchEHR
        // then rebuilds the tabs through initView.
        if (requestCode == REQ_MODIFY) {
            if (resultCode == Activity.RESULT_OK) {
                fetchEHR();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @ClickResponder(idStr = "ehr_main_layout_header")
    protected void onHeaderLayoutClick(View view) {
        // Passes the current id and the self flag, and REQ_MODIFY is the code onActivityResult
        // checks when the result comes back.
        NV.or(EHRMainActivity.this, REQ_MODIFY, EHRModifyProfileActivity.class,
                "more_ehr_id", mEhrId, "ARG_PROFILE_HAS_SELF", mHasProfileSelf);
    }

    @ClickResponder(idStr = "ehr_main_iv_avatar")
    protected void onAvatarCellClicked(View view) {

        ChoosePhotoDialogFragment dlg = ChoosePhotoDialogFragment.getNewInstance();
        dlg.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback() {

            @Override
            protected void onSuccess(final Uri path, Context ctx) {
                uploadAndModifyPhoto(path);
            }
        });
        // Crops the picked image to a 1:1 aspect before the callback receives it.
        dlg.setNeedCrop(true, 1, 1);
        dlg.setTitle("");
        showDialog(dlg, "upload_icon");
    }

    private void uploadAndModifyPhoto(final Uri uri) {

        // The progress dialog is dismissed in both callbacks: at once on success, and 300 ms later
        // on failure.
        showProgressDialog(getString(AppResources.StringRes2.uploading_hint));

        QiniuUploader.UploadCallback resCallback = new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneSuccess(UploadResult ret) {
                dismissProgressDialog();

                ProfileRecord profileRecord = ProfileRecordManager.getInstance()
                        .getProfileRecordById(mEhrId);
                // If the record is gone, the dialog is already dismissed, so the upload ends with
                // no toast and no change.
                if (profileRecord == null) {
                    return;
                }
                // Stores the upload result as the avatar and clears the uploaded flag so that
                // uploadEHRProfiles below sends the record; the view shows the local Uri rather
                // than loading the new value.
                profileRecord.avatar = ret.result;
                profileRecord.uploaded = false;
                ProfileRecordManager.getInstance().saveProfileRecord(
                        profileRecord);

                mAvatarView.setImageURI(uri);

                EHRDataManager.createInstance(getScheduler()).uploadEHRProfiles(mEhrId);
                showToast(AppResources.StringRes2.modify_head_succeded);
            }

            @Override
            public void onUploadOneFail(UploadResult ret) {
                uploadImageFail();
            }
        };

        String path = uri.toString();
        QiniuUploader.uploadOneSimple(this, path, resCallback);
    }

    private void uploadImageFail() {
        // Posts to the main looper, so the dialog and the toast are handled on the UI thread 300
        // ms after the failure is reported.
        final Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                showToast(AppResources.StringRes2.upload_failed);
            }
        }, 300);
    }

    /**
     * Pages mirror the RadioGroup's children: the count is the child count, and each page is a new
     * instance of the class stored in that child's tag.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mRadioGroup.getChildCount();
        }

        @Override
        public Fragment getItem(int position) {
            View view = mRadioGroup.getChildAt(position);
            Class<? extends Fragment> clazz = (Class<? extends Fragment>) view.getTag();
            return Fragment.instantiate(EHRMainActivity.this, clazz.getName());
        }
    }

    /**
     * Keeps the check marks in step when the user swipes, and logs one tracking event per selected
     * tab.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the same RadioGroup as the activity field it shadows, passed in from initView.
         */
        private RadioGroup mRadioGroup;

        private PageChangeListener(RadioGroup rg) {
            mRadioGroup = rg;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                ((Checkable) mRadioGroup.getChildAt(i)).setChecked(false);
            }

            ((Checkable) mRadioGroup.getChildAt(position)).setChecked(true);

            // The adapter is asked for this page's fragment only to choose the event name by its
            // class, and getItem builds a fresh instance on each call.
            Fragment fragment = mAdapter.getItem(position);

            if (fragment instanceof EHRHistoryFragment) {
                EventTracker.getInstance(EHRMainActivity.this).addEvent("UserCenterEHRCaseTab");
            } else if (fragment instanceof EHRProfileFragment) {
                EventTracker.getInstance(EHRMainActivity.this).addEvent("UserCenterEHRInfTab");
            } else if(fragment instanceof EHRHabitFragment){
                EventTracker.getInstance(EHRMainActivity.this).addEvent("UserCenterEHRHabitTab");
            }
        }
    }
}
