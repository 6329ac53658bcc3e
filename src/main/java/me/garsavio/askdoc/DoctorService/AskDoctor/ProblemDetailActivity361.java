/*
 * Shows one problem's conversation as a grouped, refreshable list and handles taps on its posts.
 * Each load runs a ProblemDetailWebOperation. Its success callback keeps the rows that failed to
 * send, clears the adapter and rebuilds the groups through parseProblemDetail. It then posts a
 * ProblemUpdateEvent on a bus owned by this screen, adds the ad footer and scrolls to the end. The
 * adapter and ProblemAudioHelper share that bus, and the helper receives download requests for
 * audio posts that have no local file. A single MediaPlayer plays one audio post at a time, and
 * closeAudio releases it on pause or on a failed start.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemActionModule;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemAudioHelper;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemUpdateEvent;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.activity.RefreshableNLoadMoreListActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.DialogUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.garsavio.tag.TagClickListener;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.PostGroup;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.ad.AdInfo;
import me.garsavio.model.network.NetworkAudioLoader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ProblemDetailWebOperation;
import me.garsavio.model.utils.EventStatistics;
import me.garsavio.widget.widget.ListStatus;

/**
 * Lists ProblemPost rows and is itself the callback for its load operation, unless a subclass
 * overrides getWebOperationCallback.
 */
public abstract class ProblemDetailActivity361 extends RefreshableNLoadMoreListActivity40<ProblemPost>
        implements NetworkOperation.OperationCallback {
    /**
     * Preference file and key holding a time in milliseconds; canShowAd hides new-style image ads
     * until that time has passed.
     */
    public static final String AD_FORBIDDEN_TIME = "ad_forbidden_time";
    public static final String AD_SP = "ad_sp";
    /**
     * Dialog ids handled by onCreateDialog.
     */
    private static final int COPY_DIALOG = 77;
    private static final int LOADING_LINK_DIALOG = 71;
    public static final int RESULT_STATUS_CHANGED_FLAG = 32768;
    String mDoctorId;
    private String mDoctorName;
    private String mDoctorPortrait;
    protected View mGiveInsuranceView;
    protected ArrayList<String> mImageUrls;
    protected boolean mIsUserAsked = false;
    /**
     * Stays -1 until the first parse, which resets it to 0 and raises it to the latest timed group
     * of user type 49.
     */
    protected long mLastUserAskTime = -1;
    /**
     * Starts as an empty detail, so getProblemDetail and createProblemUpdateEvent have an object
     * to read before the first response arrives.
     */
    protected ProblemDetail mProblemDetail = new ProblemDetail();
    String mProblemId;
    /**
     * -1 means no status has been parsed yet; setProblemStatus relies on it so that the first
     * value is not counted as a change.
     */
    private int mProblemStatus = -1;
    /**
     * A private bus for this screen rather than a global one; the adapter and the sub-modules
     * reach it through getProblemEventBus.
     */
    private EventBus mEventBus = new EventBus();
    private boolean mIsNeedAssess = true;
    private int mClinicId = -1;

    private boolean mIsProblemMine;

    private AdapterView.OnItemLongClickListener mLongClickListener = new PostLongClickListener(this);
    /**
     * The post whose audio is playing, or null; playAudio compares it by reference to toggle
     * playback.
     */
    private ProblemPost mCurPlayingAudioPost;

    private MediaPlayer mPlayer;

    private TagClickListener mOnTelRecommendTagListener;

    String mToCopyText = null;
    private TagClickListener mTagClickListener = new LinkedTagClickListener(this);

    public EventBus getProblemEventBus() {
        return this.mEventBus;
    }

    protected String getDoctorId() {
        return this.mDoctorId;
    }

    protected String getDoctorName() {
        return this.mDoctorName;
    }

    protected String getProblemId() {
        return this.mProblemId;
    }

    protected void setProblemId(String problemId) {
        this.mProblemId = problemId;
    }

    protected int getProblemStatus() {
        return this.mProblemStatus;
    }

    /**
     * Set when a later parse changes the status or the assess flag; nothing in this class clears
     * it.
     */
    private boolean mProblemStatusChanged = false;
    public boolean isProblemStatusChanged(){
        return this.mProblemStatusChanged;
    }

    /**
     * Example: going from -1 to 2 leaves the flag false, and a later change to 3 sets it;
     * receiving 2 again changes nothing.
     */
    protected void setProblemStatus(int problemStatus) {
        if(this.mProblemStatus != -1 && this.mProblemStatus != problemStatus)
            this.mProblemStatusChanged = true;
        this.mProblemStatus = problemStatus;
    }

    public boolean isNeedAssess() {
        return this.mIsNeedAssess;
    }

    /**
     * The field starts as true, so the first parse of a detail whose assess flag is false already
     * marks a change.
     */
    public void setIsNeedAssess(boolean needAssess){
        if(this.mIsNeedAssess != needAssess)
            this.mProblemStatusChanged = true;
        this.mIsNeedAssess = needAssess;
    }

    protected boolean isProblemMine() {
        return this.mIsProblemMine;
    }

    protected void setIsProblemMine(boolean isProblemMine) {
        this.mIsProblemMine = isProblemMine;
    }

    protected int getClinicId() {
        return this.mClinicId;
    }

    protected String getDoctorPortrait() {
        return this.mDoctorPortrait;
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.initSubModules();
        // Load more is turned off because getLoadDataWebOperation fetches the whole detail in one
        // request, whatever start and count are.
        this.getListView().setLoadMoreEnabled(false);
        this.getListView().setOnItemLongClickListener(this.mLongClickListener);
        // A transparent selector hides the row highlight when a row is pressed.
        this.getListView().setSelector(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to its bus once the framework teardown has run.
        this.mEventBus = null;
    }

    protected void initSubModules() {
        // The base set of sub-modules; subclasses can add more by overriding this method.
        ProblemAudioHelper.addToEventBus(this.getProblemEventBus());
    }

    public ProblemDetail getProblemDetail() {
        return mProblemDetail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the player whenever the screen is paused, so audio does not keep
        // playing behind another screen.
        this.closeAudio();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // Extra f1 gives the problem id, or an empty string if it is absent; f2 gives the clinic
        // id, or -1. With no extras at all, both keep their previous values.
        Bundle data = this.getIntent().getExtras();
        if(data != null) {
            if(data.containsKey("f1")) {
                this.mProblemId = data.getString("f1");
            } else {
                this.mProblemId = "";
            }

            this.mClinicId = data.getInt("f2", -1);
        }

        Uri uri = this.getIntent().getData();
        // A URI that has a query overrides the extra; if problem_id is missing from it,
        // getQueryParameter returns null and the id becomes null.
        if(uri != null && uri.getQuery() != null) {
            this.mProblemId = uri.getQueryParameter("problem_id");
        }

    }

    protected ProblemUpdateEvent createProblemUpdateEvent() {
        ProblemUpdateEvent event = new ProblemUpdateEvent();
        event.activity = this;
        // This is read before parseProblemDetail replaces the detail, so the flag describes the
        // state before this response.
        event.isFirstFetched = this.getProblemDetail().isNoneProblemDetail();
        return event;
    }

    protected NetworkOperation.OperationCallback getWebOperationCallback() {
        return this;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult response) {
        ProblemDetail detail = (ProblemDetail)response.getData();
        // A success that carries no data is handled as a failure, so the list shows the error
        // status.
        if(detail == null) {
            this.operationExecutedFailed(operation, null);
        } else {
            // Posts that failed to send are kept across the refresh
            List failedPosts = this.getFailedPosts();
            // The failed posts were collected before this clear, which removes them; they come
            // back after the server groups in a group with an empty title.
            this.mAdapter.clear();
            // The event is created before parsing so that isFirstFetched sees the old detail; it
            // receives the new detail and is posted once the adapter has been rebuilt.
            ProblemUpdateEvent event = this.createProblemUpdateEvent();
            this.parseProblemDetail(detail);
            event.problemDetail = this.mProblemDetail;
            this.getProblemEventBus().post(event);
            if(failedPosts.size() > 0) {
                this.mAdapter.addGroup("", failedPosts);
            }

            // Adds the ad footer, reattaches the adapter and scrolls to the bottom.
            this.updateContentList();
            this.mCommonListView.setStatus(ListStatus.STATE_IDLE);
            this.getListView().onRefreshComplete();
        }
    }

    /**
     * Walks every adapter row and keeps the ProblemPost items with status 119, the status this
     * class treats as failed to send.
     */
    protected List<ProblemPost> getFailedPosts() {
        ArrayList failedPosts = new ArrayList();

        for(int post = 0; post < this.mAdapter.getCount(); ++post) {
            if(this.mAdapter.getItem(post) instanceof ProblemPost) {
                ProblemPost problemPost = (ProblemPost)this.mAdapter.getItem(post);
                if(problemPost.getStatus() == 119) {
                    failedPosts.add(problemPost);
                }
            }
        }

        return failedPosts;
    }

    /**
     * Picks image or audio posts (content type 67 or 119) whose status is neither 65, which
     * parsing gives every post, nor 119, the failed status.
     */
    protected List<ProblemPost> getUploaddingMediaPosts() {
        ArrayList failedPosts = new ArrayList();

        for(int post = 0; post < this.mAdapter.getCount(); ++post) {
            if(this.mAdapter.getItem(post) instanceof ProblemPost) {
                ProblemPost problemPost = (ProblemPost)this.mAdapter.getItem(post);
                if(problemPost != null && problemPost.getStatus() != 65 && problemPost.getStatus() != 119 && (problemPost.getContentType() == 67 || problemPost.getContentType() == 119)) {
                    failedPosts.add(problemPost);
                }
            }
        }

        return failedPosts;
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // Shows the retry message in the list and ends the refresh indicator.
        this.mCommonListView.setStatus(ListStatus.STATE_ERROR, AppResourceIds.StringRes.listview_load_data_failed_and_retry);
        this.getListView().onRefreshComplete();
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count, boolean isReload) {
        // The paging arguments are ignored; every load requests the full detail for mProblemId.
        return new ProblemDetailWebOperation(this.mProblemId, this.getWebOperationCallback());
    }

    @Override
    protected GroupedAdapter<ProblemPost> getListAdapter() {
        // The adapter shares this screen's bus and receives the listener for linked tags.
        ProblemDetailPostsAdapter361 adapter = new ProblemDetailPostsAdapter361(this, this.getProblemEventBus());
        adapter.setOnLinkedTagClickListener(this.mTagClickListener);
        return adapter;
    }

    protected boolean isTelAskDisabled() {
        // True only when both payment options are switched off in the resources.
        return !this.getResources().getBoolean(AppResourceIds.BoolRes.show_alipay) && !this.getResources().getBoolean(AppResourceIds.BoolRes.show_unionpay);
    }

    protected void parseProblemDetail(ProblemDetail detail) {
        // This local cast shadows the field. Groups are appended to the adapter, so the caller
        // must clear it first, as operationExecutedSuccess does.
        ProblemDetailPostsAdapter361 mAdapter = (ProblemDetailPostsAdapter361)this.mAdapter;
        this.mProblemDetail = detail;
        this.mProblemId = detail.getProblemId();
        this.setProblemStatus(detail.getProblemStatus());
        this.setIsNeedAssess(detail.isNeedAssess());
        this.mIsProblemMine = detail.isMine();
        this.mDoctorPortrait = detail.getDoctorImageUrl();
        this.mClinicId = detail.getClinicId();
        this.mDoctorId = detail.getDoctorId();
        this.mDoctorName = detail.getDoctorName();
        // A new TelRecommendTagClickListener is built on every parse and handed to the adapter.
        this.mOnTelRecommendTagListener = new TelRecommendTagClickListener(this);
        ((ProblemDetailPostsAdapter361)this.mAdapter).setTelRecommendTagListener(this.mOnTelRecommendTagListener);
        List postGroups = detail.getPostList();
        // Ask tracking and the image list are rebuilt from scratch on each parse.
        this.mIsUserAsked = false;
        this.mLastUserAskTime = 0L;
        this.mImageUrls = new ArrayList();
        // Creation time of the last group that went through the time check; it only moves for
        // groups that are not type 532 and not system posts.
        long lastPostTime = 0L;

        String title;
        for(int group = 0; group < postGroups.size(); ++group) {
            PostGroup postGroup = (PostGroup)postGroups.get(group);
            List posts = postGroup.getPostList();
            // Empty groups are skipped and add no row.
            if(!posts.isEmpty()) {
                title = null;
                ProblemPost p = (ProblemPost)posts.get(0);
                long postTime;

                // A group led by a content type 532 post or by a system post gets no title and
                // leaves lastPostTime unchanged.
                if(p.getContentType() != 532 && !p.isSystemPost()) {
                    postTime = postGroup.getCreatedTime().getTime();
                    title = DateTimeUtils.getRelativeTimeRepresentation(this, postGroup.getCreatedTime());
                    // For user type 67, the group's fast answer text replaces the relative time
                    // when that text is not empty.
                    if(p.getUserType() == 67) {
                        String s = postGroup.getFastAnswerInfo();
                        if(!TextUtils.isEmpty(s)) {
                            title = s;
                        }
                    } else if(p.getUserType() == 49) {
                        // Only show the time when more than five minutes passed since the previous post
                        if((this.isProblemMine() && postTime - lastPostTime > 300000L || group == 0)) {
                            title = title;
                        } else {
                            title = null;
                        }
                        // Every group of user type 49, titled or not, marks that the user has
                        // asked and may raise mLastUserAskTime.
                        this.mIsUserAsked = true;
                        this.mLastUserAskTime = Math.max(this.mLastUserAskTime, postTime);
                    } else {
                        // Any other user type gets no title.
                        title = null;
                    }

                    lastPostTime = postTime;
                }

                Iterator postIterator = posts.iterator();

                while(postIterator.hasNext()) {
                    ProblemPost post = (ProblemPost)postIterator.next();
                    // Every post from the server is marked with status 65; the audio pass below
                    // re-marks audio posts that have no local file.
                    post.setStatus(65);
                    if(post.getContentType() == 67) {
                        // Image URLs are gathered in list order, so viewProblemPost can open the
                        // gallery at the index of a post.
                        this.mImageUrls.add(post.getMediaURI());
                    }
                }

                mAdapter.addGroup(title, null, posts);
            }
        }

        // Audio posts without a local file are queued for download
        ArrayList audioUrls = new ArrayList();
        // A second pass over the same groups; the variable title is reused here to hold the local
        // audio path.
        Iterator groupIterator = mProblemDetail.getPostList().iterator();

        while(groupIterator.hasNext()) {
            PostGroup audioGroup = (PostGroup)groupIterator.next();
            Iterator audioIterator = audioGroup.getPostList().iterator();

            while(audioIterator.hasNext()) {
                ProblemPost audioPost = (ProblemPost)audioIterator.next();
                if(audioPost.getContentType() == 119) {
                    title = ProblemAudioHelper.getAudioFileName(audioPost.getMediaURI());
                    File audioFile = new File(title);
                    // A local file supplies the duration. Otherwise the post gets 0 seconds and
                    // status 49, and its URL is queued for download.
                    if (audioFile.exists()) {
                        audioPost.setAudioSeconds(ProblemAudioHelper.getAudioSeconds(title));
                        audioPost.setStatus(65);
                    } else {
                        audioPost.setAudioSeconds(0);
                        audioPost.setStatus(49);
                        audioUrls.add(audioPost.getMediaURI());
                    }
                }
            }
        }

        if (!audioUrls.isEmpty()) {
            // One event carries every missing URL and is tagged with this activity's string form.
            this.mEventBus.post(new ProblemAudioHelper.AudioDownloadEvent(String.valueOf(this), audioUrls));
        }

        // The adapter's header data comes from the newly parsed detail.
        mAdapter.setPortraitImageUrl(mDoctorPortrait);
        mAdapter.setDoctorName(mProblemDetail.getDoctorName());
        mAdapter.setDoctorTitle(mProblemDetail.getDoctorTitle());
        mAdapter.setDoctorId(mProblemDetail.getDoctorId());
        mAdapter.setSummary(mProblemDetail.getSummary());
        mAdapter.setProblemId(mProblemId);
    }

    private MediaPlayer getMediaPlayer() {
        // An existing player is reset to its idle state so it can take a new data source; only a
        // newly created player gets the completion and error listeners attached.
        if(mPlayer != null) {
            mPlayer.reset();
        } else {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            mPlayer.setOnErrorListener(new AudioErrorListener(this));
        }

        return mPlayer;
    }

    final void setAdInfo() {
        if(mGiveInsuranceView != null) {
            // Removes any earlier footer first, so repeated refreshes do not stack ads. The
            // branches below then choose, in order, a new-style image ad, a rich ad with extra
            // info, or a plain message.
            this.getListView().removeFooterView(mGiveInsuranceView);
        }

        if (mProblemDetail == null || this.mProblemDetail.getAdInfo() == null){
            mGiveInsuranceView = null;
        } else {
            AdInfo adInfo = this.mProblemDetail.getAdInfo();
            // New-style ad: it has no extra info but has an image URL, and it is added only while
            // canShowAd returns true.
            if(adInfo.extraInfo == null && !TextUtils.isEmpty(adInfo.imgurl) ){
                if(canShowAd()){
                    mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes.layout_ask_ad_new, null);
                    this.getListView().addFooterView(mGiveInsuranceView);
                    renderNewImageAdView(this, mGiveInsuranceView, adInfo);
                }
            } else if (adInfo.extraInfo != null && (!TextUtils.isEmpty(adInfo.extraInfo.title) || !TextUtils.isEmpty(adInfo.extraInfo.desc))){
                this.mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes.layout_ask_ad, null);
                this.getListView().addFooterView(mGiveInsuranceView);
                renderImageAdView(this, mGiveInsuranceView, adInfo);
            }else if (!TextUtils.isEmpty(adInfo.msg)) {
                this.mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes.layout_give_insurance, null);
                // Unit 1 is dip, so the padding is 10 dp; for example 20 px on a screen with
                // density 2.0.
                int px = (int) TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics());
                mGiveInsuranceView.setPadding(px, px, px, px);
                this.getListView().addFooterView(mGiveInsuranceView);
                renderView(this, mGiveInsuranceView, adInfo);
            } else {
                mGiveInsuranceView = null;
            }
        }
    }

    public void renderView(Context context, View view, AdInfo adInfo) {
        ((TextView)view.findViewById(AppResourceIds.IdRes.msg)).setText("" + adInfo.msg );
        // The whole footer view takes the click, not just the message text.
        view.setOnClickListener(new InsuranceAdClickListener(this, adInfo, context));
    }

    private boolean canShowAd(){
        // With no stored time, the default 0 lets ads show; a stored time in the future keeps them
        // hidden until it has passed.
        long forbiddenTime = getSharedPreferences(AD_SP, 0).getLong(AD_FORBIDDEN_TIME, 0l);
        long currentTime = System.currentTimeMillis();
        return currentTime > forbiddenTime;
    }

    public void renderNewImageAdView(final Context context, View adView, final AdInfo adInfo) {
        WebImageView imageView = (WebImageView) adView.findViewById(AppResourceIds.IdRes.ask_ad_new_imageview);
        ImageUtils.adjustHeight(imageView, 580, 100, "problem_ad_banner");
        View cancel = adView.findViewById(AppResourceIds.IdRes.ask_ad_new_cancel);
        // The cancel button and the image each get their own listener holding the ad info.
        cancel.setOnClickListener(new NewImageAdCancelListener(this, adInfo));
        if (!TextUtils.isEmpty(adInfo.imgurl)) {
            imageView.setImageURL(adInfo.imgurl, context);
        }
        imageView.setOnClickListener(new NewImageAdClickListener(this, adInfo, context));
    }

    public void renderImageAdView(final Context context, View adView, final AdInfo adInfo) {
        WebImageView imageView = (WebImageView) adView.findViewById(AppResourceIds.IdRes.ask_ad_imageview);
        TextView title = (TextView)adView.findViewById(AppResourceIds.IdRes.ask_ad_textview_title);
        TextView desc = (TextView) adView.findViewById(AppResourceIds.IdRes.ask_ad_textview_desc);
        TextView leftInfo = (TextView) adView.findViewById(AppResourceIds.IdRes.ask_ad_textview_left);
        TextView rightInfo = (TextView) adView.findViewById(AppResourceIds.IdRes.ask_ad_textview_right);
        // The image is set only when a URL is present; the four text fields are set in every case.
        if(!TextUtils.isEmpty(adInfo.extraInfo.image)) imageView.setImageURL(adInfo.extraInfo.image, context);
        title.setText(adInfo.extraInfo.title);
        desc.setText(adInfo.extraInfo.desc);
        leftInfo.setText(adInfo.extraInfo.info1);
        rightInfo.setText(adInfo.extraInfo.info2);

        adView.setOnClickListener(new ImageAdClickListener(this, adInfo, context));
    }

    protected void setAd() {
        // Ads appear only when both resource switches are on.
        if(this.getResources().getBoolean(AppResourceIds.BoolRes.show_ads) && this.getResources().getBoolean(AppResourceIds.BoolRes.show_problem_ads)) {
            this.setAdInfo();
        }
    }

    protected void updateContentList() {
        this.setAd();
        // With no rows, the adapter is not reattached. Otherwise setSelection with the row count
        // scrolls to the last post.
        if(this.mAdapter.getCount() > 0) {
            this.getListView().setAdapter(this.mAdapter);
            this.getListView().setSelection(this.mAdapter.getCount());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case LOADING_LINK_DIALOG:
                // A progress dialog with a cancel listener of its own; COPY_DIALOG lists the copy
                // choices from a resource array.
                return DialogUtils.createProgressDialog(this, this.getString(AppResourceIds.StringRes.loading), new LoadingDialogCancelListener(this));
            case COPY_DIALOG:
                return (new AlertDialog.Builder(this)).setItems(AppResourceIds.ArrayRes.copy, new CopyItemClickListener(this)).setTitle(this.getString(AppResourceIds.StringRes.copy_hint)).create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new PostItemClickListener(this);
    }

    protected void viewProblemPost(ProblemPost post) {
        // Posts of user type 119 or content type 49 do nothing when tapped.
        if(post.getUserType() == 119 || post.getContentType() == 49) {
            return;
        }

        int contentType = post.getContentType();
        if(contentType == 67) {
            // indexOf gives -1 if the post's URL is not in the gallery list.
            NV.o(this, ImageViewPagerActivity.class,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", this.mImageUrls,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", this.mImageUrls.indexOf(post.getMediaURI()),
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", true);
        } else if(contentType == 119) {
            String audioFile = ProblemAudioHelper.getAudioFileName(post.getMediaURI());
            // Plays the cached file if it exists, otherwise downloads it first.
            if(new File(audioFile).exists()) {
                this.playAudio(audioFile, post);
            } else {
                this.downloadAudioFile(post.getMediaURI(), post);
            }
        } else if(contentType == 530) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        } else if(contentType == 531) {
            NV.o(this, TopicRepliesActivity.class, "topic_id", Integer.toString(post.mTopicId));
        } else if(contentType == 532) {
            EventStatistics.getInstance(this).addEvent("QA\u9875\u8d2d\u836f\u5165\u53e3\u70b9\u51fb\u6570");
            boolean isPost = TextUtils.equals(post.mADMethod, "post");
            // Both branches open the same web view; only where the data is placed differs.
            StringBuilder url = new StringBuilder(post.mADUrl);
            if(isPost) {
                // The data goes in the request body
                NV.o(this, CommonWebViewActivity40.class, "z6", "\u8d2d\u7269\u8f66", "ARG_AUTO_SET_TITLE", true,
                        "z5", url.toString(), "ARG_ACTION_BAR_CLOSE", true, "ARG_POST_DATA", "data=" + post.mADData);
            } else {
                // The data goes in the query string
                url.append(post.mADUrl.contains("?") ? "&" : "?");
                // Example: a URL that already has ?a=1 gets &data= plus the data appended, and one
                // without a query gets ?data= instead.
                url.append("data=").append(post.mADData);
                NV.o(this, CommonWebViewActivity40.class, "z6", "\u8d2d\u7269\u8f66", "ARG_AUTO_SET_TITLE", true,
                        "ARG_ACTION_BAR_CLOSE", true, "z5", url.toString());
            }
        } else if(contentType == 533) {
            EventStatistics.getInstance(this).addEvent("\u9001\u5fc3\u610f\u5f15\u5bfc\u70b9\u51fb");
            // Posts a ThankDoctor action event on this screen's bus instead of opening anything
            // directly.
            this.getProblemEventBus().post(new ProblemActionModule.ActionEvent(ProblemActionModule.ActionType.ThankDoctor));
        } else if(contentType == 534) {
            EventStatistics.getInstance(this).addEvent("\u95ee\u9898\u8be6\u60c5-\u6625\u96e8\u8bca\u6240\u9080\u8bf7\u5361\u7247\u70b9\u51fb");
            // Passes the post's clinic doctor id together with this problem's doctor id.
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO", "clinic_doctor_id", "" + post.mClinicDocID,
                    "k1", 1, "recommend_doctor_id", this.mDoctorId);
        } else if(contentType == 535) {
            NV.o(this, CommonWebViewActivity40.class, "z5", post.mServiceURL, "z6", post.mServiceTitle,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }

    final void playAudio(String url, ProblemPost post) {
        if(this.mCurPlayingAudioPost != null) {
            // The playing state of the previous post is cleared before anything else is decided.
            this.stopAudioAnim(this.mCurPlayingAudioPost);
        }

        // Tapping the post that is playing stops it
        if(post == this.mCurPlayingAudioPost) {
            this.closeAudio();
            this.mCurPlayingAudioPost = null;
        } else {
            // A different post becomes the current one and gets its playing state before the
            // player loads the file.
            this.mCurPlayingAudioPost = post;
            this.playingAudioAnim(this.mCurPlayingAudioPost);
            this.mPlayer = this.getMediaPlayer();

            try {
                this.mPlayer.setDataSource(url);
                this.mPlayer.prepare();
                this.mPlayer.start();
                // Returns on success. Any of the three exceptions falls through to closeAudio,
                // which releases the player and clears the current post.
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.closeAudio();
        }

    }

    final void closeAudio() {
        if(this.mPlayer != null) {
            try {
                this.mPlayer.reset();
                // The player is released and set to null, so the next getMediaPlayer creates a new
                // one with its listeners.
                this.mPlayer.release();
                this.mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears the playing state even when no player existed.
        if(this.mCurPlayingAudioPost != null) {
            this.stopAudioAnim(this.mCurPlayingAudioPost);
            this.mCurPlayingAudioPost = null;
        }

    }

    public void playingAudioAnim(ProblemPost post) {
        post.setAudioPlaying(true);
        // Redraws the rows so the adapter shows the post's new audio state.
        this.mAdapter.notifyDataSetChanged();
    }

    public void stopAudioAnim(ProblemPost post) {
        post.setAudioPlaying(false);
        this.mAdapter.notifyDataSetChanged();
    }

    private void downloadAudioFile(String url, ProblemPost post) {
        // The local path comes from the media URL, and the callback receives that path together
        // with the post.
        final String file = ProblemAudioHelper.getAudioFileName(url);
        // The remote address is built from the same URL through NetworkConfig.getMediaImageUrl.
        NetworkAudioLoader.sharedInstance(this).loadAudio(NetworkConfig.getMediaImageUrl(url), file, new AudioDownloadCallback(this, file, post));
    }


}
