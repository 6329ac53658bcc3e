/*
 * Shows the detail page for the user's own problem and connects the list, header, footer, input
 * bar and bottom-bar modules through a shared problem event bus. Network results arrive in
 * operationExecutedSuccess and through ProblemDetailEvent, which updates the assistant area and
 * the bottom alert strip. mFirstFetched marks the first fetch, survives state saving and is
 * cleared after each successful load. mNeedFirstAskTriggered holds a pending ask-more request
 * until a DismissEvent arrives, so it is not shown over the triage view. Posting content goes
 * through commitProblems and PostProblemCallback, which can schedule a delayed list reload on
 * mHandler1.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ActionBarController;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.BottomDetailHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.DismissEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemDocBottomFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemListHeaderFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemMoreFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemRecommendFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemThankDocFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemDetailEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ReassessFooterFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RecommendFeedbackFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ReviewTipsController;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.TriageModifyFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.UnpostProblemStore;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.utils.AudioHelper;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ConsultConstants;
import me.garsavio.model.data.ProblemInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.CreateProblemContentOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.toast.ToastManager;

/**
 * 我的问题详情页面
 */
@Deprecated
@ContentView(idStr = "activity_my_problem_detail_361")
public class MineProblemDetailActivity361 extends MineBaseProblemDetailActivity {
    // =======================constants=======================
    protected static final int MSG_REFRESH = 49;

    /**
     * Bundle key under which mFirstFetched is saved in onSaveInstanceState and restored in
     * onContinueCreate.
     */
    public static final String KEY_FIRST_FETCHED = "KEY_FIRST_FETCHED";

    // =======================members=======================
    @ViewBinding(idStr = "myproblem_layout_assistant")
    protected LinearLayout mLayoutAssistant;

    @ViewBinding(idStr = "myproblem_view_bottom_tip_view")
    protected TextView mBottomTipView;

    /**
     * Created in onContinueCreate and used by updateQAAlert and the AlertTypeEvent handler to fill
     * mBottomTipView.
     */
    protected ProblemAlertDialogHelper mQAAlertManager;

    /**
     * Set when a load or a post asks for ask-more while the triage view may still be showing; the
     * DismissEvent handler consumes and clears it.
     */
    private boolean mNeedFirstAskTriggered = false;//是否需要触发详问。

    // =======================callbacks=======================
    protected Handler mHandler1 = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper; MSG_REFRESH reloads the list, and refreshByPostContentType
        // schedules it after image posts.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                loadDataList(false, true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The restored value defaults to true only if the key is present with a non-boolean value;
        // without the key the field keeps its initial true.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_FIRST_FETCHED)) {
            mFirstFetched = savedInstanceState.getBoolean(KEY_FIRST_FETCHED, true);
        }

        this.setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : "问题详情");

        // Registration must come before the sub-modules start posting, so the onEventMainThread
        // handlers here receive them.
        this.getProblemEventBus().register(this);

        this.initListView();

        // 如果从搜索进来，需要把这个问题重置
        if (mSearchKey != null) {
            UnpostProblemStore.clearUnpostProblem(this, this.getProblemId());
        }

        mQAAlertManager = new ProblemAlertDialogHelper();

        // 清除该问题的提醒通知
        this.clearQANotification();
    }

    // =======================initialization=======================
    protected void initListView() {
        // Paging is turned on, but the load-more hint is hidden; operationExecutedSuccess and
        // operationExecutedFailed both call onLoadMoreComplete to end the loading state.
        this.getListView().setLoadMoreEnabled(true);
        this.getListView().getLoadMoreFooterView().hideHint();
        this.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Only ProblemPost rows raise a delete event; headers or other items do nothing.
            // Returning false leaves the long-click unconsumed.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object obj = adapterView.getItemAtPosition(i);
                if (obj instanceof ProblemPost) {
                    MineProblemDetailActivity361.this.getProblemEventBus().post(new ProblemEvents.PostDeleteEvent((ProblemPost) obj));
                }
                return false;
            }
        });
    }

    /**
     * Removes both the push-helper entry and the system notification tagged with this problem id,
     * so opening the page clears its alerts.
     */
    private void clearQANotification() {
        ChatPushHelper.cancel(this.getProblemId(), "graph", false);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.getProblemId(), 49838139);
    }

    /**
     * The fixed header area is shared by the triage and review-tips modules, and the bottom bar by
     * the doctor, thanks and feedback modules, all listening on the same bus.
     */
    @Override
    protected void initSubModules() {
        super.initSubModules();

        EventBus eventBus = this.getProblemEventBus();

        this.initActionBar();

        int fixedHeaderId = AppResourceIds.IdRes2.myproblem_layout_fixed_header;
        TriageModifyFragment.init(this.getSupportFragmentManager(), fixedHeaderId, eventBus);
        ReviewTipsController.init(fixedHeaderId, eventBus);
        MyProblemDocBottomFragment.init(this.getSupportFragmentManager(), this.getBottomBarId(), eventBus);
        MyProblemThankDocFragment.init(this.getSupportFragmentManager(), this.getBottomBarId(), eventBus, mPointPhoneType);
        RecommendFeedbackFragment.init(this.getSupportFragmentManager(), this.getBottomBarId(), eventBus);
    }

    @Override
    protected int getBottomBarId() {
        return AppResourceIds.IdRes2.myproblem_layout_bottom_bar;
    }

    /**
     * The layoutHeaderId passed in is where the list header module attaches.
     */
    @Override
    protected void initListHeader(int layoutHeaderId, EventBus eventBus) {
        MyProblemListHeaderFragment.init(layoutHeaderId, eventBus);
    }

    /**
     * Both footer modules are placed in the same container id given by the base class.
     */
    @Override
    protected void initListFooter(int layoutHeaderId, EventBus eventBus) {
        ReassessFooterFragment.init(layoutHeaderId, eventBus);
        MyProblemRecommendFragment.init(this, layoutHeaderId, eventBus);
    }

    protected void initActionBar() {
        ActionBarController.init(this, this.getProblemEventBus());
    }

    /**
     * All four pickers share the expand area, which onBackPressed inspects to decide whether back
     * only closes that area.
     */
    @Override
    protected void initInputBottomBar(int inputBarId, String fromStr, EventBus eventBus) {
        super.initInputBottomBar(inputBarId, fromStr, eventBus);
        int expandLayout = AppResourceIds.IdRes2.myproblem_layout_expand_bottom;
        MyProblemVoiceFragment.init(this.getSupportFragmentManager(), expandLayout, AppResourceIds.IdRes2.myproblem_layout_indicator, eventBus);
        MPImagePickerFragment.init(this.getSupportFragmentManager(), expandLayout, eventBus)
                .setTipPointFrom("graph");
        MPEmojiPickerFragment.init(this.getSupportFragmentManager(), expandLayout, eventBus);
        MyProblemMoreFragment.init(this.getSupportFragmentManager(), expandLayout, eventBus);
    }

    // =======================Event handlers(Main Thread)=======================

    /**
     * 收到分流结束事件后，如需要则触发详问
     */
    public void onEventMainThread(DismissEvent event) {
        // Without a pending request, a dismissal of the triage view does nothing.
        if (!mNeedFirstAskTriggered) {
            return;
        }

        // Marked as not coming from the more bottom bar, then the pending flag is cleared so one
        // dismissal fires at most one ask-more.
        ProblemExtensions.ActionEvent eventFire = new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.AskMore);
        eventFire.mFromMoreBottomBar = false;
        this.getProblemEventBus().post(eventFire);
        mNeedFirstAskTriggered = false;
    }

    // =======================Overrides=======================
    @Override
    protected void parseExtras() {
        // The base extras are read first; only the add-comment flag is added here, and it stays
        // false when the intent has no extras.
        super.parseExtras();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mIsAddComment = bundle.getBoolean("ask_add_comment");
        }
    }

    private boolean mIsAddComment = false;

    /**
     * 创建问题更新事件。
     */
    @Override
    protected ProblemDetailEvent createProblemUpdateEvent(ProblemDetail problemDetail) {
        // 保存下输入的手机号
        if (!TextUtils.isEmpty(mPhoneId)) {
            // The phone id is written onto the detail before the base event is built, so the event
            // carries it.
            problemDetail.setPhoneId(mPhoneId);
        }

        ProblemDetailEvent event = super.createProblemUpdateEvent(problemDetail);
        event.isNewCreated = mIsNewCreated;
        // Service type "inquiry" marks a phone ask and "video" a video problem; any other type
        // leaves both false.
        event.isPhoneAsk = "inquiry".equals(problemDetail.getProblemInfo().mServiceType);
        event.isVideoProblem = "video".equals(problemDetail.getProblemInfo().mServiceType);
        event.isAddComment = mIsAddComment;//新加了附言
        // True on the first load after the page opens (or as restored), letting listeners treat it
        // as the initial fetch.
        event.isFirstFetched = mFirstFetched;//刚进入的话，需要作为第一次拉取。
        return event;
    }

    /**
     * Cleared at the end of every successful operation in operationExecutedSuccess.
     */
    protected boolean mFirstFetched = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_FIRST_FETCHED, mFirstFetched);
    }

    /**
     * 如果底栏的扩展区还在，那么按返回时先关闭它；有未发送的消息时先弹出提示；否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // Any child in the expand area means a picker is open; the Marker and
        // VisibilityState(true) events are posted for the modules to close it instead of leaving.
        ViewGroup moreBottom = (ViewGroup) this.findViewById(AppResourceIds.IdRes2.myproblem_layout_expand_bottom);
        if (moreBottom.getChildCount() > 0) {
            this.getProblemEventBus().post(new Marker());
            this.getProblemEventBus().post(new VisibilityState(true));
        } else {
            // With failed posts present, a confirmation dialog is shown; its click handler either
            // finishes the page or only dismisses the dialog, depending on the button index.
            if (getFailedPosts().size() > 0) {
                final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
                dialog.setTitle(getString(AppResourceIds.StringRes2.myproblem_has_unsent_post_title)).setMessage(getString(AppResourceIds.StringRes2.myproblem_has_unsent_post_msg))
                        .setButtons(getString(AppResourceIds.StringRes2.myproblem_stay_here), getString(AppResourceIds.StringRes2.myproblem_drop_post))
                        .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                if (index == 0) {
                                    MineProblemDetailActivity361.this.finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                this.showDialog(dialog, "");
            } else {
                // With nothing open and no failed posts, back behaves normally.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Request code 1281 reloads the list whatever the result; 1280 shows the returned tip only
        // on RESULT_OK with a non-empty "z13" extra, for 3000 ms; all other codes go to the base
        // class.
        if (requestCode == 1281) {
            this.loadDataList(false, true);
        } else if (requestCode == 1280 && resultCode == Activity.RESULT_OK && result != null) {
            String tipStr = result.getStringExtra("z13");
            if (!TextUtils.isEmpty(tipStr)) {
                ToastManager manager = new ToastManager(this);
                manager.setShowDuration(3000).setAnimationDuration(3000).setMessage(tipStr).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Wraps the single post in a one-item list, sets its status to 49 before sending, and sends it
     * through the scheduler with a PostProblemCallback bound to the same post.
     */
    @Override
    protected void commitProblems(ProblemPost post) {
        ArrayList<ProblemPost> content = new ArrayList<ProblemPost>(0);
        content.add(post);
        post.setStatus(49);

        CommitCallback callback = new PostProblemCallback(post);
        this.getScheduler().sendOperation(new CreateProblemContentOperation(this.getProblemId(), content, null, callback));
    }

    @Override
    protected boolean isMember() {
        // When the problem status is 0, the extras are parsed again before the check.
        if (this.getProblemStatus() == 0) {
            this.parseExtras();
        }
        User user = User.getUser(this.getApplicationContext());
        // True when the user is VIP or has a free use; either flag is enough.
        return user.isVip() || user.isHasFree();
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult operationResult) {
        // Ends the load-more state before the base class handles the result, so the footer does
        // not stay loading.
        this.getListView().onLoadMoreComplete();
        super.operationExecutedSuccess(operation, operationResult);

        // 需要触发分流时，等分流页关闭后再弹出
        if (mProblemDetail.isTriggerAskMore()) {        // 触发分流
            // The flag is set first; if the triage view will not show, posting DismissEvent right
            // away makes the DismissEvent handler fire ask-more immediately, otherwise it waits
            // for the real dismissal.
            mNeedFirstAskTriggered = true;
            if (!TriageModifyFragment.needShow(mIsNewCreated, mFirstFetched, mProblemDetail.getProblemInfo())) {
                this.getProblemEventBus().post(new DismissEvent());
            }
        }

        // 更新该问题的查看状态
        if(mFirstFetched) {
            // Only the first successful fetch marks the problem as viewed; later reloads skip
            // this.
            MessageDataStore.getInstance(this.getApplicationContext()).updateProblemViewState(mProblemDetail.getProblemId());
        }

        mFirstFetched = false;
    }

    @Override
    public void operationExecutedFailed(NetworkOperation networkOperation, Exception e) {
        // The base class handles the failure first, then the load-more footer is reset.
        super.operationExecutedFailed(networkOperation, e);
        this.getListView().onLoadMoreComplete();
    }

    /**
     * Always records the tracking event; the pay page opens only when a bottom detail exists with
     * price zero or more, so a price of 0 still opens it and -1 does not.
     */
    public void onEventMainThread(BottomDetailHolder holder) {
        EventTracker.getInstance(this).addEvent("OthersProblemDetailAsk");
        if (holder.mBottomDetail != null && holder.mBottomDetail.mPrice >= 0) {
            NV.o(this, DoctorServicePayActivity.class,
                    "f4", mProblemDetail.getDoctorId(),
                    "f5", mProblemDetail.getDoctorName(),
                    "g8", mProblemDetail.getDoctorImageUrl(),
                    "g9", holder.mBottomDetail.mPrice);
        }
    }

    // =========================小助手相关========================

    private void updateAssistant(ProblemDetail problem) {
        // A missing detail or missing problem info leaves the assistant area unchanged.
        if (problem == null) {
            return;
        }
        if (problem.getProblemInfo() == null) {
            return;
        }
        ProblemInfo info = problem.getProblemInfo();
        String convId = info.mAssistantConversitionId;
        String desc = info.mTargetProblemId;
        // The target problem id is passed as the description and the assistant conversation id as
        // the conversation, with the source "from_normal".
        AssistantViewHelper.getInstance().showAssiatant(this,
                mLayoutAssistant, problem.getProblemId(), desc, convId, "from_normal");
    }

    /**
     * Every problem update refreshes both the assistant area and the bottom alert strip.
     */
    public void onEventMainThread(ProblemDetailEvent event) {
        this.updateAssistant(event.problemDetail);
        updateQAAlert(event.problemDetail);
    }

    /**
     * 更新底部提醒横条
     */
    protected void updateQAAlert(ProblemDetail problemDetail) {
        // Walks ALERT_TYPE_LIST in order and shows only the first type that has an alert detail,
        // then returns. For example, with three types where only the second has a detail, i=0
        // finds none and i=1 updates the strip with that type. If none match, the check at the
        // last index (i=2) hides the strip.
        if (problemDetail != null && problemDetail.getAlertInfo() != null) {
            for (int i = 0; i < ConsultConstants.AlertType.ALERT_TYPE_LIST.length; i++) {
                ProblemDetail.AlertDetail alertDetail = ProblemDetail.AlertDetail.getDetail(problemDetail, ConsultConstants.AlertType.ALERT_TYPE_LIST[i]);
                if (alertDetail != null) {
                    mQAAlertManager.updateAlertDialog(this, mBottomTipView, problemDetail, ConsultConstants.AlertType.ALERT_TYPE_LIST[i], this.getProblemEventBus());
                    return;
                } else if(i == ConsultConstants.AlertType.ALERT_TYPE_LIST.length - 1) {
                    mBottomTipView.setVisibility(View.GONE);
                }
            }
        } else {
            mBottomTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the requested alert type directly against the current detail, without the priority
     * walk in updateQAAlert.
     */
    public void onEventMainThread(ProblemEvents.AlertTypeEvent event) {
        mQAAlertManager.updateAlertDialog(this, mBottomTipView, this.getProblemDetail(), event.alertType, this.getProblemEventBus());
    }

    @Override
    protected void onDestroy() {
        // Pending reloads are dropped before teardown, so none runs after the page is gone.
        mHandler1.removeMessages(MSG_REFRESH);
        super.onDestroy();
        AudioHelper.getInstance().unregitsterAboutAudio(MineProblemDetailActivity361.this);
    }

    @Override
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        // The title is set before the base parsing runs.
        setQATitle(problemDetail.getProblemInfo());
        super.parseProblemDetail(problemDetail);
    }

    /**
     * 名医图文或名医电话问题时设置对应标题
     */
    private void setQATitle(ProblemInfo info) {
        // A famous graph problem takes precedence over a famous inquiry; if neither flag is set,
        // the current title is kept.
        if (info != null) {
            if (info.mIsFamousGraph) {
                setTitle(getString(AppResourceIds.StringRes2.famous_graph_title));
            } else if (info.ismIsFamousInquiry) {
                setTitle(getString(AppResourceIds.StringRes2.famous_inquiry_title));
            }
        }
    }

    @Override
    protected String onPageTitle() {
        return "qa_detail";
    }

    // ================Callbacks, nested classes or some other extensions==================

    private class PostProblemCallback extends MineBaseProblemDetailActivity.CommitCallback {

        /**
         * Holds the post so the base callback can act on it when the operation finishes.
         */
        private PostProblemCallback(ProblemPost post) {
            super(post);
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
            // The first-post toast appears only while the problem status is 0 or 8, checked before
            // the base success handling runs.
            if (MineProblemDetailActivity361.this.getProblemStatus() == 0 || MineProblemDetailActivity361.this.getProblemStatus() == 8) {
                MineProblemDetailActivity361.this.showToast(AppResourceIds.StringRes2.myproblem_first_post_toast);
            }
            super.operationExecutedSuccess(op, result);
            // Extra handling needs a CreateContentResult; any other or null data stops here after
            // the base handling.
            if (result != null && result.getData() != null && result.getData() instanceof CreateProblemContentOperation.CreateContentResult) {
                CreateProblemContentOperation.CreateContentResult createContentResult = (CreateProblemContentOperation.CreateContentResult) result.getData();
                if (createContentResult.is_duplicated) {
                    MineProblemDetailActivity361.this.showToast(AppResourceIds.StringRes2.qa_duplicated_str);
                }

                // 需要触发分流，且不是在线转诊问题时
                if (createContentResult.mTriggerAskMore && !MineProblemDetailActivity361.this.mProblemDetail.isOnlineReferral()) {
                    // If the triage fragment is not attached, ask-more fires now; otherwise the
                    // flag defers it to the DismissEvent handler.
                    Fragment fragment = MineProblemDetailActivity361.this.getSupportFragmentManager().findFragmentByTag(TriageModifyFragment.getTagName());
                    if (fragment == null) {
                        ProblemExtensions.ActionEvent eventFire = new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.AskMore);
                        eventFire.mFromMoreBottomBar = false;
                        MineProblemDetailActivity361.this.getProblemEventBus().post(eventFire);
                    } else {
                        // 分流页已显示，等它关闭后再触发详问
                        mNeedFirstAskTriggered = true;
                    }
                }
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation op, Exception exp) {
            // The base failure handling runs first, then the exception text is shown as a toast.
            super.operationExecutedFailed(op, exp);
            MineProblemDetailActivity361.this.showToast(exp.toString());
        }

        @Override
        protected void refreshByPostContentType(String type) {
            // Image posts restart a one-second delayed reload instead of refreshing at once; for
            // example, three images sent 300 ms apart cause one reload 1000 ms after the last.
            // Other types use the base refresh.
            if ("image".equals(type)) {
                MineProblemDetailActivity361.this.mHandler1.removeMessages(MSG_REFRESH);
                MineProblemDetailActivity361.this.mHandler1.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
            } else {
                super.refreshByPostContentType(type);
            }

        }
    }
}
