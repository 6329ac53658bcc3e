/*
 * Shows the chat screen for one problem thread. It loads the problem detail over the network,
 * flattens its post groups into the list adapter, and lets the user append text, voice and image
 * posts that are sent in the background. A private EventBus per activity connects the parts:
 * initSubModules attaches the audio downloader, action handler, header, footer and input bar to
 * it. Upload results, deletes, resends and load requests come back to this class as events. A post
 * moves to status 49 when sending starts, 65 on success and 119 on failure. After every reload,
 * failed posts and media posts still uploading are appended again behind the server's posts.
 * Subclasses provide the commit request, the bottom bar id and the header and footer contents.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemPostAdapter;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemChoosePhotoDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.UnpostProblemStore;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.activity.RefreshableNLoadMoreListActivity40;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.DialogUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemDetail2;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.ad.AdInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ProblemDetailOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.model.utils.UrlIntents;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.ListState;

public abstract class BaseChatActivity extends RefreshableNLoadMoreListActivity40<ProblemPost> implements NetworkOperation.OperationCallback {
    /**
     * Preferences file and key that store the epoch-millisecond time until which the image banner
     * ad stays hidden. The banner's close button writes it and canShowAd reads it.
     */
    public static final String AD_SP = "ad_sp";
    public static final String AD_FORBIDDEN_TIME = "ad_forbidden_time";
    /**
     * onCreateDialog compares the literal ids 77 and 71, so these constants must keep those
     * values.
     */
    private static final int COPY_DIALOG = 77;
    private static final int LOADING_LINK_DIALOG = 71;
    /**
     * These statics are set in onResume and cleared in onPause, so they reflect only the most
     * recently resumed chat screen and whether it is in the foreground.
     */
    private static boolean sIsShow = false;
    private static String sCurrentId = "";
    protected View mGiveInsuranceView;
    private String mDoctorId;
    private String mDoctorName;
    /**
     * Media URIs of image posts in list order. The list is created anew before each parse of a
     * successful load, and parseProblemDetail relies on it being non-null. The image viewer
     * receives this list and the index of the tapped image within it.
     */
    protected ArrayList<String> mImageUrls;
    private boolean mIsProblemMine;
    private String mProblemId;
    /**
     * This field and the two flags below are filled by the processor's parseExtrasInternal from
     * the keys shown, and each keeps its initial value when its key is absent.
     */
    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "new_created_problem")
    protected boolean mIsNewCreated = false;
    @IntentArgs(key = "myservice_tab")
    protected boolean mGoMyserviceTab = false;
    protected ProblemDetail mProblemDetail = new ProblemDetail();
    /**
     * Stays -1 until parseProblemDetail copies the status from a loaded detail.
     */
    private int mProblemStatus = -1;
    private boolean mIsNeedAssess = true;
    /**
     * Comes from extra f2 (default -1) and is then replaced by the clinic id of each parsed
     * detail.
     */
    private int mClinicId = -1;
    /**
     * parseProblemDetail resets these to false and 0 on every parse. Before any parse the time is
     * -1.
     */
    protected boolean mIsUserAsked = false;
    protected long mLastUserAskTime = -1L;
    /**
     * Each activity owns its own bus. onDestroy sets it to null, so the network success callback
     * and the delayed send runnable check it before using it.
     */
    private EventBus mEventBus = new EventBus();
    /**
     * This text goes to the clipboard when any entry other than index 1 is chosen in the copy
     * dialog.
     */
    private String mToCopyText = null;

    public static boolean isShow() {
        return sIsShow;
    }

    public static String getCurrentId() {
        return sCurrentId;
    }

    /**
     * Called from postContent for non-media posts and from a successful upload result for media
     * posts.
     */
    protected abstract void commitProblems(ProblemPost problemPost);

    /**
     * Id of the container that initInputBottomBar fills with the input bar fragment.
     */
    protected abstract int getBottomBarId();

    /**
     * Receives the id of the footer container created in setAdapter, along with the problem bus.
     */
    protected abstract void initListFooter(int i, EventBus eventBus);

    /**
     * Receives the id of the header container created in setAdapter, along with the problem bus.
     */
    protected abstract void initListHeader(int i, EventBus eventBus);

    public EventBus getProblemEventBus() {
        return mEventBus;
    }

    /**
     * Result callback bound to one committed post. Success moves the post to 65, and failure moves
     * it to 119 and stores the thread's failed posts.
     */
    public class CommitResultCallback implements NetworkOperation.OperationCallback {
        private ProblemPost commitPost;

        public CommitResultCallback(ProblemPost commitPost) {
            this.commitPost = commitPost;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
            this.commitPost.setStatus(65);
            // When other image or audio posts are still uploading, the list is only redrawn, with
            // this post now pointing at its remote URI. This post is already 65, so it does not
            // count among the uploading ones. In every other case a forced reload replaces the
            // list with the server's copy.
            if (("image".equals(this.commitPost.getContentTypeText()) || "audio".equals(this.commitPost.getContentTypeText())) && !getUploaddingMediaPosts().isEmpty()) {
                this.commitPost.setMediaURI(this.commitPost.getRemoteURI());
                updateContentList();
                return;
            }
            loadDataList(false, true);
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception error) {
            this.commitPost.setStatus(119);
            updateContentList();
            // Stores the full current list of failed posts under this problem id, not just this
            // one post.
            UnpostProblemStore.saveUnpostProblem(BaseChatActivity.this, BaseChatActivity.this.getProblemId(), getFailedPosts());
        }
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    protected String getDoctorName() {
        return mDoctorName;
    }

    public String getProblemId() {
        return mProblemId;
    }

    protected void setProblemId(String problemId) {
        mProblemId = problemId;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    protected void setProblemStatus(int status) {
        mProblemStatus = status;
    }

    public void setIsNeedAssess(boolean isNeed) {
        mIsNeedAssess = isNeed;
    }

    protected boolean isProblemMine() {
        return mIsProblemMine;
    }

    protected int getClinicId() {
        return mClinicId;
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Sub-modules are attached to the bus before this activity registers itself. The header
        // and footer ids they use are those of the containers added in setAdapter.
        initSubModules();
        getProblemEventBus().register(this);
        getListView().setLoadMoreEnabled(isLoadMoreEnable());
        // Uses a colour drawable built from a framework colour resource id as the list selector in
        // place of the default one.
        getListView().setSelector(new ColorDrawable(getResources().getColor(17170445)));
        getListView().getLoadMoreFooterView().hideHint();
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View listView, int position, long item) {
                // getItemAtPosition can return header or footer rows, which are not ProblemPost
                // and are ignored. A post posts a PostDeleteEvent, and the listener returns false
                // either way, so the long click is never consumed.
                Object itemObj = parent.getItemAtPosition(position);
                if (itemObj instanceof ProblemPost) {
                    BaseChatActivity.this.getProblemEventBus().post(new ProblemEvents.PostDeleteEvent((ProblemPost) itemObj));
                    return false;
                }
                return false;
            }
        });
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null after destroy. Callbacks that arrive later see null and stop instead of posting to
        // a bus nobody listens on.
        mEventBus = null;
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, a newly created problem or the myservice_tab extra triggers NV.o with
        // the my-service action and tab index 0.
        if (mIsNewCreated || mGoMyserviceTab) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", Integer.valueOf(0));
        }
    }

    protected void initSubModules() {
        EventBus problemEventBus = getProblemEventBus();
        AudioDownloader2.addToEventBus(problemEventBus);
        ProblemActionHandler.init(this, getString(AppResourceIds.StringRes2.myproblem_share_prefix), problemEventBus);
        initListHeader(AppResourceIds.IdRes2.listview_header, problemEventBus);
        initListFooter(AppResourceIds.IdRes2.listview_footer, problemEventBus);
        // Passes the search key that came from extra z7 to the input bar.
        initInputBottomBar(getBottomBarId(), this.mSearchKey, problemEventBus);
    }

    protected void initInputBottomBar(int id, String searchKey, EventBus eventBus) {
        InputBottomBarFragment.init(getSupportFragmentManager(), id, searchKey, eventBus).setListView(getListView());
    }

    public ProblemDetail getProblemDetail() {
        return mProblemDetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sIsShow = true;
        // Published so code outside the activity can tell which problem is on screen while it is
        // resumed.
        sCurrentId = getProblemId();
    }

    @Override
    protected void onPause() {
        sIsShow = false;
        sCurrentId = "";
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when a subclass returns true from needShowPostUnsentAlert and at
        // least one post has status 119. Button index 0 continues the back navigation through the
        // superclass, and any other button only dismisses the dialog.
        if (needShowPostUnsentAlert() && getFailedPosts().size() > 0) {
            CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setTitle(getString(AppResourceIds.StringRes2.myproblem_has_unsent_post_title)).setMessage(getString(AppResourceIds.StringRes2.myproblem_has_unsent_post_msg)).setButtons(getString(AppResourceIds.StringRes2.myproblem_stay_here), getString(AppResourceIds.StringRes2.myproblem_drop_post)).setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int which) {
                    if (which == 0) {
                        BaseChatActivity.super.onBackPressed();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            showDialog(dialog, "");
            return;
        }
        super.onBackPressed();
    }

    protected boolean needShowPostUnsentAlert() {
        return false;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without f1 the id becomes an empty string. A data URI with a query then overrides it
            // below: problem_id=123 sets the id to 123 even when f1 was given, and a query without
            // problem_id sets it to null.
            if (bundle.containsKey("f1")) {
                this.mProblemId = bundle.getString("f1");
            } else {
                this.mProblemId = "";
            }
            this.mClinicId = bundle.getInt("f2", -1);
        }
        Uri data = getIntent().getData();
        if (data == null || data.getQuery() == null) {
            return;
        }
        this.mProblemId = data.getQueryParameter("problem_id");
    }

    protected ChatState createProblemUpdateEvent() {
        ChatState event = new ChatState();
        event.activity = this;
        // isFirstFetched is true when the current detail reports itself as the empty placeholder.
        event.isFirstFetched = getProblemDetail().isNoneProblemDetail();
        return event;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // A result that arrives after onDestroy is dropped.
        if (mEventBus == null) {
            return;
        }
        ProblemDetail problemDetail = (ProblemDetail) result.getData();
        // A result without data is handled exactly like a network failure.
        if (problemDetail == null) {
            operationExecutedFailed(operation, null);
            return;
        }
        // Both lists are read from the adapter, so they must be captured before clearItems empties
        // it. Otherwise unsent and failed posts would vanish on every reload.
        List<ProblemPost> failedPosts = getFailedPosts();
        List<ProblemPost> uncommitMediaPosts = getUploaddingMediaPosts();
        this.mAdapter.clearItems();
        this.mImageUrls = new ArrayList<>();
        // Refills the adapter with the server's posts and collects their image URIs into the fresh
        // list.
        parseProblemDetail(problemDetail);
        ChatState updateEvent = createProblemUpdateEvent();
        updateEvent.problemDetail = this.mProblemDetail;
        getProblemEventBus().post(updateEvent);
        // Local posts are appended after the server's posts, uploading ones first and then failed
        // ones. Their image URIs are added in the same order, so viewer indices keep matching the
        // list.
        if (uncommitMediaPosts != null && !uncommitMediaPosts.isEmpty()) {
            this.mAdapter.addGroup(uncommitMediaPosts, "");
            for (ProblemPost post : uncommitMediaPosts) {
                if ("image".equals(post.getContentTypeText())) {
                    this.mImageUrls.add(post.getMediaURI());
                }
            }
        }
        if (failedPosts != null && !failedPosts.isEmpty()) {
            this.mAdapter.addGroup(failedPosts, "");
            for (ProblemPost post2 : failedPosts) {
                if ("image".equals(post2.getContentTypeText())) {
                    this.mImageUrls.add(post2.getMediaURI());
                }
            }
        }
        updateContentList();
        // Clears the loading or error state and ends both refresh and load-more indicators,
        // whichever started this load.
        this.mCommonListView.setStatus(ListState.STATE_IDLE);
        getListView().onRefreshComplete();
        getListView().onLoadMoreComplete();
    }

    /**
     * Scans every adapter item, so the cost grows with the thread length. Non-post items are
     * skipped.
     */
    protected List<ProblemPost> getFailedPosts() {
        ArrayList<ProblemPost> failedPosts = new ArrayList<>();
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            if (this.mAdapter.getItem(i) instanceof ProblemPost) {
                ProblemPost post = (ProblemPost) this.mAdapter.getItem(i);
                // status 119 marks a post whose sending failed
                if (post.getStatus() == 119) {
                    failedPosts.add(post);
                }
            }
        }
        return failedPosts;
    }

    /**
     * Counts only image or audio posts at status 49 whose local media file still exists. Text
     * posts at 49 and media whose file was removed are left out.
     */
    protected List<ProblemPost> getUploaddingMediaPosts() {
        ArrayList<ProblemPost> uploaddingMediaPosts = new ArrayList<>();
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            if (this.mAdapter.getItem(i) instanceof ProblemPost) {
                ProblemPost post = (ProblemPost) this.mAdapter.getItem(i);
                // status 49 marks a post that is still being sent
                if (post != null && post.getStatus() == 49 && ("image".equals(post.getContentTypeText()) || "audio".equals(post.getContentTypeText())) && new File(post.getMediaURI()).exists()) {
                    uploaddingMediaPosts.add(post);
                }
            }
        }
        return uploaddingMediaPosts;
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception error) {
        // Both indicators are stopped because a failure can end either a refresh or a load-more.
        this.mCommonListView.setStatus(ListState.STATE_ERROR, AppResourceIds.StringRes2.listview_load_data_failed_and_retry);
        getListView().onRefreshComplete();
        getListView().onLoadMoreComplete();
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit, boolean forced) {
        return new ProblemDetailOperation(this.mProblemId, getWebOperationCallback());
    }

    /**
     * Hook for subclasses. By default, results reach this activity's own success and failure
     * methods.
     */
    protected NetworkOperation.OperationCallback getWebOperationCallback() {
        return this;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        return new ProblemPostAdapter(this, getProblemEventBus());
    }

    @Override
    protected void setAdapter(G7BaseAdapter adapter) {
        // The header and footer containers are added before super.setAdapter, as older ListView
        // versions require. They are not selectable, and their ids are the ones given to
        // initListHeader and initListFooter.
        LinearLayout headerView = new LinearLayout(this);
        headerView.setId(AppResourceIds.IdRes2.listview_header);
        headerView.setOrientation(LinearLayout.VERTICAL);
        getListView().addHeaderView(headerView, null, false);
        LinearLayout footerView = new LinearLayout(this);
        footerView.setId(AppResourceIds.IdRes2.listview_footer);
        footerView.setOrientation(LinearLayout.VERTICAL);
        getListView().addFooterView(footerView, null, false);
        super.setAdapter(adapter);
    }

    protected void parseProblemDetail(ProblemDetail problemDetail) {
        // The cast holds because getListAdapter always returns a ProblemPostAdapter.
        ProblemPostAdapter problemPostAdapter = (ProblemPostAdapter) this.mAdapter;
        this.mProblemDetail = problemDetail;
        this.mProblemId = this.mProblemDetail.getProblemId();
        setProblemStatus(this.mProblemDetail.getProblemStatus());
        setIsNeedAssess(this.mProblemDetail.isNeedAssess());
        this.mIsProblemMine = this.mProblemDetail.isMine();
        this.mClinicId = this.mProblemDetail.getClinicId();
        this.mDoctorId = this.mProblemDetail.getDoctorId();
        this.mDoctorName = this.mProblemDetail.getDoctorName();
        List<ProblemDetail2> group = this.mProblemDetail.getPostList();
        this.mIsUserAsked = false;
        this.mLastUserAskTime = 0L;
        long lastCreateTime = 0;
        // Flattens the groups in order. Every post takes its group's creation time as its current
        // time and the previous post's time as its last time. Example: group A at time t1 with two
        // posts and group B at t2 with one post give (t1, 0), (t1, t1) and (t2, t1). Empty groups
        // add nothing.
        for (int i = 0; i < group.size(); i++) {
            ProblemDetail2 detail = group.get(i);
            List<ProblemPost> postList = detail.getPostList();
            if (!postList.isEmpty()) {
                for (ProblemPost post : postList) {
                    // Every post from the server is marked 65, whatever status it had before.
                    post.setStatus(65);
                    if ("image".equals(post.getContentTypeText())) {
                        this.mImageUrls.add(post.getMediaURI());
                    }
                    post.mCurrentCreateTime = detail.getCreatedTime().getTime();
                    post.mLastCreateTime = lastCreateTime;
                    lastCreateTime = post.mCurrentCreateTime;
                }
                problemPostAdapter.addGroup(postList, "", null);
            }
        }
        // Audio posts whose cached file exists get their length from that file. The others show 0
        // seconds and go into one download task, tagged with this activity's string form.
        List<String> audioDownloadIds = new ArrayList<>();
        Iterator<ProblemDetail2> it = this.mProblemDetail.getPostList().iterator();
        while (it.hasNext()) {
            for (ProblemPost post2 : it.next().getPostList()) {
                if ("audio".equals(post2.getContentTypeText())) {
                    String audioFileName = AudioDownloader2.getAudioFileName(post2.getMediaURI());
                    if (new File(audioFileName).exists()) {
                        post2.setAudioSeconds(AudioDownloader2.getAudioSeconds(audioFileName));
                    } else {
                        post2.setAudioSeconds(0);
                        audioDownloadIds.add(post2.getMediaURI());
                    }
                }
            }
        }
        if (!audioDownloadIds.isEmpty()) {
            this.mEventBus.post(new AudioDownloader2.AudioDownloadTask(this + "", audioDownloadIds));
        }
    }

    /**
     * Runs on every updateContentList call, so the previous ad footer is removed first to avoid
     * stacking copies.
     */
    private void setAdInfo() {
        if (this.mGiveInsuranceView != null) {
            getListView().removeFooterView(this.mGiveInsuranceView);
        }
        if (this.mProblemDetail != null && this.mProblemDetail.getAdInfo() != null) {
            final AdInfo adInfo = this.mProblemDetail.getAdInfo();
            // Image banner case: no extraInfo and a non-empty image URL. While the close timer is
            // running, the banner is skipped entirely.
            if (adInfo.extraInfo == null && !TextUtils.isEmpty(adInfo.imgurl)) {
                if (!canShowAd()) {
                    return;
                }
                this.mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes2.layout_ask_ad_new, null);
                getListView().addFooterView(this.mGiveInsuranceView);
                final Context self = this;
                renderNewImageAdView(self, this.mGiveInsuranceView, adInfo);
            } else if (adInfo.extraInfo == null || (TextUtils.isEmpty(adInfo.extraInfo.title) && TextUtils.isEmpty(adInfo.extraInfo.desc))) {
                if (!TextUtils.isEmpty(adInfo.msg)) {
                    this.mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes2.layout_give_insurance, null);
                    // Converts 10 dp to pixels for the current screen. At a density of 2.0 this
                    // gives 20 px of padding on each side.
                    int DP10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
                    this.mGiveInsuranceView.setPadding(DP10, DP10, DP10, DP10);
                    getListView().addFooterView(this.mGiveInsuranceView);
                    final Context self2 = this;
                    renderView(self2, this.mGiveInsuranceView, adInfo);
                    return;
                }
                this.mGiveInsuranceView = null;
            } else {
                this.mGiveInsuranceView = LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes2.layout_ask_ad, null);
                getListView().addFooterView(this.mGiveInsuranceView);
                final Context self3 = this;
                renderImageAdView(self3, this.mGiveInsuranceView, adInfo);
            }
        } else {
            this.mGiveInsuranceView = null;
        }
    }

    public void renderView(Context context, View view, final AdInfo adInfo) {
        ((TextView) view.findViewById(AppResourceIds.IdRes2.msg)).setText("" + adInfo.msg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with an empty URL does nothing. When UrlIntents builds an intent from
                // the URL, that intent is started and any exception is printed and ignored.
                // Otherwise the URL and title are passed to NV.o under z5 and z6.
                if (!TextUtils.isEmpty(adInfo.url)) {
                    EventTracker.getInstance(BaseChatActivity.this.getApplicationContext()).addEvent("QABottomTextClick");
                    Intent intent = UrlIntents.getIntentFromURL(context, adInfo.url);
                    if (intent != null) {
                        try {
                            BaseChatActivity.this.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    NV.o(context, CommonWebViewActivity40.class, "z5", adInfo.url, "z6", adInfo.title, "block_image", false);
                }
            }
        });
    }

    private boolean canShowAd() {
        SharedPreferences sp = getSharedPreferences(AD_SP, Context.MODE_PRIVATE);
        // With no stored value the limit is 0, so a banner that was never closed is always shown.
        long forbiddenTo = sp.getLong(AD_FORBIDDEN_TIME, 0L);
        return System.currentTimeMillis() > forbiddenTo;
    }

    public void renderNewImageAdView(Context context, View view, final AdInfo adInfo) {
        WebImageView imageview = (WebImageView) view.findViewById(AppResourceIds.IdRes2.ask_ad_new_imageview);
        ImageUtils.adjustHeight(imageview, 580, 100, "problem_ad_banner");
        view.findViewById(AppResourceIds.IdRes2.ask_ad_new_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(BaseChatActivity.this.getApplicationContext()).addEvent("QABottomBannerClose");
                SharedPreferences sp = BaseChatActivity.this.getSharedPreferences(BaseChatActivity.AD_SP, Context.MODE_PRIVATE);
                long current = System.currentTimeMillis();
                // Hides the banner for adClosetime seconds from now. For example, 86400 stores the
                // current time plus 86,400,000 ms. The setAdInfo call below then removes the
                // footer, and canShowAd returns false so it is not added back.
                sp.edit().putLong("ad_forbidden_time", (adInfo.adClosetime * 1000L) + current).apply();
                BaseChatActivity.this.setAdInfo();
            }
        });
        if (!TextUtils.isEmpty(adInfo.imgurl)) {
            imageview.setImageURL(adInfo.imgurl, context);
        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adInfo.url)) {
                    EventTracker.getInstance(BaseChatActivity.this.getApplicationContext()).addEvent("QABottomBannerClick");
                    NV.o(context, CommonWebViewActivity40.class, "z5", adInfo.url, "z6", adInfo.title, "block_image", false);
                }
            }
        });
    }

    public void renderImageAdView(Context context, View view, final AdInfo adInfo) {
        WebImageView imageview = (WebImageView) view.findViewById(AppResourceIds.IdRes2.ask_ad_imageview);
        TextView title = (TextView) view.findViewById(AppResourceIds.IdRes2.ask_ad_textview_title);
        TextView desc = (TextView) view.findViewById(AppResourceIds.IdRes2.ask_ad_textview_desc);
        TextView left = (TextView) view.findViewById(AppResourceIds.IdRes2.ask_ad_textview_left);
        TextView right = (TextView) view.findViewById(AppResourceIds.IdRes2.ask_ad_textview_right);
        // extraInfo is non-null here because setAdInfo calls this only in its rich case.
        if (!TextUtils.isEmpty(adInfo.extraInfo.image)) {
            imageview.setImageURL(adInfo.extraInfo.image, context);
        }
        title.setText(adInfo.extraInfo.title);
        desc.setText(adInfo.extraInfo.desc);
        left.setText(adInfo.extraInfo.info1);
        right.setText(adInfo.extraInfo.info2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adInfo.url)) {
                    NV.o(context, CommonWebViewActivity40.class, "z5", adInfo.url, "z6", adInfo.title, "block_image", false);
                }
            }
        });
    }

    protected void setAd() {
        // Ads appear only when both boolean resources are true.
        if (getResources().getBoolean(AppResourceIds.BoolRes.show_ads) && getResources().getBoolean(AppResourceIds.BoolRes.show_problem_ads)) {
            setAdInfo();
        }
    }

    protected void updateContentList() {
        // The ad is evaluated again before the adapter redraws, so any change in the ad footer is
        // applied in the same pass.
        setAd();
        this.mAdapter.notifyDataSetChanged();
        if (this.mAdapter.getCount() > 0) {
            // Scrolls to the last post. Header rows come before the posts, so with 5 posts and 1
            // header the target position is 5 + 1 - 1 = 5.
            getListView().setSelection((this.mAdapter.getCount() + getListView().getHeaderViewsCount()) - 1);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 71) {
            // Cancelling the progress dialog performs no further action.
            return DialogUtils.createProgressDialog(this, getString(AppResourceIds.StringRes2.loading), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else if (id == 77) {
            return new AlertDialog.Builder(this).setItems(AppResourceIds.ArrayRes.copy, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Index 1 closes the dialog without copying. Every other entry copies
                    // mToCopyText.
                    if (item == 1) {
                        return;
                    }
                    ((ClipboardManager) BaseChatActivity.this.getSystemService("clipboard")).setText(BaseChatActivity.this.mToCopyText);
                }
            }).setTitle(getString(AppResourceIds.StringRes2.copy_hint)).create();
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows do not return a ProblemPost, so taps on them are ignored.
                Object itemObj = parent.getItemAtPosition(position);
                if (itemObj != null && (itemObj instanceof ProblemPost)) {
                    BaseChatActivity.this.viewProblemPost((ProblemPost) itemObj);
                }
            }
        };
    }

    /**
     * Opens the image viewer for a tapped image. URIs of local uploading and failed images are
     * added only when missing, so repeated taps do not duplicate them. The tab index is the tapped
     * post's position in the list, or -1 when its URI is not there. The extras array holds key and
     * value pairs.
     */
    public void onEventMainThread(QAEvents.PostRefreshEvent event) {
        ProblemPost post = event.post;
        List<ProblemPost> failedPosts = getFailedPosts();
        List<ProblemPost> uncommitMediaPosts = getUploaddingMediaPosts();
        if (uncommitMediaPosts != null && !uncommitMediaPosts.isEmpty()) {
            for (ProblemPost basePost : uncommitMediaPosts) {
                if ("image".equals(basePost.getContentTypeText()) && !this.mImageUrls.contains(basePost.getMediaURI())) {
                    this.mImageUrls.add(basePost.getMediaURI());
                }
            }
        }
        if (failedPosts != null && !failedPosts.isEmpty()) {
            for (ProblemPost basePost2 : failedPosts) {
                if ("image".equals(basePost2.getContentTypeText()) && !this.mImageUrls.contains(basePost2.getMediaURI())) {
                    this.mImageUrls.add(basePost2.getMediaURI());
                }
            }
        }
        Object[] extras = new Object[6];
        extras[0] = "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS";
        extras[1] = this.mImageUrls;
        extras[2] = "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX";
        extras[3] = Integer.valueOf(this.mImageUrls.indexOf(post.getMediaURI()));
        extras[4] = "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED";
        extras[5] = true;
        NV.o(this, ImageViewPagerActivity.class, extras);
    }

    protected void viewProblemPost(ProblemPost detail) {
        // Posts with user type 119 and text posts are ignored. Other posts are handled by content
        // type, and any type not listed here does nothing.
        if (detail.getUserType() != 119) {
            if (!"text".equals(detail.getContentTypeText())) {
                if ("coupon".equals(detail.getContentTypeText())) {
                    NV.o(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", Integer.valueOf(1041));
                } else if ("topic".equals(detail.getContentTypeText())) {
                    NV.o(this, TopicRepliesActivity.class, "topic_id", Integer.toString(detail.mTopicId));
                } else if ("reward_tip".equals(detail.getContentTypeText())) {
                    EventTracker.getInstance(this).addEvent("QAMsgStreamRewardDoctorClick");
                    getProblemEventBus().post(new ProblemActionHandler.ActionEvent(ProblemActionHandler.ActionType.ThankDoctor, "QaStream"));
                } else if ("clinic_appoint".equals(detail.getContentTypeText())) {
                    NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO", "clinic_doctor_id", detail.mDocID, "k1", 1, "recommend_doctor_id", this.mDoctorId);
                } else if ("special_service".equals(detail.getContentTypeText())) {
                    NV.o(this, CommonWebViewActivity40.class, "z5", detail.mServiceURL, "z6", detail.mServiceTitle, "ARG_AUTO_SET_TITLE", true);
                }
            }
        }
    }

    public void onEventMainThread(ProblemEvents.LoadEvent event) {
        // Lets modules on the bus request a normal or a forced reload, or a load-more.
        loadDataList(event.loadingMore, event.force);
    }

    public void onEventMainThread(BaseInputBarFragment.TextPostEvent event) {
        // Every new post follows the same order: add it to the adapter, refresh and scroll the
        // list, then hand it to postContent.
        ProblemPost post = ProblemPost.createTextPost(event.text);
        this.mAdapter.addItems(post);
        updateContentList();
        postContent(post);
    }

    public void onEventMainThread(MyProblemVoiceFragment.VoiceRecordEvent event) {
        // When the thread is still empty, a recording under 5 seconds is refused: a toast is
        // shown, the rejection is logged and the recorded file is deleted. A 3-second first
        // recording is discarded, and a 3-second later one is sent.
        if (this.mAdapter.getItemCount() == 0 && event.seconds < 5) {
            showToast("首次提问语音长度需要至少5秒");
            FlurryLogger.logFlurry("AskUsageAlert", "type", "audio_short");
            new File(event.audioPath).delete();
            return;
        }
        // The length is formatted as a plain decimal string, 12 seconds giving "12".
        ProblemPost post = ProblemPost.createAudioPost(String.format(Locale.CHINA, "%d", Integer.valueOf(event.seconds)), event.audioPath);
        this.mAdapter.addItems(post);
        updateContentList();
        postContent(post);
    }

    public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent event) {
        // The picked image URI is converted to a local file path, which then serves as the post's
        // media URI.
        ProblemPost post = ProblemPost.createImagePost(null, ImageUtils.imageUri2Path(this, event.imageUri));
        this.mAdapter.addItems(post);
        updateContentList();
        postContent(post);
    }

    protected void postContent(final ProblemPost post) {
        // The send runs 20 ms later on the main thread, after the list has shown the new post. It
        // marks the post 49 and redraws. Media posts with a local file and no remote URI are
        // passed to the upload handler, while non-media posts are committed directly.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                post.setStatus(49);
                if ("audio".equals(post.getContentTypeText()) || "image".equals(post.getContentTypeText())) {
                    if (TextUtils.isEmpty(post.getRemoteURI()) && !TextUtils.isEmpty(post.getMediaURI()) && BaseChatActivity.this.mEventBus != null) {
                        BaseChatActivity.this.getProblemEventBus().post(new ProblemActionHandler.MediaUploadEvent(post));
                    }
                } else {
                    BaseChatActivity.this.commitProblems(post);
                }
                BaseChatActivity.this.updateContentList();
            }
        }, 20L);
    }

    /**
     * With greenrobot EventBus, onEvent runs on the posting thread, unlike the onEventMainThread
     * handlers. A successful upload leads to the commit, whose callback sets the final status. A
     * failed upload marks the post 119.
     */
    public void onEvent(ProblemActionHandler.UploadResultEvent event) {
        ProblemPost post = event.post;
        if (event.success) {
            commitProblems(event.post);
            return;
        }
        post.setStatus(119);
        updateContentList();
    }

    public void onEvent(ProblemEvents.PostRefreshEvent event) {
        // A resend goes through postContent again, which puts the post back to 49.
        updateContentList();
        postContent(event.post);
    }

    public void onEvent(ProblemEvents.PostAddEvent event) {
        // Removes the post, saves the remaining failed posts for this problem and logs the removal
        // by message type.
        deletePostFromAdapter(event.post);
        updateContentList();
        UnpostProblemStore.saveUnpostProblem(this, getProblemId(), getFailedPosts());
        FlurryLogger.logFlurry("AskContentResend", "msg_type", event.post.getContentTypeText(), "op", "del");
    }

    /**
     * Removes only the first item that is the same object, compared by reference rather than
     * equals. Every item is cast to ProblemPost.
     */
    private void deletePostFromAdapter(ProblemPost post) {
        int idx = 0;
        while (true) {
            if (idx >= this.mAdapter.getItemCount()) {
                break;
            }
            ProblemPost p = (ProblemPost) this.mAdapter.getItem(idx);
            if (post != p) {
                idx++;
            } else {
                this.mAdapter.removeItems(p);
                return;
            }
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        String problemId = intent.getStringExtra("problem_id");
        // Reloads only when the broadcast's problem_id matches the displayed problem, and the
        // reload is forced.
        if (problemId.equals(this.mProblemDetail.getProblemId())) {
            loadDataList(false, true);
        }
    }

    public void onEventMainThread(QAEvents.PostSendEvent event) {
        // Only redraws the list, because the post's new state is already held in the post object.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }
}
