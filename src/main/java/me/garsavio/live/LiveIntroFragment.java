/*
 * Displays the introduction page of a live lecture: an ad banner, a collapsible HTML description,
 * video segments, related news, recommended doctors, speakers, partner counts and a comment entry.
 * initView registers with the host LiveDetailActivity's event bus and calls loadData, which shows
 * the loading state and sends two network operations. The introduction result is stored in
 * mDetail, and refreshView rebuilds every section from it; the partner result fills mPartnerInfos
 * for refreshPartnerInfo. Segment playback is coordinated over the bus: taps post SegPlayed, and
 * SegFinished events drive onPlayNextSeg, which posts SegSelected. A RefreshRequest event or
 * opening the comment page sets needReload, and the next onResume reloads everything.
 */
package me.garsavio.live;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.base.utils.WebUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.cyutil.os.ViewUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.GetLiveIntroductionOperation;
import me.garsavio.live.model.GetLivePartnerInfoOperation;
import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionDetail.LiveRecommendDoctor;
import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionDetail.Speaker;
import me.garsavio.live.model.LivePartnerInfo;
import me.garsavio.live.model.LivePartnerInfoList;
import me.garsavio.live.model.LiveVideoVodUrl;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.HTML5WebView2;

@ContentView(idStr = "fragment_live_intro")
public class LiveIntroFragment extends CYDoctorNetworkFragment {

    public static final String TAB_ID = "TAB_ID_LIVE_INTRODUCTION";

    /**
     * setStatus maps each value to the visibility of the loading container, the error image and
     * the empty image, and hides the content whenever the container shows.
     */
    public enum LoadState {
        STATE_IDLE,
        STATE_LOADING,
        STATE_EMPTY,
        STATE_ERROR
    }

    /**
     * These four fields are filled from the argument bundle under the keys shown; mRoomId and
     * mLectureID identify the lecture for both requests sent by loadData.
     */
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;

    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureID;

    @IntentArgs(key = "d5")
    protected String mTitle;

    @IntentArgs(key = "ARG_LIVE_HISTORY_LECTURE")
    protected boolean mHistoryLecture = false;

    @ViewBinding(idStr = "live_intro_tv_partner_1_name")
    protected TextView mPartner1NameView;

    @ViewBinding(idStr = "live_intro_tv_partner_1_count")
    protected TextView mPartner1CountView;

    @ViewBinding(idStr = "live_intro_tv_partner_2_name")
    protected TextView mPartner2NameView;

    @ViewBinding(idStr = "live_intro_tv_partner_2_count")
    protected TextView mPartner2CountView;

    @ViewBinding(idStr = "live_intro_tv_partner_3_name")
    protected TextView mPartner3NameView;

    @ViewBinding(idStr = "live_intro_tv_partner_3_count")
    protected TextView mPartner3CountView;

    @ViewBinding(idStr = "live_intro_iv_ad")
    protected WebImageView mAdView;
    @ViewBinding(idStr = "live_comment")
    protected View mCommentContainer;
    @ViewBinding(idStr = "live_introduction_scrollview")
    protected ScrollView mScrollView;

    @ViewBinding(idStr = "live_introduction_detail_title_content")
    protected TextView mLiveDetailTitleView;
    @ViewBinding(idStr = "live_introduction_detail_title_icon")
    protected ImageView mLiveDetailTitleIcon;
    @ViewBinding(idStr = "live_introduction_detail_title_tip")
    protected View mLiveDetailTitleTip;
    @ViewBinding(idStr = "live_introduction_detail_title_section")
    protected View mDetailTitleSection;

    @ViewBinding(idStr = "live_introduction_webview")
    protected HTML5WebView2 mLiveDetailHtmlView;

    @ViewBinding(idStr = "live_intro_layout_video_segments_section")
    protected ViewGroup mVideoSegmentsSection;
    @ViewBinding(idStr = "live_intro_layout_video_segments")
    protected LinearLayout mVideoSegmentsLayout;

    @ViewBinding(idStr = "live_intro_layout_news_section")
    protected LinearLayout mNewsSection;
    @ViewBinding(idStr = "live_intro_layout_news_container")
    protected LinearLayout mNewsContainer;
    @ViewBinding(idStr = "live_intro_news_more")
    protected LinearLayout mNewsMore;

    @ViewBinding(idStr = "live_intro_layout_doctor_section")
    protected LinearLayout mDoctorSection;
    @ViewBinding(idStr = "live_intro_layout_doctor_container")
    protected LinearLayout mDoctorContainer;

    @ViewBinding(idStr = "live_intro_layout_speaker_section")
    protected LinearLayout mSpeakerSection;
    @ViewBinding(idStr = "live_intro_layout_speaker_container")
    protected LinearLayout mSpeakerContainer;
    @ViewBinding(idStr = "live_intro_layout_partner_info")
    protected ViewGroup mPartnerInfoLayout;

    @ViewBinding(idStr = "refresh_layout")
    protected LinearLayout mContentView;
    @ViewBinding(idStr = "refreshable_layout_loading")
    protected LinearLayout mLoadingContainerView;
    @ViewBinding(idStr = "cy_iv_error")
    protected ImageView mErrorView;
    @ViewBinding(idStr = "cy_iv_empty")
    protected ImageView mEmptyView;
    @ViewBinding(idStr = "live_intro_video_scroll")
    protected HorizontalScrollView mLiveVideoSegScroll;
    /**
     * Holds the last successful introduction response. It is null until the first load succeeds,
     * and the section refreshers and the ad and comment handlers return early while it is null.
     */
    private LiveIntroductionDetail mDetail;
    private G7BaseAdapter mSpeakerListAdapter;

    /**
     * Taken from the host in onAttach, and only set when the host is a LiveDetailActivity.
     * register and unregister sit in try blocks, so with any other host the resulting exception is
     * printed instead of propagating.
     */
    private SerializableEventBus mEventBus;

    /**
     * Starts at STATE_IDLE, so a first setStatus(STATE_IDLE) changes nothing; setStatus also skips
     * any call that repeats the current state.
     */
    private LoadState mStatus = LoadState.STATE_IDLE;

    /**
     * Stays null until the partner request succeeds with a list, and refreshPartnerInfo does
     * nothing while it is null.
     */
    private List<LivePartnerInfo> mPartnerInfos;

    /**
     * Set by onCommentClick and by RefreshRequest events, then consumed and cleared by onResume,
     * so one reload happens per resume however many times the flag was set.
     */
    private boolean needReload = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every view creation starts a full load; after that, onResume reloads only when
        // needReload was set.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loadData, so a RefreshRequest that arrives during the load
        // sets it again and causes another reload on the next resume.
        if (needReload) {
            needReload = false;
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-applies partner data already held in mPartnerInfos to a newly created view; before
        // the first partner response it returns without changes.
        refreshPartnerInfo();
    }

    private void loadData() {
        // Hides the content behind the loading container until a callback moves the state to idle
        // or error.
        setStatus(LoadState.STATE_LOADING);
        OperationCallback callback = new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                    OperationResult result) {
                // A success without data is treated as a failure: the same toast and error state,
                // with a null exception.
                if (result != null && result.getData() != null) {
                    mDetail = (LiveIntroductionDetail)result.getData();
                    setStatus(LoadState.STATE_IDLE);
                    refreshView();
                }
                else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                    Exception exception) {
                showToast(AppResources.StringRes2.load_failed);
                setStatus(LoadState.STATE_ERROR);
            }
        };

        GetLiveIntroductionOperation operation = new GetLiveIntroductionOperation(mRoomId, mLectureID, callback);

        // The partner request below is sent separately, and its callback touches only the partner
        // views, so its outcome never changes the load state.
        getScheduler().sendBlockOperation(getActivity(), operation);

        ToastFailureCallback partnerCallback = new ToastFailureCallback(getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // A null data object leaves the previous partner list in place.
                LivePartnerInfoList infoList = (LivePartnerInfoList) result.getData();
                if (infoList != null) {
                    mPartnerInfos = infoList.infos;
                    refreshPartnerInfo();
                }
            };
        };
        GetLivePartnerInfoOperation getPartnersInfoOper = new GetLivePartnerInfoOperation(mRoomId, mLectureID, partnerCallback);
        getScheduler().sendOperation(getPartnersInfoOper);
    }

    private void refreshPartnerInfo() {
        // getView() is null when a response arrives before the view exists or after it is
        // destroyed; onViewCreated calls this again so that data received earlier still appears.
        if (getView() == null || mPartnerInfos == null) {
            return;
        }

        if (mPartnerInfos.isEmpty()) {
            mPartnerInfoLayout.setVisibility(View.GONE);
        } else {
            mPartnerInfoLayout.setVisibility(View.VISIBLE);
            // At most three partners are shown. Entries past index 2 are ignored, and slots
            // without an entry keep their previous text. For example, two partners fill slots 1
            // and 2, each count rendered like "12人", and slot 3 stays as it was.
            if (mPartnerInfos.size() > 0) {
                mPartner1CountView.setText(mPartnerInfos.get(0).count + "人");
                mPartner1NameView.setText(mPartnerInfos.get(0).name);
            }
            if (mPartnerInfos.size() > 1) {
                mPartner2CountView.setText(mPartnerInfos.get(1).count + "人");
                mPartner2NameView.setText(mPartnerInfos.get(1).name);
            }
            if (mPartnerInfos.size() > 2) {
                mPartner3CountView.setText(mPartnerInfos.get(2).count + "人");
                mPartner3NameView.setText(mPartnerInfos.get(2).name);
            }
        }
    }

    private void refreshView() {
        // This runs only after mDetail has been set, so mDetail is not checked here; the activity
        // check drops results that land after the fragment has detached.
        if (getActivity() == null) {
            return;
        }

        if (mDetail.mAdInfo != null) {
            mAdView.setImageURL(mDetail.mAdInfo.imageUrl, getActivity());
        }

        refreshVideoSegList();
        refreshNewsList();
        refreshDoctorList();
        refreshSpeakerList();
        refreshCommentView();

        // The description starts expanded only when there are no video segments, no news and no
        // doctors; speakers do not count. The child counts are read after the refreshers above
        // rebuild their containers, so this call must stay after them.
        refreshIntroduceView(mVideoSegmentsLayout.getChildCount() == 0
                && mNewsContainer.getChildCount() == 0
                && mDoctorContainer.getChildCount() == 0);

        mScrollView.smoothScrollTo(0, 0);
        // Posts ChatRoomLeave on the host's bus when the loaded detail's mAttended flag is false.
        notifyAttendIfNeed();
    }

    private void notifyAttendIfNeed() {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof LiveDetailActivity)) {
            return;
        }

        if (mDetail != null && !mDetail.mAttended) {
            ((LiveDetailActivity) activity).getEventBus().post(new LiveEvents.ChatRoomLeave());
        }
    }

    private void refreshVideoSegList() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Clearing the layout before hiding the section keeps its child count at zero, which both
        // refreshView and onPlayNextSeg read.
        if (mDetail == null || mDetail.mSegmentVideos == null || mDetail.mSegmentVideos.isEmpty()) {
            mVideoSegmentsLayout.removeAllViews();
            mVideoSegmentsSection.setVisibility(View.GONE);
            return;
        }
        mVideoSegmentsSection.setVisibility(View.VISIBLE);

        mVideoSegmentsLayout.removeAllViews();

        for (final LiveVideoVodUrl segment : mDetail.mSegmentVideos) {
            LiveSegViewHolder holder = new LiveSegViewHolder();
            final LiveSegViewHolder item = holder;
            // Each segment gets its own holder. The view is inflated without a parent and given
            // match-parent width when it is added below.
            final View itemView = holder.inflateView(activity, segment, null);
            // an empty or "-1" segment id marks the live segment
            boolean isLive = TextUtils.isEmpty(segment.mSegmentId)
                    || TextUtils.equals(segment.mSegmentId, "-1");
            // An enabled title marks the selected segment. When the list is built that is the live
            // entry; afterwards onPlayNextSeg moves the selection.
            item.mTitleView.setEnabled(isLive);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the segment whose title is enabled does nothing. Any other segment
                    // posts SegPlayed with its raw id, which is empty or "-1" for the live entry.
                    if (!item.mTitleView.isEnabled()) {
                        mEventBus.post(new LiveEvents.SegPlayed(segment.mSegmentId));
                    }
                }
            });
            item.setData(activity, segment);
            mVideoSegmentsLayout.addView(itemView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addNewsInfoView(final LiveIntroductionDetail.LiveRelatedNews news) {
        // Inflated without a parent, so the layout params given to addView decide the row's width.
        View view = LayoutInflater.from(getActivity()).inflate(
                AppResources.LayoutRes2.cell_live_intro_news, null);
        ((WebImageView)view.findViewById(AppResources.IdRes2.live_news_image)).setImageURL(news.mImage, getActivity());
        ((TextView)view.findViewById(AppResources.IdRes2.live_news_title)).setText(news.mTitle);
        // Tapping opens the news detail for this item and logs its title under
        // LiveRelatedNewsClick.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NV.o(getActivity(), "me.garsavio.action.NewsDetail", "z0", news.mNewsId);
                EventTracker.getInstance(getActivity()).addEvent("LiveRelatedNewsClick", "title", news.mTitle);
            }
        });
        mNewsContainer.addView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void refreshNewsList() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mDetail == null || mDetail.mRelatedNewsList == null || mDetail.mRelatedNewsList.isEmpty()) {
            mNewsSection.setVisibility(View.GONE);
            return;
        }
        mNewsSection.setVisibility(View.VISIBLE);

        setTitle(mNewsSection, getString(AppResources.StringRes2.live_news_title));
        mNewsContainer.removeAllViews();

        // Only the first three items are added at first. With five items, indices 0 to 2 appear
        // and the more row stays visible until it is tapped.
        int end = 3;
        for (int i = 0; i < end && i < mDetail.mRelatedNewsList.size(); ++i) {
            addNewsInfoView(mDetail.mRelatedNewsList.get(i));
        }

        if (mDetail.mRelatedNewsList.size() > 3) {
            mNewsMore.setVisibility(View.VISIBLE);
            mNewsMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more row hides itself and appends the remaining items, so the same items
                    // cannot be added twice. With five items, indices 3 and 4 go below the first
                    // three.
                    mNewsMore.setVisibility(View.GONE);
                    for (int i = 3; i < mDetail.mRelatedNewsList.size(); ++i) {
                        addNewsInfoView(mDetail.mRelatedNewsList.get(i));
                    }
                }
            });
        }
    }

    private void refreshDoctorList() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mDetail == null || mDetail.mDoctorList == null || mDetail.mDoctorList.isEmpty()) {
            mDoctorSection.setVisibility(View.GONE);
            return;
        }
        mDoctorSection.setVisibility(View.VISIBLE);

        setTitle(mDoctorSection, getString(AppResources.StringRes2.live_doctor_title));
        mDoctorContainer.removeAllViews();

        // Separators go between cards only. Three doctors give five children: card, line, card,
        // line, card.
        for (int i = 0;i < mDetail.mDoctorList.size();i++) {
            final LiveRecommendDoctor doctor = mDetail.mDoctorList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes2.cell_live_intro_doctor, null);

            ((WebImageView)view.findViewById(AppResources.IdRes2.experts_webimageview_portrait)).setImageURL(doctor.mImage, getActivity());
            ((TextView)view.findViewById(AppResources.IdRes2.experts_textview_clinic)).setText(doctor.mClinicName);
            ((TextView)view.findViewById(AppResources.IdRes2.experts_textview_title)).setText(doctor.mTitle);
            ((TextView)view.findViewById(AppResources.IdRes2.experts_textview_name)).setText(doctor.mName);
            ((TextView)view.findViewById(AppResources.IdRes2.experts_textview_hospital)).setText(doctor.mHospitalName);
            ((TextView)view.findViewById(AppResources.IdRes2.experts_textview_goodat)).setText(doctor.mGoodAt);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                            "f4", doctor.mDoctorId,
                            "f5", doctor.mName);
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("LiveRecommendDoctorsClick", "doctor_name", doctor.mName);
                }
            });

            mDoctorContainer.addView(view, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (i < mDetail.mDoctorList.size() - 1) {
                // The separator is a plain view with the stroke colour as its background, 0.5dp
                // tall after conversion to pixels for the screen density.
                View separatorLine = new View(getActivity());
                separatorLine.setBackgroundResource(AppResources.ColorRes2.stroke_default);
                mDoctorContainer.addView(separatorLine,
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                                getActivity(), 0.5f)));
            }

        }
    }

    private void refreshCommentView() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The comment entry shows only when the detail carries a comment URL, which is the same
        // condition onCommentClick checks.
        if (mDetail == null || TextUtils.isEmpty(mDetail.mCommentUrl)) {
            mCommentContainer.setVisibility(View.GONE);
            return;
        }
        mCommentContainer.setVisibility(View.VISIBLE);
    }

    private void refreshSpeakerList() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mDetail == null || mDetail.mSpeakerList == null || mDetail.mSpeakerList.isEmpty()) {
            mSpeakerSection.setVisibility(View.GONE);
            return;
        }
        mSpeakerSection.setVisibility(View.VISIBLE);

        mSpeakerContainer.removeAllViews();

        for (int i = 0; i < mDetail.mSpeakerList.size(); i++) {
            final Speaker speaker = mDetail.mSpeakerList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(
                    AppResources.LayoutRes2.item_live_intro_speaker_segment, null);
            ((WebImageView)view.findViewById(AppResources.IdRes2.webimageview_portrait)).setImageURL(speaker.mAvatar, getActivity());
            ((TextView)view.findViewById(AppResources.IdRes2.textview_clinic)).setText(speaker.mClinicName);
            ((TextView)view.findViewById(AppResources.IdRes2.textview_title)).setText(speaker.mTitle);
            ((TextView)view.findViewById(AppResources.IdRes2.textview_name)).setText(speaker.mName);
            ((TextView)view.findViewById(AppResources.IdRes2.textview_hospital)).setText(speaker.mHospitalName);

            TextView goodatTextView = ((TextView)view.findViewById(AppResources.IdRes2.textview_goodat));
            // An empty value collapses its row to zero height. Otherwise the value is inserted
            // into a string resource and rendered as HTML, so markup in either one is interpreted.
            if (TextUtils.isEmpty(speaker.mGoodAt)) {
                ViewUtils.setViewHeight(goodatTextView, 0);
            } else {
                goodatTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringRes2.live_goodat, speaker.mGoodAt)));
            }

            TextView academicTextView = ((TextView)view.findViewById(AppResources.IdRes2.textview_academic));
            if (TextUtils.isEmpty(speaker.mAchievement)) {
                ViewUtils.setViewHeight(academicTextView, 0);
            } else {
                academicTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringRes2.live_achievement, speaker.mAchievement)));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                            "f4", speaker.mDoctorId,
                            "f5", speaker.mName);
                }
            });

            mSpeakerContainer.addView(view, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The news and doctor sections both contain a title TextView with this id, so the lookup is
     * scoped to the container passed in.
     */
    private void setTitle(View container, String title) {
        ((TextView)container.findViewById(AppResources.IdRes2.live_introduction_past_live_content)).setText(title);
    }

    @ClickResponder(idStr = "live_intro_iv_ad")
    protected void onAddClick(View view) {
        // Without a redirect URL the banner does nothing when tapped, even if an ad image was
        // loaded.
        if (mDetail == null || mDetail.mAdInfo == null || TextUtils.isEmpty(mDetail.mAdInfo.redirectUrl)) {
            return;
        }
        // Opens the redirect URL in CommonWebViewActivity40 with the ad title and share flag, plus
        // a ShareContent built from the ad's title, text, share image and the same URL.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", mDetail.mAdInfo.redirectUrl,
                "z6", mDetail.mAdInfo.title,
                "ARG_SHOW_SHARE_BUTTON", mDetail.mAdInfo.canShare,
                "ARG_SHARE_CONTENT", new ShareJs.ShareContent(mDetail.mAdInfo.title,
                        mDetail.mAdInfo.content, mDetail.mAdInfo.shareImgUrl, mDetail.mAdInfo.redirectUrl));
    }

    @ClickResponder(idStr = "live_introduction_detail_title_section")
    protected void onMoreDetailClick(View view) {
        boolean expend = false;
        // The view is the title section, whose tag expandIntroduceView writes. No tag yet means
        // expand, true (currently expanded) means collapse, and false means expand.
        if (view.getTag() == null) {
            expend = true;
        }
        else {
            expend = (Boolean)view.getTag() ? false : true;
        }
        expandIntroduceView(expend);
    }

    @ClickResponder(idStr = "live_comment")
    protected void onCommentClick(View view) {
        if (mDetail == null || TextUtils.isEmpty(mDetail.mCommentUrl)) {
            return;
        }
        // Set before leaving, so that onResume reloads the page when the user comes back from the
        // comment page.
        needReload = true;
        NV.o(getActivity(), CommonWebViewActivity40.class,
                "z5", mDetail.mCommentUrl,
                "ARG_AUTO_SET_TITLE", true,
                "ARG_ACTION_BAR_CLOSE", true);
    }

    private void expandIntroduceView(boolean expand) {
        if (expand) {
            // The tag written here is the state onMoreDetailClick reads to pick the next toggle.
            mDetailTitleSection.setTag(true);
            mLiveDetailTitleIcon.setImageResource(AppResources.DrawableRes2.icon_arrow_up);
            mLiveDetailTitleTip.setVisibility(View.GONE);
            // Expanding restores wrap-content height. Collapsing sets the web view's height to 0
            // instead of hiding it, so it stays VISIBLE.
            ViewUtils.setViewHeight(mLiveDetailHtmlView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            mDetailTitleSection.setTag(false);
            mLiveDetailTitleTip.setVisibility(View.VISIBLE);
            mLiveDetailTitleIcon.setImageResource(AppResources.DrawableRes2.icon_arrow_down);
            ViewUtils.setViewHeight(mLiveDetailHtmlView, 0);
        }
    }

    private void refreshIntroduceView(boolean expand) {
        // Runs on every successful load, so the expanded state, the WebView settings and the
        // WebViewClient are all applied again each time.
        expandIntroduceView(expand);
        mLiveDetailTitleView.setText(mDetail.mTitle);
        mLiveDetailHtmlView.setVisibility(View.VISIBLE);
        mLiveDetailHtmlView.setVerticalScrollBarEnabled(false);
        mLiveDetailHtmlView.setHorizontalScrollBarEnabled(false);
        WebUtils.initWebviewSetting(mLiveDetailHtmlView.getSettings());
        // shrink the text on WebViews before KitKat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mLiveDetailHtmlView.getSettings().setTextZoom(35);
        }

        mLiveDetailHtmlView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs accepted by NetworkConfig.isValidUrl open in a separate web view activity,
                // and returning true stops this WebView from navigating; any other URL falls back
                // to default handling.
                if (NetworkConfig.isValidUrl(url)) {
                    NV.o(getActivity(), CommonWebViewActivity40.class,
                            "z5", url,
                            "ARG_AUTO_SET_TITLE", true);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The introduction HTML is wrapped in a template with the video font size and loaded with
        // no base URL.
        mLiveDetailHtmlView.loadDataWithBaseURL(null, WebUtils.getHtmlTemplateContent(getActivity(), mDetail.mIntroduce, WebUtils.WEB_TEMPLETE_VIDEO_FONT_SIZE), "text/html", "UTF-8", null);
    }

    /**
     * Receives SegFinished from the bus registered in initView and moves the selection to the
     * segment id it carries.
     */
    public void onEventMainThread(LiveEvents.SegFinished event) {
        onPlayNextSeg(event.segId);
    }

    void onPlayNextSeg(String segId) {
        // Returns when the fragment is not shown, or when the segment views are out of step with
        // mDetail, because getChildAt(i) below assumes one child per segment at the same index.
        if (!isShow() || mDetail == null || mDetail.mSegmentVideos == null
                || mDetail.mSegmentVideos.size() != mVideoSegmentsLayout.getChildCount()) {
            return;
        }

        // An empty id is normalised to "-1". It is then posted and compared with each segment id
        // by exact string match.
        if (TextUtils.isEmpty(segId)) {
            segId = "-1";
        }
        mEventBus.post(new LiveEvents.SegSelected(segId));

        for (int i = 0; i < mDetail.mSegmentVideos.size(); ++i) {
            // Only titles whose segment id equals segId end up enabled; every other title is
            // disabled.
            boolean enable = segId.equals(mDetail.mSegmentVideos.get(i).mSegmentId);

            View titleView = mVideoSegmentsLayout.getChildAt(i).findViewById(AppResources.IdRes2.live_intro_iv_video_seg_title);
            titleView.setEnabled(enable);
            // scroll the selected segment into view
            if (titleView.isEnabled()) {
                // Scrolls so the selected item sits one item width from the left edge. A child at
                // left 600 with width 200 scrolls to 400; a first child at 0 gives -200, which
                // HorizontalScrollView clamps to 0.
                int target = (mVideoSegmentsLayout.getChildAt(i).getLeft() -
                        mVideoSegmentsLayout.getChildAt(i).getWidth());
                mLiveVideoSegScroll.scrollTo(target, 0);
            }
        }
    }


    public void setStatus(LoadState status) {
        if (mStatus == status) {
            return;
        }
        // Every state starts from the loading container visible and both images hidden; only
        // STATE_IDLE then hides the container.
        mLoadingContainerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        switch (status) {
        case STATE_IDLE:
            mLoadingContainerView.setVisibility(View.GONE);
            break;
        case STATE_ERROR:
            mErrorView.setVisibility(View.VISIBLE);
            // In the error and empty states the whole loading container becomes a retry target
            // that calls loadData. The listener stays attached after returning to idle, but the
            // container is then gone.
            mLoadingContainerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            break;
        case STATE_EMPTY:
            mEmptyView.setVisibility(View.VISIBLE);
            mLoadingContainerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            break;
        case STATE_LOADING:
            break;
        }
        // The content view is the inverse of the loading container, so the loading, error and
        // empty states all hide the content.
        if (mLoadingContainerView.getVisibility() == View.VISIBLE) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
        }
        // Stored last, so the equality check at the top compares against the state that was
        // actually applied.
        mStatus = status;
    }

    public void onEventMainThread(LiveEvents.RefreshRequest event) {
        // Only flags the reload; loadData runs at the next onResume, not immediately.
        needReload = true;
    }

    @Override
    public void onDestroy() {
        try {
            // Pairs with the registration in initView, in the same try block.
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
