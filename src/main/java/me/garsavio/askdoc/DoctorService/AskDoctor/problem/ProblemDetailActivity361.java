/*
 * Shows one question's message stream as a refreshable list. A ProblemDetailOperation fetches the
 * detail; operationExecutedSuccess then clears the adapter and rebuilds it from the server groups.
 * Local posts that are still uploading or have failed are captured before the clear and appended
 * after the server groups. A private EventBus, shared with the adapter, audio downloader and
 * submodules, carries detail, selection, refresh and visibility events back into the
 * onEventMainThread handlers. mFirstLoaded chooses how the list scrolls: by who owns the question
 * on the first load, and by load direction after that. A layout listener treats large height
 * changes as the soft keyboard and hides or shows the footer ad.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents.PostUpdateEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents.RefreshEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency.InquireEmergencyDoctorHelper;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.model.ProblemDetailOperation;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAAssistantLoader;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.PhotoTipHelper;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemDetailEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemSubmoduleStub;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.activity.RefreshableNLoadMoreListActivity40;
import me.garsavio.base.adapter.QAEvents.PostRefreshEvent;
import me.garsavio.base.adapter.QAEvents.PostSelectEvent;
import me.garsavio.base.adapter.QAEvents.PostSendEvent;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.utils.AppUpdateDialogs;
import me.garsavio.base.utils.DialogUtils;
import me.garsavio.base.utils.UnreadMessageTracker;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.imageviewer.UrlRect;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.data.ProblemDetail2;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationException;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.WebOperationListener;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.widget.ListState;

@Deprecated
public abstract class ProblemDetailActivity361 extends RefreshableNLoadMoreListActivity40<ProblemPost>
        implements View.OnLayoutChangeListener, Serializable, NetworkOperation.OperationCallback {

    /**
     * Dialog id handled in onCreateDialog; it builds a list dialog that copies mToCopyText to the
     * clipboard.
     */
    private static final int COPY_DIALOG = 77;

    /**
     * Dialog id for the progress dialog built in onCreateDialog; cancelling it runs an empty
     * listener.
     */
    private static final int LOADING_LINK_DIALOG = 71;

    private String mDoctorId;

    private String mDoctorName;

    private String mDoctorPortrait;

    /**
     * Minimum change in the content view's bottom edge, in pixels, that counts as the keyboard
     * opening or closing. It is set to a third of the display height.
     */
    private int mKeyHeight;

    /**
     * Read from the launch intent in parseExtras, then replaced by the server's id in
     * parseProblemDetail. It is used for the load operation, unread tracking and tracking events.
     */
    private String mProblemId;
    /**
     * Built on the first ad setup and only updated afterwards; it stays null while either ad flag
     * in resources is false.
     */
    protected ProblemFooterAdController mQAAdManager;

    /**
     * Starts as an empty detail, so the getters have an object before the first load; each
     * successful load replaces it.
     */
    protected ProblemDetail mProblemDetail = new ProblemDetail();

    /**
     * True until the first successful load completes. It decides how adjustListSelection scrolls
     * and whether the operation's load direction is read.
     */
    protected boolean mFirstLoaded = true;

    protected boolean mIsKeyBoardVisible = false;

    /**
     * Media URIs of image posts in list order, used as the image pager's pages. It is rebuilt on
     * each successful load.
     */
    protected ArrayList<String> mImageUrls = new ArrayList<>();

    protected ArrayList<UrlRect> mRectUrls = new ArrayList<>();

    /**
     * A separate instance rather than the library's default bus, so events stay within this
     * screen; onDestroy sets it to null.
     */
    private EventBus mEventBus = new EventBus();

    /**
     * A long press on a text or welcome post offers a copy action. Any other row returns false, so
     * the press is not consumed.
     */
    private AdapterView.OnItemLongClickListener mLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View arg1,
                int arg2, long id) {
            Object obj = parent.getItemAtPosition(arg2);
            if (!(obj instanceof ProblemPost)) {
                return false;
            }
            final ProblemPost post = (ProblemPost) obj;
            if (!("text".equals(post.getContentTypeText()) || "welcome"
                    .equals(post.getContentTypeText()))) {
                return false;
            }
            final ChoiceDialogFragment dialog = new ChoiceDialogFragment();
            dialog.addButton(
                    me.garsavio.askdoc.AppResourceIds.DrawableRes2.myproblem_dialog_icon_copy,
                    getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_copy));
            dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInstance, int which) {
                    // The button is matched by its title, not its index. The copy action puts the
                    // post's plain content on the clipboard and shows a success toast.
                    if (((String) dialog.getButtonTitles().get(which)).equals(
                            getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_copy))) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(post.getPlainContent());
                        showToast(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_copy_success);
                    }
                }
            });
            dialog.setTitle(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_msg_operation));
            showDialog(dialog, "");
            return true;
        }
    };

    /**
     * Text copied when COPY_DIALOG's copy item is chosen.
     */
    private String mToCopyText = null;

    /**
     * Direction of the latest non-first load, taken from the operation. In updateContentList, true
     * selects the last row and false selects the top.
     */
    private boolean loadMore = true;

    public EventBus getProblemEventBus() {
        return mEventBus;
    }

    public String getDoctorPortrait() {
        return mDoctorPortrait;
    }

    protected String getDoctorId() {
        return this.mDoctorId;
    }

    protected String getDoctorName() {
        return this.mDoctorName;
    }

    public ProblemDetail getProblemDetail() {
        return mProblemDetail;
    }

    protected String getProblemId() {
        return mProblemId;
    }

    protected void setProblemId(String problemId) {
        mProblemId = problemId;
    }

    /**
     * Returns 0 while no problem info has been loaded.
     */
    public int getProblemStatus() {
        if (getProblemDetail() != null && getProblemDetail().getProblemInfo() != null) {
            return getProblemDetail().getProblemInfo().mStatus;
        }
        return 0;
    }

    /**
     * Configures the list once the base class has created it: footer and audio setup first, then
     * paging off, long-press copy, a transparent selector, keyboard detection, and clearing this
     * question's unread mark.
     */
    @Override
    public void onContinueCreate(Bundle savedInstanceBundle) {
        super.onContinueCreate(savedInstanceBundle);

        initSubModules();

        // Each successful load clears the adapter and rebuilds it from the full detail, so list
        // paging stays off.
        getListView().setLoadMoreEnabled(false);
        getListView().setOnItemLongClickListener(mLongClickListener);
        getListView().setSelector(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));

        // 监听输入法显示隐藏
        initKeyBoardHeight();

        // 移除未读消息id
        UnreadMessageTracker.removeUnreadId(mProblemId);
    }

    /**
     * Example: on a 1920-pixel-tall display the keyboard threshold is 640 pixels.
     */
    private void initKeyBoardHeight() {
        findViewById(android.R.id.content).addOnLayoutChangeListener(this);
        this.mKeyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
    }

    @Override
    protected void onResume() {

        // If a message arrived for this question while the screen was away, the unread mark is
        // cleared and the list reloads before the base resume runs.
        if (UnreadMessageTracker.checkHasUnread(mProblemId)) {
            UnreadMessageTracker.removeUnreadId(mProblemId);
            refresh(false, true);
        }
        BadgeManager.loadBadge(getApplicationContext(), true);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RefreshEvent goes out while the bus still exists; after this line getProblemEventBus
        // returns null.
        mEventBus.post(new RefreshEvent());
        mEventBus = null;
    }

    /**
     * Registers the audio downloader on this screen's bus. It also gives the list an empty footer
     * frame with a fixed id, which subclasses can override and extend.
     */
    protected void initSubModules() {
        AudioDownloader2.addToEventBus(getProblemEventBus());
        FrameLayout footerView = new FrameLayout(this);
        footerView.setId(me.garsavio.askdoc.AppResourceIds.IdRes2.problem_listview_footerview);
        getListView().addFooterView(footerView);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The problem id comes from extra f1, or an empty string when the bundle lacks it. A data URI
     * with a query overrides it with problem_id, which is null if that parameter is absent.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("f1"))
                mProblemId = bundle.getString("f1");
            else
                mProblemId = "";
        }
        Uri uri = getIntent().getData();
        if (uri != null && null != uri.getQuery()) {
            mProblemId = uri.getQueryParameter("problem_id");
        }
    }

    /**
     * Packs the detail together with this activity for subscribers on the private bus.
     */
    protected ProblemDetailEvent createProblemUpdateEvent(ProblemDetail detail) {
        ProblemDetailEvent event = new ProblemDetailEvent();
        event.problemDetail = detail;
        event.activity = this;
        return event;
    }

    /**
     * A null payload is handled as a failure, with no exception. Otherwise the list is rebuilt
     * from the server detail, and local posts that are still uploading or have failed are appended
     * after it so they remain visible.
     */
    @Override
    public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
        ProblemDetail returnDetail = (ProblemDetail) result.getData();
        if (returnDetail == null) {
            operationExecutedFailed(operation, null);
            return;
        }

        // Only later loads read the direction. On the first load, loadMore stays true and the
        // scroll position is chosen by ownership instead.
        if (operation instanceof ProblemDetailOperation && !mFirstLoaded) {
            loadMore = ((ProblemDetailOperation) operation).isLoadMore();
        }

        // Both scans read the current adapter contents, so they must run before clearItems.
        List<ProblemPost> failedPosts = getFailedPosts();

        List<ProblemPost> uploaddingMediaPosts = getUploaddingMediaPosts();

        mAdapter.clearItems();
        // A fresh list keeps the previous load's URLs from repeating. parseProblemDetail adds the
        // server images, and the loops below add the local ones in the same order as the rows.
        mImageUrls = new ArrayList<>();
        parseProblemDetail(returnDetail);
        // Subscribers receive the new detail only after the adapter holds the server groups.
        ProblemDetailEvent event = createProblemUpdateEvent(mProblemDetail);
        getProblemEventBus().post(event);

        // 上传成功前信息放到问题列表最后一部分
        if (uploaddingMediaPosts != null && !uploaddingMediaPosts.isEmpty()) {
            mAdapter.addGroup(uploaddingMediaPosts, "");
            for (ProblemPost post : uploaddingMediaPosts) {
                if ("image".equals(post.getContentTypeText())) {
                    mImageUrls.add(post.getMediaURI());
                }
            }
        }
        if (failedPosts != null && !failedPosts.isEmpty()) {
            mAdapter.addGroup(failedPosts, "");
            for (ProblemPost post : failedPosts) {
                if ("image".equals(post.getContentTypeText())) {
                    mImageUrls.add(post.getMediaURI());
                }
            }
        }


        setAd();

        adjustListSelection();

        // Ends the pull-to-refresh state. mFirstLoaded flips only after the first scroll decision
        // has been made.
        mCommonListView.setStatus(ListState.STATE_IDLE);
        getListView().onRefreshComplete();
        mFirstLoaded = false;
    }

    /**
     * On the first load the list scrolls by ownership; on later loads it goes to the top or the
     * bottom by load direction. Any exception is printed and swallowed, so the caller still
     * finishes the load.
     */
    public void adjustListSelection() {
        try {
            if (mFirstLoaded) {
                setListviewSelection();
            } else {
                updateContentList(loadMore, needToBottom());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses; its value is passed as updateContentList's second argument.
     */
    protected boolean needToBottom() {
        return false;
    }

    public void onEventMainThread(PostSelectEvent event) {
        adjustListSelection();
    }

    /**
     * The asker, whose user id equals the problem's user id, starts at the latest post; anyone
     * else starts at the top. Integer.MAX_VALUE as a position selects the last row.
     */
    protected void setListviewSelection() {
        if (mProblemDetail == null || mProblemDetail.getProblemInfo() == null) {
            // 问题状态可能未知，故直接跳到最底
            getListView().setSelection(Integer.MAX_VALUE);
            return;
        }
        if (User.getUser(GarsavioApp.getInstance().getApplicationContext()).getUserId() == mProblemDetail
                .getProblemInfo().mUserId) {
            getListView().setSelection(Integer.MAX_VALUE);
        } else {
            getListView().setSelection(0);
        }
    }

    /**
     * Collects adapter items with status 119, in list order; items that are not posts are skipped.
     */
    protected List<ProblemPost> getFailedPosts() {
        List<ProblemPost> listPosts = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) instanceof ProblemPost) {
                ProblemPost post = (ProblemPost) mAdapter.getItem(i);
                if (post.getStatus() == 119) {
                    listPosts.add(post);
                }
            }
        }
        return listPosts;
    }

    /**
     * Collects image or audio posts with status 49 whose media URI names a file that exists on
     * disk.
     */
    protected List<ProblemPost> getUploaddingMediaPosts() {
        List<ProblemPost> uploaddingMediaPosts = new ArrayList<ProblemPost>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) instanceof ProblemPost) {
                ProblemPost post = (ProblemPost) mAdapter.getItem(i);

                if (post != null && post.getStatus() == 49
                        && new File(post.getMediaURI()).exists()) {
                    if ("image".equals(post.getContentTypeText())
                            || "audio".equals(post.getContentTypeText())) {
                        uploaddingMediaPosts.add(post);
                    }
                }
            }
        }
        return uploaddingMediaPosts;
    }

    /**
     * Shows the exception's text when it is a non-empty OperationException, and the generic retry
     * message otherwise. The pull-to-refresh is ended in either case.
     */
    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
        String errMsg = getString(me.garsavio.askdoc.AppResourceIds.StringRes2.listview_load_data_failed_and_retry);
        if (exp != null && exp instanceof OperationException) {
            OperationException exception = (OperationException) exp;
            if (!TextUtils.isEmpty(exception.toString())) {
                errMsg = exception.toString();
            }
        }
        mCommonListView.setStatus(ListState.STATE_ERROR, errMsg);
        // 网络错误，也需要刷新
        getListView().onRefreshComplete();
    }

    /**
     * Ignores start and count; each load asks for the whole problem by id, in the given direction.
     */
    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count, boolean loadMore) {
        return new ProblemDetailOperation(mProblemId, loadMore, getWebOperationCallback());
    }

    /**
     * Subclasses may return another callback; by default results come back to this activity.
     */
    protected NetworkOperation.OperationCallback getWebOperationCallback() {
        return this;
    }

    /**
     * The adapter shares this screen's private bus, so rows can post events back to the handlers
     * here.
     */
    @Override
    protected G7BaseAdapter getListAdapter() {
        return new ProblemPostAdapter(this, getProblemEventBus());
    }

    /**
     * Walks each time group, sets every post to status 65, and records the group's time and the
     * previous post's time on each post (0 for the first post). Each non-empty group is then added
     * to the adapter. Example: groups at t1 [a, b] and t2 [c] give a(t1, 0), b(t1, t1), c(t2, t1).
     */
    protected void parseProblemDetail(ProblemDetail detail) {
        ProblemPostAdapter adapter = (ProblemPostAdapter) mAdapter;
        mProblemDetail = detail;
        // The server's id replaces the one read from the intent.
        mProblemId = detail.getProblemId();

        mDoctorPortrait = detail.getDoctorImageUrl();
        mDoctorId = detail.getDoctorId();
        mDoctorName = detail.getDoctorName();
        List<ProblemDetail2> listDetail2 = detail.getPostList();
        long previousDate = 0L;
        for (int i = 0; i < listDetail2.size(); i++) {
            // 一组帖子有同一个时间
            ProblemDetail2 group = listDetail2.get(i);
            List<ProblemPost> list = group.getPostList();
            if (!list.isEmpty()) {
                for (ProblemPost post : list) {
                    post.setStatus(65);

                    if ("image".equals(post.getContentTypeText())) {
                        // 抽取图片用于点击查看图片
                        mImageUrls.add(post.getMediaURI());
                    }
                    // 记录本组与上一组的创建时间
                    post.mCurrentCreateTime = group.getCreatedTime().getTime();
                    post.mLastCreateTime = previousDate;

                    previousDate = post.mCurrentCreateTime;
                }
                adapter.addGroup(list, "", null);
            }
        }
        // Runs after all groups are added; it receives the whole detail and the private bus.
        ProblemAudioParser.parseAndDownloadAudio(detail, getProblemEventBus(), this);
    }

    /**
     * The first call creates the controller and shows the ad; later calls only pass in the new
     * detail.
     */
    private void setAdInfo() {
        if (mQAAdManager == null) {
            mQAAdManager = new ProblemFooterAdController(this, mProblemDetail, mProblemId);
            mQAAdManager.showAd();
        } else {
            mQAAdManager.updateData(mProblemDetail);
        }
    }

    /**
     * Both resource flags must be true, or no ad controller is created or updated.
     */
    protected void setAd() {
        boolean isShowAds = getResources().getBoolean(
                me.garsavio.askdoc.AppResourceIds.BoolRes.show_ads);
        boolean isShowQAAds = getResources().getBoolean(
                me.garsavio.askdoc.AppResourceIds.BoolRes.show_problem_ads);
        if (!isShowAds || !isShowQAAds) {
            return;
        }
        setAdInfo();
    }

    /**
     * Defaults to the load-more direction, which selects the last row.
     */
    protected void updateContentList() {
        updateContentList(true, false);
    }

    /**
     * Runs on the UI thread and does nothing while the adapter is empty. Otherwise it refreshes
     * the rows and selects index 0 after a pull refresh or the last row after any other load.
     */
    private void updateContentList(final boolean loadMore, final boolean toButtom) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int index = Integer.MAX_VALUE;
                if (!loadMore) { // 下拉刷新
                    index = 0;
                }
                if (mAdapter.getCount() > 0) {
                    mAdapter.notifyDataSetChanged();
                    final int selection = index;
                    // Selection is posted to the list, so it applies after the changed data has
                    // been laid out.
                    getListView().post(new Runnable() {
                        @Override
                        public void run() {
                            getListView().setSelection(selection);
                        }
                    });
                }
            }
        });
    }

    /**
     * For COPY_DIALOG, item 1 closes without copying and any other item copies mToCopyText. Other
     * ids go to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case LOADING_LINK_DIALOG: {
                return DialogUtils.createProgressDialog(this,
                        getString(me.garsavio.askdoc.AppResourceIds.StringRes2.loading),
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {

                            }
                        });
            }
            case COPY_DIALOG: {
                return new AlertDialog.Builder(this)
                        .setItems(me.garsavio.askdoc.AppResourceIds.ArrayRes.copy,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        if (arg1 == 1) {
                                            return;
                                        }
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(mToCopyText);
                                    }
                                }).setTitle(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.copy_hint)).create();
            }
            default:
                break;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Taps on post rows go to viewProblemPost; items that are not posts are ignored.
     */
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
                    long id) {
                Object itemObj = parent.getItemAtPosition(arg2);
                if (itemObj != null && itemObj instanceof ProblemPost) {
                    viewProblemPost((ProblemPost) itemObj);
                }
            }
        };
    }

    /**
     * Dispatches by content type. Text posts and posts with user type 119 do nothing, and so do
     * unknown types. Other types open a screen or web page, post a thank-doctor action on the
     * private bus, or start the emergency-doctor request; several card types also log a tracking
     * event.
     */
    protected void viewProblemPost(ProblemPost post) {

        if (post.getUserType() == 119
                || "text".equals(post.getContentTypeText())) {
        } else if ("coupon".equals(post.getContentTypeText())) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST",
                    "activity_from", 1041);
        } else if ("topic".equals(post.getContentTypeText())) {
            NV.o(this, TopicRepliesActivity.class,
                    "topic_id", Integer.toString(post.mTopicId));
        } else if ("reward_tip".equals(post.getContentTypeText())) {
            EventTracker.getInstance(this).addEvent("QAMsgStreamRewardDoctorClick");
            getProblemEventBus().post(new ProblemExtensions.ActionEvent(
                    ProblemExtensions.ActionType.ThankDoctor, "QaStream"));
        } else if ("clinic_appoint".equals(post.getContentTypeText())) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO",
                    "clinic_doctor_id", "" + post.mClinicDocID,
                    "k1", 1);
        } else if ("special_service".equals(post.getContentTypeText())) {
            NV.o(this, CommonWebViewActivity40.class,
                    "z5", post.mServiceURL,
                    "z6", post.mServiceTitle,
                    "ARG_AUTO_SET_TITLE", true);
        } else if ("info".equals(post.getContentTypeText())
                || "health".equals(post.getContentTypeText())
                || "similar_problem".equals(post.getContentTypeText())) {
            clickCommonCardToWeb(post);
            EventTracker.getInstance(this).addEvent("QAReplaceCardClick",
                    "type", post.getContentTypeText());
        } else if ("special_service_intro".equals(post.getContentTypeText())) {
            NV.o(this, CommonWebViewActivity40.class,
                    "z5", post.mUrl,
                    "z6", post.mTitle,
                    "ARG_AUTO_SET_TITLE", true);
        } else if ("survey_table".equals(post.getContentTypeText())) {
            clickCommonCardToWeb(post);
            EventTracker.getInstance(this).addEvent("QASurveyClick",
                    "problem_id_str", mProblemId);
        } else if ("photo_tip".equals(post.getContentTypeText())) {
            PhotoTipHelper.getInstance().goToTip(this, "graph", true);
        } else if ("buy_emergency_graph".equals(post.getContentTypeText())) {
            InquireEmergencyDoctorHelper helper = new InquireEmergencyDoctorHelper();
            // A progress dialog stays up while the request is running.
            helper.inquireEmergencyDoctor(this, mProblemId, new WebOperationListener() {
                @Override
                public void onWebOperationStart() {
                    showProgressDialog(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.loading));
                }

                @Override
                public void onWebOperationEnd() {
                    dismissProgressDialog();
                }
            });
        } else if ("doctor_summary".equals(post.getContentTypeText())) {
            clickCommonCardToWeb(post);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("problem_id_str", mProblemId);
            map.put("doctor_id", mDoctorId);
            map.put("source_type", "garsavio_app");
            EventTracker.getInstance(this).addEvent("QASummaryCardClick", map);
        }
    }

    /**
     * Does nothing when the card or its URL is missing or empty.
     */
    protected void clickCommonCardToWeb(ProblemPost post) {
        if (post.mCommonCardInfo == null || TextUtils.isEmpty(post.mCommonCardInfo.mUrl)) {
            return;
        }

        NV.o(this, CommonWebViewActivity40.class,
                "z5", post.mCommonCardInfo.mUrl,
                "ARG_AUTO_SET_TITLE", true);
    }

    /**
     * Opens the image pager at the tapped image. Local uploading and failed images are added
     * first, if absent, so indexOf can find them. If the URI is still missing, indexOf gives -1.
     */
    public void onEventMainThread(PostRefreshEvent event) {
        final ProblemPost post = event.post;

        List<ProblemPost> failedPosts = getFailedPosts();

        List<ProblemPost> uploaddingMediaPosts = getUploaddingMediaPosts();

        if (uploaddingMediaPosts != null && !uploaddingMediaPosts.isEmpty()) {
            for (ProblemPost p : uploaddingMediaPosts) {
                if ("image".equals(p.getContentTypeText())
                        && !mImageUrls.contains(p.getMediaURI())) {
                    mImageUrls.add(p.getMediaURI());
                }
            }
        }
        if (failedPosts != null && !failedPosts.isEmpty()) {
            for (ProblemPost p : failedPosts) {
                if ("image".equals(p.getContentTypeText())
                        && !mImageUrls.contains(p.getMediaURI())) {
                    mImageUrls.add(p.getMediaURI());
                }
            }
        }
        // Image rects are taken from the list's on-screen image views, for the pager's opening
        // transition.
        NV.o(this, ImageViewPagerActivity.class,
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", mImageUrls,
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", mImageUrls.indexOf(post.getMediaURI()),
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", true,
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT",
                UnreadMessageTracker.getImageRectList(getListView(),
                        me.garsavio.askdoc.AppResourceIds.IdRes2.qa_image_view));
    }

    /**
     * Forwards keyboard-driven visibility to the ad controller, when one exists.
     */
    public void onEventMainThread(VisibilityState event) {
        if (mQAAdManager != null) {
            mQAAdManager.showAdVisibility(event);
        }
    }

    /**
     * Any submodule stub event scrolls the list to the last row.
     */
    public void onEventMainThread(ProblemSubmoduleStub stub) {
        getListView().setSelection(Integer.MAX_VALUE);
    }

    /**
     * Loads the drug-card assistant for this question, with a progress dialog shown while the
     * request runs.
     */
    public void onEventMainThread(PostUpdateEvent event) {
        new QAAssistantLoader().loadQAAssistant(this, getProblemId(), "drug_card",
                new WebOperationListener() {
                    @Override
                    public void onWebOperationStart() {
                        showProgressDialog(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.loading));
                    }

                    @Override
                    public void onWebOperationEnd() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Compares the bottom edge before and after the change. Zero bottoms are ignored. A shrink
     * larger than mKeyHeight hides the ad; a growth larger than it shows the ad again if
     * needShowAd allows. Example: threshold 640, bottom 1800 to 1000 shrinks by 800, so the
     * keyboard counts as open.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // 输入法显示隐藏事件，关闭与打开广告
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > mKeyHeight) {// 打开输入法
            mIsKeyBoardVisible = true;
            getProblemEventBus().post(new VisibilityState(false));
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > mKeyHeight) {// 关闭输入法
            mIsKeyBoardVisible = false;
            if (needShowAd()) {
                getProblemEventBus().post(new VisibilityState(true));
            }
        }
    }

    /**
     * Reached through the generated processor when the update-tip broadcast arrives; it runs an
     * update search from this activity.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP")
    public void showUpdateTip(Context context, Intent data) {
        AppUpdateDialogs.searchUpdate(this, true, true);
    }

    /**
     * Hook checked before the ad is shown again after the keyboard closes; the base returns true.
     */
    protected boolean needShowAd() {
        return true;
    }

    /**
     * Redraws the rows after a post is sent, so its new state shows.
     */
    public void onEventMainThread(PostSendEvent event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
