/*
 * Renders a clinic doctor's home page in a scrolling fragment and reloads all of it on every
 * resume. loadDoctorInfo creates a fresh DoctorInfoManager from mDoctorId. That model is the
 * shared state: its doctorDetail and doctorHomeDetail feed the section writers called from
 * loadViews, and also the banner, share and click handlers. The detail request is built from
 * intent-supplied fields, and its callback fills the header, service pager, reviews, lessons,
 * photos and welcome text; topics arrive through a separate callback. The service pager keeps
 * parallel view lists indexed by service position, and selecting a service restyles them, turns
 * the pager and reports the choice to a host-supplied ChooseServiceTypeCallback.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.doctors;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.PhotoViewerActivity;
import me.garsavio.askdoc.DoctorService.FamousDoctor.FamousDocNewsListActivity;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareBitmapHelper;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.share.callback.ShareCallback;
import me.garsavio.docservice.model.doctor.DoctorInfoManager;
import me.garsavio.docservice.model.doctor.home.ClinicDoctorHomeDetail;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.data.clinic.DoctorHomeServiceListItem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.AdjustableImageView;
import me.garsavio.widget.widget.AutoFeedLineLayout;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.GuideDotView;

/**
 * The class implements RetryCallback so that the loading child fragment's retry action reruns only
 * the detail request. That request reuses the DoctorInfoManager from the last loadDoctorInfo
 * rather than creating a new one.
 */
@ContentView(idStr = "fragment_doc_home_v8")
public class ClinicDoctorHomeFragmentV8 extends CYDoctorNetworkFragment implements
        GarsavioLoadingFragment.RetryCallback {

    /**
     * Only the presence of this extra on the host activity's intent matters, not its value. When
     * present, onActivityCreated marks the page as opened from a ranked list, and TAG_POSITION
     * supplies the rank that loadDocDetail then sends.
     */
    public static final String TAG_FROM = "from";
    public static final String TAG_POSITION = "position";
    /**
     * When true, loadDocDetail adds need_special_price=1 to the detail request's query string.
     */
    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService;

    /**
     * Gives four service slots per pager page. It is a float so that the division in
     * initServiceListView happens in floating point before Math.ceil: for example, 6 services give
     * 1.5, which rounds up to 2 pages rather than truncating to 1.
     */
    private static final float SERVICE_PAGE_ITEM_DEFAULT_COUNT = 4;
    /**
     * This is the fragment-manager tag under which showLoadErrorMsg shows its blocking alert.
     */
    private static final String DIALOG_TAG_FOR_LOAD_ERROR_MSG = "load_error_msg";
    private static final String TAG_PURCHASE = "tag_purchase";
    // 医生信息端
    @ViewBinding(idStr = "doc_home_riv_avatar")
    protected RoundedImageView mRivAvatar;
    @ViewBinding(idStr = "doc_home_tv_doc_name")
    protected TextView mTvDocName;
    @ViewBinding(idStr = "doc_home_tv_doc_title")
    protected TextView mTvDocTitle;
    @ViewBinding(idStr = "doc_home_ll_doc_tags")
    protected AutoFeedLineLayout mAfllDocTags;
    @ViewBinding(idStr = "doc_home_tv_service_times")
    protected TextView mTvServiceTimes;
    @ViewBinding(idStr = "doc_home_tv_good_rate")
    protected TextView mTvGoodRate;
    @ViewBinding(idStr = "doc_home_tv_colleague_score")
    protected TextView mTvColleagueScore;
    @ViewBinding(idStr = "doc_home_tv_hospital")
    protected TextView mTvHospital;
    @ViewBinding(idStr = "good_at_content")
    protected TextView goodAtContent;
    @ViewBinding(idStr = "ic_light_arrow")
    protected ImageView icLightArrow;
    @ViewBinding(idStr = "doc_home_recommend_reason_root_view")
    protected View mRecommendReasonRootView;
    @ViewBinding(idStr = "doc_home_recommend_reason_content")
    protected LinearLayout mRecommendReasonContentView;

    // 口碑端
    @ViewBinding(idStr = "doc_home_ll_rate_container")
    protected LinearLayout mLlRateContainer;
    @ViewBinding(idStr = "doc_home_afll_rate_all_tags")
    protected AutoFeedLineLayout2 mAfllRateTags;
    @ViewBinding(idStr = "doc_home_ll_rate_list")
    protected LinearLayout mLlRateList;
    @ViewBinding(idStr = "doc_home_tv_rate_title")
    protected TextView mTvRateTitle;

    @ViewBinding(idStr = "clinic_doc_home_tv_welcome_content")
    protected TextView mDocWelcomeText;

    // 风格阵地端
    @ViewBinding(idStr = "doc_home_ll_honor_container")
    protected LinearLayout mLlDoctorStyleContainer;
    @ViewBinding(idStr = "doc_home_ll_honor__pic_container")
    protected LinearLayout mLlDoctorStylePicsContainer;

    // 服务列表端
    @ViewBinding(idStr = "doc_home_ll_recommend_container")
    protected LinearLayout mLlRecommendContainer;
    @ViewBinding(idStr = "doc_home_afll_recommend_tags")
    protected AutoFeedLineLayout mAfllRecommendTags;
    @ViewBinding(idStr = "doc_home_iv_banner")
    protected AdjustableImageView mIvBanner;
    @ViewBinding(idStr = "doc_home_vp_service_types")
    protected ViewPager mVpServiceTypes;
    @ViewBinding(idStr = "doc_home_vp_service_root_view")
    protected View mVpServiceRootView;
    @ViewBinding(idStr = "doc_home_ll_service_dsc_container")
    protected LinearLayout mLlServiceDscContainer;
    @ViewBinding(idStr = "doc_home_tv_service_dsc_icon")
    protected TextView mTvServiceDscIcon;
    @ViewBinding(idStr = "doc_home_tv_service_dsc_text")
    protected TextView mTvServiceDscText;
    @ViewBinding(idStr = "service_description")
    protected TextView mTvServiceDscTextDetailed;


    // 名医课堂端
    @ViewBinding(idStr = "doc_home_ll_lesson_main")
    protected LinearLayout mLlLessonContainer;
    @ViewBinding(idStr = "doc_home_ll_lesson_list")
    protected LinearLayout mLlLessonList;

    // 热门话题端
    @ViewBinding(idStr = "doc_home_ll_topic_root")
    protected LinearLayout mTopicRoot;
    @ViewBinding(idStr = "doc_home_ll_topic_container")
    protected LinearLayout mTopicContainer;


    /**
     * The fragment replaces this name with the server's mDoctorName once a detail load succeeds.
     * After that it is used for statistics, the lesson list screen and the share bitmap.
     */
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    /**
     * This id is read by loadDoctorInfo when it builds the model, and by the statistics maps, the
     * lesson list and gotoTopic. Changing it through setDoctorId only takes effect on the next
     * load.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    /**
     * When non-empty, this value is appended to the detail request as query_id.
     */
    @IntentArgs(key = "g19")
    protected String mQueryId;
    /**
     * This is the service type the caller asked to preselect. refreshDocServiceList uses it only
     * when it names a service that is open; otherwise the first listed service is selected.
     */
    @IntentArgs(key = "arg_service_type")
    protected String mServiceType;
    /**
     * When non-empty, this value is URL-encoded and sent as from_type in the detail request.
     */
    @IntentArgs(key = "k1")
    protected String mFromType;

    @ViewBinding(idStr = "doc_home_gdv_service_dots")
    protected GuideDotView mGdvServiceDots;

    @ViewBinding(idStr = "doc_home_sv_scrollview")
    protected ScrollView mSvScrollView;

    @ViewBinding(idStr = "doc_home_ll_welcome_root")
    protected LinearLayout mWelcomeContainer;

    /**
     * When non-empty, this value is URL-encoded and sent as query in the detail request.
     */
    @IntentArgs(key = "g20")
    protected String mQueryWord;

    @ViewBinding(idStr = "doc_home_head_root_layout")
    protected View mHeadRootLayout;

    /**
     * Holds the service type last selected in the pager. "none" is the sentinel both at start and
     * after clearCurrentServiceType. When no service is open, this current value is what the host
     * callback receives.
     */
    private String mCurrentServiceType = "none";
    /**
     * Holds the topics from the latest topics callback. setDocTopics shows at most the first five
     * of them.
     */
    private ArrayList<TopicDetail> mTopics;
    /**
     * A new instance is created on every loadDoctorInfo. Its doctorDetail and doctorHomeDetail are
     * read by the section writers and click handlers, so those should run only after a detail load
     * has filled them.
     */
    private DoctorInfoManager mDoctorModel = null;

    /**
     * This flag and the position below are set once in onActivityCreated from the host intent. The
     * -1 default is never sent, because the position is appended only when the flag is true.
     */
    private boolean fromGoodDoctorFragment = false;
    private int fromGoodDoctorFragmentPosition = -1;
    /**
     * These three views come from the action bar's custom view in initActionBar. setActionBar
     * later writes to them.
     */
    private TextView mTvAbTitle;
    private ImageView mIvAbShare;
    private View mAbRootView;
    /**
     * The listener is kept in a field so that setActionBar can unregister the previous one before
     * adding a new one on each reload.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    /**
     * This callback is passed to every share target in doShare. A completed share logs
     * DoctorHomeShareExecuted with the source statistics map, and failures are ignored.
     */
    private ShareCallback mShareCallback = new ShareCallback() {
        @Override
        public void onShareReturn() {
            EventTracker eventTracker = EventTracker.getInstance(GarsavioApp.getAppContext());
            eventTracker.addEvent("DoctorHomeShareExecuted", getSourceCommonStatisticMap());
        }

        @Override
        public void onShareFailed(String msg) {

        }
    };
    /**
     * The helper is created lazily by loadShareData on first use and then reused for both the
     * background render after load and the render triggered by the share button.
     */
    private ShareBitmapHelper shareImageCreator;
    /**
     * urls and descriptions are parallel lists filled by prepareArgs in photo order. A photo's
     * index therefore selects both its image and its caption when goDoctorStyleActivity hands them
     * over.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> descriptions = new ArrayList<>();

    /**
     * Wires the loading fragment's retry back to this fragment. It also reads the ranked-list
     * origin from the host intent, using 0 as the position when TAG_POSITION is absent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GarsavioLoadingFragment loadingFragment = getLoadingFragment();
        if (loadingFragment != null) {
            loadingFragment.setCallback(this);
        }
        if(getActivity().getIntent().hasExtra(TAG_FROM)) {
            fromGoodDoctorFragment = true;
            fromGoodDoctorFragmentPosition = getActivity().getIntent().getIntExtra(TAG_POSITION, 0);
        }
    }

    /**
     * Every resume, including the first one, rebuilds the model and reissues all three requests.
     * Returning from a child screen therefore refreshes the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDoctorInfo();
    }

    /**
     * Looks up the loading child fragment by resource id in the child fragment manager.
     * onActivityCreated checks the result for null before using it.
     */
    protected GarsavioLoadingFragment getLoadingFragment() {
        return (GarsavioLoadingFragment) getChildFragmentManager().findFragmentById(AppResourceIds.IdRes2.fragment_loading);
    }

    /**
     * Reruns only the detail request. Topics and personal-doctor info are not reloaded by a retry.
     */
    @Override
    public void onRetryClicked() {
        loadDocDetail();
    }

    /**
     * These five lists run in parallel and are indexed by service position in detail.serviceList.
     * initServiceListView rebuilds them, and setServiceListItemData and selectServiceListItem read
     * them with the same index.
     */
    private ArrayList<LinearLayout> mLlServiceContainers;
    private ArrayList<ImageView> mIvServiceChooses;
    private ArrayList<TextView> mTvServiceTitles, mTvServiceIcons, mTvServicePrices;
    /**
     * The host receives the selected service type and detail here on each selection. It also
     * receives them once when no service is open.
     */
    private ClinicDoctorHomeActivity.ChooseServiceTypeCallback mChooseServiceTypeCallback;

    /**
     * 设置面板选择后的响应回呼
     *
     * @param callback 回呼对象
     */
    public void setChooseServiceTypeCallback(ClinicDoctorHomeActivity.ChooseServiceTypeCallback callback) {
        mChooseServiceTypeCallback = callback;
    }

    /**
     * 加载医生详细信息
     */
    public void loadDoctorInfo() {
        mDoctorModel = new DoctorInfoManager(getAppContext(), mDoctorId);
        initActionBar();
        loadDocTopics();
        loadPerDocService();
        loadDocDetail();
    }

    /**
     * Caches the title, share icon and root view from the action bar's custom view, then blanks
     * the title until the user scrolls far enough for setActionBar to fill it.
     */
    private void initActionBar() {
        ActionBar actionBar = getCYSupportActivity().getSupportActionBar();
        if (actionBar != null) {
            View view = actionBar.getCustomView();
            mTvAbTitle = (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_ab_title);
            mIvAbShare = (ImageView) view.findViewById(AppResourceIds.IdRes2.doc_home_iv_ab_share);
            mAbRootView = view.findViewById(AppResourceIds.IdRes2.doc_home_ab_root_view);
        }
        mTvAbTitle.setText("");
    }

    /**
     * Requests the first page of topics. A null result leaves the earlier mTopics and topic views
     * in place, and the exception argument is not inspected.
     */
    private void loadDocTopics() {
        if (mDoctorModel != null) {
            mDoctorModel.updateDoctorTopics(1,
                    new DoctorInfoManager.OnDoctorTopicsLoadedListener() {

                        @Override
                        public void onDoctorTopicsLoadedListener(ArrayList<TopicDetail> topics,
                                                                 Exception exception) {
                            if (topics != null) {
                                mTopics = topics;
                                setDocTopics();
                            }
                        }
                    });
        }
    }

    /**
     * 加载面板上私人医生信息
     */
    private void loadPerDocService() {
        // Relies on loadDoctorInfo having just created mDoctorModel, because there is no null
        // check here.
        mDoctorModel.updatePersonDocTypeInfo();
    }

    /**
     * Builds the query string for the detail request. Each parameter ends with "&", so a trailing
     * "&" is normal: with only mIsSpecialService set the string is "?need_special_price=1&", and
     * with nothing set it is just "?".
     */
    public void loadDocDetail() {
        StringBuilder urlBuilder = new StringBuilder("?");
        if (!TextUtils.isEmpty(mQueryId)) {
            urlBuilder.append("query_id=");
            urlBuilder.append(mQueryId);
            urlBuilder.append("&");
        }

        // Ranked-list parameters: refer, position and, for a logged-in user only, user_id. For
        // example, position 3 without a login adds "refer=...&position=3&".
        if(fromGoodDoctorFragment) {
            urlBuilder.append("refer=");
            urlBuilder.append(URLEncoder.encode("示例推荐"));
            urlBuilder.append("&position=");
            urlBuilder.append(fromGoodDoctorFragmentPosition);
            if(User.getUser(getActivity()).isLoggedIn()) {
                urlBuilder.append("&user_id=");
                urlBuilder.append(User.getUser(getAppContext()).getUserId());
            }
            urlBuilder.append("&");
        }

        if (mIsSpecialService) {
            urlBuilder.append("need_special_price=1&");
        }
        if (!TextUtils.isEmpty(mFromType)) {
            urlBuilder.append("from_type=");
            urlBuilder.append(URLEncoder.encode(mFromType));
            urlBuilder.append("&");
        }
        if (!TextUtils.isEmpty(mQueryWord)) {
            urlBuilder.append("query=");
            urlBuilder.append(URLEncoder.encode(mQueryWord));
            urlBuilder.append("&");
        }
        // Hides the action bar and the fragment content and shows a progress dialog. The callback
        // below reverses this only when a detail object arrives.
        if (mDoctorModel != null) {
            hideActionBarAndFragment();
            showProgressDialog(getString(AppResourceIds.StringRes2.loading));
            mDoctorModel.updateDoctorHomeDetail(urlBuilder.toString(),
                    new DoctorInfoManager.OnDoctorHomeDetailLoadedListener() {

                        @Override
                        public void onDoctorHomeDetailLoadedListener(ClinicDoctorHomeDetail detail, Exception exception) {
                            // A result that arrives after the host activity is gone or finishing
                            // is dropped entirely, so no views are touched.
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                dismissProgressDialog();
                                // An OperationException shows its toString text in a blocking
                                // dialog, and any other exception shows the generic network-error
                                // toast. A non-null detail is still rendered afterwards.
                                if (exception != null) {
                                    if (exception instanceof NetworkOperation.OperationException) {
                                        NetworkOperation.OperationException opex =
                                                (NetworkOperation.OperationException) exception;
                                        showLoadErrorMsg(exception.toString());
                                    } else {
                                        showToast(AppResourceIds.StringRes2.default_network_error);
                                    }
                                }

                                // Stores the fresh doctor detail on the model before loadViews,
                                // which reads it from there.
                                if (detail != null) {
                                    mDoctorModel.doctorDetail = detail.mDoctorDetail;
                                    if (detail.mDoctorDetail != null && detail.mDoctorDetail.serviceList != null) {
                                        // Shows the volunteer tip dialog at most once per load,
                                        // for the first service with remaining volunteer slots;
                                        // the break stops the scan.
                                        for (DoctorHomeServiceListItem info : detail.mDoctorDetail.serviceList) {
                                            if (info.volunteerInfo != null && info.volunteerInfo.mLeftNum > 0) {
                                                new VolunteerDocotrTipDialog(getActivity()).setButton("我知道了").setImageResource(
                                                        AppResourceIds.DrawableRes2.volunteer_doctor_tip
                                                ).show();
                                                break;
                                            }
                                        }
                                    }

                                    showActionBarAndFragment();
                                    if (detail.mDoctorDetail != null) {
                                        // Replaces the name passed in by the caller with the
                                        // server's name before loadViews and the share bitmap use
                                        // it.
                                        mDoctorName = detail.mDoctorDetail.mDoctorName;
                                        loadViews();
                                        // New users see the service description expanded with an
                                        // up arrow; others see it collapsed with a down arrow.
                                        // onServiceTipClick toggles the same pair.
                                        if (detail.isNewUser) {
                                            mTvServiceDscTextDetailed.setVisibility(View.VISIBLE);
                                            icLightArrow.setImageResource(AppResourceIds.DrawableRes2.ic_light_up_arrow);
                                        } else {
                                            mTvServiceDscTextDetailed.setVisibility(View.GONE);
                                            icLightArrow.setImageResource(AppResourceIds.DrawableRes2.ic_light_down_arrow);
                                        }

                                    }
                                    // Pre-renders the share bitmap with no listener and with a
                                    // reset, so the share button later calls loadShareData with a
                                    // listener and no reset.
                                    if (detail.mDoctorDetail != null) {
                                        loadShareData(null, true);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * This is paired with showActionBarAndFragment. The action bar is skipped when the activity
     * has none.
     */
    public void hideActionBarAndFragment() {
        hide();
        ActionBar ab = getCYSupportActivity().getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }

    public void showActionBarAndFragment() {
        show();
        ActionBar ab = getCYSupportActivity().getSupportActionBar();
        if (ab != null) {
            ab.show();
        }
    }

    /**
     * An empty message falls back to the toast. Otherwise a non-cancelable alert with one OK
     * button appears; its listener finishes the host activity when which is 1 and dismisses the
     * dialog in every case.
     */
    private void showLoadErrorMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showToast(AppResourceIds.StringRes2.default_network_error);
        } else {
            CYAlertDialogFragment dialog = new CYAlertDialogFragment();dialog.setMessage(msg).setButtons(getString(AppResourceIds.StringRes2.ok))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == 1) {
                                getActivity().finish();
                            }
                            dialog.dismiss();
                        }
                    }).setCanCancel(false).show(getFragmentManager(), DIALOG_TAG_FOR_LOAD_ERROR_MSG);
        }
    }

    /**
     * Hides the loading overlay, then fills the sections. Sections from doctorHomeDetail (good-at
     * text, reviews, lessons, photos) and from doctorDetail (action bar, header, reasons, banner,
     * hospital, services, welcome) are each skipped when their source object is null.
     */
    protected void loadViews() {
        getLoadingFragment().hide();

        if (mDoctorModel != null) {
            if (mDoctorModel.doctorHomeDetail != null) {
                goodAtContent.setText(mDoctorModel.doctorHomeDetail.goodAtStr);
                setPatRates(mDoctorModel.doctorHomeDetail);
                setLessonList(mDoctorModel.doctorHomeDetail.lessonList);
                setDocStyle(mDoctorModel.doctorHomeDetail.doctorStyleList);
            }
            if (mDoctorModel.doctorDetail != null) {
                setActionBar(mDoctorModel.doctorDetail);
                setDocInfo(mDoctorModel.doctorDetail);
                setDocRecommendReason(mDoctorModel.doctorDetail);
                setAdBanner();
                setDocWorkPosition(mDoctorModel.doctorDetail);
                refreshDocServiceList(mDoctorModel.doctorDetail);
                setDocWelcome(mDoctorModel.doctorDetail.mWelcomeText);

            }
        }

    }

    /**
     * A missing or empty service list hides the whole pager block. Otherwise the slot views are
     * built first, because setServiceListItemData and selectServiceListItem index the lists that
     * initServiceListView fills. The adapter, dots and initial selection follow.
     */
    private void refreshDocServiceList(ClinicDoctorDetail clinicDoctorDetail) {
        if (clinicDoctorDetail == null || clinicDoctorDetail.serviceList == null || clinicDoctorDetail
                .serviceList.isEmpty()) {
            mVpServiceRootView.setVisibility(View.GONE);
            return;
        }
        final ClinicDoctorDetail detail = clinicDoctorDetail;
        ArrayList<View> list = initServiceListView(detail);

        setServiceListItemData(detail);
        DocHomeServiceAdapter adapter = new DocHomeServiceAdapter(list);
        mVpServiceTypes.setAdapter(adapter);
        mVpServiceTypes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the page the user swipes to.
                mGdvServiceDots.setPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setDot(list.size());

        // When at least one service is open, the description area shows and a service is selected.
        // That is the requested mServiceType if it is open, otherwise the first service in the
        // list.
        boolean hasServiceOpen = hasServiceOpen(detail.serviceList);
        if (hasServiceOpen) {
            mLlServiceDscContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mServiceType) || "none".equals(mServiceType) || !checkServiceIsOpen(mServiceType,
                    detail.serviceList)) {
                selectServiceListItem(detail.serviceList.get(0).serviceType, detail);

            } else {
                selectServiceListItem(mServiceType, detail);
            }
        } else {
            // With every service closed, no slot is selected. The host is still notified once with
            // the current type, which is "none" unless an earlier selection or clear changed it.
            mLlServiceDscContainer.setVisibility(View.GONE);
            if (mChooseServiceTypeCallback != null) {
                mChooseServiceTypeCallback.onSuccess(mCurrentServiceType, detail, true, true);
            }
        }
    }

    /**
     * Returns true only when some item has exactly this serviceType and is open. A blank type or a
     * null or empty list returns false.
     */
    private boolean checkServiceIsOpen(String service, ArrayList<DoctorHomeServiceListItem> mLists) {
        if(TextUtils.isEmpty(service) || mLists == null || mLists.isEmpty()) {
            return false;
        }
        for(int i= 0; i< mLists.size(); i++) {
            DoctorHomeServiceListItem item = mLists.get(i);
            if(service.equals(item.serviceType) && item.isServiceOpen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any item is open. Null or empty lists return false.
     */
    private boolean hasServiceOpen(ArrayList<DoctorHomeServiceListItem> lists) {
        if (lists == null || lists.isEmpty()) {
            return false;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isServiceOpen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates one page per four services, each page holding four equal-width slots. For example,
     * 6 services give 2 pages with 8 slots, and the last two slots are hidden.
     */
    private ArrayList<View> initServiceListView(ClinicDoctorDetail detail) {
        ArrayList<View> list = new ArrayList();
        int mListSize = detail.serviceList.size();
        int pages = (int) Math.ceil(mListSize / SERVICE_PAGE_ITEM_DEFAULT_COUNT);
        mLlServiceContainers = new ArrayList<LinearLayout>();
        mIvServiceChooses = new ArrayList<ImageView>();
        mTvServiceTitles = new ArrayList<TextView>();
        mTvServiceIcons = new ArrayList<TextView>();
        mTvServicePrices = new ArrayList<TextView>();

        Context context = getContext();
        for (int i = 0; i < pages; i++) {
            LinearLayout pageView = (LinearLayout) LayoutInflater.from(context).inflate(
                    AppResourceIds.LayoutRes2.layout_doc_home_service_page, null);
            for (int j = 0; j < SERVICE_PAGE_ITEM_DEFAULT_COUNT; j++) {
                View itemView = LayoutInflater.from(context).inflate(
                        AppResourceIds.LayoutRes2.layout_doc_home_service_page_item, null
                );
                // slots past the last service on the final page stay hidden
                if (i * SERVICE_PAGE_ITEM_DEFAULT_COUNT + j >= mListSize) {
                    // INVISIBLE rather than GONE keeps the empty slot's layout weight, so the
                    // services on a partial last page stay the same width as on full pages.
                    LinearLayout mLlServiceContainer = (LinearLayout)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_root);
                    mLlServiceContainer.setVisibility(View.INVISIBLE);
                } else {
                    LinearLayout mLlServiceContainer = (LinearLayout)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_root);
                    ImageView mIvServiceChoose = (ImageView)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_choose_button);
                    TextView mTvServiceTitle = (TextView)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_title);
                    TextView mTvServiceIcon = (TextView)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_icon);
                    TextView mTvServicePrice = (TextView)itemView.findViewById(AppResourceIds.IdRes2.doc_home_service_list_item_price);

                    // Only real services are added to the lists, in order, so list index i always
                    // matches detail.serviceList index i.
                    mLlServiceContainers.add(mLlServiceContainer);
                    mIvServiceChooses.add(mIvServiceChoose);
                    mTvServiceTitles.add(mTvServiceTitle);
                    mTvServiceIcons.add(mTvServiceIcon);
                    mTvServicePrices.add(mTvServicePrice);
                }
                // A zero width with weight 1 divides each page evenly among its four slots.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                itemView.setLayoutParams(param);
                pageView.addView(itemView);
            }
            list.add(pageView);
        }
        return list;
    }

    /**
     * The argument is the page count. One page or none hides the dots. Otherwise the indicator
     * width is set to 15dp per page, for example 45dp for 3 pages, and the selected-dot colour
     * follows the doctor type.
     */
    private void setDot(int size) {
        if (getActivity() == null) {
            return;
        }
        if (size <= 1) {
            mGdvServiceDots.setVisibility(View.GONE);
            return;
        }
        Context context = getAppContext();
        Resources res = context.getResources();
        int dotSize = res.getDimensionPixelSize(AppResourceIds.DimenRes.margin8);
        int dotMargin = res.getDimensionPixelSize(AppResourceIds.DimenRes.margin3);
        // These dot layout params are built but not applied to any view within this method.
        LinearLayout.LayoutParams paramsdots = new LinearLayout.LayoutParams(dotSize, dotSize, 1);
        paramsdots.setMargins(dotMargin, 0, dotMargin, 0);
        mGdvServiceDots.setVisibility(View.VISIBLE);

        if (isFamousDoctor(mDoctorModel.doctorDetail)) {
            mGdvServiceDots.setSelectedColor(AppResourceIds.ColorRes2.doc_home_color_for_famous);
        } else {
            mGdvServiceDots.setSelectedColor(AppResourceIds.ColorRes2.A1);
        }
        mGdvServiceDots.setDotNum(size);
        ViewGroup.LayoutParams params = mGdvServiceDots.getLayoutParams();
        params.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , size * 15, getResources().getDisplayMetrics());
        mGdvServiceDots.setLayoutParams(params);
        mGdvServiceDots.invalidate();
    }

    /**
     * Fills each service slot in list order: its title, icon, enabled state, tick image and price,
     * with famous-doctor colours when isFamousDoctor is true. It requires initServiceListView to
     * have run for the same detail.
     */
    private void setServiceListItemData(final ClinicDoctorDetail detail) {
        final ArrayList<DoctorHomeServiceListItem> mList = detail.serviceList;
        for (int i = 0; i < mList.size(); i++) {
            final DoctorHomeServiceListItem serviceItem = mList.get(i);
            boolean famous = isFamousDoctor(detail);
            mTvServiceTitles.get(i).setText(serviceItem.name);
            int colorId =
                    famous ? AppResourceIds.ColorRes2.bkg_doc_home_service_text_famous :
                            AppResourceIds.ColorRes2.bkg_doc_home_service_text;
            ColorStateList colors = getResources().getColorStateList(colorId);
            mTvServiceTitles.get(i).setTextColor(colors);
            mTvServiceIcons.get(i).setBackgroundResource(getServiceDescriptionDrawable(serviceItem.serviceType, famous));
            mTvServiceIcons.get(i).setEnabled(serviceItem.isServiceOpen);
            int drawableId =
                    famous ? AppResourceIds.DrawableRes2.brown_cb : AppResourceIds.DrawableRes2.green_cb;
            mIvServiceChooses.get(i).setImageResource(drawableId);

            // While volunteer slots remain, the price shows the old price with one decimal: for
            // example, oldPrice 30 gives "¥30.0元/次". Otherwise the server's priceStr is shown
            // unchanged.
            if (serviceItem.volunteerInfo != null && serviceItem.volunteerInfo.mLeftNum > 0) {
                mTvServicePrices.get(i).setText(String.format("¥%s元/次", String.format(Locale.getDefault(), "%.1f",
                        serviceItem.volunteerInfo.oldPrice)));
            } else {
                mTvServicePrices.get(i).setText(serviceItem.priceStr);
            }
            mTvServicePrices.get(i).setTextColor(colors);

            // Closed services get no click listener, so a tap can never select them.
            if (serviceItem.isServiceOpen) {
                mLlServiceContainers.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectServiceListItem(serviceItem.serviceType, detail);
                    }
                });
            }
        }
    }

    /**
     * Resets the selection to the "none" sentinel without restyling any slot.
     */
    public void clearCurrentServiceType() {
        mCurrentServiceType = "none";
    }

    /**
     * Records the choice, logs it, notifies the host, then restyles every slot. The matching slot
     * gets the highlight background, tick and enabled text and also drives the pager page and the
     * description. All other slots are cleared.
     */
    private void selectServiceListItem(String serviceType, ClinicDoctorDetail detail) {
        mCurrentServiceType = serviceType;
        serviceItemClickPoint(mCurrentServiceType);
        if (mChooseServiceTypeCallback != null) {
            mChooseServiceTypeCallback.onSuccess(mCurrentServiceType, detail, true, true);
        }

        ArrayList<DoctorHomeServiceListItem> mList = detail.serviceList;
        boolean famous = isFamousDoctor(detail);
        for (int i = 0; i < mList.size(); i++) {
            String type = mList.get(i).serviceType;
            if (type.equals(mCurrentServiceType)) {
                mLlServiceContainers.get(i).setBackgroundResource(
                        famous ? AppResourceIds.DrawableRes2.bkg_doc_home_service_choose_item_famous :
                                AppResourceIds.DrawableRes2.bkg_doc_home_service_choose_item);
                mIvServiceChooses.get(i).setVisibility(View.VISIBLE);
                mTvServiceTitles.get(i).setEnabled(true);
                mTvServicePrices.get(i).setEnabled(true);

                // Converts the service index to its page using the four-per-page layout: for
                // example, index 5 is on page 1.
                mVpServiceTypes.setCurrentItem(i / 4);
                chooseDscContent(getServiceDescriptionDrawable(mCurrentServiceType, isFamousDoctor(detail)),
                        mList.get(i).description, mList.get(i).moreDesc);

            } else {
                mLlServiceContainers.get(i).setBackgroundResource(android.R.color.transparent);
                mIvServiceChooses.get(i).setVisibility(View.GONE);
                mTvServiceTitles.get(i).setEnabled(false);
                mTvServicePrices.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Maps a service type to its large icon, using the famous variant when requested. Unknown or
     * null types fall back to the same icon as "graph".
     */
    @DrawableRes
    private int getServiceDescriptionDrawable(String serviceType, boolean famous) {
        if ("graph".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_problem_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_problem_big_bg;
        } else if ("inquiry".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_phone_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_phone_big_bg;
        } else if ("video".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_video_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_video_big_bg;
        } else if ("hospital_guide".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_hospital_guide_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_hospital_guide_big_bg;
        } else if ("personal_doc".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_personal_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_personal_big_bg;
        } else if ("register_apply".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_add_reg_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_add_reg_big_bg;
        } else if ("famous_doctor_register".equals(serviceType)) {
            return famous ? AppResourceIds.DrawableRes2.doc_service_register_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_register_big_bg;
        } else {
            return famous ? AppResourceIds.DrawableRes2.doc_service_problem_big_bg_famous : AppResourceIds.DrawableRes2.doc_service_problem_big_bg;
        }
    }

    /**
     * Logs DocHomePageServiceTypeClick with a localized service name. "famous_doctor_register" and
     * unknown types are logged with an empty service_type.
     */
    private void serviceItemClickPoint(String serviceType) {
        String from_type = "";
        if ("graph".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_problem);
        } else if ("inquiry".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_phone);
        } else if ("video".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_video);
        } else if ("hospital_guide".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_hospital_guide);
        } else if ("personal_doc".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_personal);
        } else if ("register_apply".equals(serviceType)) {
            from_type = getString(AppResourceIds.StringRes2.clinic_home_service_add_reg);
        }
        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent(
                "DocHomePageServiceTypeClick", getServiceTypeStatistiMap(from_type));
    }

    /**
     * Updates the description icon, title and body. The body is trimmed, so contentStr must not be
     * null.
     */
    private void chooseDscContent(@DrawableRes int iconId, String titleStr, String
            contentStr) {
        mTvServiceDscIcon.setBackgroundResource(iconId);
        mTvServiceDscText.setText(titleStr);
        mTvServiceDscTextDetailed.setText(contentStr.trim());

    }

    /**
     * Hides the welcome block when the text is null or empty, and otherwise shows the text.
     */
    private void setDocWelcome(String welcome) {
        if (TextUtils.isEmpty(welcome)) {
            mWelcomeContainer.setVisibility(View.GONE);
            return;
        }else{
            mWelcomeContainer.setVisibility(View.VISIBLE);
        }

        mDocWelcomeText.setText(welcome);
    }

    /**
     * Rebuilds the photo strip as 70dp square images with a 5dp gap before every image except the
     * first. A null or empty list leaves the strip and its visibility as they were.
     */
    private void setDocStyle(ArrayList<ClinicDoctorHomeDetail.DoctorStyle> mList) {
        if (mList != null && mList.size() > 0) {
            mLlDoctorStylePicsContainer.removeAllViews();
            mLlDoctorStyleContainer.setVisibility(View.VISIBLE);
            int  len = mList.size();
            // Fills urls and descriptions in the same order as the images, so each click
            // listener's index finds the matching entries.
            prepareArgs(mList);
            for (int i = 0; i < len; i++) {
                ClinicDoctorHomeDetail.DoctorStyle item = mList.get(i);
                WebImageView iv = new WebImageView(getActivity());
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(AppUtils.dpToPx(getAppContext(), 70), AppUtils.dpToPx(
                                getAppContext(), 70));
                params.leftMargin = (i == 0) ? 0 : AppUtils.dpToPx(getAppContext(), 5);
                iv.setScaleType(WebImageView.ScaleType.CENTER_CROP);
                iv.setImageURL(item.imageUrl, getActivity());
                addOnClickListener(iv, i);
                mLlDoctorStylePicsContainer.addView(iv, params);
            }
        }
    }

    /**
     * Clears and refills the parallel lists, which means a reload never mixes in photos from an
     * earlier detail.
     */
    private void prepareArgs(ArrayList<ClinicDoctorHomeDetail.DoctorStyle> mList){
        urls.clear();
        descriptions.clear();
        for (ClinicDoctorHomeDetail.DoctorStyle item : mList){
            urls.add(item.imageUrl);
            descriptions.add(item.desc);
        }
    }

    /**
     * Captures the index per image so that a tap on it reports its own position.
     */
    private void addOnClickListener(final WebImageView iv, final int position){
        if(iv == null)
            return;
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDoctorStyleActivity(position);
            }
        });
    }

    /**
     * Logs DoctorHomePictureClick with the doctor's name and id, then passes the tapped position
     * together with the url and description lists to NV.o under the keys shown.
     */
    private void goDoctorStyleActivity(int position){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("doctor_name", mDoctorName);
        map.put("doctor_id", mDoctorId);
        EventTracker.getInstance(getAppContext()).addEvent("DoctorHomePictureClick", map);
        NV.o(getActivity(), PhotoViewerActivity.class, "ARG_IMAGE_POSITION",
                position, "Arg.ARG_IMAGE_URLS", urls, "Arg.ARG_IMAGE_DESC", descriptions);
    }

    /**
     * Sets up the collapsing title, the share button and the bar colour. The title combines doctor
     * name, clinic name and a suffix, and it appears once the scroll view has moved down at least
     * 300 pixels.
     */
    private void setActionBar(@NonNull ClinicDoctorDetail clinicDoctorDetail) {

        final String title = mDoctorModel.doctorDetail.mDoctorName + mDoctorModel.doctorDetail.mClinicName + "诊所";
        // Applies the threshold right away so that the title is correct when a reload happens
        // while the page is already scrolled.
        if (mSvScrollView.getScrollY() >= 300) {
            mTvAbTitle.setText(title);
        }

        // Unregisters the previous listener first so that repeated loads keep only one scroll
        // listener on the tree observer.
        if (mScrollChangedListener != null) {
            mSvScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mSvScrollView.getScrollY() >= 300) {
                    mTvAbTitle.setText(title);
                } else {
                    mTvAbTitle.setText("");
                }
            }
        };
        mSvScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

        // A tap renders the share bitmap with a listener and no reset, and the dialog opens only
        // from onSuccess. A render error leaves nothing shown.
        mIvAbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareData(new ShareBitmapHelper.ShareBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmp) {
                        doShare(bitmp);
                    }

                    @Override
                    public void onError(Error error) {

                    }
                }, false);
            }
        });

        if (mAbRootView != null) {
            if (isFamousDoctor(clinicDoctorDetail)) {
                mAbRootView.setBackgroundResource(AppResourceIds.ColorRes2.doc_home_color_for_famous);
            } else {
                mAbRootView.setBackgroundResource(AppResourceIds.ColorRes2.doc_home_color_for_normal);
            }
        }
    }

    /**
     * Creates the helper on first use, sets or clears its listener, and resets it when needReset
     * is true. It then asks it to render from the doctor's name, avatar, clinic and title,
     * hospital and good-at text. It needs mDoctorModel.doctorDetail to be non-null.
     */
    private void loadShareData(ShareBitmapHelper.ShareBitmapListener Listener, boolean needReset){
        if(shareImageCreator == null){
            shareImageCreator = new ShareBitmapHelper(getActivity());
        }
        shareImageCreator.setListener(Listener);
        if(needReset){
            shareImageCreator.reset();
        }
        shareImageCreator.getBitmp(null,null,mDoctorName,mDoctorModel.doctorDetail.mAvatar,
                mDoctorModel.doctorDetail.mClinicName + " " + mDoctorModel.doctorDetail.mDoctorTitle,
                mDoctorModel.doctorDetail.mHospital, mDoctorModel.doctorDetail.mGoodAt);
    }

    /**
     * Builds the share dialog from doctorDetail and doctorHomeDetail, adds the share targets,
     * shows it, logs DoctorHomeShareClick and routes target taps to shareCountly.
     */
    private void doShare(Bitmap bitmp) {
        GarsavioShareDialog dialog = new V8FragmentDialog();
        dialog.setSourcePage(ShareHelper.SharePage.recommend_doctor);
        String title = getResources().getString(AppResourceIds.StringRes2.doc_home_problem_share_title,
                mDoctorModel.doctorDetail.mDoctorName, mDoctorModel.doctorDetail.mClinicName, mDoctorModel.doctorDetail.mDoctorTitle);
        String content = getResources().getString(AppResourceIds.StringRes2.doc_home_problem_share_content,
                mDoctorModel.doctorDetail.mGoodAt);
        String url = mDoctorModel.doctorDetail.mAvatar;
        String webUrl = mDoctorModel.doctorHomeDetail.mH5Url.shareUrl;
        // A missing or non-"http" share URL is treated as a path and prefixed with the online host
        // from NetworkConfig. For example, "/doctor/1" becomes the host followed by "/doctor/1".
        if(TextUtils.isEmpty(webUrl)||!webUrl.startsWith("http")){
            webUrl = NetworkConfig.getInstance().onlineHost() + webUrl;
        }

        dialog.addQZoneShare(title, content, url, webUrl, mShareCallback);
        dialog.addWeixinFriendsShare(title, content, url, webUrl, mShareCallback);
        // When the home detail has shareInfo, the mini-program entry is added only if a bitmap was
        // rendered. Without shareInfo, the session share is added instead.
        if (mDoctorModel != null && mDoctorModel.doctorHomeDetail.shareInfo != null) {
            ClinicDoctorHomeDetail.ShareInfo2 shareBean = mDoctorModel.doctorHomeDetail.shareInfo;
            if (bitmp != null) {
                dialog.addMiniPragram(shareBean.title, shareBean.image, shareBean.oldUrl, shareBean.url,
                        shareBean.app_id, mShareCallback, bitmp);
            }
        } else {
            dialog.addWeixinSessionShare(title, content, url, webUrl, mShareCallback);
        }
        dialog.addQQFriendsShare(title, content, url, webUrl, mShareCallback);
        dialog.addWeiboShare(title + "，" + content, url, webUrl, mShareCallback);
        dialog.show(getActivity().getSupportFragmentManager(), "share_dialog");
        EventTracker.getInstance(getAppContext()).addEvent("DoctorHomeShareClick", getSourceCommonStatisticMap());
        dialog.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {
            @Override
            public void onClick(int shareIndex) {
                shareCountly(shareIndex);
            }
        });
    }

    /**
     * Logs AppClick with a click_position chosen by the dialog's index. Indices 1 to 6 map to the
     * six shown targets; any other index sends the event without click_position.
     */
    private void shareCountly(int shareIndex) {
        Map<String, String> stat = new HashMap<String, String>();
        stat.put("platform_source", "app");
        stat.put("from_type", "医生主页");
        switch (shareIndex) {
            case 1:
                stat.put("click_position", "weibo");
                break;
            case 2:
                stat.put("click_position", "weixin_friend");
                break;
            case 3:
                stat.put("click_position", "weixin_timeline");
                break;
            case 4:
                stat.put("click_position", "sms");
                break;
            case 5:
                stat.put("click_position", "QQ");
                break;
            case 6:
                stat.put("click_position", "QZone");
                break;
            default:
        }
        EventTracker.getInstance(getActivity()).addEvent("AppClick", stat);
    }

    /**
     * True only when detail is non-null and its doctorType equals "famous". This test drives every
     * famous-style colour and icon on the page.
     */
    private boolean isFamousDoctor(ClinicDoctorDetail detail) {
        return detail != null && "famous".equals(detail.doctorType);
    }

    /**
     * 设置医生信息端
     *
     * @param clinicDoctorDetail
     */
    private void setDocInfo(@NonNull ClinicDoctorDetail clinicDoctorDetail) {
        if (isFamousDoctor(clinicDoctorDetail)) {
            mTvDocName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(AppResourceIds.DrawableRes2.icon_tag_for_famous_doctor), null);
            mTvDocName.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 4));
            mHeadRootLayout.setBackgroundResource(AppResourceIds.ColorRes2.doc_home_color_for_famous);
        } else {
            mTvDocName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvDocName.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 0));
            mHeadRootLayout.setBackgroundResource(AppResourceIds.ColorRes2.doc_home_color_for_normal);
        }
        mRivAvatar.setImageURL(clinicDoctorDetail.mAvatar, getActivity());
        mTvDocName.setText(clinicDoctorDetail.mDoctorName);
        mTvDocTitle.setText(clinicDoctorDetail.mClinicName + "  " + clinicDoctorDetail.mTitle);
        setDocInfoTags(clinicDoctorDetail);
        setDocInfoData(clinicDoctorDetail);
    }

    /**
     * Rebuilds the reasons list from famousRecommendReason, skipping empty strings. A null or
     * empty list hides the block.
     */
    private void setDocRecommendReason(@NonNull ClinicDoctorDetail clinicDoctorDetail){
        if(clinicDoctorDetail.famousRecommendReason != null && !clinicDoctorDetail.famousRecommendReason.isEmpty()){
            Context context = GarsavioApp.getInstance().getApplicationContext();
            mRecommendReasonContentView.removeAllViews();
            int count = clinicDoctorDetail.famousRecommendReason.size();
            for(int i = 0; i < count; i++){
                String reason = clinicDoctorDetail.famousRecommendReason.get(i);
                if(!TextUtils.isEmpty(reason)){
                    LinearLayout container = (LinearLayout)LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes2.layout_doc_home_recommend_item,null);
                    TextView textView = (TextView)container.findViewById(AppResourceIds.IdRes2.reason);
                    textView.setText(reason);
                    mRecommendReasonContentView.addView(container);
                }
            }
            mRecommendReasonRootView.setVisibility(View.VISIBLE);
        }else{
            mRecommendReasonRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the tags, then adds one view per non-empty tag. A null or empty tag list hides the
     * tag layout. It reads detail.mTags, which must be non-null.
     */
    private void setDocInfoTags(@NonNull ClinicDoctorDetail detail) {
        ArrayList<String> tags = detail.mTags.doctor_tags;
        mAfllDocTags.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                View tagView = getDocInfoTagView(tag, detail);
                if (tagView != null) {
                    mAfllDocTags.addView(tagView);
                }
            }
        } else {
            mAfllDocTags.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for empty tags so that the caller adds nothing. Otherwise it inflates a tag
     * view coloured by doctor type.
     */
    private View getDocInfoTagView(@NonNull String tagStr, @NonNull ClinicDoctorDetail clinicDoctorDetail) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        }
        TextView view = (TextView) LayoutInflater.from(getAppContext()).inflate(
                AppResourceIds.LayoutRes2.view_doc_home_intro_tag, null);
        if (isFamousDoctor(clinicDoctorDetail)) {
            view.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.doc_home_color_for_famous));
        } else {
            view.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.doc_home_color_for_normal));
        }
        view.setText(tagStr);
        return view;
    }

    /**
     * Each of the three stats gets a unit character that is shown at half size, and missing values
     * show "--".
     */
    private void setDocInfoData(@NonNull ClinicDoctorDetail clinicDoctorDetail) {
        // A null, empty or "0" reply count shows "--". Otherwise the unit is appended: "1234"
        // becomes "1234次" with the last character shrunk.
        if (!TextUtils.isEmpty(clinicDoctorDetail.mReplyNum) &&
                !clinicDoctorDetail.mReplyNum.equals("0")) {
            String replyNumStr = clinicDoctorDetail.mReplyNum + "次";
            try {
                // Counts above 999999 become "999999+" with the "+" shrunk. A count that cannot be
                // parsed keeps its original text with the unit.
                if (Integer.parseInt(clinicDoctorDetail.mReplyNum) > 999999) {
                    replyNumStr = String.valueOf(999999) + "+";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            SpannableString replyNumSpan = new SpannableString(replyNumStr);
            replyNumSpan.setSpan(new RelativeSizeSpan(0.5f), replyNumStr.length() - 1,
                    replyNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvServiceTimes.setText(replyNumSpan);
        } else {
            mTvServiceTimes.setText("--");
        }
        // Only positive rates are shown, with "%" appended and shrunk.
        if (clinicDoctorDetail.good_rate > 0) {
            String goodRateStr = clinicDoctorDetail.good_rate + "%";
            SpannableString replyNumSpan = new SpannableString(goodRateStr);
            replyNumSpan.setSpan(new RelativeSizeSpan(0.5f), goodRateStr.length() - 1,
                    goodRateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvGoodRate.setText(replyNumSpan);
        } else {
            mTvGoodRate.setText("--");
        }
        // The score text is shown as given, with a unit character appended and shrunk. An empty
        // string shows "--".
        if (!TextUtils.isEmpty(clinicDoctorDetail.solution_score_str)) {
            String goodRateStr = clinicDoctorDetail.solution_score_str + "分";
            SpannableString scoreSpan = new SpannableString(goodRateStr);
            scoreSpan.setSpan(new RelativeSizeSpan(0.5f), goodRateStr.length() - 1,
                    goodRateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvColleagueScore.setText(scoreSpan);
        } else {
            mTvColleagueScore.setText("--");
        }
    }

    /**
     * Ignores the tap until doctorDetail and its mH5Urls are present. It then opens
     * identifyInfoUrl from doctorHomeDetail, if non-empty, titled with the doctor's name and a
     * suffix.
     */
    @ClickResponder(idStr = "doc_home_rl_info_container")
    protected void onRlInfoContainerClick(View view) {
        if (mDoctorModel.doctorDetail == null || mDoctorModel.doctorDetail.mH5Urls == null) {
            return;
        }
        String url = mDoctorModel.doctorHomeDetail.mH5Url.identifyInfoUrl;
        if (!TextUtils.isEmpty(url)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", url, "ARG_AUTO_SET_TITLE",
                    false, "z6", mDoctorModel.doctorDetail.mDoctorName + "医生");
        }
    }

    /**
     * Behaves the same as the info-container tap: it opens the identify-info page for the good-at
     * area.
     */
    @ClickResponder(idStr = "layout_doc_home_good_at_content")
    protected void onGoodAtClick(View view) {
        if (mDoctorModel.doctorDetail == null || mDoctorModel.doctorDetail.mH5Urls == null) {
            return;
        }
        String url = mDoctorModel.doctorHomeDetail.mH5Url.identifyInfoUrl;
        if (!TextUtils.isEmpty(url)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", url, "ARG_AUTO_SET_TITLE",
                    false, "z6", mDoctorModel.doctorDetail.mDoctorName + "医生");
        }
    }

    /**
     * Shows the banner image with Glide when the service detail has a non-empty bannerUrl, and
     * hides it when the URL is empty. Without serviceDetail, the banner's visibility is left as it
     * was.
     */
    private void setAdBanner() {
        if (mDoctorModel == null || mDoctorModel.doctorHomeDetail == null) {
            return;
        }

        if (mDoctorModel.doctorHomeDetail.serviceDetail != null) {
            String url = mDoctorModel.doctorHomeDetail.serviceDetail.bannerUrl;
            if (!TextUtils.isEmpty(url)) {
                mIvBanner.setVisibility(View.VISIBLE);
                GlideApp.with(getActivity()).load(url).into(mIvBanner);
            } else {
                mIvBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens serviceDetail.homeUrl and so requires doctorHomeDetail and its serviceDetail to be
     * set.
     */
    @ClickResponder(idStr = "doc_home_iv_banner")
    protected void gotoSpecialService(View v) {
        NV.o(this, CommonWebViewActivity40.class, "z5",
                mDoctorModel.doctorHomeDetail.serviceDetail.homeUrl, "ARG_AUTO_SET_TITLE", true);
    }

    /**
     * Opens the photo viewer at the first photo.
     */
    @ClickResponder(idStr = "doc_home_rl_honor_main")
    protected void goDoctorStylePage(View view){
        goDoctorStyleActivity(0);
    }

    /**
     * 设置工作医院
     * @param clinicDoctorDetail
     */
    private void setDocWorkPosition(@NonNull ClinicDoctorDetail clinicDoctorDetail) {
        mTvHospital.setText(clinicDoctorDetail.mHospital);
    }

    /**
     * 设置用户评论
     * @param clinicDoctorHomeDetail
     */
    private void setPatRates(@NonNull ClinicDoctorHomeDetail clinicDoctorHomeDetail) {
        if ((clinicDoctorHomeDetail.hotConsultList == null || clinicDoctorHomeDetail.hotConsultList.isEmpty()) &&
                (clinicDoctorHomeDetail.assess_thank_list == null || clinicDoctorHomeDetail.assess_thank_list.isEmpty())) {
            mLlRateContainer.setVisibility(View.GONE);
        }
        setPatRateTags(clinicDoctorHomeDetail);
        setPatRateList(clinicDoctorHomeDetail.assess_thank_list);
    }

    /**
     * Holds the tag views in the order setPatRateTags added them. chooseRateTags uses the same
     * indices for highlighting.
     */
    private ArrayList<View> mHotConsultTagViews;

    /**
     * Shows at most six hot-consult tags, each labelled as name followed by the count in
     * parentheses; for example, count 12 gives "(12)" after the name. Null entries are skipped,
     * and a null or empty list leaves the earlier tags in place.
     */
    private void setPatRateTags(@NonNull ClinicDoctorHomeDetail clinicDoctorHomeDetail) {
        mHotConsultTagViews = new ArrayList<View>();
        if (clinicDoctorHomeDetail.hotConsultList != null && clinicDoctorHomeDetail.hotConsultList.size() > 0) {

            mAfllRateTags.removeAllViews();

            int MaxNum = clinicDoctorHomeDetail.hotConsultList.size() > 6 ? 6 : clinicDoctorHomeDetail.hotConsultList.size();
            for (int i = 0; i < MaxNum; i++) {
                final ClinicDoctorHomeDetail.HotConsult consult = clinicDoctorHomeDetail.hotConsultList.get(i);
                if(consult==null){
                    continue;
                }
                View view = getPatRateTag(consult.name+"("+consult.count+")");
                mHotConsultTagViews.add(view);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHotWordsClick(consult);
                        }
                    });
                    mAfllRateTags.addView(view);
                }
            }

        }
    }

    /**
     * Opens the consult's own URL when it has one. Otherwise it appends query_text to
     * assessRewardUrl using "&" if the URL already has a "?" and "?" if not: for example,
     * "/assess?a=1" becomes "/assess?a=1&query_text=...".
     */
    private void onHotWordsClick(ClinicDoctorHomeDetail.HotConsult consult){
        if(!TextUtils.isEmpty(consult.url)){
            NV.o(getActivity(), CommonWebViewActivity40.class, "z5", consult.url, "ARG_AUTO_SET_TITLE", true);
        }else{
            String url = mDoctorModel.doctorHomeDetail.mH5Url.assessRewardUrl;
            if (!TextUtils.isEmpty(url)) {
                url = url + (url.contains("?") ? "&" : "?") + "query_text=" + URLEncoder.encode(consult.name);
                NV.o(getActivity(), CommonWebViewActivity40.class, "z5", url, "ARG_AUTO_SET_TITLE", true);
            }
        }
    }

    /**
     * Maps the four level codes to their display labels, and any other code to an empty string.
     */
    private String getRewardText(String level){
        String result="";
        switch (level){
            case "best":
                result="满意";
                break;
            case "good":
                result="一般";
                break;
            case "bad":
                result="不满意";
                break;
            case "reward":
                result="送心意";
                break;
            default:

        }
        return result;
    }

    /**
     * Highlights the tag at index with the red text and chosen background, and resets every other
     * tag. LinearLayout tags have their inner text view recoloured, while plain TextView tags are
     * recoloured directly.
     */
    private void chooseRateTags(int index) {
        for (int i = 0; i < mHotConsultTagViews.size(); i++) {
            if (i == index) {
                if(mHotConsultTagViews.get(i) instanceof LinearLayout){
                    ((TextView)mHotConsultTagViews.get(i).findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_regard_text)).setTextColor(
                            getResources().getColor(AppResourceIds.ColorRes2.doc_home_rate_regard_red));
                }else {
                    ((TextView)mHotConsultTagViews.get(i)).setTextColor(
                            getResources().getColor(AppResourceIds.ColorRes2.doc_home_rate_regard_red));
                }
                mHotConsultTagViews.get(i).setBackgroundResource(AppResourceIds.DrawableRes2.bkg_doc_home_rate_choose_tag);
            } else {
                if(mHotConsultTagViews.get(i) instanceof LinearLayout){
                    ((TextView)mHotConsultTagViews.get(i).findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_regard_text)).setTextColor(
                            getResources().getColor(AppResourceIds.ColorRes2.text_black_3));
                }else {
                    ((TextView)mHotConsultTagViews.get(i)).setTextColor(
                            getResources().getColor(AppResourceIds.ColorRes2.text_black_3));
                }
                mHotConsultTagViews.get(i).setBackgroundResource(AppResourceIds.DrawableRes2.bkg_doc_home_rate_tag);
            }
        }
    }


    /**
     * Returns null for an empty label. Otherwise it inflates a plain rate tag with the label as
     * its text.
     */
    private View getPatRateTag(@NonNull String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        }

        TextView view = (TextView) LayoutInflater.from(getAppContext()).inflate(
                AppResourceIds.LayoutRes2.view_doc_home_rate_tag, null);
        view.setText(tagStr);

        return view;
    }

    /**
     * Rebuilds one row per item when the list is non-null. Each row takes either the assessment
     * fields or the thank-you fields, depending on show_type.
     */
    private void setPatRateList(ArrayList<ClinicDoctorHomeDetail.ClinicDoctorAssessThankItem> list) {
        if (list != null) {
            mLlRateList.removeAllViews();
            for (final ClinicDoctorHomeDetail.ClinicDoctorAssessThankItem item : list) {
                View view = getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.view_doc_home_rate_item, null);
                final TextView mTvRateUser = (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_user);
                final TextView mTvRateRegardLevel =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_regard_level);
                final ImageView mIvRateRegardIcon =
                        (ImageView) view.findViewById(AppResourceIds.IdRes2.doc_home_iv_rate_regard_icon);
                final TextView mTvRateRegardValue =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_regard_value);
                final TextView mTvRateTime = (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_time);
                final TextView mTvRateAnswer =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_answer);
                final TextView mTvRateQuestion =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.doc_home_tv_rate_question);

                // A show_type of "assess" selects the assessment time, remark and id. Anything
                // else selects created_time, reward_words and problem_id. show_type must be
                // non-null.
                final boolean hasAssessment = item.show_type.equals("assess");
                final int rewardValue = item.price;
                final String rewardTime = hasAssessment?item.time:item.created_time;
                final String answer = hasAssessment?item.assess_remark:item.reward_words;

                mTvRateUser.setText(item.username);

                if(item.assess_info != null){
                    mTvRateRegardLevel.setText(getRewardText(item.assess_info.level));
                }

                // A reward amount appears only on non-assessment rows with a positive price: for
                // example, price 5 shows "5元".
                if (rewardValue > 0&&!hasAssessment) {
                    mIvRateRegardIcon.setVisibility(View.VISIBLE);
                    mTvRateRegardValue.setVisibility(View.VISIBLE);
                    mTvRateRegardValue.setText(String.valueOf(rewardValue + "元"));
                }else{
                    mIvRateRegardIcon.setVisibility(View.GONE);
                    mTvRateRegardValue.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rewardTime)) {
                    mTvRateTime.setVisibility(View.VISIBLE);
                    mTvRateTime.setText(rewardTime);
                } else {
                    mTvRateTime.setVisibility(View.GONE);
                }

                if(hasAssessment){
                    if(TextUtils.isEmpty(answer)){
                        mTvRateAnswer.setVisibility(View.GONE);
                    }else{
                        mTvRateAnswer.setVisibility(View.VISIBLE);
                        mTvRateAnswer.setText(answer);
                    }
                }else{
                    if(TextUtils.isEmpty(item.reward_words)){
                        mTvRateAnswer.setVisibility(View.GONE);
                    }else{
                        mTvRateAnswer.setVisibility(View.VISIBLE);
                        mTvRateAnswer.setText(item.reward_words);
                    }
                }


                if (!TextUtils.isEmpty(item.ask)) {
                    mTvRateQuestion.setVisibility(View.VISIBLE);
                    mTvRateQuestion.setText(String.valueOf("问题描述: " + item.ask));
                } else {
                    mTvRateQuestion.setVisibility(View.GONE);
                }

                // Rows without a problem id stay unclickable. Others log
                // DocHomePageEvaluateSingleClick and pass the id, as a string, to NV.of with
                // FLAG_ACTIVITY_REORDER_TO_FRONT.
                final String problemId = hasAssessment?String.valueOf(item.id):item.problem_id;
                if (!TextUtils.isEmpty(problemId)) {
                    view.setClickable(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.getInstance(getActivity()).addEvent("DocHomePageEvaluateSingleClick", getSourceCommonStatisticMap());
                            NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, OthersProblemDetailActivity.class,
                                    "f1", "" + problemId);
                        }
                    });
                } else {
                    view.setClickable(false);
                }
                mLlRateList.addView(view);
            }
        }

    }

    @ClickResponder(idStr = "doc_home_rl_rate_main")
    protected void onRlRateMainClick(View view) {
        gotoAdvise();
    }

    /**
     * Logs DocHomePageEvaluateAllClick before the guard, so the event is recorded even when no
     * page opens. It then opens assessRewardUrl when it is non-empty.
     */
    private void gotoAdvise() {
        EventTracker.getInstance(getActivity()).addEvent("DocHomePageEvaluateAllClick", getSourceCommonStatisticMap());
        if (mDoctorModel.doctorDetail == null || mDoctorModel.doctorDetail.mH5Urls == null) {
            return;
        }
        String url = mDoctorModel.doctorHomeDetail.mH5Url.assessRewardUrl;
        if (!TextUtils.isEmpty(url)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", url, "ARG_AUTO_SET_TITLE", true);
        }
    }

    /**
     * Always clears the rows, but sets container visibility only for a non-null list: an empty
     * list hides it and a non-empty one shows it.
     */
    private void setLessonList(ArrayList<ClinicDoctorHomeDetail.ClinicDoctorLessonItem> list) {
        mLlLessonList.removeAllViews();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final int newsId;
                final ClinicDoctorHomeDetail.ClinicDoctorLessonItem item = list.get(i);

                View view = getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.cell_single_doc_news_list, null);
                TextView mTvLessonTitle =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.cell_famous_doc_news_tv_title);
                TextView mTvLessonReadCount =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.cell_famous_doc_news_tv_favor);
                TextView mTvLessonSupportCount =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.cell_famous_doc_news_tv_share);
                TextView mTvLessonUpdateTime =
                        (TextView) view.findViewById(AppResourceIds.IdRes2.cell_famous_doc_news_tv_create_time);
                // The split line is made visible for every row except the first, so only gaps
                // between rows are drawn.
                View splitView= view.findViewById(AppResourceIds.IdRes2.split_line);

                mTvLessonTitle.setText(item.title);

                mTvLessonReadCount.setCompoundDrawables(null, null, null, null);
                mTvLessonReadCount.setCompoundDrawablePadding(0);
                mTvLessonReadCount.setText(
                        String.format(getString(AppResourceIds.StringRes2.doc_home_famous_lesson_read_num),
                        String.valueOf(item.readNum)));
                mTvLessonSupportCount.setCompoundDrawables(null, null, null, null);
                mTvLessonSupportCount.setCompoundDrawablePadding(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTvLessonSupportCount.getLayoutParams();
                params.setMargins(AppUtils.dpToPx(getAppContext(), 5), 0, 0, 0);
                mTvLessonSupportCount.setLayoutParams(params);
                mTvLessonSupportCount.setText(String.format(
                        getString(AppResourceIds.StringRes2.doc_home_famous_lesson_support_num),
                        String.valueOf(item.supportNum)));
                mTvLessonUpdateTime.setText(item.creatTime);

                if(i != 0) {
                    splitView.setVisibility(View.VISIBLE);
                }
                // Copies the id into a final local so that each row's click listener opens its own
                // lesson.
                newsId = item.newsId;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance(getActivity()).addEvent("DocHomePageFamousDoctorClick",
                                getCommonStatisticMap());
                        NV.o(getActivity(), "me.garsavio.action.NewsDetail", "z0", newsId);
                    }
                });
                mLlLessonList.addView(view);
            }
            if(list.size() == 0) {
                mLlLessonContainer.setVisibility(View.GONE);
            } else {
                mLlLessonContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logs DoctorHomeClassroomALLClick and passes the doctor id and name to NV.o under keys f4 and
     * f5.
     */
    @ClickResponder(idStr = "doc_home_ll_lesson_main")
    protected void onLlLessonMainClick(View view) {
        EventTracker eventTracker = EventTracker.getInstance(getAppContext());
        eventTracker.addEvent("DoctorHomeClassroomALLClick", getCommonStatisticMap());

        NV.o(this, FamousDocNewsListActivity.class, "f4", mDoctorId, "f5", mDoctorName);
    }

    /**
     * Hides the topic block when there are no topics. Otherwise it rebuilds the block with at most
     * five rows.
     */
    private void setDocTopics() {
        if (mTopics == null || mTopics.size() <= 0) {
            mTopicRoot.setVisibility(View.GONE);
            return;
        }

        mTopicRoot.setVisibility(View.VISIBLE);
        mTopicContainer.removeAllViews();
        for (int i = 0; i < mTopics.size() && i < 5; i++) {
            mTopicContainer.addView(getTopicItemView(mTopics.get(i), i));
        }
    }

    /**
     * Builds one topic row with formatted support and read counts, the date and the title. The
     * comment count is always hidden, and the first row drops its divider line. A null topic
     * returns null.
     */
    private View getTopicItemView(TopicDetail topic, int position) {
        if (topic == null) {
            return null;
        }

        View view = getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.layout_clinic_home_topic_cell, null);
        TextView mTvSupportNum =
                (TextView)view.findViewById(AppResourceIds.IdRes2.clinic_topic_support_num);
        TextView mTvDate = (TextView)view.findViewById(AppResourceIds.IdRes2.clinic_topic_tv_date);
        TextView mTvBody = (TextView)view.findViewById(AppResourceIds.IdRes2.clinic_topic_tv_body);
        TextView mTvReadNum = (TextView)view.findViewById(AppResourceIds.IdRes2.clinic_topic_read_num);
        final TextView mTvCommentNum =
                (TextView)view.findViewById(AppResourceIds.IdRes2.clinic_topic_comment_num);
        View vLine = view.findViewById(AppResourceIds.IdRes2.doc_home_topic_v_line);
        if(position == 0) {
            vLine.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(ClinicDoctorHomeFragmentV8.this,
                        TopicRepliesActivity.class, "topic_detail", topic, "k1",
                        "医生主页");
            }
        });

        mTvSupportNum.setText(getString(AppResourceIds.StringRes2.topic_support_num, TopicUtils.formatTopicNum(topic.mSupportNum)));
        mTvReadNum.setText(getString(AppResourceIds.StringRes2.topic_read_num, TopicUtils.formatTopicNum(topic.mReadNum)));
        mTvCommentNum.setVisibility(View.GONE);

        mTvDate.setText(topic.getCreatedDate());
        mTvBody.setText(topic.mTitle);

        return view;
    }

    @ClickResponder(idStr = "doc_home_ll_topic_main")
    protected void onLlTopicMainClick(View v) {
        gotoTopic();
    }

    /**
     * Logs ServiceDescription, then toggles the description body and flips the arrow to match.
     * This is the same state that the load callback sets from isNewUser.
     */
    @ClickResponder(idStr = "doc_home_ll_service_dsc_container")
    protected void onServiceTipClick(View v) {
        EventTracker.getInstance(getActivity()).addEvent("ServiceDescription");
        if(mTvServiceDscTextDetailed.getVisibility() == View.VISIBLE) {
            mTvServiceDscTextDetailed.setVisibility(View.GONE);
            icLightArrow.setImageResource(AppResourceIds.DrawableRes2.ic_light_down_arrow);
        } else {
            mTvServiceDscTextDetailed.setVisibility(View.VISIBLE);
            icLightArrow.setImageResource(AppResourceIds.DrawableRes2.ic_light_up_arrow);
        }
    }

    /**
     * Fires a VIEW intent for the app's own URI scheme. The doctor id is passed under key f4 with
     * from=doctor_home, and nothing happens when the id is empty.
     */
    private void gotoTopic() {
        if (!TextUtils.isEmpty(mDoctorId)) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("garsavio://launch/webapp/topiclist/?%s=%s&from=%s",
                            "f4", mDoctorId, "doctor_home"))));
        }
    }

    /**
     * These setters only change fields. They take effect on the next loadDoctorInfo or
     * loadDocDetail, and onResume always triggers one.
     */
    public void setQueryId(String queryId) {
        mQueryId = queryId;
    }

    public void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        mDoctorName = doctorName;
    }

    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    /**
     * Each call returns a new map, so the derived maps below can add keys without affecting one
     * another.
     */
    private Map<String, String> getCommonStatisticMap() {
        Map<String, String> statisMap = new HashMap<String, String>();
        statisMap.put("doctor_name", mDoctorName);
        statisMap.put("doctor_id", mDoctorId);
        statisMap.put("from_type", "医生主页");
        return statisMap;
    }

    /**
     * This is the common map plus a fixed source_type, and it is used for share and review events.
     */
    private Map<String, String> getSourceCommonStatisticMap() {
        Map<String, String> statisMap = getCommonStatisticMap();
        statisMap.put("source_type", "example_app");
        return statisMap;
    }

    /**
     * This is the common map plus the localized service name from serviceItemClickPoint.
     */
    private Map<String, String> getServiceTypeStatistiMap(String serviceType) {
        Map<String, String> statisMap = getCommonStatisticMap();
        statisMap.put("service_type", serviceType);
        return statisMap;
    }

    /**
     * This is a static nested dialog, as fragments recreated by the framework need. It applies the
     * base styling first, then sets a white background and black title text.
     */
    public static class V8FragmentDialog extends GarsavioShareDialog {
        @Override
        protected void setCustomStyle(View rootView) {
            super.setCustomStyle(rootView);
            rootView.findViewById(AppResourceIds.IdRes2.dialog_dau_layout).setBackgroundResource(AppResourceIds.ColorRes2.text_white);
            ((TextView) (rootView.findViewById(AppResourceIds.IdRes2.dialog_dau_title))).setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_black));
        }
    }
}
