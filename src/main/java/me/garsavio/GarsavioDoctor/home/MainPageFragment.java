/*
 * Builds and fills the app's home screen: a header with ask and find-doctor entrances, an activity
 * row, a vertical entrance list, a banner, ad slots and a stack of child section fragments.
 * onCacheView inflates the layout and setView wires views, children, loader listeners, ads and
 * location. The first onResume draws cached main page JSON from SharedPreferences and then
 * requests fresh data. Later resumes reload only after 15 minutes, while pull-to-refresh always
 * reloads. Section data comes from singleton loaders whose status listeners push results into the
 * matching child fragment, and main page data goes through updateMainPageUI.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.homeLive.HomeLiveDataModel;
import me.garsavio.GarsavioDoctor.home.homeLive.HomeLiveFragment;
import me.garsavio.GarsavioDoctor.home.hotSelling.HomeHotSellingDataModel;
import me.garsavio.GarsavioDoctor.home.hotSelling.HomeHotSellingFragment;
import me.garsavio.GarsavioDoctor.home.specialService.HomeSpecialServiceFragment;
import me.garsavio.GarsavioDoctor.home.specialService.HomeSpecialServiceLoader;
import me.garsavio.GarsavioDoctor.hospital.models.medicalForum.HomeMedicalForumFragment;
import me.garsavio.GarsavioDoctor.hospital.models.medicalForum.MedicalForumDataLoader;
import me.garsavio.GarsavioDoctor.hospital.models.medicalForum.MedicalForumDetail;
import me.garsavio.GarsavioDoctor.hospital.models.patientReview.PatientReviewDetail;
import me.garsavio.GarsavioDoctor.hospital.models.patientReview.PatientReviewLoader;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.askdoc.DoctorService.fragment.BannerFragment;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.fragmentAd.BannerAdFragment;
import me.garsavio.base.ad.independentAd.IndependentAdFragment;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.fragment.MainPageActionBarFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.BroadcastUtils;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.cyutil.garsavio.Locator;
import me.garsavio.knowledge.symptoms.AvatarActivity;
import me.garsavio.live.LiveNavigation;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.PullToRefreshView;

public class MainPageFragment extends CYDoctorNetworkFragment implements View.OnClickListener {

    /**
     * Read together with SECOND_ENTRANCE_TEXTS by index: the same index gives the icon and label
     * of one fixed entrance row, and setSecondEntrance uses index 0 for the first row and index 3
     * for the last.
     */
    private static final int[] SECOND_ENTRANCE_ICONS = {R.drawable.icon_main_page_self_check,
            R.drawable.icon_main_page_find_hospital,
            R.drawable.icon_main_page_cloud_hospital,
            R.drawable.icon_main_page_doctor_lesson};
    /**
     * Must keep the same length and order as SECOND_ENTRANCE_ICONS, because both arrays are read
     * with the same index.
     */
    private static final int[] SECOND_ENTRANCE_TEXTS = {R.string.self_avatar_check,
            R.string.find_hospital,
            R.string.cloud_hospital,
            R.string.garsavio_live};

    /**
     * 1000 * 60 * 15 = 900,000 ms, i.e. 15 minutes; an ON_RESUME load of main page data only
     * happens when more time than this has passed since the last successful network load.
     */
    private static final int HOSPITAL_LOAD_TIME_LIMIT = 1000 * 60 * 15;

    /**
     * The cached main page JSON lives in a private preferences file under this name, stored under
     * the key SHARE_PREFERENCE_DATA.
     */
    private static final String SHARE_PREFERENCE_NAME = "main_page_sp_name";
    private static final String SHARE_PREFERENCE_DATA = "main_page_sp_data";

    /**
     * Set from each successful network load, or from the cache on a local load when still null;
     * onCYActivityClick reads its activity info, so clicks do nothing until one of these has
     * filled it.
     */
    private MainPageInfo mMainPageInfo;
    /**
     * Stays 0 until the first network success, so if the initial load failed, the next ON_RESUME
     * always passes the 15-minute check (now minus 0 is far above 900,000).
     */
    private long mHospitalLastLoadTime;

    protected BannerFragment mBannerFragment;
    protected PullToRefreshView mRefreshLayout;
    protected ScrollView mScrollView;
    protected TextView mFindDocDescView;
    protected TextView mAskDoctorTip;
    //活动位置
    protected View mCYActivityLayout;
    //活动文本
    protected TextView mCYActivityTV;
    //活动头像
    protected ImageView mCYActivityIV;
    //活动底部的线
    protected View mCYActivityBottomLine;
    protected LinearLayout mVerticalContainer;

    /**
     * Banner ad children placed by initAd_1 and initAd_2 into their own containers; adFragment2 is
     * the one the scroll listener reports to.
     */
    protected BannerAdFragment adFragment1;
    protected BannerAdFragment adFragment2;
    protected TextView mAskDoctorTag;

    protected MainPageActionBarFragment mActionBarFragment;
    /**
     * Independent ad sections created in initAllFragment and stacked in the same container as the
     * content sections.
     */
    protected IndependentAdFragment mAdFragment1;
    protected IndependentAdFragment mAdFragment2;
    protected HomeSpecialServiceFragment mHomeSpecialServiceFragment;
    protected HomeHotSellingFragment mHomeHotSellingFragment;
    protected HomeMedicalForumFragment mHomeMedicalForumFragment;
    protected HomePatientReviewFragment mHomePatientReviewFragment;
    protected HomeHealthLiveFragment mHomeNewsFragment;

    protected HomeAssistantLessonFragment mHomeAssistantLessonFragment;
    protected HomeToolFragment mHomeToolFragment;
    protected HealthPlanFragment mHealthPlanFragment;
    protected HomeLiveFragment mHomeLiveFragment;

    private LayoutInflater mLayoutInflater;
    /**
     * False until the first onResume, which uses ON_INIT (cache plus network); every later resume
     * uses the throttled ON_RESUME path.
     */
    private boolean mResumed = false;

    /**
     * 0 means not yet known; the scroll listeners fetch it from MainActivity on the first scroll
     * event that finds it 0.
     */
    private int garsavioTabBarHeight;

    /**
     * Only used below API 23, so the listener added by an earlier call can be removed before a new
     * one is added.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    /**
     * Remains null when location permission is missing, and is reset to null in onDestroy after
     * unregistering.
     */
    private BroadcastReceiver mLocationReceiver = null;

    long mStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCacheView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_page, container, false);
        // Kept for setEntranceItem, which inflates entrance rows later, when cached or network
        // data arrives after onResume.
        mLayoutInflater = inflater;
        setView(v);
        return v;
    }

    private void setView(View v) {
        // Every view lookup comes first because the refresh listener, entrance rows, click
        // listeners and scroll tracking later use these fields.
        mScrollView = (ScrollView) v.findViewById(R.id.main_page_scrollview);
        mRefreshLayout = (PullToRefreshView) v.findViewById(R.id.main_page_swipe_refresh_layout);
        mAskDoctorTip = (TextView) v.findViewById(R.id.ask_doctor_tip);
        mAskDoctorTag = (TextView) v.findViewById(R.id.ask_doctor_tag);
        mCYActivityLayout = v.findViewById(R.id.main_page_cy_activity_layout);
        mCYActivityTV = (TextView) v.findViewById(R.id.main_page_cy_activity_tv);
        mCYActivityIV = (ImageView) v.findViewById(R.id.main_page_cy_activity_iv);
        mCYActivityBottomLine = v.findViewById(R.id.main_page_cy_activity_layout_bottom_line);
        mFindDocDescView = (TextView) v.findViewById(R.id.main_page_tv_find_doc_desc);
        mVerticalContainer = (LinearLayout) v.findViewById(R.id.main_page_ll_vertical_default);
        initActionBar();
        initBanner();
        // A pull gesture uses ON_REFRESH, which skips the 15-minute throttle and also reloads the
        // health plan and all ads.
        mRefreshLayout.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void OnRefresh() {
                loadRemoteDataAndUpdate(LoadTrigger.ON_REFRESH);
            }
        });
        // Section children must exist before initOtherModel registers loader listeners, since
        // those listeners refresh these fragments.
        initAllFragment();
        initOtherModel();
        initAd_1("hospital_home_user", R.id.doc_service_ad_layout);
        initAd_2("homepage_bottom_user", R.id.inmobi_ad);

        initAmap();
        initViewListener(v);
    }

    /**
     * 广告的滚动监听
     */
    private void onScrollListener() {
        // The listener casts the host to MainActivity to read the tab bar height, so with any
        // other host no scroll tracking is attached.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        // On API 23 and above, setOnScrollChangeListener replaces any earlier listener, so calling
        // this on every load never stacks listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                        int oldScrollY) {
                    // If MainActivity still reports 0, the lookup repeats on each scroll event
                    // until a non-zero height comes back.
                    if (garsavioTabBarHeight == 0) {
                        garsavioTabBarHeight = ((MainActivity) getActivity()).getGarsavioTabBarHeight();
                    }
                    if (adFragment2 != null) {
                        // Once uploadShowUrls returns true the listener detaches and reporting
                        // stops; the next loadRemoteDataAndUpdate call attaches a fresh one.
                        if (adFragment2.uploadShowUrls(garsavioTabBarHeight)) {
                            mScrollView.setOnScrollChangeListener(null);
                        }
                    }
                }
            });
        } else {
            // ViewTreeObserver keeps a list of listeners, so the one saved by the previous call is
            // removed first; otherwise each load would add one more.
            if (mScrollChangedListener != null) {
                mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            }
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener =
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (garsavioTabBarHeight == 0) {
                                garsavioTabBarHeight = ((MainActivity) getActivity())
                                        .getGarsavioTabBarHeight();
                            }
                            if (adFragment2 != null) {
                                if (adFragment2.uploadShowUrls(garsavioTabBarHeight)) {
                                    mScrollView.getViewTreeObserver()
                                            .removeOnScrollChangedListener(this);
                                }
                            }
                        }
                    });
        }

    }

    private void initActionBar() {
        // The action bar and banner are declared in the layout and found by id through the child
        // fragment manager, so they can be null and are checked before use.
        mActionBarFragment = (MainPageActionBarFragment) getChildFragmentManager()
                .findFragmentById(R.id.actionbar_fragment);
        if (mActionBarFragment != null) {
            mActionBarFragment.setTitleBar(true, "");
        }
    }

    private void initBanner() {
        mBannerFragment = (BannerFragment) getChildFragmentManager()
                .findFragmentById(R.id.doc_service_fragment_banner);
    }

    private void initAllFragment() {
        // Every section goes into health_part_layout in the order of these calls; each null check
        // skips creation when the field already holds a fragment, so running this again adds no
        // duplicates.
        if (mHomeHotSellingFragment == null) {
            mHomeHotSellingFragment = addFragment(R.id.health_part_layout,
                    HomeHotSellingFragment.class);
        }
        if (mHomeSpecialServiceFragment == null) {
            mHomeSpecialServiceFragment = addFragment(R.id.health_part_layout,
                    HomeSpecialServiceFragment.class);
        }
        if (mHomeLiveFragment == null) {
            mHomeLiveFragment = addFragment(R.id.health_part_layout, HomeLiveFragment.class);
        }
        if (mAdFragment1 == null) {
            // Ad sections are built with newInstance and added as instances, while content
            // sections are created from their class by addFragment.
            mAdFragment1 = IndependentAdFragment.newInstance("homepage_1", false, false, true);
            addFragment(R.id.health_part_layout, mAdFragment1);
        }
        if (mHomeNewsFragment == null) {
            mHomeNewsFragment = addFragment(R.id.health_part_layout, HomeHealthLiveFragment.class);
        }
        if (mAdFragment2 == null) {
            mAdFragment2 = IndependentAdFragment.newInstance("homepage_2", false, false, false);
            addFragment(R.id.health_part_layout, mAdFragment2);
        }
        if (mHomeMedicalForumFragment == null) {
            mHomeMedicalForumFragment = addFragment(R.id.health_part_layout,
                    HomeMedicalForumFragment.class);
        }
        if (mHomePatientReviewFragment == null) {
            mHomePatientReviewFragment = addFragment(R.id.health_part_layout,
                    HomePatientReviewFragment.class);
        }
        if (mHomeAssistantLessonFragment == null) {
            mHomeAssistantLessonFragment = addFragment(R.id.health_part_layout,
                    HomeAssistantLessonFragment.class);
        }
        if (mHomeToolFragment == null) {
            mHomeToolFragment = addFragment(R.id.health_part_layout, HomeToolFragment.class);
        }
        if (mHealthPlanFragment == null) {
            mHealthPlanFragment = addFragment(R.id.health_part_layout, HealthPlanFragment.class);
        }
    }

    private void initOtherModel() {
        // Each singleton loader gets a listener that acts only on status 3, casting
        // model.getData() to that loader's detail type and handing it to the matching refresh
        // method.
        MedicalForumDataLoader.getInstance()
                .setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception errorEx) {
                        if (status == 3) {
                            refreshMedicalForumFragment(
                                    (MedicalForumDetail) model.getData());
                        }
                    }
                });
        PatientReviewLoader.getInstance()
                .setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception errorEx) {
                        if (status == 3) {
                            refreshPatientReviewFragment(
                                    (PatientReviewDetail) model.getData());

                        }
                    }
                });
        // Hot-selling, special-service and live data all use HomeServiceCommonDetail, and their
        // refresh methods pass the detail on without a null check.
        HomeHotSellingDataModel.getInstance().setOnModelStatusChangedListener(
                new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception errorEx) {
                        if (status == 3) {
                            refreshHotSellingFragment((HomeServiceCommonDetail) model.getData());
                        }
                    }
                });

        HomeSpecialServiceLoader.getInstance()
                .setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception errorEx) {
                        if (status == 3) {
                            refreshSpecialServiceFragment((HomeServiceCommonDetail) model.getData());
                        }
                    }
                });

        HomeLiveDataModel.getInstance()
                .setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception errorEx) {
                        if (status == 3) {
                            refreshLiveFragment((HomeServiceCommonDetail) model.getData());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumed) {
            loadRemoteDataAndUpdate(LoadTrigger.ON_RESUME);
        } else {
            loadLocalDataAndUpdate(LoadTrigger.ON_INIT);
            loadRemoteDataAndUpdate(LoadTrigger.ON_INIT);
            mResumed = true;
        }

        // A page view event is built on every resume, first or later.
        EventTracker.createBuilder().event("PageView").append("page_readable_name", "cy_home_page")
                .append("page_name", getClass().getName()).build(getAppContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistered from the app-context LocalBroadcastManager, and the field is cleared so a
        // repeated destroy skips this block.
        if (mLocationReceiver != null) {
            LocalBroadcastManager.getInstance(GarsavioDoctorApp.getAppContext())
                    .unregisterReceiver(mLocationReceiver);
            mLocationReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Both the first load and every network failure land here, so the screen always falls back to
     * the last saved JSON.
     */
    private void loadLocalDataAndUpdate(LoadTrigger trigger) {
        String data = getLocalData(getAppContext());
        if (!TextUtils.isEmpty(data)) {
            // The field is filled only when empty, so newer network data already held is kept,
            // while the UI is still drawn from the parsed cache copy.
            MainPageInfo mainPageInfo = (MainPageInfo) new MainPageInfo().fromJSONString(data);
            if (mMainPageInfo == null) {
                mMainPageInfo = mainPageInfo;
            }
            updateMainPageUI(mainPageInfo);
        } else {
            // With no cache, passing null still builds the two fixed entrance rows, so the list is
            // never left blank.
            setSecondEntrance(null);
        }

        loadOtherModelLocalData();
    }

    /**
     * Only these three loaders have cached data read here; hot-selling and live sections wait for
     * their network listeners. A null from any loader leaves that section as it is.
     */
    private void loadOtherModelLocalData() {
        HomeServiceCommonDetail specialDetail = HomeSpecialServiceLoader.getInstance()
                .loadLocalData();
        if (specialDetail != null) {
            refreshSpecialServiceFragment(specialDetail);
        }

        MedicalForumDetail medicalForumDetail = MedicalForumDataLoader.getInstance().loadLocalData();
        if (medicalForumDetail != null) {
            refreshMedicalForumFragment(medicalForumDetail);
        }

        PatientReviewDetail patientReviewDetail = PatientReviewLoader
                .getInstance().loadLocalData();
        if (patientReviewDetail != null) {
            refreshPatientReviewFragment(patientReviewDetail);
        }

    }

    /**
     * The throttle covers only main page data and the section loads it starts; health plan, ads
     * and scroll tracking run on every call. Example: a resume 10 minutes after a success skips
     * the request, a resume 16 minutes after sends it.
     */
    private void loadRemoteDataAndUpdate(LoadTrigger trigger) {
        //刷新时间大于15分钟再请求数据
        if (LoadTrigger.ON_RESUME == trigger) {
            if (System.currentTimeMillis() - mHospitalLastLoadTime > HOSPITAL_LOAD_TIME_LIMIT) {
                loadMainPageData(trigger);
            }
        } else {
            loadMainPageData(trigger);
        }

        refreshHealthPlan(trigger);
        refreshAd(trigger);
        onScrollListener();//广告滚动监听

    }

    private void loadMainPageData(final LoadTrigger trigger) {
        // ToastFailureCallback is built with the host activity, and both handlers below run
        // against this fragment's views.
        MainPageInfoOperation operation = new MainPageInfoOperation(
                new ToastFailureCallback(getActivity()) {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            NetworkOperation.OperationResult result) {
                        // A missing result or payload is routed into the failure handler, so it
                        // gets the same cache fallback and spinner reset.
                        if (result == null || result.getData() == null) {
                            this.operationExecutedFailed(operation, null);
                            return;
                        }

                        mMainPageInfo = (MainPageInfo) result.getData();
                        updateMainPageUI(mMainPageInfo);
                        // The cache is written after the UI update; loadLocalDataAndUpdate later
                        // reads this toString output back with fromJSONString.
                        setLocalData(getAppContext(), mMainPageInfo.toString());
                        mRefreshLayout.onRefreshComplete();
                        // The timestamp moves only on success, so failed loads do not delay the
                        // next ON_RESUME attempt.
                        mHospitalLastLoadTime = System.currentTimeMillis();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation,
                            Exception exception) {
                        // The failure path redraws from the cache and ends the pull spinner so the
                        // refresh gesture does not stay active.
                        loadLocalDataAndUpdate(trigger);
                        mRefreshLayout.onRefreshComplete();
                    }
                });
        operation.sendOperation(getScheduler());
        // Section loaders start right after the main request is sent, without waiting for its
        // result; their data arrives through the initOtherModel listeners.
        loadOtherModelData();

    }

    private void refreshHealthPlan(final LoadTrigger trigger) {
        // Only a pull refresh reloads the health plan section; init and resume leave it to load on
        // its own.
        if (LoadTrigger.ON_REFRESH == trigger && null != mHealthPlanFragment) {
            mHealthPlanFragment.onPullRefresh();
        }
    }

    private void refreshAd(final LoadTrigger trigger) {
        // On pull refresh both independent ad sections reload and both banner ads get
        // updateAd(null); other triggers leave ads untouched.
        if (LoadTrigger.ON_REFRESH == trigger) {
            if(null != mAdFragment1){
                mAdFragment1.loadData();
            }
            if(null != mAdFragment2){
                mAdFragment2.loadData();
            }
            if(null != adFragment1){
                adFragment1.updateAd(null);
            }
            if(null != adFragment2){
                adFragment2.updateAd(null);
            }
        }
    }

    private void loadOtherModelData() {
        // Five loads fire together; results come back independently, so sections can update in any
        // order.
        MedicalForumDataLoader.getInstance().loadData();
        PatientReviewLoader.getInstance().loadData();
        HomeHotSellingDataModel.getInstance().loadData();
        HomeSpecialServiceLoader.getInstance().loadData();
        HomeLiveDataModel.getInstance().loadData();
    }

    /**
     * Returns "" when the preferences object is null or the key is absent; callers treat an empty
     * string as no cache.
     */
    private String getLocalData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(SHARE_PREFERENCE_DATA, "");
        }
        return "";
    }

    private void setLocalData(Context c, String data) {
        SharedPreferences sp = c.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // apply() writes the preferences asynchronously, so saving the cache does not block the UI
        // thread.
        sp.edit().putString(SHARE_PREFERENCE_DATA, data).apply();
    }

    private void refreshHotSellingFragment(HomeServiceCommonDetail detail) {
        // The section may not exist when a loader result arrives, so a missing fragment simply
        // drops the data.
        if (mHomeHotSellingFragment == null) {
            return;
        }
        mHomeHotSellingFragment.refreshFragmentUI(detail);
    }

    private void refreshSpecialServiceFragment(HomeServiceCommonDetail detail) {
        if (mHomeSpecialServiceFragment == null) {
            return;
        }
        mHomeSpecialServiceFragment.refreshFragmentUI(detail);
    }

    private void refreshLiveFragment(HomeServiceCommonDetail detail) {
        if (mHomeLiveFragment == null) {
            return;
        }
        mHomeLiveFragment.refreshFragmentUI(detail);
    }

    private void refreshMedicalForumFragment(MedicalForumDetail detail) {
        // A null detail is also dropped, so a loader with no cached data leaves the section as it
        // was.
        if (mHomeMedicalForumFragment == null || detail == null) {
            return;
        }
        mHomeMedicalForumFragment.refreshFragmentUI(detail);
    }

    private void refreshPatientReviewFragment(PatientReviewDetail detail) {
        if (mHomePatientReviewFragment == null || detail == null) {
            return;
        }
        mHomePatientReviewFragment.refreshFragmentUI(detail);
    }

    private void refreshHomeNewsFragment(MainPageInfo mMainPageInfo) {
        if (mHomeNewsFragment == null) {
            return;
        }
        // A null or empty list hides the section; otherwise it gets the title and list first and
        // is then shown.
        if (mMainPageInfo.healthLives == null || mMainPageInfo.healthLives.isEmpty()) {
            mHomeNewsFragment.hide();
        } else {
            mHomeNewsFragment
                    .updateFragment(mMainPageInfo.healthLiveTitle, mMainPageInfo.healthLives);
            mHomeNewsFragment.show();
        }
    }

    private void refreshHomeLessonFragment(MainPageInfo mMainPageInfo) {
        if (mHomeAssistantLessonFragment == null) {
            return;
        }
        // Same rule as the news section: no lessons hides it, any lessons update and show it.
        if (mMainPageInfo.lessonList == null || mMainPageInfo.lessonList.isEmpty()) {
            mHomeAssistantLessonFragment.hide();
        } else {
            mHomeAssistantLessonFragment.updateFragment(mMainPageInfo.lessonList);
            mHomeAssistantLessonFragment.show();
        }
    }

    private void refreshToolFragment(MainPageInfo mainPageInfo) {
        if (mHomeToolFragment == null || mainPageInfo == null) {
            return;
        }
        // This section receives the whole MainPageInfo and picks its own fields from it.
        mHomeToolFragment.refreshFragmentData(mainPageInfo);
    }

    /**
     * Shared by the cache and network paths; the info must be non-null because updateTopUI reads
     * its fields directly.
     */
    private void updateMainPageUI(final MainPageInfo mMainPageInfo) {
        updateTopUI(mMainPageInfo);
        if (mBannerFragment != null) {
            mBannerFragment.updateBanners(mMainPageInfo.bannerList);
        }
        refreshHomeNewsFragment(mMainPageInfo);
        refreshHomeLessonFragment(mMainPageInfo);
        refreshToolFragment(mMainPageInfo);
    }

    private void updateTopUI(MainPageInfo mMainPageInfo) {
        setFirstEntrance(mMainPageInfo);
        setSecondEntrance(mMainPageInfo);

        //春雨活动提示
        if (mMainPageInfo.mActivityInfo != null && !TextUtils
                .isEmpty(mMainPageInfo.mActivityInfo.description)) {
            mCYActivityTV.setText(mMainPageInfo.mActivityInfo.description);
            mCYActivityLayout.setVisibility(View.VISIBLE);
            mCYActivityBottomLine.setVisibility(View.VISIBLE);
            if ("live".equals(mMainPageInfo.mActivityInfo.type)) {
                mCYActivityIV.setImageResource(R.drawable.main_page_cy_live);
            } else {
                mCYActivityIV.setImageResource(R.drawable.main_page_cy_activity);
            }
        } else {
            mCYActivityLayout.setVisibility(View.GONE);
            mCYActivityBottomLine.setVisibility(View.GONE);
        }

    }

    private void setFirstEntrance(MainPageInfo mMainPageInfo) {
        //提问文案
        if (mMainPageInfo.mAskDocInfo != null && !TextUtils
                .isEmpty(mMainPageInfo.mAskDocInfo.description)) {
            mAskDoctorTip.setText(mMainPageInfo.mAskDocInfo.description);
        }

        if (mMainPageInfo.mAskDocInfo != null && !TextUtils.isEmpty(mMainPageInfo.mAskDocInfo.tip)) {
            mAskDoctorTag.setText(mMainPageInfo.mAskDocInfo.tip);
            mAskDoctorTag.setVisibility(View.VISIBLE);
        } else {
            mAskDoctorTag.setVisibility(View.GONE);
        }

        if (mMainPageInfo.findDocInfo != null && !TextUtils.isEmpty(mMainPageInfo.findDocInfo.text)) {
            mFindDocDescView.setText(mMainPageInfo.findDocInfo.text);
        }

    }

    private void setSecondEntrance(MainPageInfo mMainPageInfo) {
        // Clearing first makes each update rebuild the list instead of appending to it.
        mVerticalContainer.removeAllViews();
        int textId = SECOND_ENTRANCE_TEXTS[0];
        int iconId = SECOND_ENTRANCE_ICONS[0];

        // The first row is always built locally from index 0 and opens AvatarActivity, whatever
        // the server sends.
        setEntranceItem(getString(textId), iconId, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageClickPoint(getAppContext(), "症状自诊");
                NV.o(getActivity(), AvatarActivity.class);
            }
        });

        // 服务端下发的入口最多显示3个
        if (mMainPageInfo != null && mMainPageInfo.secondEndpointList != null
                && mMainPageInfo.secondEndpointList.size() > 0) {
            // Caps server rows at three: with five items only indices 0 to 2 are used, giving 1 +
            // 3 + 1 = 5 rows; with null info only the 2 fixed rows appear.
            for (int i = 0; i < Math.min(mMainPageInfo.secondEndpointList.size(), 3); i++) {
                final MainPageInfo.SecondEndpointItem item = mMainPageInfo.secondEndpointList.get(i);
                // Each server row gets a bundled icon chosen by name, and its icon URL, when
                // present, replaces it in setEntranceItem.
                setEntranceItem(item.text, getsecondEndpointIcon(item), item.icon,
                        getSecondEntranceListener(item));
            }
        }

        // The last row always comes from index 3 of the arrays.
        textId = SECOND_ENTRANCE_TEXTS[3];
        iconId = SECOND_ENTRANCE_ICONS[3];
        setEntranceItem(getString(textId), iconId, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageClickPoint(getAppContext(), "春雨直播");
                // This row does not open a screen itself; it sends a local broadcast with this
                // action, and whichever receiver is registered for it handles the navigation.
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(
                        new Intent("me.garsavio.GarsavioIntent.ACTION_LESSION_LIST"));
            }
        });

    }

    /**
     * item.name must be non-null, since a switch on a null String throws NullPointerException;
     * names other than the two listed fall back to the self-check icon.
     */
    private int getsecondEndpointIcon(MainPageInfo.SecondEndpointItem item) {
        switch (item.name) {
            case "oversea":
                return R.drawable.icon_main_page_oversea;
            case "buy_medicine":
                return R.drawable.icon_main_page_buy_medicine;
            default:
                return R.drawable.icon_main_page_self_check;
        }
    }

    private View.OnClickListener getSecondEntranceListener(
            final MainPageInfo.SecondEndpointItem item) {
        // Branches differ only in the tracking event logged; every path ends in
        // setSecondEntranceJump. The event is chosen by extraInfo.endpointName, while the icon was
        // chosen by item.name.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.extraInfo == null || TextUtils
                        .isEmpty(item.extraInfo.endpointName)) {
                    setSecondEntranceJump(item);
                    return;
                }
                switch (item.extraInfo.endpointName) {
                    case "oversea":
                        EventTracker.getInstance(getAppContext())
                                .addEvent("HomePageOverseasDocClick");
                        setSecondEntranceJump(item);
                        break;
                    case "buy_medicine":
                        EventTracker.getInstance(getAppContext())
                                .addEvent("HomePageQuickDrugClick");
                        setSecondEntranceJump(item);
                        break;
                    default:
                        setSecondEntranceJump(item);
                        break;
                }

            }
        };
    }

    private void setSecondEntranceJump(MainPageInfo.SecondEndpointItem item) {
        // A row marked loginRequired sends a logged-out user to LoginActivity and returns, so the
        // target URL is not opened by this click.
        if (item.loginRequired && !User.getUser(AppContextUtil.getAppContext()).isLoggedIn()) {
            NV.o(getActivity(), LoginActivity.class);
            return;
        }
        // The web view gets the row URL under "z5", false for ARG_ACTION_BAR_CLOSE and true for
        // ARG_AUTO_SET_TITLE.
        NV
                .o(getActivity(), CommonWebViewActivity40.class, "z5",
                        item.url, "ARG_ACTION_BAR_CLOSE", false, "ARG_AUTO_SET_TITLE", true);
    }

    private void setEntranceItem(String text, int resId, String iconUrl,
            View.OnClickListener listener) {
        // Inflated with the container for layout params but not attached, then added at the end,
        // so rows appear in the order of the calls.
        View view = mLayoutInflater.inflate(R.layout.cell_main_page_vertical_entry,
                mVerticalContainer, false);
        TextView tv = (TextView) view.findViewById(R.id.main_cell_vertical_tv_body);
        tv.setText(text);
        WebImageView imageView = (WebImageView) view
                .findViewById(R.id.main_cell_vertical_wiv_image);
        // A resId of 0 or less sets no bundled image; a non-empty URL is set afterwards and so
        // takes over from any bundled icon.
        if (resId > 0) {
            imageView.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            imageView.setImageURL(iconUrl, getAppContext());
        }
        view.setOnClickListener(listener);
        mVerticalContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in initViewListener reach this method; any other id falls to
        // the empty default.
        switch (v.getId()) {
            case R.id.ask_doctor_layout:
                onAskClick(v);
                break;
            case R.id.main_page_rl_find_doc_layout:
                onFindDocClick(v);
                break;
            case R.id.main_page_cy_activity_layout:
                onCYActivityClick(v);
                break;
            default:
                break;
        }
    }

    private void initViewListener(View view) {
        view.findViewById(R.id.ask_doctor_layout).setOnClickListener(this);
        view.findViewById(R.id.main_page_rl_find_doc_layout).setOnClickListener(this);
        view.findViewById(R.id.main_page_cy_activity_layout).setOnClickListener(this);
    }

    protected void onAskClick(View v) {
        MainPageFragment.homePageClickPoint(getAppContext(), "快速提问");
        NV.o(getActivity(), StartAskActivity.class);
    }

    protected void onFindDocClick(View v) {
        NV.o(getActivity(), DoctorQuickFindActivity.class);
    }

    protected void onCYActivityClick(View v) {
        // Clicks do nothing until main page info with an activity URL has been loaded.
        if (mMainPageInfo == null || mMainPageInfo.mActivityInfo == null || TextUtils
                .isEmpty(mMainPageInfo.mActivityInfo.url)) {
            return;
        }
        // An ad click event is logged only when an ad title is present; the id is converted with
        // String.valueOf.
        if (!TextUtils.isEmpty(mMainPageInfo.mActivityInfo.countlyAdTitle)) {
            HashMap<String, String> segs = new HashMap<>();
            segs.put("ad_position", "AD首页春雨活动点击");
            segs.put("ad_title", mMainPageInfo.mActivityInfo.countlyAdTitle);
            segs.put("ad_id", String.valueOf(mMainPageInfo.mActivityInfo.countlyAdId));
            EventTracker.getInstance(getAppContext()).addEvent("AdClick", segs);
        }
        // URL checks run in order and the first match wins; for example a URL containing
        // "/webapp/live_show/" with "room_id=12&lecture_id=5" opens the live screen with room "12"
        // and lecture "5".
        if (mMainPageInfo.mActivityInfo.url.contains("/webapp/assistant/pedometer/")) {
            NV.o(getActivity(), HealthStatisticActivity.class);
        } else if (mMainPageInfo.mActivityInfo.url.contains("/webapp/usercenter/invite/")) {
            NV.o(getActivity(), InviteUserActivity.class);
        } else if (mMainPageInfo.mActivityInfo.url.contains("/webapp/live_show/")) {
            Uri uri = Uri.parse(mMainPageInfo.mActivityInfo.url);
            String roomId = uri.getQueryParameter("room_id");
            String lectureId = uri.getQueryParameter("lecture_id");
            String liveType = uri.getQueryParameter("live_type");
            // Without a room_id a live URL does nothing: no event and no navigation.
            if (!TextUtils.isEmpty(roomId)) {
                EventTracker.getInstance(getActivity()).addEvent("HomePageLive");
                LiveNavigation.gotoLiveActivity(getActivity(), liveType, roomId, lectureId);
            }
        } else {
            // Any other URL opens the web view with the URL under "z5" and the activity tip string
            // under "z6".
            NV.o(getActivity(), CommonWebViewActivity40.class,
                    "z5", mMainPageInfo.mActivityInfo.url, "z6",
                    getResources().getString(R.string.cy_activity_tip));
        }
    }

    private void initAd_1(String position, @IdRes int fragmentId) {
        adFragment1 = BannerAdFragment
                .newInstance(position, null, true, false, false, true);
        // commitAllowingStateLoss lets the transaction commit even after the host state is saved,
        // where a plain commit would throw.
        getChildFragmentManager().
                beginTransaction().
                replace(fragmentId, adFragment1).
                commitAllowingStateLoss();
    }

    private void initAd_2(String position, @IdRes int fragmentId) {
        // Its constructor flags differ from adFragment1, and it is the ad the scroll listener
        // reports to.
        adFragment2 = BannerAdFragment.newInstance(position, null, true, true, true, false);
        getChildFragmentManager().
                beginTransaction().
                replace(fragmentId, adFragment2).
                commitAllowingStateLoss();
    }

    protected void initAmap() {
        // Without location permission no receiver is created, so mLocationReceiver stays null and
        // onDestroy has nothing to unregister.
        if (!LocationSyncUtils.isPermissionValid(GarsavioApp.getAppContext())) {
            return;
        }
        // Locator is set up on the child fragment manager before the receiver starts listening for
        // its broadcasts.
        Locator.setup(getChildFragmentManager());

        mLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AMapLocation location = BroadcastUtils.getBroadcastData(intent, AMapLocation.class);
                // Updates are skipped when the broadcast carries no location or the fragment is no
                // longer attached to an activity.
                if (location != null && getActivity() != null) {
                    GarsavioPrefs.saveLocationCity(GarsavioDoctorApp.getAppContext(),
                            location.getCity());
                    // The city is always saved, but coordinates only when latitude is above 0.001;
                    // a reading of 0.0 keeps the previously saved coordinates, while 39.9 replaces
                    // them.
                    if (location.getLatitude() > 0.001) {
                        GarsavioPrefs.saveLatLon(GarsavioDoctorApp.getAppContext(),
                                location.getLatitude(), location.getLongitude());
                    }
                }
            }
        };
        // This action string must match the one Locator broadcasts for the receiver to get any
        // updates.
        registerActivityBroadcastReceiver("me.garsavio.cyutil.garsavio.Locator.LOCATION_CHANGED", mLocationReceiver);
    }

    @Override
    protected boolean onNeedG7Processor() {
        return false;
    }

    /**
     * ON_INIT is used for the first resume, ON_REFRESH for pull-to-refresh and ON_RESUME for later
     * resumes; only ON_RESUME is throttled by time.
     */
    enum LoadTrigger {
        ON_INIT,
        ON_REFRESH,
        ON_RESUME,
        ON_ERROR
    }

    /**
     * Static so other classes can log home page clicks; each call builds one click event tagged
     * with the home page name and the given position.
     */
    public static void homePageClickPoint(Context context, String clickedLoc) {
        EventTracker.createBuilder().clickEvent()
                .pageReadableName("cy_home_page").clickPosition(clickedLoc).build(context);
    }

}
