/*
 * Shows one problem's question-and-reply screen and keeps it in step with events on the shared QA
 * event bus. The problem id comes from the intent extras, then from a "problem_id" extra or URI
 * query. Startup builds header, footer, bottom and action-bar modules that all share
 * getQAEventBus(). When the list fragment delivers a ProblemDetailLoadedEvent, this activity turns
 * it into a ProblemDetailEvent, which refreshes the assistant and alert views, and also updates
 * the ads, title and ask-more prompt. mFirstFetched marks the first load and survives state
 * restore. sCurrentId and sIsShow name the problem on screen between onResume and onPause.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.AppResourceIds.BoolRes;
import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.AppResourceIds.style;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAAssistantLoader;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ActionBarController;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.BottomDetailHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.DismissEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemDocBottomFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemListHeaderFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemRecommendFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemThankDocFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemDetailEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ReassessFooterFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RecommendFeedbackFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ReviewTipsController;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.TriageModifyFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.UnpostProblemStore;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.model.QANormalSendMessageDetail;
import me.garsavio.base.model.SendMessageCallback;
import me.garsavio.base.utils.AppUpdateDialogs;
import me.garsavio.base.utils.AudioHelper;
import me.garsavio.base.utils.MessageSender;
import me.garsavio.base.utils.UnreadMessageTracker;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.data.ProblemInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.ConsultConstants.AlertType;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.network.WebOperationListener;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.toast.ToastManager;

/**
 * 问题详情的Activity，用于展示问题内容和问题回复列表
 */
@ContentView(idStr = "activity_qa_normal")
public class QANormalActivity extends QABaseActivity implements View.OnLayoutChangeListener, Serializable{

    /**
     * Created in onContinueCreate; updateQAAlert and the AlertTypeEvent handler use it to fill
     * mBottomTipView.
     */
    protected ProblemAlertDialogHelper mQAAlertManager;

    @ViewBinding(idStr = "myproblem_view_bottom_tip_view")
    protected TextView mBottomTipView;
    @ViewBinding(idStr = "myproblem_layout_assistant")
    protected LinearLayout mLayoutAssistant;

    /**
     * Null until setAdInfo first runs, which happens only when both ad flags are on; the
     * VisibilityState handler does nothing while it is null.
     */
    protected ProblemFooterAdController mQAAdManager;

    /**
     * Starts as "", is set from extra "f1", and parseExtras may override it afterwards.
     */
    @IntentArgs(key = "f1")
    public String mProblemId = "";
    @IntentArgs(key = "d5")
    protected String mTitle;
    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "ARG_PHONE_ID")
    protected String mPhoneId;
    @IntentArgs(key = "ARG_PHONE_TYPE_FOR_POINT")
    protected String mPointPhoneType = "";
    @IntentArgs(key = "ask_add_comment")
    protected boolean mIsAddComment = false;
    @IntentArgs(key = "new_created_problem")
    protected boolean mIsNewCreated = false;
    @IntentArgs(key = "myservice_tab")
    protected boolean mGoMyserviceTab = false;
    /**
     * Read and cleared in onNewIntent, so a reload is done at most once per setting.
     */
    @IntentArgs(key = "refresh_qa")
    public boolean mRefreshQA;
    /**
     * The medical-history guide is shown only for a value above zero, so the default -1 never
     * shows it.
     */
    @IntentArgs(key = "mask_resource_id_in_next_view")
    public int maskResourceId = -1;

    /**
     * Keyboard threshold in pixels: a third of the display height, for example 640 on a 1920-pixel
     * display.
     */
    private int mKeyHeight;
    /**
     * Set when a loaded detail asks for ask-more; a DismissEvent consumes it and fires the action
     * once.
     */
    private boolean mNeedFirstAskTriggered = false;
    /**
     * True until the first ProblemDetailLoadedEvent has been handled; it is kept across recreation
     * through onSaveInstanceState.
     */
    protected boolean mFirstFetched = true;
    protected boolean mIsKeyBoardVisible = false;

    /**
     * Static state shared by every instance: "" and false unless some instance is between onResume
     * and onPause.
     */
    private static String sCurrentId = "";
    private static boolean sIsShow;

    public static String getCurrentId() {
        return sCurrentId;
    }

    public static boolean isShow() {
        return sIsShow;
    }

    /**
     * Returns null before the list fragment exists, or when it is not a QANormalListFragment.
     */
    protected ProblemDetail getProblemDetail() {
        if (mQAFragment != null && mQAFragment instanceof QANormalListFragment) {
            return ((QANormalListFragment)mQAFragment).getProblemDetail();
        }
        return null;
    }

    protected String getProblemId() {
        return mProblemId;
    }

    @Override
    protected void parseExtras() {
        // The annotated extras are parsed first; the two checks below run later and therefore take
        // precedence.
        super.parseExtras();
        // A link opened through UrlIntents carries its problem_id as an extra of that name.
        if (getIntent().hasExtra("problem_id")) {
            mProblemId = getIntent().getStringExtra("problem_id");
        }
        // The URI query parameter is applied last, so it overrides both the "f1" and "problem_id"
        // extras.
        Uri data = getIntent().getData();
        if (data != null && data.getQuery() != null) {
            mProblemId = data.getQueryParameter("problem_id");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads only when mRefreshQA is already true at this point, then clears it so that later
        // intents do not reload again.
        if (mRefreshQA) {
            loadData();
            mRefreshQA = false;
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // mFirstFetched is restored before any module is built, so a recreated screen does not
        // repeat first-load work.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_FIRST_FETCHED")) {
            mFirstFetched = savedInstanceState.getBoolean("KEY_FIRST_FETCHED", true);
        }

        setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : "问题详情");

        // A search key clears the unposted draft stored for this problem and passes the key to the
        // input bar.
        if (mSearchKey!=null) {
            UnpostProblemStore.clearUnpostProblem(this, getProblemId());
            mInputBarFragment.setSearchKey(mSearchKey);
        }

        mQAAlertManager = new ProblemAlertDialogHelper();

        initSubModules();
        initKeyBoardHeight();

        UnreadMessageTracker.removeUnreadId(mProblemId);

        clearQANotification();

        // The flag key is made from the user id, so the guide shows at most once per user on this
        // device, and only when a mask image was passed in.
        String showGuideKey = User.getUser(this).getUserId() + "showGuideKey";

        if (!SharedPreferencesUtil.getDefault().getBoolean(showGuideKey, false) && maskResourceId > 0) {
            new ImportToMedicalHistoryGuide(this, maskResourceId).show();
            SharedPreferencesUtil.getDefault().saveBoolean(showGuideKey, true);
        }
    }

    @Override
    protected void onResume() {
        // Reloads on resume only if an unread reply was recorded for this problem; the id is
        // removed first so the next resume does not reload again.
        if (UnreadMessageTracker.checkHasUnread(mProblemId)) {
            UnreadMessageTracker.removeUnreadId(mProblemId);
            loadData();
        }

        BadgeManager.loadBadge(this.getApplicationContext(), true);
        super.onResume();
        // The static state is set after super.onResume and cleared before super.onPause, so it
        // covers only the time the screen is in the foreground.
        sIsShow = true;
        sCurrentId = mProblemId;
    }

    @Override
    protected void onPause() {
        sIsShow = false;
        sCurrentId = "";
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AudioHelper.getInstance().unregitsterAboutAudio(this);
        // Posts a RefreshEvent on the QA bus before the activity is torn down.
        getQAEventBus().post(new ProblemEvents.RefreshEvent());
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // After a new problem is created, or when the caller asks for it, closing this screen
        // opens the my-service screen at tab index 0.
        if (mIsNewCreated || mGoMyserviceTab) {
            gotoMyserviceTab();
        }
    }

    protected void gotoMyserviceTab() {
       NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Only mFirstFetched is saved; it is read back in onContinueCreate.
        bundle.putBoolean("KEY_FIRST_FETCHED", mFirstFetched);
    }

    /**
     * Removes this problem's pending push entry and the system notification tagged with its id, so
     * opening the screen clears its notifications.
     */
    private void clearQANotification() {
        ChatPushHelper.cancel(getProblemId(), "graph", false);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(getProblemId(), 49838139);
    }

    protected void initSubModules() {
        // The audio downloader is added to the bus before the other modules are built, so it can
        // receive any events they post.
        AudioDownloader2.addToEventBus(getQAEventBus());
        initActionBar();
        initListHeader(AppResourceIds.IdRes2.xlistview_header_expand_layout, getQAEventBus());
        initListFooter(AppResourceIds.IdRes2.xlistview_footer_expand_layout, getQAEventBus());
        initQAHead();
        initQABottom();
    }

    // 列表头部的View
    protected void initListHeader(int listHeaderId, EventBus bus) {
        MyProblemListHeaderFragment.init(listHeaderId, bus);

    }

    // 列表底部的View，比如：满意度、推荐服务
    protected void initListFooter(int listFooterId, EventBus bus) {
        ReassessFooterFragment.init(listFooterId, bus);
        MyProblemRecommendFragment.init(this, listFooterId, bus);
    }


    // ActionBar, 问题详情的ActionBar
    private void initActionBar() {
        ActionBarController.init(this, getQAEventBus());
    }

    // 固定头部的View，比如：修改分诊
    protected void initQAHead() {
        int layoutFixedHeaderID = AppResourceIds.IdRes2.myproblem_layout_fixed_header;
        TriageModifyFragment.init(getSupportFragmentManager(), layoutFixedHeaderID, getQAEventBus());
        ReviewTipsController.init(layoutFixedHeaderID, getQAEventBus());
    }

    // Bottom的View，比如：感谢按钮
    protected void initQABottom() {
        MyProblemDocBottomFragment.init(getSupportFragmentManager(), getBottomLayoutId(), getQAEventBus());
        MyProblemThankDocFragment.init(getSupportFragmentManager(), getBottomLayoutId(), getQAEventBus(), mPointPhoneType);
        RecommendFeedbackFragment.init(getSupportFragmentManager(), getBottomLayoutId(), getQAEventBus());

        // The share title comes from a string resource, and an empty string is passed as the
        // second text.
        ProblemExtensions.init(this, getString(StringRes2.problem_share_title), "", getQAEventBus());
    }

    @Override
    protected void initQASendMessage() {
        mSendMessageManager = new MessageSender(this.getApplicationContext(), null, getProblemId(), mQAFragment.getListAdapter(), getQAEventBus());
        mSendMessageListener = new SendMessageCallback() {
            @Override
            public void onSuccess(final ProblemPost problemPost, Object object) {
                // A non-null result is cast to QANormalSendMessageDetail; a duplicate send only
                // shows a toast, and the list still loads more.
                if (object != null && ((QANormalSendMessageDetail)object).is_duplicated) {
                    showToast(StringRes2.qa_duplicated_str);
                }
                // 发送成功，加载新的消息
                mQAFragment.onLoadMore();
            }

            @Override
            public void onError(Exception exception) {
                // The error callback may arrive off the main thread, so the toast and the adapter
                // refresh are run on the UI thread in that case.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(StringRes2.send_message_error));
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                } else {
                    showToast(getString(StringRes2.send_message_error));
                    getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onStart(ProblemPost p) {

            }
        };
    }

    @Override
    protected void initListLayout() {
         // The list fragment receives the problem id under key "f1".
         mQAFragment = (QANormalListFragment) QANormalListFragment.instantiate(this, getSupportFragmentManager(), getListLayoutId(), QANormalListFragment.class.getName(),
                null, null, "f1", getProblemId());
    }

    @Override
    protected void initInputLayoutContinue() {
        super.initInputLayoutContinue();
        mInputBarFragment.showMoreAction(true);
    }

    @Override
    protected int getListLayoutId() {
        return IdRes2.qa_base_list_layout;
    }

    @Override
    protected int getBottomLayoutId() {
        return IdRes2.qa_base_bottom_layout;
    }

    @Override
    protected int getInputContentId() {
        return IdRes2.qa_base_expand_layout;
    }

    @Override
    protected int getInputAudioContentId() {
        return IdRes2.qa_base_indicator_layout;
    }


    /**
     * Does nothing before the list fragment exists; otherwise it refreshes the list, which later
     * produces a ProblemDetailLoadedEvent.
     */
    protected void loadData() {
        if (mQAFragment != null) {
            mQAFragment.refresh();
        }
    }

    public void onEventMainThread(ProblemEvents.LoadEvent event) {
        loadData();
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        // Reloads only for this problem and only after the first fetch has finished, so a
        // broadcast cannot start a second load during the first.
        if (intent.getStringExtra("problem_id").equals(getProblemId()) && !mFirstFetched) {
            loadData();
        }
    }

    public void onEventMainThread(QAEvents.ProblemDetailLoadedEvent event) {
        ProblemDetail problemDetail = event.problemDetail;
        parseProblemDetail(problemDetail);
        // The detail is handed to the bus modules through createProblemUpdateEvent before ads and
        // title are updated.
        getQAEventBus().post(createProblemUpdateEvent(problemDetail));
        setAd(problemDetail);

        if (problemDetail != null) {
            setQATitle(problemDetail.getProblemInfo());

            // When ask-more is requested and the triage banner is not needed, a DismissEvent is
            // posted at once, so the handler below fires ask-more right away; otherwise the prompt
            // waits for a later DismissEvent.
            if (problemDetail.isTriggerAskMore()) {
                mNeedFirstAskTriggered = true;

                if (!TriageModifyFragment.needShow(mIsNewCreated, mFirstFetched, problemDetail.getProblemInfo())) {
                    getQAEventBus().post(new DismissEvent());
                }
            }

            // The view state is written to the message store only on the first load of this
            // screen.
            if (mFirstFetched) {
                MessageDataStore.getInstance(this.getApplicationContext()).updateProblemViewState(problemDetail.getProblemId());
            }
        }

        // Cleared for every load, including one with a null detail, so later loads are never
        // treated as the first.
        mFirstFetched = false;
    }

    protected void parseProblemDetail(ProblemDetail problemDetail) {
        ProblemAudioParser.parseAndDownloadAudio(problemDetail, getQAEventBus(), this);
    }

    /**
     * Famous-graph takes priority over famous-inquiry; if neither applies, the title set in
     * onContinueCreate stays.
     */
    private void setQATitle(ProblemInfo problemInfo) {
        if(problemInfo != null) {
            if (problemInfo.mIsFamousGraph) {
                setTitle(getString(StringRes2.famous_graph_title));
            } else if (problemInfo.ismIsFamousInquiry) {
                setTitle(getString(StringRes2.famous_inquiry_title));
            }
        }
    }

    // 创建问题更新的事件
    protected ProblemDetailEvent createProblemUpdateEvent(ProblemDetail problemDetail) {
        // An extra phone id replaces the one inside the detail before the detail reaches the
        // modules.
        if (!TextUtils.isEmpty(mPhoneId)) {
            problemDetail.setPhoneId(mPhoneId);
        }

        // 封装更新需要的数据，主要是problemDetail与相关的标记位
        ProblemDetailEvent event = new ProblemDetailEvent();
        event.problemDetail = problemDetail;
        event.activity = this;
        event.isNewCreated = mIsNewCreated;
        ProblemInfo problemInfo = problemDetail.getProblemInfo();
        // Only the exact service types "inquiry" and "video" set these flags; any other type
        // leaves both false.
        event.isPhoneAsk = "inquiry".equals(problemInfo.mServiceType); // 判断服务类型为inquiry
        event.isVideoProblem = "video".equals(problemInfo.mServiceType);
        event.isAddComment = mIsAddComment;
        event.isFirstFetched = mFirstFetched;
        return event;
    }

    public void adjustListSelection() {
        if(mQAFragment != null) {
            ((QANormalListFragment)mQAFragment).adjustListSelection(true, needToBottom());
        }
    }

    /**
     * Ignores dismissals unless ask-more is pending, then posts the AskMore action once and clears
     * the flag.
     */
    public void onEventMainThread(DismissEvent event) {
        if (!mNeedFirstAskTriggered) {
            return;
        }

        ProblemExtensions.ActionEvent actionEvent = new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.AskMore);
        actionEvent.mFromMoreBottomBar = false;
        getQAEventBus().post(actionEvent);
        mNeedFirstAskTriggered = false;
    }

    /**
     * 以下会对problemDetail进行Event订阅的方法
     */
    public void onEventMainThread(ProblemDetailEvent event) {
        updateAssistant(event.problemDetail);
        updateQAAlert(event.problemDetail);
    }

    /**
     * Returns early with no problem info; otherwise it passes the problem id, the target child id
     * and the assistant conversation id to the helper, which fills mLayoutAssistant.
     */
    private void updateAssistant(ProblemDetail problemDetail){
        if(problemDetail == null) return;
        if(problemDetail.getProblemInfo() == null) return;

        ProblemInfo info = problemDetail.getProblemInfo();
        String assistantId = info.mAssistantConversitionId;
        String childId = info.mTargetProblemId;
        AssistantViewHelper.getInstance().showAssiatant(this,mLayoutAssistant,problemDetail.getProblemId(), childId, assistantId, "from_normal");
    }

    protected void updateQAAlert(ProblemDetail problemDetail) {
        if (problemDetail == null || problemDetail.getAlertInfo() == null) {
            mBottomTipView.setVisibility(View.GONE);
            return;
        }

        // The first alert type in ALERT_TYPE_LIST that has detail data wins. For example, if only
        // the second type has data, step 0 finds nothing and is not the last step, and step 1
        // updates the tip and stops. The view is hidden only after the last type is checked with
        // no data.
        for (int i = 0; i < AlertType.ALERT_TYPE_LIST.length; i++) {
            // 提醒数据存在，更新提醒
            if (ProblemDetail.AlertDetail.getDetail(problemDetail, AlertType.ALERT_TYPE_LIST[i]) != null) {
                mQAAlertManager.updateAlertDialog(this, mBottomTipView, problemDetail, AlertType.ALERT_TYPE_LIST[i], getQAEventBus());
                break;
            }

            if (i == AlertType.ALERT_TYPE_LIST.length - 1) {// 提醒数据都为空，隐藏提示
                mBottomTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the requested alert type directly, using the detail currently held by the list
     * fragment.
     */
    public void onEventMainThread(ProblemEvents.AlertTypeEvent event) {
        mQAAlertManager.updateAlertDialog(this, mBottomTipView, getProblemDetail(), event.alertType, getQAEventBus());
    }

    @Override
    protected void hideExpandBottom() {
        super.hideExpandBottom();
        // Closing the expanded bottom panel asks modules on the bus to show their views again.
        getQAEventBus().post(new VisibilityState(true));
    }

    @Override
    protected boolean onBackPressedExpand() {
        // When unsent posts exist, back is consumed and a dialog opens: button 0 finishes the
        // activity, and any other button just closes the dialog.
        if (getUnloadedMessageList() != null && getUnloadedMessageList().size() > 0) {
            final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setTitle(getString(StringRes2.myproblem_has_unsent_post_title))
                    .setMessage(getString(StringRes2.myproblem_has_unsent_post_msg))
                    .setButtons(getString(StringRes2.myproblem_stay_here), getString(StringRes2.myproblem_drop_post))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int clicked) {
                            if (clicked == 0) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            showDialog(dialog, "");
            return true;
        }
        return super.onBackPressedExpand();
    }

    protected ArrayList<ProblemPost> getUnloadedMessageList() {
        if (mQAFragment != null) {
            return mQAFragment.getUnloadedMessageList();
        }
        return null;
    }

    protected void setAd(ProblemDetail problemDetail) {
        // Ads appear only when both the global and the problem-specific boolean resources are
        // true.
        if (this.getResources().getBoolean(BoolRes.show_ads) && this.getResources().getBoolean(BoolRes.show_problem_ads)) {
            setAdInfo(problemDetail);
        }
    }

    protected void setAdInfo(ProblemDetail problemDetail) {
        // The first call creates the controller and shows the ad; later loads only pass it the new
        // detail.
        if (mQAAdManager == null) {
            mQAAdManager = new ProblemFooterAdController(this, problemDetail, getProblemId());
            mQAAdManager.showAd();
        } else {
            mQAAdManager.updateData(problemDetail);
        }
    }


    /**
     * Without an input bar, ads are allowed; otherwise they need the keyboard hidden and the input
     * bar to allow them.
     */
    protected boolean needShowAd() {
        if (mInputBarFragment != null) {
            return !mIsKeyBoardVisible &&  mInputBarFragment.isShowAd();
        }
        return true;
    }

    public void onEventMainThread(VisibilityState event) {
        if (mQAAdManager != null) {
            mQAAdManager.showAdVisibility(event);
        }
    }

    /**
     * Scrolling to the bottom needs the input bar in its normal state; without an input bar it is
     * false.
     */
    protected boolean needToBottom() {
        if (mInputBarFragment != null) {
            return mInputBarFragment.isNormalStatus();
        }
        return false;
    }

    private void initKeyBoardHeight() {
        // Layout changes of the content view are used to detect the soft keyboard, compared
        // against a third of the display height.
        View decorView = findViewById(android.R.id.content);
        decorView.addOnLayoutChangeListener(this);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        mKeyHeight = height / 3;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom of zero on either side is skipped, such as on first layout. Example with
        // threshold 640: bottom 1800 to 1000 shrinks by 800, so the keyboard is visible and ads
        // are hidden; 1000 back to 1800 marks it hidden, and ads are shown only if needShowAd
        // allows it. Changes of 640 or less leave the state as is.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > mKeyHeight) {
            mIsKeyBoardVisible = true;
            getQAEventBus().post(new VisibilityState(false));
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > mKeyHeight) {
            mIsKeyBoardVisible = false;
            if (needShowAd()) {
                getQAEventBus().post(new VisibilityState(true));
            }
        }
    }

    /**
     * Returns 0 when no detail or problem info is loaded yet.
     */
    public int getProblemStatus() {
        return getProblemDetail() != null && getProblemDetail().getProblemInfo() != null ?
                getProblemDetail().getProblemInfo().mStatus : 0;
    }

    @Override
    protected boolean isMember() {
        // A status of 0 makes the extras parse again; the result depends only on the user being
        // VIP or having a free service.
        if (getProblemStatus() == 0) {
            parseExtras();
        }
        User user = User.getUser(getApplicationContext());
        return user.isVip() || user.isHasFree();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1281 reloads the list; request 1280 with RESULT_OK shows the returned "z13"
        // message for 3 seconds; any other request goes to the base class.
        if (requestCode == 1281) {
            loadData();
        } else if (requestCode == 1280
                && resultCode == RESULT_OK && data != null) {
            String message = data.getStringExtra("z13");
            if (!TextUtils.isEmpty(message)) {
                new ToastManager(QANormalActivity.this).setShowDuration(3000L).setAnimationDuration(3000L).setMessage(message).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(BottomDetailHolder event) {
        // The tracking event is recorded on every tap, even when no payment screen opens.
        EventTracker.getInstance(this).addEvent("OthersProblemDetailAsk");
        // The payment screen opens only with a price of zero or more and a loaded detail, and it
        // receives the doctor's id, name and image plus the price.
        if (event.mBottomDetail != null && event.mBottomDetail.mPrice >= 0) {
            ProblemDetail problemDetail = getProblemDetail();
            if (problemDetail != null) {
                NV.o(this, DoctorServicePayActivity.class,
                        "f4", problemDetail.getDoctorId(),
                        "f5", problemDetail.getDoctorName(),
                        "g8", problemDetail.getDoctorImageUrl(),
                        "g9", event.mBottomDetail.mPrice);
            }
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP")
    public void showUpdateTip(Context context, Intent intent) {
        AppUpdateDialogs.searchUpdate(this, true, true);
    }

    @Override
    protected String onPageTitle() {
        return "qa_detail";
    }

    public void onEventMainThread(ProblemEvents.PostUpdateEvent updateEvent) {
        // Loads the "drug_card" assistant data for this problem, with a progress dialog shown for
        // the length of the request.
        new QAAssistantLoader().loadQAAssistant(this, getProblemId(), "drug_card", new WebOperationListener() {
            @Override
            public void onWebOperationStart() {
                showProgressDialog(getString(StringRes2.loading));
            }

            @Override
            public void onWebOperationEnd() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Full-screen dialog showing one image; tapping the image closes it.
     */
    static class ImportToMedicalHistoryGuide extends Dialog {

        private Context context;
        private int maskResourceId;

        public ImportToMedicalHistoryGuide(Context context, int maskResourceId) {
            super(context, style.CustomDialog);
            this.context = context;
            // The context must be an Activity, because it is cast to set the dialog's owner.
            setOwnerActivity((Activity) context);
            this.maskResourceId = maskResourceId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(maskResourceId);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_END keeps the whole image visible and aligns it to the bottom-right of the
            // screen.
            imageView.setScaleType(ImageView.ScaleType.FIT_END);
            setContentView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // The window background is made transparent and the window is stretched to fill the
            // screen, so only the mask image is drawn over the activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }
}
