/*
 * Runs a scripted chat between a robot and the user in a pull-to-refresh list. Each resume walks a
 * chain: a one-time self-introduction, a login check with login buttons, then an archive check
 * that fetches or validates the user's health archive, and finally topic loading from the server.
 * Loaded topics are shown one content piece at a time through mHandler with random delays. A node
 * whose children are user choices becomes buttons, and most taps record the choice id, which is
 * sent with the next topic request. Flags such as mIsLoading, mIsShowLocalDocuments and
 * mIsSessionFinished keep these asynchronous steps from overlapping. Step and sleep records go out
 * with topic requests until a request made inside a dialogue succeeds, and are then deleted
 * locally.
 */
package me.garsavio.assistant.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.activity.FillProfilePage1Activity;
import me.garsavio.assistant.activity.HealthArchivesSettingActivity;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.assistant.activity.SleepTimeSettingActivity;
import me.garsavio.assistant.activity.SportSettingActivity;
import me.garsavio.assistant.archives.model.ArchivesDetail;
import me.garsavio.assistant.archives.model.GetArchivesModel;
import me.garsavio.assistant.audio.WidgetUtils;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.assistant.stepdata.TalkListAdapter;
import me.garsavio.assistant.topic.model.dialogue.TipText;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.assistant.topic.model.topic.TopicDetail;
import me.garsavio.assistant.topic.model.topic.TopicDetailLoader;
import me.garsavio.assistant.widget.WordWrapView;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskListener;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.PedometerFileManager;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.qqhelper.QQHelper;
import me.garsavio.share.callback.ShareCallback;
import me.garsavio.widget.widget.pullrefresh.PullToRefreshListView;

@ContentView(idStr = "fragment_assistant_home")
public class AssistantHomeFragment extends CYDoctorNetworkFragment {

    private static final String TAG = "AssistantHomeFragment";

    /**
     * This tag is the fragment-manager tag of the share dialog. computeCurrentScreen looks it up
     * so that a second dialog is not stacked on the first.
     */
    private static final String SHARE_TAG = "shareDialog";

    // 是否是调试模式
    private static final boolean DEBUG = false & BuildConfigUtil.DEBUG;

    // 是否删除EHR
    private static final boolean DEBUG_DELETE_EHR = false & BuildConfigUtil.DEBUG;

    // 是否是上线时的debug, log状态
    private static final boolean DEBUG_FOR_LOG = false & BuildConfigUtil.DEBUG;

    /**
     * These are the message codes handled by mHandler. TYPE_SHOW_AUDIO is the only public one, and
     * mHandler is handed to TalkListAdapter. Its message carries the TalkDetail in obj and the
     * file path in the audio_file_name data extra.
     */
    private static final int TYPE_SHOW_ROBOT = 1;

    private static final int TYPE_SHOW_ROBOT_NEXT = 2;

    private static final int TYPE_TO_USER_NEXT = 3;

    private static final int TYPE_SHOW_TOPIC_NEXT = 4;

    private static final int TYPE_ROBOT_FOR_LOCAL = 5;

    public static final int TYPE_SHOW_AUDIO = 6;
    
    @ViewBinding(idStr = "assistant_listview_visit_data")
    protected View mVisitDataButton;

    @ViewBinding(idStr = "assistant_listview_test_data")
    protected View mTestDataLayout;

    @ViewBinding(idStr = "test_for_topic_edit")
    protected EditText mTestLoadTopicEditText;

    @ViewBinding(idStr = "test_for_topic_load")
    protected Button mTestLoadTopicButton;

    @ViewBinding(idStr = "test_for_delete_ehr")
    protected Button mDeleteEhrButton;

    @ViewBinding(idStr = "assistant_listview_container")
    protected PullToRefreshListView mListViewContainer;

    @ViewBinding(idStr = "assistant_listview_bottom_button")
    protected View mBottomButton;

    @ViewBinding(idStr = "assistant_home_bottom_button_login")
    protected LinearLayout mBottomButtonLogin;

    @ViewBinding(idStr = "assistant_home_bottom_button_login_with_garsavio")
    protected Button mLoginGarsavio;

    @ViewBinding(idStr = "assistant_home_bottom_button_login_with_qq")
    protected Button mLoginQQ;

    @ViewBinding(idStr = "assistant_home_bottom_button_login_with_weixin")
    protected Button mLoginWeixin;

    @ViewBinding(idStr = "assistant_home_bottom_button_layout")
    protected View mArchivesAndTargetLayout;

    @ViewBinding(idStr = "assistant_home_bottom_button_load_again_layout")
    protected View mBottomButtonLoadAgainLayout;

    @ViewBinding(idStr = "assistant_home_bottom_button_load_again")
    protected TextView mBottomButtonLoadAgain;

    @ViewBinding(idStr = "assistant_listview_user_select_layout")
    protected WordWrapView mUserSelectLayout;

    /**
     * This id is sent instead of mDialogueId when DEBUG is set. The debug load button overwrites
     * it with the number typed into the edit text.
     */
    private Integer mTestID = 250;

    /**
     * A single player is reused across clips. closeAudio releases it and sets this field to null.
     */
    private MediaPlayer mPlayer;

    /**
     * This is the item whose playing animation is on. playAudio compares a tapped item against it,
     * so a second tap on the same item stops playback.
     */
    private TalkDetail mCurrentPlayingAudioDetail;

    /**
     * This list backs the chat. The adapter sees changes to it only after notifyListView's posted
     * runnable runs.
     */
    private ArrayList<TalkDetail> mListData;

    private ListView mAssistantListView;

    private TalkListAdapter mAssistantAdapter;

    /**
     * The field is static, so a value set through setSleepTime stays across fragment instances.
     * When it is non-null it overrides the start time carried in a modify_sleep_data choice.
     */
    private static String mSleepTimeString;

    private static String mAwakeTimeString;

    /*
     * 主要用于login状态的处理
     */
    private boolean mIsBeginTalk;

    /**
     * Set when the login tip starts and cleared by loginHandle, loadTopicDetail and
     * onLoginSuccess. It stops unLoginHandle from repeating the tip on every resume. It also makes
     * onResume show the login buttons again after onStop has hidden them.
     */
    private boolean mIsInLogin = false;

    /**
     * Set by showNetError and loadTopicFail, and cleared when a load starts with the network up.
     * leaveTimeHandle reads it to decide whether to show a retry button again.
     */
    private boolean mIsNetError;

    /**
     * Once true, later modify_sleep_data choices no longer open the sleep time screen. No code in
     * this class sets it back to false.
     */
    private boolean mIsClickSleep;

    /**
     * While true, the next tip or topic keeps the self-introduction in the list instead of
     * clearing it. The first tip sequence or topic load that follows consumes it.
     */
    private boolean mIsFirstVisit;

    /**
     * The current account name is compared on resume. onPause copies it into mUserNameOld, so a
     * different name at the next resume means another account has logged in.
     */
    private String mUserNameNew;

    private String mUserNameOld;

    /**
     * The private "assistant" preferences hold the isFirstVisit flag, the isFirstEntryDay daily
     * marker and the LOAD_ARCHIVES_TIME stamp. The archive manager also receives this object when
     * it saves the archive.
     */
    private SharedPreferences mPref;

    /*
     * 离开时间,以毫秒为单位
     */
    private long mLeaveTime;

    /**
     * Blocks a second archive or topic request while one is in flight. It is set after loadData,
     * and cleared in the status listeners and in clearForInit.
     */
    private volatile boolean mIsLoading;

    /**
     * Holds the ids of choices picked since the last successful topic load, and the next request
     * sends them. The list stays null until the first successful load creates it.
     */
    private ArrayList<String> mUserChoice;

    /**
     * Starts true. A successful load sets it false, unless error code 4 arrives without a reload
     * flag. It picks the leave timeout in loginHandle, and in showTopicNext it decides whether a
     * leaf node ends the talk or fetches more.
     */
    private boolean mIsSessionFinished = true;

    /**
     * Set when the server asks for a follow-up load (error code 4 with the reload flag). While it
     * is set, the loading row and the failure tip are suppressed for that load.
     */
    private boolean mIsNeedLoadAgain = false;

    /*
     * 定义主要的请求ID
     */
    private Integer mDialogueId;

    /**
     * Singleton that holds the locally cached archive consulted in checkArchives.
     */
    private ArchivesManager mArchivesManager;

    /**
     * These are the times returned by the sleep setting screen, in epoch ms. They are sent once
     * with the next topic request and cleared when that request succeeds.
     */
    private Long mSleepTime;

    private Long mAwakeTime;

    /**
     * Becomes true once a request with records attached has succeeded. From then on, requests send
     * empty record strings until clearForInit resets it.
     */
    private boolean mHaveUploadData;

    /**
     * True while the step and sleep file locks are held for a request. Success, a failed status
     * and loadTopicFail all release them and clear it.
     */
    private boolean mUploadingData;

    // 上一次显示的网络错误提示的下标
    private int mNetErrorNumber = 0;

    /**
     * The daily marker, built from the date and the user id, that sendFinishOperation stores on
     * success.
     */
    private String entryStatusValue;

    // 在显示本地选项的时候不执行原流程
    private boolean mIsShowLocalDocuments;

    // 截屏分享的图片文件名
    private final String mScreenFilename = FileUtils.getImageFile("assistant_screen.png")
            .getAbsolutePath();

    /**
     * A Handler created without a Looper argument uses the looper of the thread that creates the
     * fragment. Every message is dropped once the activity is gone or finishing, which also ends
     * any pending delayed chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case TYPE_SHOW_ROBOT:
                    showTopicContent((TalkDetail) msg.obj, false);
                    break;
                // Shows one content piece of a robot node. A clone holds only the piece at the
                // current index, the index is then advanced, and TYPE_SHOW_ROBOT re-enters
                // showTopicContent, which schedules the next piece or moves on. For a node with
                // three pieces, this case runs three times before the node's children are handled.
                case TYPE_SHOW_ROBOT_NEXT:
                    // Removes the loading row that showTopicContent added when it scheduled this
                    // message.
                    hideLoadingText();
                    TalkDetail talk = (TalkDetail) msg.obj;
                    // Each list row gets its own object carrying one piece, while talk keeps the
                    // full piece list and its index for the following passes.
                    TalkDetail detail = WidgetUtils.cloneTalkDetail(talk);
                    detail.setmContentDetail(talk.getmContentDetailList().get(talk.getContentDetailIndex()));
                    // 展示消息体
                    mListData.add(detail);
                    notifyListView();
                    Message topicMsg = Message.obtain();
                    // The index is incremented after the piece is read, so the next pass reads the
                    // following piece.
                    talk.incContentDetailIndex();
                    topicMsg.obj = talk;
                    topicMsg.what = TYPE_SHOW_ROBOT;
                    // 分解TalkDetail里面的消息体
                    mHandler.sendMessage(topicMsg);
                    break;
                case TYPE_SHOW_TOPIC_NEXT:
                    showTopicNext((TalkDetail) msg.obj);
                    break;
                case TYPE_TO_USER_NEXT:
                    showUserNext((TalkDetail) msg.obj, msg.arg1);
                    break;
                // Shows local tip number arg1 from the list in obj, and delayShowLocalTip
                // schedules the next one.
                case TYPE_ROBOT_FOR_LOCAL:
                    hideLoadingText();
                    delayShowLocalTip((ArrayList<TalkDetail>) msg.obj, msg.arg1);
                    break;
                // Plays the file named in the data bundle. Sending the same TalkDetail again stops
                // it.
                case TYPE_SHOW_AUDIO:
                    Bundle myBundle = msg.getData();
                    String audioFile = myBundle.getString("audio_file_name");
                    TalkDetail talkDetail = (TalkDetail) msg.obj;
                    playAudio(audioFile, talkDetail);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One day in ms (86,400,000). checkArchives fetches the archive again when the stored load
     * time is older than this.
     */
    private static final int LOAD_ARCHIVES_TIME_FOR_ONE_DAY = 1000 * 60 * 60 * 24;

    /**
     * 离开界面的时间, 在Session没有结束的情况
     */
    private static final int LEAVE_TIME_FOR_SESSION_NOT_FINISHED = 60 * 1000 * 5;

    /**
     * 离开界面的时间, 在Session结束的情况
     */
    private static final int LEAVE_TIME_FOR_SESSION_FINISHED = 60 * 1000;

    /**
     * The pause before the next node: 300 to 600 ms after content in showTopicContent, and exactly
     * 300 ms after a recorded choice.
     */
    private static final long SESSION_DELAY_FOR_USER = 300;

    /**
     * The robot's typing pause. Each robot piece appears 900 to 1800 ms after its loading row, and
     * each local tip a fixed 900 ms after its row.
     */
    private static final long SESSION_DELAY_FOR_LOADING = 900;

    /**
     * 主要用于区别不同的按钮类型
     */
    private static final int BOTTOM_BUTTON_TYPE_FOR_LOGIN = 0;

    /**
     * The types handled by showBottomButton. Any other value leaves the button's content as it was
     * but still makes mBottomButton visible.
     */
    private static final int BOTTOM_BUTTON_TYPE_FOR_ARCHIVES = 1;

    private static final int BOTTOM_BUTTON_TYPE_FOR_ARCHIVES_NOT_COMPLETED = 2;

    private static final int BOTTOM_BUTTON_TYPE_FOR_SPORTS = 3;

    private static final int BOTTOM_BUTTON_TYPE_ARCHIVES_TRY_AGAIN = 4;

    private static final int BOTTOM_BUTTON_TYPE_TOPIC_TRY_AGAIN = 5;

    /**
     * Static setter whose value persists until it is replaced. showUserNext prefers it to the
     * start time from the server.
     */
    public static void setSleepTime(String mSleepTime) {
        mSleepTimeString = mSleepTime;
    }

    public static void setAwakeTime(String mAwakeTime) {
        mAwakeTimeString = mAwakeTime;
    }

    /**
     * initData must run first, because it creates mListData and mPref, which the view setup and
     * the later flows use.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        initData();
        initOtherView();
    }

    private void initData() {
        EHRDbHelper.getInstance();
        // The preference file is app-wide, not per account, so the first-visit flag is shared by
        // every user on the device.
        mPref = GarsavioApp.getAppContext().getSharedPreferences("assistant", Context.MODE_PRIVATE);
        mArchivesManager = ArchivesManager.getInstance();
        mListData = new ArrayList<TalkDetail>();
        // Reads the name at creation so that onPause has a value to copy into mUserNameOld.
        mUserNameNew = User.getUser(GarsavioApp.getInstance()).getUsername();
    }

    private void initOtherView() {
        initListView();
        initVisitDataButton();
        initDebugView();
    }

    /**
     * Configures the inner ListView to show no divider, a transparent selector and no header
     * dividers, so rows look like chat bubbles.
     */
    private void initListView() {
        mListViewContainer.setPullAnimation(true);
        // 允许上拉加载
        mListViewContainer.setPullLoadEnabled(true);
        // The actual ListView inside the pull-to-refresh container. notifyListView attaches the
        // adapter and the footer to it.
        mAssistantListView = mListViewContainer.getRefreshableView();
        mAssistantListView.setDividerHeight(0);
        mAssistantListView.setSelector(android.R.color.transparent);
        mAssistantListView.setCacheColorHint(0);
        mAssistantListView.setHeaderDividersEnabled(false);
    }

    private void initVisitDataButton() {
        // Opens the health statistics screen. onStop hides this button, and showVisitButton shows
        // it again.
        mVisitDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), HealthStatisticActivity.class);
            }
        });
    }

    private void initDebugView() {
        if (DEBUG) {
            showVisitButton();
            mTestDataLayout.setVisibility(View.VISIBLE);
            mTestLoadTopicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearForInit();
                    // Empty input falls back to the last id. Parsing through Double accepts input
                    // such as "12.0" and truncates it to 12.
                    String id = mTestLoadTopicEditText.getText().toString().equals("") ? String
                            .valueOf(mTestID) : mTestLoadTopicEditText.getText().toString();
                    mTestID = (int) Double.parseDouble(id);
                    loadTopicDetail();
                }
            });
        }
        if (DEBUG_DELETE_EHR) {
            mTestDataLayout.setVisibility(View.VISIBLE);
            mTestLoadTopicEditText.setVisibility(View.GONE);
            mTestLoadTopicButton.setVisibility(View.GONE);
            mDeleteEhrButton.setVisibility(View.VISIBLE);
            mDeleteEhrButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the locally stored archive through ArchivesManager.
                    ArchivesManager.deleteEhr(getAppContext());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the name so loginHandle can compare it with the name saved in onPause.
        mUserNameNew = User.getUser(GarsavioApp.getInstance()).getUsername();
        // onStop hid the bottom area, so a pending login prompt gets its buttons back here.
        if (mIsInLogin) {
            showBottomButton(BOTTOM_BUTTON_TYPE_FOR_LOGIN, null);
        }
        // Every resume re-enters the chain at the introduction step, which then routes to the
        // login and archive checks.
        showSelfIntroduction();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing clip so it does not continue off screen.
        closeAudio();
        mUserNameOld = mUserNameNew;
        // Records the leave time and name that leaveTimeHandle and loginHandle compare against on
        // the next resume.
        mLeaveTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides both buttons while the fragment is stopped. The flows run from onResume decide
        // which of them reappear.
        mBottomButton.setVisibility(View.GONE);
        mVisitDataButton.setVisibility(View.GONE);
    }

    /**
     * 通知界面刷新
     */
    private void notifyListView() {
        // Posting runs the refresh later on the list view's thread, after the caller finishes
        // editing mListData. Each call posts its own refresh.
        mAssistantListView.post(new Runnable() {
            @SuppressLint("InflateParams")
            @Override
            public void run() {
                // The fragment can be detached by the time the runnable runs.
                if (getActivity() == null) {
                    return;
                }
                // The first refresh creates the adapter over the live mListData with the handler
                // and this fragment, and adds the footer before setAdapter, which older ListView
                // versions require.
                if (mAssistantAdapter == null) {
                	mAssistantAdapter = new TalkListAdapter(getActivity(), mListData, mAssistantListView, mHandler,AssistantHomeFragment.this);
                    mAssistantListView.addFooterView(LayoutInflater.from(getActivity()).inflate(
                            AppResources.LayoutRes2.view_list_footview, null));
                    mAssistantListView.setAdapter(mAssistantAdapter);
                } else {
                    // Later refreshes give the adapter a snapshot of the current list instead of
                    // the live one.
                    ArrayList<TalkDetail> tempList = new ArrayList<TalkDetail>();
                    tempList.addAll(mListData);
                    mAssistantAdapter.refresh(tempList);
                }
            }
        });
    }

    /**
     * 展示自我介绍, 首次进入该界面时展示
     */
    private void showSelfIntroduction() {
        // A missing key counts as a first visit. The flag is written false before the intro plays,
        // so leaving during the intro does not repeat it.
        if (mPref.getBoolean("isFirstVisit", true)) {
            mIsFirstVisit = true;
            // While a local tip sequence is running, a resume does nothing here, so two sequences
            // never interleave.
            if (!mIsShowLocalDocuments) {
                clearForInit();
                mPref.edit().putBoolean("isFirstVisit", false).apply();
                // checkLogin is posted to run after the last intro line has appeared (see the
                // timing in showLocalDocuments).
                showLocalDocuments("self_introduction_tip", TipText.getSelfIntroduction(),
                        new Runnable() {
                            @Override
                            public void run() {
                                checkLogin();
                            }
                        });
            }
        } else {
            if (!mIsShowLocalDocuments) {
                checkLogin();
            }
        }
    }

    /**
     * 检查用户是否已经登录
     */
    private void checkLogin() {
        // A logged-out user gets the login tip and buttons. A logged-in user goes on to the daily
        // coin task and the archive or topic flow.
        boolean islogin = User.getUser(GarsavioApp.getAppContext()).isLoggedIn();
        if (!islogin) {
            unLoginHandle();
        } else {
            loginHandle();
        }
    }

    /**
     * 处理没有登录的逻辑
     */
    private void unLoginHandle() {
        // Runs once per logged-out period. A later resume keeps the tip already shown and only
        // shows the buttons again.
        if (!mIsShowLocalDocuments && !mIsInLogin) {
            // On the first visit the intro stays and the login tip is appended below it. Otherwise
            // the chat is cleared first.
            if (!mIsFirstVisit) {
                clearForInit();
            } else {
                mIsFirstVisit = false;
            }
            mIsInLogin = true;
            showLocalDocuments("login_tip", TipText.getLoginTip(), new Runnable() {
                @Override
                public void run() {
                    showBottomButton(BOTTOM_BUTTON_TYPE_FOR_LOGIN, null);
                }
            });
        }
    }

    /**
     * 登录后的处理逻辑
     */
    private void loginHandle() {
        mIsInLogin = false;
        // The marker is yyyyMMdd, a dot and the user id, so it changes with the day or the
        // account. The request goes out only when the network is up and the stored marker differs.
        if (NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            entryStatusValue = new SimpleDateFormat("yyyyMMdd.").format(new Date()) + User.getUser(GarsavioApp.getAppContext()).getUserId();
            if (!getTodayLoginInfo().equals(entryStatusValue)) {
                sendFinishOperation(entryStatusValue);
            }
        }
        // mIsBeginTalk stays false until a topic loads, so until then every resume checks the
        // archive again.
        if (!mIsBeginTalk) {
            checkArchives();
        } else {
            // An empty current name, or the same name as at pause, counts as the same user. The
            // talk then resumes or restarts depending on the time away.
            if (mUserNameNew == null || mUserNameNew.length() <= 0
                    || mUserNameNew.equals(mUserNameOld)) {
                showVisitButton();
                // A finished session restarts after 1 minute away, and an open session after 5
                // minutes.
                if (mIsSessionFinished) {
                    leaveTimeHandle(LEAVE_TIME_FOR_SESSION_FINISHED);
                } else {
                    leaveTimeHandle(LEAVE_TIME_FOR_SESSION_NOT_FINISHED);
                }
            } else {
                // 如果登录的用户发生变化, 则需要清空所有的内容重新加载
                clearForInit();
                // A different account restarts from the archive fetch, bypassing the cached local
                // copy.
                loadArchives();
            }
        }
    }

    /**
     * 发送完成用户金币获取的网络请求
     * @param entryStatusValue 
     */
    private void sendFinishOperation(final String entryStatusValue) {
        // On success the marker is stored, so later logins today skip the request. On failure
        // nothing is stored, so the next pass through loginHandle tries again.
        ObjectRequestOperation finishOperation = new ObjectRequestOperation(
                "/api/gold/task/local/finish?name=USE_ROBOT",  CoinTask.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                mPref.edit().putString("isFirstEntryDay", entryStatusValue).apply();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {

            }
        });
        OperationScheduler scheduler = new OperationScheduler(GarsavioApp.getAppContext());
        // Hands the operation to a new scheduler on the application context, so the callback does
        // not depend on this fragment being attached.
        scheduler.sendOperation(finishOperation);
    }

    /**
     * 获取今天是否登录过的状态
     * return 是否登录过的状态
     */
    private String getTodayLoginInfo() {
        // The default "true" never equals a date-and-id marker, so with nothing stored the request
        // is sent.
        String entrStatusValue = mPref.getString("isFirstEntryDay", "true");
        return entrStatusValue;
    }

    /**
     * 处理离开再进入界面的时间逻辑
     */
    private void leaveTimeHandle(int leaveTime) {
        // With the 1 minute limit and a 90 second absence, the chat is cleared and a fresh topic
        // is requested. With 30 seconds away, the current state is restored instead.
        if (System.currentTimeMillis() - mLeaveTime > leaveTime) {
            clearForInit();
            loadTopicDetail();
        } else {
            // Pending choice buttons survive the pause and are shown again. Without them, a retry
            // button returns only for an open session whose last load failed.
            if (mUserSelectLayout.getChildCount() > 0) {
                mBottomButton.setVisibility(View.GONE);
                mUserSelectLayout.setVisibility(View.VISIBLE);
            } else {
                // session没有结束, 并且网络不正常的情况
                if (!mIsSessionFinished && mIsNetError) {
                    mBottomButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示[查看数据]的按钮
     */
    private void showVisitButton() {
        mVisitDataButton.setVisibility(View.VISIBLE);
        // Shows the button with a scale-in animation each time it is called.
        WidgetUtils.startAnimation(GarsavioApp.getAppContext(), mVisitDataButton,
                AppResources.AnimRes.assistant_enter_scale);
    }

    /**
     * 清除所有的初始化变量
     */
    private void clearForInit() {
        // A full reset for a new conversation. It hides the bottom views and drops the chat, the
        // choices, the dialogue id and the sleep times. Clearing mIsLoading lets a new request
        // start even while an old one is pending. Clearing mHaveUploadData makes the next request
        // carry the records again.
        clearForLoadAgain();
        mIsBeginTalk = false;
        mIsLoading = false;
        if (mListData != null) {
            mListData.clear();
        }
        if (mUserChoice != null) {
            mUserChoice.clear();
        }
        mDialogueId = null;
        mSleepTime = null;
        mAwakeTime = null;
        mHaveUploadData = false;
    }

    /**
     * 清除重新加载数据时的变量
     */
    private void clearForLoadAgain() {
        // A lighter reset used before each topic load. It hides the bottom area and removes the
        // choice buttons, but keeps the chat and the dialogue state.
        mBottomButton.setVisibility(View.GONE);
        mUserSelectLayout.setVisibility(View.GONE);
        if (mUserSelectLayout.getChildCount() > 0) {
            mUserSelectLayout.removeAllViews();
        }
    }

    private void addRobotData(String text) {
        // Appends a plain robot text row and refreshes the list.
        mListData.add(new TalkDetail("r", new TopicContentDetail(text)));
        notifyListView();
    }

    /**
     * 检查档案的信息
     */
    private void checkArchives() {
        // 登陆的用户
        if (System.currentTimeMillis() - mPref.getLong("LOAD_ARCHIVES_TIME", 0) > LOAD_ARCHIVES_TIME_FOR_ONE_DAY) {
            // A stored time of 0 (never loaded), or one older than 24 hours, forces a fetch from
            // the server.
            loadArchives();
        } else {
            // Within the day, only a missing local copy forces a fetch. Otherwise the cached
            // gender, age and step target decide the next step.
            if (!mArchivesManager.isHasLocalArchives()) {
                loadArchives();
            } else {
                if (!ArchivesManager.isArchivesCompleted(String.valueOf(mArchivesManager.getArchivesGender()),
                        String.valueOf(mArchivesManager.getArchivesAge()))) {
                    // 档案不完整
                    showArchivesTip(null, true);
                } else {
                    // A step target of 0 counts as unset, so the sport target tip is shown instead
                    // of topics.
                    if (mArchivesManager.getArchivesStepTarget() == 0) {
                        showSportSettingTip(null);
                    } else {
                        loadArchivesNext();
                    }
                }
            }
        }
    }

    private void loadArchives() {
        // The listener handles status 3 as a finished load with data and status 5 as a failed
        // load. It ignores other statuses and anything that arrives after the activity is gone.
        final GetArchivesModel model = new GetArchivesModel(GarsavioApp.getAppContext());
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (status == 3) {
                    mIsLoading = false;
                    hideLoadingText();
                    ArchivesDetail archivesDetail = (ArchivesDetail) model.getData();
                    if (archivesDetail.success) {
                        loadArchivesSuccess(archivesDetail);
                    } else {
                        // Error code 2 leads to the create-archive tip rather than a retry button.
                        // Any other error code offers a retry.
                        if (archivesDetail.errorCode == 2) {
                            showArchivesTip(archivesDetail, false);
                        } else {
                            loadFail(null, BOTTOM_BUTTON_TYPE_ARCHIVES_TRY_AGAIN);
                        }
                    }
                } else if (status == 5) {
                    mIsLoading = false;
                    hideLoadingText();
                    loadFail(null, BOTTOM_BUTTON_TYPE_ARCHIVES_TRY_AGAIN);
                }
            }
        });
        // When offline, no request is made. A network tip and an archive retry button appear
        // instead, and the listener above never fires.
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            showNetError();
            showBottomButton(BOTTOM_BUTTON_TYPE_ARCHIVES_TRY_AGAIN, null);
        } else {
            mIsNetError = false;
            // A request already in flight is not duplicated. The loading row is added only when a
            // request actually starts.
            if (!mIsLoading) {
                if (DEBUG_FOR_LOG) {
                    Log.e(TAG, "------load archives------");
                }
                showLoadingText();
                model.loadData();
                mIsLoading = true;
            }
        }
    }

    /**
     * 成功加载档案之后的处理
     */
    private void loadArchivesSuccess(ArchivesDetail archivesDetail) {
        // A response without an ehrId counts as having no archive, so the create tip and button
        // are shown.
        if (TextUtils.isEmpty(archivesDetail.ehrId)) {
            showArchivesTip(archivesDetail, false);
        } else {
            if (!ArchivesManager.isArchivesCompleted(archivesDetail.sex, archivesDetail.age)) {
                // 档案不完整
                showArchivesTip(archivesDetail, true);
            } else {
                // With a step target present the archive is saved. Numeric fields go through
                // Double.parseDouble and an int cast, so "170.5" becomes 170. Sex "f" maps to 0
                // and any other value to 1. An empty height or weight becomes 0, and an empty job
                // becomes SportSettingActivity's default.
                if (TextUtils.isEmpty(archivesDetail.stepTarget)) {
                    showSportSettingTip(archivesDetail);
                } else {
                    // 保存档案到本地数据
                    mArchivesManager.saveLocalArchives(
                            mPref,
                            true,
                            (int) Double.parseDouble(archivesDetail.ehrId),
                            getResources().getString(AppResources.StringRes2.archives_default_name),
                            (int) Double.parseDouble("f".equals(archivesDetail.sex) ? "0" : "1"),
                            (int) Double.parseDouble(archivesDetail.age),
                            (int) Double.parseDouble(TextUtils.isEmpty(archivesDetail.height) ? "0" : archivesDetail.height),
                            (int) Double.parseDouble(TextUtils.isEmpty(archivesDetail.weight) ? "0" : archivesDetail.weight),
                            (int) Double.parseDouble(archivesDetail.stepTarget),
                            TextUtils.isEmpty(archivesDetail.job) ? SportSettingActivity.JOB_DEFAULT_VALUE : (int) Double.parseDouble(archivesDetail.job));
                    // Stamped after the save, so checkArchives uses the local copy for the next 24
                    // hours.
                    mPref.edit().putLong("LOAD_ARCHIVES_TIME", System.currentTimeMillis()).apply();
                    // 通知状态栏更新
                    BroadcastManager broadcastManager = BroadcastManager.getInstance(GarsavioApp.getAppContext());
                    broadcastManager.updateAudience(4);
                    // 继续加载数据
                    loadArchivesNext();
                }
            }
        }
    }

    /**
     * A 504 OperationException picks the network-error text. Any other case, including a null
     * exception, picks the generic load-failure text. A bottom button of the given type follows
     * either way.
     */
    private void loadFail(Exception e, int resultType) {
        if (e != null && e instanceof NetworkOperation.OperationException
                && ((NetworkOperation.OperationException) e).getHttpCode() == 504) {
            addRobotData(getResources().getString(AppResources.StringRes2.net_error));
        } else {
            addRobotData(getResources().getString(
                    AppResources.StringRes2.health_archives_or_topic_load_fail));
        }
        showBottomButton(resultType, null);
    }

    private void loadArchivesNext() {
        // Shows the data button and moves on to topics once the archive is complete.
        showVisitButton();
        loadTopicDetail();
    }

    /**
     * Builds one topic request from the current state: the dialogue id (null for the first
     * request), the pending choices and the current time. It adds the two support flags, the sleep
     * times if both are set and, until an upload is confirmed, the sleep and step records.
     */
    private void loadTopicDetail() {
        mIsInLogin = false;
        String stepJsonObject = "";
        String sleepJsonObject = "";
        // Once mHaveUploadData is set, both record strings stay empty.
        if (!mHaveUploadData) {
            // File names of type 1 feed the sleep JSON, and those of type 2 feed the step JSON.
            String filename[] = PedometerFileManager.getPedometerFileManager().getFileNames(1);
            sleepJsonObject = SleepManager.sharedInstance().transformData(filename);
            filename = PedometerFileManager.getPedometerFileManager().getFileNames(2);
            stepJsonObject = StepCounterManager.sharedInstance().transformData(filename);
        }
        String startTime = "";
        String endTime = "";
        // Sleep times are sent only as a pair. If one of them is missing, both go out empty.
        if (mSleepTime != null && mAwakeTime != null) {
            startTime = DateTimeUtils.convertTime2Str(mSleepTime);
            endTime = DateTimeUtils.convertTime2Str(mAwakeTime);
        }
        // Each support flag is sent as 1 or 0. Background support counts as on when the preference
        // has never been written.
        int backgroundSupport = PreferenceUtils.getFrom(GarsavioApp.getAppContext(),
                "PEDO_METER_PREF_NAME", "KEY_BACKGROUND_SUPPORT", true) ? 1
                : 0;
        int bootstrapSupport = PedometerUtils.checkAutoStart() ? 1 : 0;
        final TopicDetailLoader model = new TopicDetailLoader(DEBUG ? mTestID : mDialogueId, mUserChoice,
                DateTimeUtils.convertTime2Str(System.currentTimeMillis()),
                backgroundSupport,
                bootstrapSupport, startTime, endTime, mHaveUploadData, sleepJsonObject,
                stepJsonObject);

        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @SuppressWarnings({
                    "unchecked"
            })
            @Override
            public void onModelStatusChanged(BaseModel basmodel, int status, Exception exception) {
                // On a finished load, the mIsFirstVisit flag is consumed so later tips clear the
                // chat. A null or unsuccessful TopicDetail is handled as a failure.
                if (status == 3) {
                    // 改变第一次访问的标志
                    mIsFirstVisit = false;
                    mIsLoading = false;
                    hideLoadingText();
                    TopicDetail topicDetail = (TopicDetail) basmodel.getData();
                    if (DEBUG) {
                        WidgetUtils.showIdForTest(getActivity(), topicDetail);
                    }
                    if (topicDetail != null && topicDetail.ismSuccess()) {
                        loadTopicSuccess(topicDetail);
                    } else {
                        loadTopicFail();
                    }
                } else if (status == 5) {
                    // On a failed request the file locks are released without deleting the
                    // records, so the same data goes out again next time.
                    if (mUploadingData) {
                        StepCounterManager.sharedInstance().releaseFileLock();
                        SleepManager.sharedInstance().releaseFileLock();
                        mUploadingData = false;
                    }
                    mIsLoading = false;
                    hideLoadingText();
                    loadTopicFail();
                }
            }
        });
        // 如果网络没有连接, 显示网络错误的提示
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            // When offline, the choice buttons are cleared and a topic retry button appears. No
            // request is made and no lock is taken.
            clearForLoadAgain();
            showNetError();
            showBottomButton(BOTTOM_BUTTON_TYPE_TOPIC_TRY_AGAIN, null);
        } else {
            mIsNetError = false;
            if (!mIsLoading) {
                clearForLoadAgain();
                // 如果需要再次加载, 不再重复显示加载中
                if (!mIsNeedLoadAgain) {
                    // Skipped when a follow-up load is expected, so the silent reload shows no
                    // loading row.
                    showLoadingText();
                }
                // The records are locked only for a request that continues a dialogue with records
                // still pending. Each manager flushes and then acquires its file lock, and
                // success, failure or an empty response releases the locks.
                if (mDialogueId != null && !mHaveUploadData) {
                    mUploadingData = true;
                    // 加锁
                    StepCounterManager.sharedInstance().flush();
                    StepCounterManager.sharedInstance().acquireFileLock();
                    SleepManager.sharedInstance().flush();
                    SleepManager.sharedInstance().acquireFileLock();
                }
                try {
                    model.loadData();
                } catch (Exception e) {
                }
                // The status listener clears this flag again when the request ends.
                mIsLoading = true;
            }
        }
    }

    private void loadTopicSuccess(TopicDetail topicDetail) {
        // A response with a null or empty content list counts as a failure, which releases the
        // locks and offers a retry.
        if (topicDetail.getmContentList() == null || topicDetail.getmContentList().isEmpty()) {
            loadTopicFail();
        } else {
            mIsNeedLoadAgain = false;
            // The upload is confirmed, so the local records are deleted while still locked and
            // then unlocked. Later requests in this conversation send no records.
            if (mUploadingData) {
                SleepManager.sharedInstance().deleteRecordData();
                SleepManager.sharedInstance().releaseFileLock();
                StepCounterManager.sharedInstance().deleteRecordData();
                StepCounterManager.sharedInstance().releaseFileLock();
                mUploadingData = false;
                mHaveUploadData = true;
            }
            // Must run before mSleepTime and mAwakeTime are cleared below, because it reads them.
            updateSleepTimeIfNeed();
            mIsBeginTalk = true;
            mIsSessionFinished = false;
            // Choices already sent are dropped. The list is created on the first success.
            if (mUserChoice != null && mUserChoice.size() > 0) {
                mUserChoice.clear();
            } else {
                mUserChoice = new ArrayList<String>();
            }
            mSleepTime = null;
            mAwakeTime = null;
            // The dialogue id is kept for the next request. Only the first item of the content
            // list is shown, and its children drive the rest of the conversation.
            mDialogueId = topicDetail.getmDialogueId();
            TalkDetail talkDetail = topicDetail.getmContentList().get(0);
            // 是否对话最后一句并且错误代码正确
            if (topicDetail.getmErrorCode() == 4 && !topicDetail.ismNeedLoadAgain()) {
                // Error code 4 without the reload flag ends the session after this content. With
                // the flag, a follow-up load is expected and its loading row and failure tip are
                // suppressed.
                mIsSessionFinished = true;
            } else if (topicDetail.getmErrorCode() == 4) {
                mIsNeedLoadAgain = true;
            }
            showTopicContent(talkDetail, false);
        }
    }

    private void loadTopicFail() {// topic的加载失败
        // Marks a network failure so that leaveTimeHandle shows the retry button again after a
        // short absence.
        mIsNetError = true;
        // Releases the file locks if they are held, and keeps the records for the next attempt.
        if (mUploadingData) {
            StepCounterManager.sharedInstance().releaseFileLock();
            SleepManager.sharedInstance().releaseFileLock();
            mUploadingData = false;
        }
        // 需要再次加载时不显示失败提示
        if (mIsNeedLoadAgain) {
            // While a reload is expected, the failure stays silent and the flag stays set, so the
            // next load shows no loading row either.
            mIsNeedLoadAgain = true;
            return;
        } 
        // Otherwise the failure text and a topic retry button are shown.
        loadFail(null, BOTTOM_BUTTON_TYPE_TOPIC_TRY_AGAIN);
    }

    /**
     * 如果用户修改了睡眠时间, 删除当天的睡眠数据
     */
    private void updateSleepTimeIfNeed() {
        // Deletes the current day's sleep data only when both times are set and the wake time is
        // later than the sleep time. A night returned with sleep at 23:00 and wake at 07:00 the
        // next morning passes this check.
        if (mSleepTime != null && mAwakeTime != null && mAwakeTime > mSleepTime) {
            SleepManager.sharedInstance().deleteCurrentDate();
        }
    }

    /**
     * 显示从数据库服务器中获取的数据
     */
    private void showTopicContent(TalkDetail talkDetail, boolean immediate) {
        // The immediate path shows the piece at the current index at once (used for the user's own
        // reply) and goes straight to the children step.
        if (immediate) {
            TalkDetail detail = WidgetUtils.cloneTalkDetail(talkDetail);
            detail.setmContentDetail(talkDetail.getmContentDetailList().get(
                    talkDetail.getContentDetailIndex()));
            // 展示消息体
            mListData.add(detail);
            notifyListView();
        } else {
            // A robot node shows its pieces one by one while the index is below the piece count.
            // Each piece gets a loading row and a delay of 900 plus random×900 ms, so
            // Math.random() returning 0.5 gives 1350 ms.
            if (talkDetail.getContentDetailIndex() < talkDetail.getmContentDetailList().size()) {
                showLoadingText();
                Message msg = Message.obtain();
                msg.obj = talkDetail;
                msg.what = TYPE_SHOW_ROBOT_NEXT;
                mHandler.sendMessageDelayed(msg,
                        (long) (Math.random() * SESSION_DELAY_FOR_LOADING + SESSION_DELAY_FOR_LOADING));
                return;
            }
        }
        // Reached once every piece has been shown, or after an immediate piece. The children step
        // follows after 300 to 600 ms.
        Message msg = Message.obtain();
        msg.obj = talkDetail;
        msg.what = TYPE_SHOW_TOPIC_NEXT;
        mHandler.sendMessageDelayed(msg,
                (long) (Math.random() * SESSION_DELAY_FOR_USER + SESSION_DELAY_FOR_USER));// 300+[0~300]毫秒
    }

    private void showTopicNext(TalkDetail talkDetail) {
        // A leaf node ends the talk if the session is finished. Otherwise the next topic is
        // requested, carrying the recorded choices.
        if (talkDetail.getmChildrenList() == null || talkDetail.getmChildrenList().size() <= 0) {
            if (mIsSessionFinished) {
                clearForLoadAgain();
            } else {
                if (!DEBUG) {
                    loadTopicDetail();
                }
            }
        } else {
            if (talkDetail.getmChildrenList().size() > 0) {
                // The first child's role decides the branch. "r" continues with that robot node,
                // "u" turns all children into choice buttons, and any other role stops here.
                if ("r".equals(talkDetail.getmChildrenList().get(0).getmRole())) {
                    showTopicContent(talkDetail.getmChildrenList().get(0), false);
                } else if ("u".equals(talkDetail.getmChildrenList().get(0).getmRole())) {
                    showUserTalk(talkDetail);
                }
            }
        }
    }

    /**
     * 播放user选择时的内容
     */
    private void showUserNext(TalkDetail talkDetail, int mSelectedPosition) {
        // Every action is read from the first content piece of the selected child.
        String action = talkDetail.getmChildrenList().get(mSelectedPosition).getmContentDetailList()
                .get(0).getmAction();
        if ("modify_sleep_data".equals(action)) {
            // The static times set elsewhere take precedence over the times carried by the choice.
            String startTime = mSleepTimeString == null ? talkDetail.getmChildrenList().get(mSelectedPosition).getmContentDetailList().get(0).getmSleepTime() : mSleepTimeString;
            String endTime = mAwakeTimeString == null ? talkDetail.getmChildrenList().get(mSelectedPosition).getmContentDetailList().get(0).getmAwakeTime() : mAwakeTimeString;
            // Computed before the call, because toSleepTimeSettingActivity sets mIsClickSleep and
            // the check would read true afterwards.
            boolean opensScreen = !mIsClickSleep && startTime != null && endTime != null;
            toSleepTimeSettingActivity(startTime, endTime);
            // When the screen opens, returns without advancing. The conversation resumes through
            // onActivityResult with request 1538, which reloads the topic.
            if (opensScreen) {
                return;
            }
        } else if ("confirm_sleep_data".equals(action)) {
            // Confirming the sleep data also blocks any later sleep-time edit in this fragment.
            mIsClickSleep = true;
        } else if ("jump_to_set_self_starting".equals(action)) {
            try {
                // The target is parsed as an intent URI. The selector and all URI-grant flags are
                // removed, and the intent starts only if it resolves to an exported activity. If
                // it does not, nothing opens and the talk still advances.
                Intent intent = Intent.parseUri(talkDetail.getmChildrenList().get(mSelectedPosition)
                        .getmContentDetailList().get(0).getmJumpTarget(), 0);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                ActivityInfo info = intent.resolveActivityInfo(getActivity().getPackageManager(), 0);
                if (info != null && info.exported) {
                    getActivity().startActivity(intent);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if ("jump_to_url".equals(action)) {
            // Opens the choice's URL in the web view activity with back navigation and zoom
            // controls enabled.
            NV.o(this, CommonWebViewActivity40.class,
                    "z5",
                    talkDetail.getmChildrenList().get(mSelectedPosition).getmContentDetailList()
                            .get(0).getmUrl(),
                    "ARG_CAN_GO_BACK", true,
                    "ARG_ZOOM_CONTROLS", true);
        } else if ("share_screenshot".equals(action)) {
            // The screenshot share records an analytics event, then captures and shares the
            // screen.
            EventTracker.getInstance(GarsavioApp.getAppContext())
                    .addEvent("RobotCutPicShareClick");
            computeCurrentScreen(talkDetail, mSelectedPosition);
        } else if ("feed_back".equals(action)) {
            NV.o(getActivity(), SuggestionActivity.class);
        } else if ("free_ask".equals(action)) {
            NV.o(getActivity(), StartAskActivity.class);
        } else if ("modify_step_target".equals(action)) {
            // Opens the archive settings through the intent that the archive manager builds, with
            // no archive passed.
            startActivity(mArchivesManager.getArchivesSettingIntent(getActivity(), null));
        } else if ("jump_to_setting".equals(action)) {
            NV.o(getActivity(), HealthArchivesSettingActivity.class);
        }
        // A share waits for the share dialog's click listener before advancing. Every other action
        // advances now.
        if (!"share_screenshot".equals(action)) {
            gotoNextSession(talkDetail, mSelectedPosition);
        }
    }

    /**
     * 去往下一个消息体
     * @param talkDetail 
     * @param mSelectedPosition
     */
    private void gotoNextSession(TalkDetail talkDetail, int mSelectedPosition) {
        // With children, the chosen child is shown immediately as the user's reply. With none, the
        // next topic is requested.
        if (talkDetail.getmChildrenList() != null && talkDetail.getmChildrenList().size() > 0) {
            showTopicContent(talkDetail.getmChildrenList().get(mSelectedPosition), true);
        } else {
            loadTopicDetail();
        }
    }

    /**
     * 显示用户可以选择的消息体
     */
    private void showUserTalk(TalkDetail talkDetail) {
        // Rebuilds the choice buttons from scratch so that none are left over from an earlier
        // node.
        mBottomButton.setVisibility(View.GONE);
        if (mUserSelectLayout.getChildCount() > 0) {
            mUserSelectLayout.removeAllViews();
        }
        // One button per child, and each listener keeps its child's index.
        for (int i = 0; i < talkDetail.getmChildrenList().size(); i++) {
            mUserSelectLayout.addView(getUserSelectedButton(talkDetail, i));
        }
        mUserSelectLayout.setVisibility(View.VISIBLE);
    }

    private TextView getUserSelectedButton(final TalkDetail talk, final int index) {
        TextView userSelectedButton = WidgetUtils.getUserSelectedButton(getActivity(), talk
                .getmChildrenList().get(index).getmContentDetailList().get(0).getmContent());
        userSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = TYPE_TO_USER_NEXT;
                msg.obj = talk;
                msg.arg1 = index;
                // A non-share tap records the child's id, hides and removes the buttons at once,
                // and advances after 300 ms. A share tap runs immediately, records nothing and
                // leaves the buttons in place.
                if (isDelayExecution(talk, index)) {
                    mUserChoice.add(talk.getmChildrenList().get(index).getmCurrentId());
                    mUserSelectLayout.setVisibility(View.GONE);
                    if (mUserSelectLayout.getChildCount() > 0) {
                        mUserSelectLayout.removeAllViews();
                    }
                    mHandler.sendMessageDelayed(msg, SESSION_DELAY_FOR_USER);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        });
        return userSelectedButton;
    }

    private boolean isDelayExecution(final TalkDetail talk, final int index) {
        // True for every action except a screenshot share.
        return !"share_screenshot"
                .equals(talk.getmChildrenList().get(index).getmContentDetailList().get(0)
                        .getmAction());
    }

    private void showBottomButton(int type, ArchivesDetail archivesDetail) {
        Activity activity = getActivity();
        // Guarded because this runs from delayed runnables and network callbacks that can fire
        // after the fragment has gone.
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        switch (type) {
            case BOTTOM_BUTTON_TYPE_FOR_LOGIN:
                showLoginButton();
                break;
            case BOTTOM_BUTTON_TYPE_FOR_ARCHIVES:
                showCreateArchivesButton();
                break;
            case BOTTOM_BUTTON_TYPE_FOR_ARCHIVES_NOT_COMPLETED:
                showArchivesNotCompletedButton();
                break;
            case BOTTOM_BUTTON_TYPE_FOR_SPORTS:
                showStepTargetButton(archivesDetail);
                break;
            case BOTTOM_BUTTON_TYPE_ARCHIVES_TRY_AGAIN:
                showLoadArchivesButton();
                break;
            case BOTTOM_BUTTON_TYPE_TOPIC_TRY_AGAIN:
                showLoadTopicButton();
                break;
            default:
                break;
        }
        mBottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each caller in this class turns on exactly one of the login, archive/target and reload
     * groups, on a transparent background.
     */
    private void setBottomButtonVisible(int color, boolean hasLogin, boolean hasStep,
            boolean hasLoad) {
        mBottomButton.setBackgroundColor(color);
        mBottomButtonLogin.setVisibility(hasLogin ? View.VISIBLE : View.GONE);
        mArchivesAndTargetLayout.setVisibility(hasStep ? View.VISIBLE : View.GONE);
        mBottomButtonLoadAgainLayout.setVisibility(hasLoad ? View.VISIBLE : View.GONE);
    }

    /**
     *显示登录相关的按钮(有账号登录，QQ登录和微信登录三种方式) 
     */
    private void showLoginButton() {
        setBottomButtonVisible(Color.TRANSPARENT, true, false, false);
        // The login buttons animate every time they are shown, including after each resume.
        startLoginAnimation();
        setGarsavioButton();
        setQQButton();
        setWeixinButton();
    }

    /**
     *启动动画
     */
    private void startLoginAnimation() {
        WidgetUtils.startAnimation(GarsavioApp.getAppContext(), mLoginGarsavio,
                AppResources.AnimRes.assistant_login_scale);
        WidgetUtils.startAnimation(GarsavioApp.getAppContext(), mLoginQQ,
                AppResources.AnimRes.assistant_login_scale);
        WidgetUtils.startAnimation(GarsavioApp.getAppContext(), mLoginWeixin,
                AppResources.AnimRes.assistant_login_scale);
    }

    /**
     * 设置账号登录的按钮监听器
     */
    private void setGarsavioButton() {
        mLoginGarsavio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getActivity()).addEvent("RobtoLoginClick");
                // Opens the account screen by intent action. A successful login is picked up by
                // checkLogin on the next resume.
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_REGISTER");
            }
        });
    }

    /**
     * 设置QQ登录的按钮监听器
     */
    private void setQQButton() {
        mLoginQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before starting third-party login.
                if (!NetworkUtils.getNetworkState(getAppContext())) {
                    showToast(AppResources.StringRes2.network_not_available);
                } else {
                    // A non-zero return from loginByTencent gets the install message. When login
                    // does start, the listener shows a progress dialog. An OK result resets the
                    // chat and checks login again, and any other result logs out of QQ.
                    if (CYAuth.loginByTencent(getActivity(), User.getUser(getAppContext()),
                            DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                            new AuthTaskListener() {
                                @Override
                                public void onAuthTaskReturn(HttpResult result) {
                                    dismissProgressDialog();
                                    if (result.isStatusOK()) {
                                        onLoginSuccess();
                                    } else {
                                        showToast("QQ登录失败");
                                        QQHelper.logout(getAppContext());
                                    }
                                }

                                @Override
                                public void onLoginGarsavioStart() {
                                    showProgressDialog();
                                }
                            }) != 0) {
                        showToast("QQ登录失败，您可能没有正确安装QQ");
                    }
                }
            }
        });
    }

    /**
     * 设置微信登录的按钮监听器
     */
    private void setWeixinButton() {
        mLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.getNetworkState(getAppContext())) {
                    showToast(AppResources.StringRes2.network_not_available);
                } else {
                    // Only a return of -1 gets the install message. Other return values show
                    // nothing here.
                    if (CYAuth.loginByWechat(getActivity(), User.getUser(getAppContext()),
                            DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                            new AuthTaskListener() {
                                @Override
                                public void onAuthTaskReturn(HttpResult result) {
                                    dismissProgressDialog();
                                    if (result.isStatusOK()) {
                                        onLoginSuccess();
                                    } else {
                                        showToast("微信登录失败");
                                    }
                                }

                                @Override
                                public void onLoginGarsavioStart() {
                                    showProgressDialog();
                                }
                            }) == -1) {
                        showToast("您还没有安装微信");
                    }
                }
            }
        });
    }

    /**
     * 记录并回调处理登录成功后的操作
     */
    protected void onLoginSuccess() {
        // mIsInLogin is cleared first, and clearForInit removes the login tip and buttons.
        // checkLogin then reaches loginHandle as a fresh start.
        mIsInLogin = false;
        clearForInit();
        checkLogin();
    }

    private void setArchivesAndTargetView(boolean hasBottomImg, int bottomImgId,
            boolean hasBottomIcon, String content) {
        // Toggles the image and icon and sets the text shared by the create, update and
        // step-target buttons.
        mArchivesAndTargetLayout.findViewById(AppResources.IdRes2.bottom_button_img).setVisibility(
                hasBottomImg ? View.VISIBLE : View.GONE);
        ((ImageView) mArchivesAndTargetLayout.findViewById(AppResources.IdRes2.bottom_button_img))
                .setImageDrawable(getResources().getDrawable(bottomImgId));
        mArchivesAndTargetLayout.findViewById(AppResources.IdRes2.bottom_button_icon)
                .setVisibility(hasBottomIcon ? View.VISIBLE : View.GONE);
        ((TextView) mArchivesAndTargetLayout.findViewById(AppResources.IdRes2.bottom_button_content))
                .setText(content);
    }

    /**
     * 显示创建档案的按钮
     */
    private void showCreateArchivesButton() {
        setBottomButtonVisible(Color.TRANSPARENT, false, true, false);
        setArchivesAndTargetView(
                true,
                AppResources.DrawableRes2.assistant_home_bottom_button_archives_img,
                true,
                getResources().getString(
                        AppResources.StringRes2.assistant_home_bottom_button_archives));
        // Opens the profile form in create mode. A RESULT_OK under request 1536 resumes the talk
        // in onActivityResult.
        mArchivesAndTargetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getActivity()).addEvent("RobotCreateEhrClick");
                Intent intent = new Intent();
                intent.setClass(getActivity(), FillProfilePage1Activity.class);
                intent.putExtra("k1", "CREATE_ARCHIVES");
                startActivityForResult(intent, 1536);
            }
        });
    }

    /**
     * 显示档案没完成的按钮
     */
    private void showArchivesNotCompletedButton() {
        setBottomButtonVisible(Color.TRANSPARENT, false, true, false);
        setArchivesAndTargetView(
                true,
                AppResources.DrawableRes2.assistant_home_bottom_button_archives_img,
                true,
                getResources().getString(
                        AppResources.StringRes2.assistant_home_bottom_button_archives_update));
        mArchivesAndTargetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getActivity()).addEvent("RobotCreateEhrClick");
                Intent intent = new Intent();
                intent.setClass(getActivity(), FillProfilePage1Activity.class);
                // Same request code as create mode, so both return through the same branch of
                // onActivityResult.
                intent.putExtra("k1", "UPDATE_ARCHIVES");
                startActivityForResult(intent, 1536);
            }
        });
    }

    /**
     * 显示设置运动目标的按钮
     */
    private void showStepTargetButton(final ArchivesDetail archivesDetail) {
        // The step-target variant hides the image. The server archive, which can be null, is
        // passed to getArchivesSettingIntent.
        setBottomButtonVisible(Color.TRANSPARENT, false, true, false);
        setArchivesAndTargetView(
                false,
                AppResources.DrawableRes2.assistant_home_bottom_button_archives_img,
                true,
                getResources()
                        .getString(AppResources.StringRes2.assistant_home_bottom_button_sports));
        mArchivesAndTargetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = mArchivesManager.getArchivesSettingIntent(getActivity(),
                        archivesDetail);
                // A RESULT_OK under request 1537 continues with a topic load.
                startActivityForResult(intent, 1537);
            }
        });
    }

    private void showLoadArchivesButton() {
        setBottomButtonVisible(Color.TRANSPARENT, false, false, true);
        mBottomButtonLoadAgain.setText(getResources().getString(
                AppResources.StringRes2.assistant_home_bottom_button_get_archives_again));
        mBottomButtonLoadAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bottom area before retrying so it cannot be tapped twice.
                mBottomButton.setVisibility(View.GONE);
                loadArchives();
            }
        });
    }

    private void showLoadTopicButton() {
        setBottomButtonVisible(Color.TRANSPARENT, false, false, true);
        mBottomButtonLoadAgain.setText(getResources().getString(
                AppResources.StringRes2.assistant_home_bottom_button_get_topic_again));
        mBottomButtonLoadAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomButton.setVisibility(View.GONE);
                loadTopicDetail();
            }
        });
    }

    /**
     * 处理从生成EHR档案以及运动目标界面跳转回来的逻辑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Creating or updating the archive (1536) and setting the step target (1537) both continue
        // with a topic load. Other result codes do nothing.
        if (requestCode == 1536 && resultCode == Activity.RESULT_OK) {
            mBottomButton.setVisibility(View.GONE);
            showVisitButton();
            loadTopicDetail();
        }
        if (requestCode == 1537
                && resultCode == Activity.RESULT_OK) {
            mBottomButton.setVisibility(View.GONE);
            showVisitButton();
            loadTopicDetail();
        }
        // The sleep screen (1538) returns both times as epoch-ms extras, defaulting to 0. They go
        // out with the next topic request after the pending choice buttons are cleared.
        if (requestCode == 1538
                && resultCode == Activity.RESULT_OK) {
            if (mUserSelectLayout.getChildCount() > 0) {
                mUserSelectLayout.removeAllViews();
            }
            mSleepTime = data.getLongExtra("EXTRA_START_TIME", 0);
            mAwakeTime = data.getLongExtra("EXTRA_END_TIME", 0);
            loadTopicDetail();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 显示本地选项的内容
    private void showLocalDocuments(String key, String[] localDocuments,
            Runnable parallelTasks) {
        // WidgetUtils can return a different set of tips for this key, and the delay below uses
        // the returned count.
        String[] documents = WidgetUtils.getLocalDocuments(getActivity(), key, localDocuments);
        beginShowLocalDocuments(documents);
        // With 3 tips, they appear at about 900, 1800 and 2700 ms. The task runs at (3 + 0.5) ×
        // 900 = 3150 ms, half a step after the last tip.
        mHandler.postDelayed(parallelTasks,
                (long) ((documents.length + 0.5) * SESSION_DELAY_FOR_LOADING));
    }

    private void beginShowLocalDocuments(String[] documents) {
        ArrayList<TalkDetail> talkDetails = new ArrayList<TalkDetail>();
        for (String document : documents) {
            // Each tip becomes a robot text row, shown in order.
            talkDetails.add(new TalkDetail("r", new TopicContentDetail(document)));
        }
        showLocalTipLoading(talkDetails, 0);
    }

    /**
     * 显示本地相关的内容
     * @param talkDetails
     * @param count
     */
    private void showLocalTipLoading(ArrayList<TalkDetail> talkDetails, int count) {
        // Stays true for the whole chain and turns false only when count reaches the end. An empty
        // array ends the chain immediately.
        mIsShowLocalDocuments = true;
        mBottomButton.setVisibility(View.GONE);
        if (count < talkDetails.size()) {
            showLoadingText();
            Message msg = Message.obtain();
            msg.obj = talkDetails;
            msg.arg1 = count;
            msg.what = TYPE_ROBOT_FOR_LOCAL;
            mHandler.sendMessageDelayed(msg, SESSION_DELAY_FOR_LOADING);
        } else {
            mIsShowLocalDocuments = false;
        }
    }

    private void delayShowLocalTip(ArrayList<TalkDetail> talkDetails, int count) {
        // Adds tip number count, then schedules the next one through showLocalTipLoading.
        if (count < talkDetails.size()) {
            mListData.add(talkDetails.get(count));
            notifyListView();
            showLocalTipLoading(talkDetails, count + 1);
        } else {
            mIsShowLocalDocuments = false;
        }
    }

    private void showLocalDocumentsMain(String key, String[] localDocuments, Runnable parallelTask) {
        // Ignored while another sequence is running. Otherwise it clears the chat, except right
        // after the intro, where it appends.
        if (!mIsShowLocalDocuments) {
            if (!mIsFirstVisit) {
                if (mListData != null) {
                    mListData.clear();
                }
            } else {
                mIsFirstVisit = false;
            }
            showLocalDocuments(key, localDocuments, parallelTask);
        }
    }

    private void showArchivesTip(final ArchivesDetail archivesDetail,
            final boolean isNotNeedCreateArchives) {
        Runnable parallelTask = new Runnable() {
            @Override
            public void run() {
                // isNotNeedCreateArchives picks the update button over the create button once the
                // tips have been shown.
                if (isNotNeedCreateArchives) {
                    showBottomButton(BOTTOM_BUTTON_TYPE_FOR_ARCHIVES_NOT_COMPLETED, archivesDetail);
                } else {
                    showBottomButton(BOTTOM_BUTTON_TYPE_FOR_ARCHIVES, archivesDetail);
                }
            }
        };
        showLocalDocumentsMain("create_archives_tip", TipText.getArchivesTip(), parallelTask);
    }

    private void showSportSettingTip(final ArchivesDetail archivesDetail) {
        Runnable parallelTask = new Runnable() {
            @Override
            public void run() {
                // Shows the step-target button once the sport tips have appeared.
                showBottomButton(BOTTOM_BUTTON_TYPE_FOR_SPORTS, archivesDetail);
            }
        };
        showLocalDocumentsMain("sport_target_tip", TipText.getSportsTip(), parallelTask);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 加载中的文字
    private void showLoadingText() {
        // Adds a placeholder row of type loading. hideLoadingText removes one such row per call.
        mBottomButton.setVisibility(View.GONE);
        mListData.add(new TalkDetail("r", new TopicContentDetail(null, "loading")));
        notifyListView();
    }

    private void hideLoadingText() {
        if (mListData == null || mListData.size() <= 0) {
            return;
        }
        // Scans from the end and removes only the newest loading row.
        for (int i = mListData.size() - 1; i >= 0; i--) {
            if ("loading".equals(mListData.get(i).getmContentDetail().getmType())) {
                mListData.remove(i);
                break;
            }
        }
        notifyListView();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 网络错误
    private Random mNetErrorNumberRandom;

    /**
     * 展示网络错误的内容
     */
    private void showNetError() {
        // Marks the failure and appends a randomly chosen network tip.
        mIsNetError = true;
        mListData.add(new TalkDetail("r", new TopicContentDetail(getNetErrorTip())));
        notifyListView();
    }

    /**
     *随机选择一个网络提示消息
     * @return 网络提示消息
     */
    private String getNetErrorTip() {
        if (mNetErrorNumberRandom == null) {
            mNetErrorNumberRandom = new Random();
        }
        // Draws from 0 to length-1 and redraws until the index differs from the previous one, so
        // the same tip is not shown twice in a row.
        int number = mNetErrorNumberRandom.nextInt(TipText.getNetErrorTip().length);
        while (number == mNetErrorNumber) {
            number = mNetErrorNumberRandom.nextInt(TipText.getNetErrorTip().length);
        }
        // Remembered so that the next call avoids it. Since the field starts at 0, the first tip
        // shown is never index 0.
        mNetErrorNumber = number;
        return TipText.getNetErrorTip()[mNetErrorNumber];
    }

    private void computeCurrentScreen(TalkDetail talkDetail, int position) {
        // Captures the list container from the window's view tree through its drawing cache. A
        // null cache ends the method without sharing or advancing.
        View view = getActivity().getWindow().getDecorView().findViewById(AppResources.IdRes2.assistant_listview_container);
        view.buildDrawingCache();
        Bitmap topBitmap = view.getDrawingCache();
        if (topBitmap == null) {
            return;
        }
        try {
            // 截取listview中的显示图片
            // 添加下线
            RelativeLayout bottomView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                    AppResources.LayoutRes2.view_screen_bottom, null);
            // The banner is measured and laid out off screen, at display width and the
            // banner-height dimension, so its drawing cache can be drawn without attaching it.
            bottomView.measure(MeasureSpec.makeMeasureSpec(DensityUtil.getDisplayWidth(getAppContext()),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) getResources()
                    .getDimension(AppResources.DimenRes.assistant_screen_banner_height), MeasureSpec.EXACTLY));
            bottomView.layout(0, 0, bottomView.getMeasuredWidth(),
                    bottomView.getMeasuredHeight());
            bottomView.setDrawingCacheEnabled(true);

            Bitmap bottomBitmap = bottomView.getDrawingCache();
            // Joins the banner and the list capture into one bitmap. A null result ends the method
            // without sharing.
            Bitmap screenBitmap = WidgetUtils.mergeBitmap(bottomBitmap, topBitmap);
            if (screenBitmap == null) {
                return;
            }

            // Each share overwrites the same PNG file at full quality, and the share dialog reads
            // it by path.
            FileOutputStream outFos = new FileOutputStream(mScreenFilename);
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, outFos);
            outFos.close();
			// If a dialog with this tag is already in the fragment manager, the new image is saved
			// but no second dialog opens.
			if(getActivity().getSupportFragmentManager().findFragmentByTag(SHARE_TAG) != null){
				return;
			}
			
    		GarsavioShareDialog mShareDialog = getShareDialog(talkDetail,position);
			mShareDialog.show(getActivity().getSupportFragmentManager(), SHARE_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private GarsavioShareDialog getShareDialog(final TalkDetail talkDetail,
			final int position) {
		// Every share target uses the saved screenshot path with empty texts.
		GarsavioShareDialog mShareDialog = new Dialog();
		mShareDialog.addWeixinSessionShare("", "", mScreenFilename, "", null);
		mShareDialog.addWeixinFriendsShare("", null, mScreenFilename, "", null);
		mShareDialog.addWeiboShare("", mScreenFilename, "", new ShareCallback() {
        	
			@Override
			public void onShareReturn() {
			}

			@Override
			public void onShareFailed(String reason) {
				
			}
		});
		// Any click in the dialog advances the talk with the captured choice position, not
		// position2.
		mShareDialog.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {
			
			@Override
			public void onClick(int position2) {
		        gotoNextSession(talkDetail, position);
			}
		});

		return mShareDialog;
	}
	
    /**
     * Restyles the share dialog with a white background and a black title.
     */
    public static class Dialog extends GarsavioShareDialog {
    	@Override
    	protected void setCustomStyle(View dialogView) {
    		super.setCustomStyle(dialogView);
    		dialogView.findViewById(AppResources.IdRes2.dialog_dau_layout).setBackgroundResource(AppResources.ColorRes2.text_white);
    		((TextView)dialogView.findViewById(AppResources.IdRes2.dialog_dau_title)).setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
    	}
    }

    /**
     * Called through the processor when the share-succeeded broadcast arrives. It only records an
     * analytics event.
     */
    @BroadcastResponder(action = "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")
    protected void onShareSuccess(Context context, Intent intent){
        EventTracker.getInstance(GarsavioApp.getAppContext())
                .addEvent("RobotShareSuccess");
    }
    
    private void playAudio(String filename, TalkDetail detail) {
        // Stops the old item's animation before comparing, so the animation is cleared in both
        // branches.
        if (mCurrentPlayingAudioDetail != null) {
            stopAudioAnim(mCurrentPlayingAudioDetail);
        }
        // Tapping the item that is already playing stops playback. Any other item becomes current
        // and starts its animation.
        if (detail == mCurrentPlayingAudioDetail) {
            closeAudio();
            mCurrentPlayingAudioDetail = null;
            return;
        } else {
            mCurrentPlayingAudioDetail = detail;
            playingAudioAnim(mCurrentPlayingAudioDetail);
        }
        mPlayer = getMediaPlayer();
        try {
            // Any setup failure closes the player and clears the animation, so no item is left
            // marked as playing.
            mPlayer.setDataSource(filename);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            closeAudio();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            closeAudio();
        } catch (IOException e) {
            e.printStackTrace();
            closeAudio();
        }
    }

    private void closeAudio() {
        if (mPlayer != null) {
            try {
                // reset and release free the native player, and the field becomes null so that
                // getMediaPlayer creates a new one.
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCurrentPlayingAudioDetail != null) {
            stopAudioAnim(mCurrentPlayingAudioDetail);
            mCurrentPlayingAudioDetail = null;
        }
    }

    private MediaPlayer getMediaPlayer() {
        // An existing player is reset for reuse. The listeners are attached only when a player is
        // created.
        if (mPlayer != null) {
            mPlayer.reset();
        } else {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback finishes, the player is released and the item's animation is
                    // turned off.
                    closeAudio();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so errors also end in closeAudio.
                    return false;
                }
            });
        }
        return mPlayer;
    }

    public void playingAudioAnim(TalkDetail talk) {
        talk.getmContentDetail().setmIsAudioPlaying(true);
        // The adapter redraws rows from the playing flag.
        mAssistantAdapter.notifyDataSetChanged();
    }

    public void stopAudioAnim(TalkDetail talk) {
        talk.getmContentDetail().setmIsAudioPlaying(false);
        mAssistantAdapter.notifyDataSetChanged();
    }
    
    /**
     * 跳转到修改睡眠开始/结束时间的界面
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void toSleepTimeSettingActivity(String startTime,String endTime ){
        // Opens the screen at most once per fragment. Missing times show a toast and also set the
        // flag, so later sleep choices skip the screen and advance.
        if (startTime != null && endTime != null) {
            if (!mIsClickSleep) {
                mIsClickSleep = true;
                Intent intent = new Intent();
                intent.setClass(getActivity(), SleepTimeSettingActivity.class);
                // Both strings are converted to times before being passed to the screen under the
                // same extra keys that it returns them with.
                intent.putExtra("EXTRA_START_TIME", DateTimeUtils
                        .convertStrToTime(startTime));
                intent.putExtra("EXTRA_END_TIME", DateTimeUtils
                        .convertStrToTime(endTime));
                startActivityForResult(intent, 1538);
            }
        } else {
            showToast(getResources().getString(AppResources.StringRes2.sleep_time_error));
            mIsClickSleep = true;
        }
    }
    
}
