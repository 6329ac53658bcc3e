/*
 * Runs a chat between the logged-in user and one doctor. After a login check it registers on a
 * private EventBus, requests extend info and loads the conversation info, from local cache if
 * present and otherwise from the server, before initView builds the bottom bar, the message list
 * and an UnlimitAgent. Messages reach MsgAdapter through the agent's loads; server messages are
 * pulled in initView, on later resumes, on push broadcasts and after each successful send, then
 * saved by SaveMsgsTask and reloaded. The bottom area holds either the input bar with its voice,
 * image, emoji and more panels, or a retired-service panel when vipStatus is "vip_expired", and a
 * remote update can swap one for the other. Fragments and the adapter talk back through the bus,
 * whose onEventMainThread handlers route sends, resends, long-press operations and navigation.
 */
package me.garsavio.family.unlimit.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemChoosePhotoDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.PhotoTipHelper;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.utils.AppUpdateDialogs;
import me.garsavio.base.utils.AudioHelper;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.family.R;
import me.garsavio.family.startup.doctors.OnlineDocServiceTimeActivity;
import me.garsavio.family.unlimit.UnlimitAgent;
import me.garsavio.family.unlimit.LoadCallback;
import me.garsavio.family.unlimit.SendCallback;
import me.garsavio.family.unlimit.UnlimitAsyncTask;
import me.garsavio.family.unlimit.chat.ChatUtils;
import me.garsavio.family.unlimit.chat.UnlimitMsgBuilder;
import me.garsavio.family.unlimit.db.MsgDbHelper;
import me.garsavio.family.unlimit.event.MsgEvent;
import me.garsavio.family.unlimit.event.MsgEvents;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.ExtendInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.model.UnlimitMsgList;
import me.garsavio.family.unlimit.request.ConversationReceiveRequest;
import me.garsavio.family.unlimit.request.ExtraInfoRequest;
import me.garsavio.family.unlimit.viewholder.UnlimitClinicAppointViewHolder;
import me.garsavio.family.vip.VipPayActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CallOnlineDocResult;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.QuickCallDoctorOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.widget.XListView;

/**
 * ChatActivity$$Processor writes the annotated fields directly from the same package, so they must
 * not become private, and its view ids and extra keys must match the ones here.
 */
@ContentView(idStr = "activity_chat")
public class ChatActivity extends CYSupportNetworkActivity implements XListView.XListViewListener {
    /**
     * Step by which onRefresh grows the requested window: with 40 rows in the adapter a pull-down
     * asks for 40 + 20 = 60 messages.
     */
    public final static int PAGE_SIZE = 20;//分页加载

    @ViewBinding(idStr = "chat_listview")
    public XListView mMessageListView;

    @ViewBinding(idStr = "myproblem_layout_assistant")
    protected LinearLayout mLayoutAssistant;
    @IntentArgs(key = "k1")
    public boolean mIsPush = false;
    @IntentArgs(key = "f4")
    public String mDoctorId;
    @IntentArgs(key = "f5")
    public String mDoctorName;

    /**
     * Null until ExtraInfoRequest succeeds; renew, gotoHelp and gotoFeedBack start a new request
     * instead of going on when the data they need is missing.
     */
    public ExtendInfo mExtendInfo;
    // 管理该Activity需要的ConversationInfo
    protected me.garsavio.family.unlimit.ConversationInfoLoader mConversationInfoManager;
    /**
     * Set in initView from the conversation info, or built from both user ids when that info has
     * none; pullMessage returns early while it is empty.
     */
    protected String mConversationId;

    /**
     * Created only in initView; loadMsgs and every send and resend path call it, so they require
     * the conversation info to have loaded first.
     */
    protected UnlimitAgent mMsgAgent;
    protected MsgAdapter mChatMsgAdapter;//消息的适配器
    private BroadcastReceiver mReceiver;
    /**
     * Window used by the first load, by SaveMsgsTask's base case and by every SendMsgCallback
     * stage; unlike onRefresh it never grows, so those reloads request 20 messages however far the
     * user has paged back.
     */
    protected int msgSize = 20;
    /**
     * Shared by the voice, image and resend paths; sendText creates a fresh SendMsgCallback
     * instead, which behaves the same because the class holds no state.
     */
    private SendCallback sendCallback = new SendMsgCallback();
    private EventBus mEventBus;

    /**
     * Lazily creates a bus owned by this activity, so only the fragments and adapter handed this
     * instance can reach the onEventMainThread handlers below; onContinueCreate calls it first, so
     * later direct uses of mEventBus see a non-null bus.
     */
    public EventBus getEventBus() {
        if (this.mEventBus == null) {
            this.mEventBus = new EventBus();
        }
        return this.mEventBus;
    }

    /**
     * At most one of these two fragments sits in chat_layout_bottom_bar at a time; isRetired
     * records which one, and changeRetiredStatus relies on that to remove the right one.
     */
    FDInputBottomBarFragment mInputBottomBarFragment;
    ServiceRetiredFragment mServiceRetiredFragment;
    /**
     * The first onResume follows onContinueCreate, whose initView already pulls messages, so only
     * later resumes pull again.
     */
    private boolean isFirstResume = true;
    private boolean isRetired = false;
    /**
     * Null until loaded locally or remotely; onResume treats a non-null value as a sign that
     * initView has run and mConversationId is set.
     */
    private ConversationInfo mConversationInfo;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The base call runs before the login check, so a push launch without login is finished
        // only after the base setup.
        super.onContinueCreate(savedInstanceState);

        // isLogin has already started finishing the activity when it returns false, so no
        // registration or request may follow.
        if (!isLogin()) {
            return;
        }

        // Registration comes before the requests so that handlers are in place before any fragment
        // created later in initView posts on the bus.
        getEventBus().register(this);
        getExtendInfo();
        getConversationInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so push broadcasts are consumed only while this
        // screen is in the foreground.
        registerPushReceiver();

        if (isFirstResume) {
            isFirstResume = false;
        } else if (mConversationInfo != null) {
            // Fetches messages that arrived while the screen was paused.
            pullMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterPushReceiver();

        // Stops any voice message still playing when the screen leaves the foreground.
        AudioHelper.getInstance().stopPlayer(ChatActivity.this, false);
    }

    /**
     * A pull-down reloads a larger window, fromDatabase true and no progress dialog, and keeps the
     * viewport on the message that was at the top.
     */
    @Override
    public void onRefresh() {
        // Disabled until the load finishes so a second pull cannot start while one is in flight;
        // success re-enables it only when more messages came back than were shown, and failure
        // always re-enables it so the user can retry.
        mMessageListView.setPullRefreshEnable(false);
        loadMsgs(mChatMsgAdapter.getCount() + PAGE_SIZE, true, false,
                new LoadCallback() {
                    @Override
                    public void onLoadSuccess(List<UnlimitMsg> list) {
                        mMessageListView.stopRefresh();
                        mMessageListView.stopLoadMore();
                        if (list.size() > mChatMsgAdapter.getCount()) {
                            mMessageListView.setPullRefreshEnable(true);// 需要下次下拉加载，解锁界面
                        }
                        // Rows added above the old top, computed before setMsgList changes the
                        // count: 20 shown and 35 returned gives 15, so selecting row 15 keeps the
                        // previous top message in view; when nothing new comes back it is 0 and
                        // pulling stays off.
                        int mSelectedIndex = list.size() - mChatMsgAdapter.getCount();

                        mChatMsgAdapter.setMsgList(list);
                        //记录本次下拉结束时的最上方的消息的位置
                        mMessageListView.setSelection(mSelectedIndex);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        mMessageListView.stopRefresh();
                        mMessageListView.stopLoadMore();
                        mMessageListView.setPullRefreshEnable(true);
                    }
                }
        );
    }

    /**
     * Empty because initListView disables pull-up loading, so XListView has no reason to call it.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onBackPressed() {// 如果点击Back键之前，显示的是录音，表情，添加，则先收起
        // A non-empty expand area means the voice, image, emoji or more panel is open; posting a
        // Marker asks the panels to collapse, and the back press is consumed without leaving.
        ViewGroup expandLayout = (ViewGroup) findViewById(R.id.chat_layout_expand_bottom);
        if (expandLayout.getChildCount() > 0) {
            getEventBus().post(new Marker());
            return;
        }
        // For a push launch, back passes the home action string to NV.o and finishes instead of
        // taking the default back behaviour.
        if (mIsPush) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化接收推送消息的receiver
     */
    private void registerPushReceiver() {
        // One receiver instance is reused across resumes, so unregisterPushReceiver always removes
        // the same object that was registered.
        if (mReceiver == null) {
            mReceiver = new PushMsgReceiver();
        }
        IntentFilter mFilter = new IntentFilter("me.garsavio.GarsavioIntent.ACTION_UNLIMIT_PUSH");
        // Priority 10 places this receiver ahead of lower-priority receivers of the ordered
        // broadcast, which onReceive then aborts.
        mFilter.setPriority(10);
        registerReceiver(mReceiver, mFilter);
    }

    private void unregisterPushReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * An inner class so it can call the activity's pullMessage; the push payload is only checked
     * for presence, never read.
     */
    public class PushMsgReceiver extends BroadcastReceiver {// 接收到推送过来的消息，存入数据库

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extra = intent.getExtras();
            // A broadcast without extras is ignored and not aborted, so it still reaches other
            // receivers; with extras, messages are pulled from the server and the ordered
            // broadcast is stopped here.
            if (extra == null) {
                return;
            }
            // 取出消息,并存入数据库
            pullMessage();
            // 终止广播
            abortBroadcast();
        }
    }

    /**
     * Only push launches demand a logged-in user; any other launch returns true without checking.
     * On failure the login action goes to NV.o and the activity finishes.
     */
    private boolean isLogin() {
        // 如果是从IM跳转过来的，必须要登录状态
        if (mIsPush && !User.getUser(getApplicationContext()).isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            finish();
            return false;
        }

        return true;
    }
    /**************************************************************************
     *  初始化View；
     **************************************************************************/
    private void getConversationInfo() {
        // The loader is created once and shared with getConversationInfoFromRemote; it is keyed by
        // the doctor id extra and the current user id.
        if (mConversationInfoManager == null) {
            mConversationInfoManager = new me.garsavio.family.unlimit.ConversationInfoLoader(mDoctorId, User.getUser(getApplicationContext()).getUserId());
        }

        // A cached copy lets the screen build at once; the remote fetch that follows only
        // refreshes the title, bottom bar and adapter when the server data differs.
        mConversationInfo = mConversationInfoManager.getLocalData();
        if (mConversationInfo == null) {
            getConversationInfoFromRemote();
        } else {
            initView();
            getLoadingFragment().hide();

            mConversationInfoManager.getRemoteData(this,
                    new CachedDataManager.RemoteDataCallback() {
                        @Override
                        public void onGetRemoteDataFinish(Object data, Exception exception) {
                            ConversationInfo conversationInfo = (ConversationInfo) data;
                            // Compared through toString output, so equal strings mean nothing is
                            // redone; a null result keeps the cached info untouched and initView
                            // is never run again.
                            if (conversationInfo != null
                                    && !conversationInfo.toString().equals(mConversationInfo.toString())) {
                                mConversationInfo = conversationInfo;
                                updateTitle();
                                changeRetiredStatus();
                                if (mChatMsgAdapter != null)
                                    mChatMsgAdapter.setConversationInfo(mConversationInfo);
                            }
                        }
                    });
        }
    }

    /**
     * Used when no cache exists and again by the retry button; the screen is built only once info
     * with a non-empty conversationId arrives, so a failure here leaves the loading fragment
     * covering the screen.
     */
    private void getConversationInfoFromRemote() {
        //如果进行网络请求，延迟展示loading条，一定要在onGetRemoteDataFinish调用时hide
        getLoadingFragment().showLoading();

        if (mConversationInfoManager == null) {
            mConversationInfoManager = new me.garsavio.family.unlimit.ConversationInfoLoader(mDoctorId, User.getUser(getApplicationContext()).getUserId());
        }

        mConversationInfoManager.getRemoteData(this,
                new CachedDataManager.RemoteDataCallback() {
                    @Override
                    public void onGetRemoteDataFinish(Object data, Exception exception) {
                        boolean isInitOK = true;

                        // A null result and a blank conversationId both count as failure: the
                        // loading fragment shows the error text ("连接服务器失败", failed to connect to
                        // server) with a retry callback that calls this method again.
                        if (data != null) {
                            mConversationInfo = (ConversationInfo) data;
                            if (!TextUtils.isEmpty(mConversationInfo.conversationId)) {
                                isInitOK = true;
                                initView();
                                getLoadingFragment().hide();
                            } else {
                                isInitOK = false;
                            }
                        } else {
                            isInitOK = false;
                        }

                        if (!isInitOK) {
                            getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
                                @Override
                                public void onRetryClicked() {
                                    getConversationInfoFromRemote();
                                }
                            });
                            getLoadingFragment().showError("连接服务器失败");
                        }
                    }
                });
    }

    /**
     * Requires a non-null mConversationInfo. The adapter must exist before loadMsgs delivers a
     * list, and the conversation id and agent must be set before the first load and pull at the
     * end.
     */
    private void initView() {
        updateTitle();

        // An expired VIP puts the retired panel in the bottom bar and hides the navigation button;
        // any other status builds the input bar with a phone button. isRetired records which panel
        // is in place for changeRetiredStatus.
        if ("vip_expired".equals(mConversationInfo.vipStatus)) {
            mServiceRetiredFragment = ServiceRetiredFragment.init(getSupportFragmentManager(),
                    R.id.chat_layout_bottom_bar, mConversationInfo);
            isRetired = true;

            setActionBar(true);
        } else {
            setActionBar(false);
            initInputBottomBar(R.id.chat_layout_bottom_bar, null);
        }

        initListView();

        mConversationId = mConversationInfo.conversationId;

        // Reached only for info taken from the local cache, since the remote path rejects a blank
        // conversationId before calling initView.
        if (TextUtils.isEmpty(mConversationId)) {
            mConversationId = me.garsavio.family.unlimit.chat.ChatUtils.getConversationId(mConversationInfo.selfInfo.userId,
                    mConversationInfo.doctorInfo.userId);
        }

        mMsgAgent = new UnlimitAgent(this, mConversationInfo.selfInfo.userId, mConversationId);

        // The first load asks for msgSize messages with fromDatabase true and a progress dialog
        // that the default callback dismisses; the pull then fetches anything newer from the
        // server.
        loadMsgs(msgSize, true, true, getDefaultLoadMsgCallback());

        pullMessage();
    }

    /**
     * The bar and the panels sharing the expand area all receive this activity's bus, which is how
     * their events reach the handlers here. doctorName is passed through unchanged; both callers
     * here pass null.
     */
    protected void initInputBottomBar(int res, String doctorName) {
        mInputBottomBarFragment = FDInputBottomBarFragment.init(getSupportFragmentManager(), res, doctorName, getEventBus());
        mInputBottomBarFragment.setEditHintText("输入文字描述病情...");

        // The bar is told to show itself through the bus rather than by a direct call.
        getEventBus().post(new FDInputBottomBarFragment.VisibilityEvent(true));

        //底部扩展区
        int extendRes = R.id.chat_layout_expand_bottom;
        // All four fragments use the same expand container, which is why onBackPressed can tell
        // from its child count whether any panel is open.
        MyProblemVoiceFragment.init(getSupportFragmentManager(), extendRes,
                R.id.chat_layout_indicator, getEventBus());
        MPImagePickerFragment.init(getSupportFragmentManager(), extendRes, getEventBus()).setTipPointFrom("personaldoctor");
        MPEmojiPickerFragment.init(getSupportFragmentManager(), extendRes, getEventBus(), "from_personal_doctor");

        // 初始化更多里面的内容；
        ChatExtendFragment.init(getSupportFragmentManager(), extendRes, getEventBus());
    }

    protected void initListView() {
        // The adapter shares the bus and the conversation info; getConversationInfo later pushes
        // updated info into it.
        mChatMsgAdapter = new MsgAdapter(this, mConversationInfo, getEventBus());

        mMessageListView.setAdapter(mChatMsgAdapter);
        // Pull-down drives onRefresh to load older messages; pull-up is off, so onLoadMore stays
        // empty.
        mMessageListView.setPullRefreshEnable(true);
        mMessageListView.setPullLoadEnable(false);

        // 设置下拉刷新的监听事件，加载数据
        mMessageListView.setXListViewListener(this);
        mMessageListView.setPullHintInfo(getString(R.string.unlimit_pull_info));

        //底部容器扩展栏被展开的时候，点击输入框以外就收起扩展栏
        mMessageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list collapses open panels; returning false leaves the event
                // for scrolling and item clicks.
                getEventBus().post(new Marker());
                return false;
            }
        });

        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image requests are paused only during a fling and resumed on any other scroll
                // state, so rows passing quickly do not start loads.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    GlideApp.with(ChatActivity.this).pauseRequests();
                } else {
                    GlideApp.with(ChatActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 加载指定条数的消息
     */
    public void loadMsgs(int count, boolean fromDatabase, boolean isNeedProgress, LoadCallback mCallback) {
        // The dialog goes up before the agent call so it is showing before any callback; only the
        // default callback dismisses it, so a caller that asks for progress must pass
        // getDefaultLoadMsgCallback. count is the size of the window requested, and fromDatabase
        // is handed unchanged to UnlimitAgent.loadMsgs.
        if (isNeedProgress) {// 需要显示progressdialog,place before post
            showProgressDialog("正在加载消息");
        }
        mMsgAgent.loadMsgs(count, fromDatabase, mCallback);
    }

    public LoadCallback getDefaultLoadMsgCallback() {
        // Built once and reused: every load through it replaces the whole adapter list with the
        // agent's result, stops both list animations and dismisses the progress dialog, whether or
        // not one is showing.
        if (mDefaultLoadMsgCallback == null) {
            mDefaultLoadMsgCallback = new LoadCallback() {
                @Override
                public void onLoadSuccess(List<UnlimitMsg> list) {
                    mChatMsgAdapter.setMsgList(list);
                    mMessageListView.stopRefresh();
                    mMessageListView.stopLoadMore();
                    dismissProgressDialog();
                }

                @Override
                public void onLoadFailed(Exception e) {
                    mMessageListView.stopRefresh();
                    mMessageListView.stopLoadMore();
                    dismissProgressDialog();
                }
            };
        }

        return mDefaultLoadMsgCallback;
    }

    public LoadCallback mDefaultLoadMsgCallback;

    public XListView getMessageListView() {
        return mMessageListView;
    }

    /**************************************************************************
     *  拉取消息；
     **************************************************************************/
    private void pullMessage() {
        // Nothing is pulled until initView has set the conversation id, so early pushes or resumes
        // are ignored.
        if (TextUtils.isEmpty(mConversationId)) {
            return;
        }

        // The id of the last incoming message stored locally goes into the request with the
        // conversation id.
        String lastMsgObjectId = MsgDbHelper.getInstance(this).getLastComingMsgIdForConversation(mConversationId);
        ConversationReceiveRequest request = new ConversationReceiveRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation mOperation, NetworkOperation.OperationResult rtOp) {
                // A missing result is routed to the failure handler, which does nothing, so a
                // failed pull leaves the list unchanged.
                if (rtOp == null || rtOp.getData() == null) {
                    operationExecutedFailed(mOperation, null);
                    return;
                }

                ArrayList<UnlimitMsg> newMsgs = ((UnlimitMsgList) rtOp.getData()).msgList;

                // A null or empty list skips both the save and the reload that SaveMsgsTask would
                // trigger.
                if (newMsgs != null && newMsgs.size() > 0) {
                    for (UnlimitMsg msg : newMsgs) {
                        // Each pulled message gets isComing from a comparison of fromId with the
                        // user's id, is marked unread and Received, and receives a fresh random
                        // objectId before it is stored.
                        msg.isComing = (msg.fromId == (mConversationInfo.selfInfo.userId)) ? false : true;
                        msg.hasRead = false;
                        msg.status = UnlimitMsg.MessageStatus.Received;
                        msg.objectId = UUID.randomUUID().toString();
                    }
                    // 插入数据库
                    new SaveMsgsTask(ChatActivity.this, false, newMsgs).execute();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation mOperation, Exception exception) {
            }
        }, mConversationId, lastMsgObjectId);

        // Sent without a blocking dialog, unlike phoneAsk.
        getScheduler().sendOperation(request);
    }

    /**
     * Runs checkAndInsertMsg in doInBack, then in onPost reloads with fromDatabase false and a
     * window grown by the number of pulled messages, for example 20 shown and 3 pulled asks for
     * 23.
     */
    public class SaveMsgsTask extends UnlimitAsyncTask {
        ArrayList<UnlimitMsg> mUnlimitMsgs;

        public SaveMsgsTask(Context context, boolean bCanCancel, ArrayList<UnlimitMsg> msgs) {
            super(context, bCanCancel);
            this.mUnlimitMsgs = msgs;
        }

        @Override
        protected void doInBack() throws Exception {
            MsgDbHelper.getInstance(getApplicationContext()).checkAndInsertMsg(mUnlimitMsgs);
        }

        @Override
        protected void onPost(Exception e) {
            // onPost reloads whether or not doInBack threw, so the list is refreshed even if the
            // insert failed.
            loadMsgs(mChatMsgAdapter.getCount() + mUnlimitMsgs.size(), false, false, getDefaultLoadMsgCallback());
        }
    }

    /**
     * 更新title；
     */
    private void updateTitle() {
        // Only a null server name falls back to the mDoctorName extra; an empty name leaves a
        // blank title rather than the suffix alone.
        String title = (mConversationInfo.doctorInfo.name == null) ? mDoctorName : mConversationInfo.doctorInfo.name;
        if (!TextUtils.isEmpty(title)) {
            setTitle(String.format("%s医生", title));
        } else {
            setTitle("");
        }
    }

    /**
     * 打电话的按钮等
     */
    private void setActionBar(boolean isRetired) {
        // The retired state only hides the navigation button; the active state makes it a visible
        // phone button.
        if (isRetired) {
            getCYSupportActionBar().getNaviImgBtn().setVisibility(View.GONE);
            return;
        }

        getCYSupportActionBar().getNaviImgBtn().setImageResource(R.drawable.ic_phone);
        getCYSupportActionBar().getNaviImgBtn().setVisibility(View.VISIBLE);
        getCYSupportActionBar().getNaviImgBtn().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open panels collapse before the phone request starts.
                        mEventBus.post(new Marker());
                        phoneAsk();
                    }
                }
        );
    }

    /**************************************************************************
     *  快速发起电话咨询，内部使用，先获取电话号码，然后进行判断；
     * 1. 电话有效，则弹出框，再次询问是否拨打；
     * 2. 否则按返回的状态弹窗或提示文字；
     **************************************************************************/
    private void phoneAsk() {
        // A null result goes to the ToastFailureCallback failure path. A returned phone number
        // leads to a confirmation dialog; otherwise status "show_time" opens the not-available
        // dialog, "show_msg" toasts errMsg, and any other status does nothing.
        ToastFailureCallback callback = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation mOperation, NetworkOperation.OperationResult rtOp) {
                if (rtOp == null || rtOp.getData() == null) {
                    this.operationExecutedFailed(mOperation, null);
                    return;
                }

                CallOnlineDocResult result = (CallOnlineDocResult) rtOp.getData();
                if (!TextUtils.isEmpty(result.phoneNumber)) {
                    showAlertAndCallDialog(result.phoneNumber);
                } else {
                    if ("show_time".equals(result.status)) {
                        // 弹窗告知下次电话时间
                        showNotAvailableDialog();
                    } else if ("show_msg".equals(result.status)) {
                        // Toast上提示文字
                        showToast(result.errMsg);
                    }
                }
            }
        };
        // Only the doctor id is sent; the user comes from the request's own context.
        QuickCallDoctorOperation operation = new QuickCallDoctorOperation(mDoctorId, callback);

        getScheduler().sendBlockOperation(this, operation);
    }

    private void showAlertAndCallDialog(final String phoneNumber) {
        CYAlertDialogFragment mFragment = new CYAlertDialogFragment();
        mFragment.setMessage(getString(R.string.alert_call))
                .setButtons(getString(R.string.go_on), getString(R.string.cancel));
        mFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button index 1 leads to dialing.
                if (which == 1) {
                    gotoCallDoctor(phoneNumber);
                }
            }
        });

        mFragment.show(getSupportFragmentManager(), "alert_call");
    }

    private void showNotAvailableDialog() {
        final CYAlertDialogFragment mFragment = new CYAlertDialogFragment();
        String sorryText = getString(R.string.sorry_no_appoint);
        // The four characters "其他时间" (other time) in the string resource become the link, so end =
        // start + 4 covers exactly that phrase.
        int start = sorryText.indexOf("其他时间");
        int end = start + 4;
        ClickableSpan spanTip = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                gotoPhoneTime();
                mFragment.dismiss();
            }
        };
        SpannableStringBuilder builder = new SpannableStringBuilder(sorryText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_tag_blue));
        // Colour, underline and click spans share one range; clicking it opens the service-time
        // screen and closes the dialog.
        builder.setSpan(span, start, end, Spanned.SPAN_MARK_MARK);
        UnderlineSpan ulSpan = new UnderlineSpan();
        builder.setSpan(ulSpan, start, end, Spanned.SPAN_MARK_MARK);
        builder.setSpan(spanTip, start, end, Spanned.SPAN_MARK_MARK);
        Spannable spannable = new SpannableString(builder);
        mFragment.setMessage(spannable)
                .setButtons(getString(R.string.i_know));

        mFragment.show(getSupportFragmentManager(), "not_available");
    }

    private void gotoCallDoctor(String phoneNumber) {
        // ACTION_DIAL only fills the dialer with the number and needs no call permission; when no
        // app can handle it resolveActivity returns null and nothing happens.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        if (phoneIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(phoneIntent);
        }
    }

    /**
     * Called after a remote update. It acts only when vipStatus and isRetired disagree, removing
     * the current bottom fragment, creating the other one in the same container and updating the
     * button and flag, so both stay in step with the status.
     */
    private void changeRetiredStatus() {
        if ("vip_expired".equals(mConversationInfo.vipStatus) && !isRetired) {
            // 不可用状态
            getSupportFragmentManager().beginTransaction()
                    .remove(mInputBottomBarFragment)
                    .commit();
            mServiceRetiredFragment = ServiceRetiredFragment.init(getSupportFragmentManager(),
                    R.id.chat_layout_bottom_bar, mConversationInfo);
            isRetired = true;
            setActionBar(true);
        } else if (!"vip_expired".equals(mConversationInfo.vipStatus) && isRetired) {
            // 恢复可用状态
            getSupportFragmentManager().beginTransaction()
                    .remove(mServiceRetiredFragment)
                    .commit();
            initInputBottomBar(R.id.chat_layout_bottom_bar, null);

            isRetired = false;
            setActionBar(false);
        }
    }

    /*********************************************************
     * 获取的业务的数据，包括续费，帮助，反馈等信息；
     *********************************************************/
    private void getExtendInfo() {
        // Started once from onContinueCreate and again by renew, gotoHelp or gotoFeedBack when the
        // data they need is missing; failures are ignored and leave mExtendInfo as it was.
        NetworkOperation.OperationCallback extraInfoCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult operationResult) {
                // The request starts before the conversation info loads, so this can run before or
                // after initView.
                mExtendInfo = (ExtendInfo) operationResult.getData();
                initRenewTipBar();
                initAssistant();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation networkOperation, Exception e) {

            }
        };
        getScheduler().sendOperation(new ExtraInfoRequest(extraInfoCallback, mDoctorId));
    }

    /**
     * Shows the assistant inside mLayoutAssistant using the conversation id and the problem and
     * conversation ids from extend info.
     */
    private void initAssistant() {
        me.garsavio.askdoc.DoctorService.AskDoctor.problem.AssistantViewHelper.getInstance().showAssiatant(
                this, mLayoutAssistant, mConversationId,
                mExtendInfo.targetProblemId, mExtendInfo.medicineConversationId,
                "from_personal_doctor");
    }
    /**************************************************************************
     *  初始化续费提示条；
     **************************************************************************/
    private void initRenewTipBar() {
        // Shown only when the service expires soon, and the bar is not hidden again in this class.
        if (mExtendInfo != null && mExtendInfo.expireSoon) {
            View renewTipBar = findViewById(R.id.chat_group_renew_bar_id);
            renewTipBar.setVisibility(View.VISIBLE);

            renewTipBar.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            renew();
                        }
                    }
            );
        }
    }
    /**
     * 续费
     */
    private void renew() {
        // Without extend info it only re-requests it, so the user has to tap again. Type "quanke"
        // passes VipPayActivity and serviceType to NV.o; any other type passes the pay action
        // string with the doctor id and the type.
        if (mExtendInfo == null) {
            getExtendInfo();
            return;
        }
        if ("quanke".equals(mExtendInfo.type)) {
            NV.o(this, VipPayActivity.class, "z13", mExtendInfo.serviceType);
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY",
                    "f4", mDoctorId,
                    "z4",
                    mExtendInfo.type);
        }

    }
    //------------------------------录音------------------------------
    /**
     * 录音事件；
     */
    public void onEventMainThread(final MyProblemVoiceFragment.VoiceRecordEvent event) {

        // check the path；
        final String audioPath = ChatUtils.getChatFilePath(ChatUtils.uuid());
        // The recording is copied to a new uuid-named chat file; if the copy fails a toast
        // ("录音失败", recording failed) is shown and nothing is sent.
        try {
            FileUtils.copyfile(new File(event.audioPath), new File(audioPath));
        } catch (IOException e) {
            e.printStackTrace();
            showToast("录音失败");
            return;
        }

        // 创建语音消息，存入本地后发送
        UnlimitMsg msg = mMsgAgent.createMsg(new UnlimitAgent.MessageTypeSpecifier() {

            @Override
            public void specifyType(UnlimitMsgBuilder builder) {
                builder.audio(audioPath);
            }
        });
        // duration is kept in milliseconds: a 5 second recording gives 5000.
        msg.content.duration = event.seconds * 1000;
        // Unlike the image and text paths, the message is created first so its duration can be
        // set, then inserted locally and sent.
        mMsgAgent.insertLocalAndSend(this, msg, sendCallback);
    }
    //------------------------------照片------------------------------
    /**
     * 照片点击事件；
     */
    public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent event) {
        sendImageByUri(event.imageUri);
    }

    private void sendImageByUri(Uri imageUri) {
        // compressImage writes into a chat file named by this fresh uuid, and an empty returned
        // path means the image could not be used. The message stores only the file name, not the
        // full path.
        final String fileName = ChatUtils.uuid();
        String path = me.garsavio.family.unlimit.chat.ChatUtils.compressImage(this, imageUri,
                me.garsavio.family.unlimit.chat.ChatUtils.getChatFilePath(fileName));
        if (TextUtils.isEmpty(path)) {// 选择的图片校验
            showToast("图片无效");
            return;
        }
        mMsgAgent.createAndSendMsg(this, new UnlimitAgent.MessageTypeSpecifier() {

            @Override
            public void specifyType(UnlimitMsgBuilder builder) {
                builder.image(fileName);
            }
        }, sendCallback);

    }
    /****************************输入文字内容**********************************
     *  处理输入的文字内容；
     * @param event
     */
    public void onEventMainThread(BaseInputBarFragment.TextPostEvent event) {
        sendText(event.text);
    }
    /**
     * 点击消息重发的事件
     */
    public void onEventMainThread(MsgEvent event) {
        showResendDialog(event.msg);
    }
    /**
     * 重发消息
     *
     * @param msg
     */
    public void showResendDialog(final UnlimitMsg msg) {
        // Button index 1 confirms the resend; the shared callback reloads the list as the send
        // starts and ends.
        CYAlertDialogFragment fragment = new CYAlertDialogFragment();
        fragment.setTitle(getString(R.string.myproblem_resend))
                .setMessage(getString(R.string.myproblem_confirm_resend))
                .setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel));
        fragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    mMsgAgent.resendMsg(ChatActivity.this, msg, sendCallback);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "resend");
    }


    public void deleteMsg(UnlimitMsg msg) {
        // Removed from the adapter first so the row disappears at once, then from the database;
        // reached from the long-press dialog for failed messages.
        mChatMsgAdapter.remove(msg);
        MsgDbHelper.getInstance(this).deleteMsg(msg);
        showToast("删除成功");
    }

    /********************************************************************************************
     * 屏幕滑到最后一条
     ********************************************************************************************/
    public void scrollToLast() {
        mMessageListView.setSelection(mMessageListView.getCount() - 1);
    }

    private void sendText(final String text) {
        // Null and empty text are both dropped, so a blank submit sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        mMsgAgent.createAndSendMsg(this, new UnlimitAgent.MessageTypeSpecifier() {
            @Override
            public void specifyType(UnlimitMsgBuilder builder) {
                builder.text(text);
            }
        }, new SendMsgCallback());
    }
    //------------------------------点击更多里面的view------------------------------
    public void onEventMainThread(final ChatExtendFragment.ExtendItemEvent event) {

        // Dispatches on the id of the clicked view in the more panel; each branch records a
        // tracking event before acting, and an unmatched id does nothing.
        if (event.v.getId() == R.id.input_bottom_bar_tv_renew) {
            EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocMoreBuyClick");
            renew();
        } else if (event.v.getId() == R.id.input_bottom_bar_tv_thank_doc) {
            EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocMoreThxClick");
            toRewardTip();
        } else if (event.v.getId() == R.id.input_bottom_bar_tv_feedback) {
            EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocMoreFbClick");
            gotoFeedBack();
        } else if (event.v.getId() == R.id.input_bottom_bar_tv_help) {
            EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocMoreHelpClick");
            gotoHelp();
        } else if (event.v.getId() == R.id.input_bottom_bar_tv_phone_time) {
            EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocMoreCallClick");
            gotoPhoneTime();
        }
    }

    private void toRewardTip() {
        // Passes ThankDoctorActivity, a true flag, the doctor id and the source string to NV.o.
        NV.o(this, ThankDoctorActivity.class,
                "thank_doc_is_pay", Boolean.valueOf(true),
                "f4", mDoctorId,
                "k1",
                "from_type_for_personal_doctor");
    }

    private void gotoUpdateEhrArchives() {
        // Uses the first EHR id when the self info lists any; otherwise shows an error toast.
        if (mConversationInfo != null && mConversationInfo.selfInfo.ehrIdList != null && mConversationInfo.selfInfo.ehrIdList.size() > 0) {
            NV.o(this, EHRMainActivity.class,
                    "more_ehr_id", mConversationInfo.selfInfo.ehrIdList.get(0),
                    "k1", "from_personal_doctor");
        } else {
            showToast(R.string.input_bottom_bar_update_ehr_archives_error);
        }
    }

    private void gotoPhoneTime() {
        // Requires mConversationInfo; it is reached from the more panel and the not-available
        // dialog, both available only after initView.
        NV.o(this, OnlineDocServiceTimeActivity.class,
                "f5", mConversationInfo.doctorInfo.name,
                "h12", mConversationInfo.doctorInfo.timeIdList);
    }

    private void gotoHelp() {
        // Missing help data starts a new fetch instead of opening the page, so the user has to tap
        // again once it arrives.
        if (mExtendInfo == null || mExtendInfo.help == null || TextUtils.isEmpty(mExtendInfo.help.url)) {
            getExtendInfo();
            return;
        }
        NV.o(this, CommonWebViewActivity40.class,
                "z5", mExtendInfo.help.url,
                "z6", mExtendInfo.help.title);
    }

    private void gotoFeedBack() {
        // Feedback waits for a non-empty phone field in extend info, though the phone value itself
        // is not passed on.
        if (mExtendInfo == null || TextUtils.isEmpty(mExtendInfo.phone)) {
            getExtendInfo();
            return;
        }
        NV.o(this, SuggestionActivity.class);
    }
    //------------------------------点击播放语音------------------------------
    public void onEventMainThread(PlayButton.PlayMessageEvent event) {
        //修改播放状态
        MsgDbHelper.getInstance(this).updateHasPlayStatus(event.msg.objectId, true);
        //更改当前
        event.msg.hasPlay = true;
        //刷新adapter
        mChatMsgAdapter.notifyDataSetChanged();
    }
    //------------------------------长按事件------------------------------
    public static class OperateEvent {
        /**
         * Read by onEventMainThread(OperateEvent); posting one of these on the bus opens the
         * operation dialog for its message.
         */
        @NonNull
        UnlimitMsg msg;

        public OperateEvent(@NonNull final UnlimitMsg msg) {
            this.msg = msg;
        }
    }

    public void onEventMainThread(OperateEvent event) {
        showOperateDialog(event.msg);
    }

    /**
     * 长按时，给出对应的操作，如果时发送失败的消息，则给出重发和删除；
     * 如果是文字内容，则给出复制功能；
     */
    public void showOperateDialog(final UnlimitMsg msg) {
        final ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        // Copy is offered for text messages, and resend plus delete for failed sends; a message
        // that is neither returns before any dialog is shown.
        if ("text".equals(msg.content.type)) {
            dialog.addButton(R.drawable.myproblem_dialog_icon_copy, getString(R.string.myproblem_copy));
        }
        if (UnlimitMsg.MessageStatus.SendFailed.equals(msg.status)) {
            dialog.addButton(R.drawable.myproblem_dialog_icon_resend, getString(R.string.myproblem_resend));
            dialog.addButton(R.drawable.myproblem_dialog_icon_delete, getString(R.string.myproblem_delete));
        }
        if (dialog.getButtonTitles().isEmpty()) {// if there is none ,then no dialog
            return;
        }
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Buttons are matched by title rather than index because the set changes with the
                // message type and status.
                String title = dialog.getButtonTitles().get(which);
                if (title.equals(getString(R.string.myproblem_copy))) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(msg.content.text);
                } else if (title.equals(getString(R.string.myproblem_resend))) {
                    mMsgAgent.resendMsg(ChatActivity.this, msg, sendCallback);
                } else if (title.equals(getString(R.string.myproblem_delete))) {
                    deleteMsg(msg);
                } else if (title.equals(getString(R.string.cancel))) {
                    dialogInterface.cancel();
                }
            }
        });
        dialog.setTitle(getString(R.string.myproblem_msg_operation));
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }
//------------------------------对医生地址的点击事件------------------------------

    /**
     * 点击当前对话中的医生的地址
     * 转跳到线下门诊的预约页面；
     */
    public void onEventMainThread(UnlimitClinicAppointViewHolder.ClinicAppointEvent event) {
        // Passes the clinic doctor id from the message and the conversation's doctor id to NV.o
        // with the offline clinic action.
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO",
                "clinic_doctor_id", event.msg.content.appointmentClinicDoctorID,
                "k1", Integer.valueOf(1),
                "recommend_doctor_id", mConversationInfo.doctorInfo.doctorId);
    }
    //------------------------------感谢医生------------------------------
    /**
     * 感谢医生的点击事件；
     */
    public void onEventMainThread(final MsgEvents.MsgRefreshEvent event) {
        // This event opens the thank-doctor flow, the same one reached from the more panel.
        EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocThxClick");
        toRewardTip();
    }

    //------------------------------圈子------------------------------
    /**
     * 话题的点击事件；
     */
    public void onEventMainThread(final MsgEvents.MsgUpdatedEvent event) {
        // This event opens the topic replies for the message.
        toTopic(event.msg);
    }
    /**
     * 去满意度调查的点击；
     */
    public void onEventMainThread(final MsgEvents.MsgAddedEvent event) {
        // This event opens the survey page carried by the message.
        toSurveyTable(event.msg);
    }

    private void toSurveyTable(UnlimitMsg msg) {
        // The tracking event is logged before the checks, so it is recorded even when the message
        // has no survey url and nothing opens.
        EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocSurveyClick", "conversation_id", mConversationId);
        if (msg == null || msg.content.commonCardInfo == null || TextUtils.isEmpty(msg.content.commonCardInfo.mUrl)) {
            return;
        }
        NV.o(this, CommonWebViewActivity40.class,
                "z5", msg.content.commonCardInfo.mUrl,
                "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
    }

    private void toTopic(UnlimitMsg msg) {
        EventTracker.getInstance(getApplicationContext()).addEvent("QAPerDocTopicClick");
        // A message without a topic id is tracked but opens nothing.
        if (!TextUtils.isEmpty(msg.content.topicId)) {
            NV.o(this, TopicRepliesActivity.class, "topic_id", msg.content.topicId);
        }
    }
    //------------------------------检查版本----------------------------------
    /**
     * 点击IM时需要检查更新;
     */
    public void onEventMainThread(final MsgEvents.MsgSyncEvent event) {
        // This event starts an update check.
        AppUpdateDialogs.searchUpdate(ChatActivity.this, true, true);
    }
    //------------------------------点击照片灯泡帮助----------------------------------
    public void onEventMainThread(final MsgEvents.MsgDeleteEvent event) {// 去照片灯泡帮助界面
        // This event opens the photo help tip for the personaldoctor source.
        PhotoTipHelper.getInstance().goToTip(this, "personaldoctor", true);
    }

    /******************************************************************************************
     * 多次发送消息的回调
     ******************************************************************************************/
    class SendMsgCallback implements SendCallback {

        /**
         * Each stage reloads msgSize messages with fromDatabase false, so the list shows the
         * message in its current send status.
         */
        @Override
        public void onStart(UnlimitMsg msg) {
            loadMsgs(msgSize, false, false, getDefaultLoadMsgCallback());
        }

        @Override
        public void onSuccess(UnlimitMsg msg) {
            // 进行刷新
            loadMsgs(msgSize, false, false, getDefaultLoadMsgCallback());
            // After a successful send, pulls from the server so replies that came in meanwhile
            // appear.
            pullMessage();// 进行消息刷新
        }

        @Override
        public void onError(Exception e) {
            // The failed message still appears after the reload; its resend goes through the tap
            // or long-press events handled above.
            e.printStackTrace();
            // 插入到列表中，点击去重新请求网络
            loadMsgs(msgSize, false, false, getDefaultLoadMsgCallback());
        }
    }
}
