/*
 * The five-tab home screen: it picks the starting tab from the launch intent's URI path or action,
 * and sends the my-service tab to login when the user is logged out. While resumed it polls
 * message badge counts on a timer. It also runs one-time startup prompts: update check, rating,
 * VIP event, home-cover ad, activity popup and privacy agreement. Broadcast handlers hand a
 * pending media sub-tab to onTabSelected through mSubTabIndex. Badge code dereferences
 * mMessageManager, which is only assigned in onContinueCreate, so it relies on that having run
 * first.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.GarsavioDoctor.AppDelayedInitializer;
import me.garsavio.GarsavioDoctor.Fragment.myservice.MyServiceTabV12Fragment;
import me.garsavio.GarsavioDoctor.MediaClickPrefs;
import me.garsavio.GarsavioDoctor.Modules.CYAct.CYActDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.FirstLoginHelper;
import me.garsavio.GarsavioDoctor.Modules.Temp.TempEvent;
import me.garsavio.GarsavioDoctor.Modules.ads.HomeCoverFragment;
import me.garsavio.GarsavioDoctor.Modules.ads.HomeCoverRequest;
import me.garsavio.GarsavioDoctor.Modules.ads.PopupHomeCover;
import me.garsavio.GarsavioDoctor.NetWorkStateReceiver;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.TabBarController;
import me.garsavio.GarsavioDoctor.View.UserCenter.UserCenterFragment;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
import me.garsavio.GarsavioDoctor.getui.GetuiPushReceiver;
import me.garsavio.GarsavioDoctor.home.MainPageFragment;
import me.garsavio.GarsavioDoctor.home.MediaTabFragment;
import me.garsavio.GarsavioDoctor.hospital.views.HospitalCloudFragment;
import me.garsavio.GarsavioDoctor.message.MessageDrawerItemHolder;
import me.garsavio.GarsavioDoctor.message.MessageTypeListActivity;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYFragTabActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.annotation.DoubleBack;
import me.garsavio.base.customerservice.CustomerServiceHelper;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.base.utils.AppUpdateDialogs;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.core.RxBus;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.cypush.PushHelper;
import me.garsavio.cyutil.garsavio.AppEnvUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.family.startup.doctors.OnlineDoctorInfoManager;
import me.garsavio.flutter.event.GetClinicDataEvent;
import me.garsavio.flutter.event.ReceiveClinicData;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.live.LiveListFragment;
import me.garsavio.media.model.data.FeedBadgeData;
import me.garsavio.media.model.post.FeedBadgeModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.badge.BadgeChangedEvent;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.data.CYEvent;
import me.garsavio.model.data.LaunchData;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageBadgeInfo;
import me.garsavio.model.datamanager.AppRatingManager;
import me.garsavio.model.datamanager.LaunchDataManager;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.assistant.local.LocalDocumentsManager;
import me.garsavio.pedometer.counter.StepInfoUploader;
import me.garsavio.widget.dialog.AlertDialog;
import me.garsavio.widget.widget.FragmentTabHost;

@DoubleBack
@ContentView(id = R.layout.activity_tab_host_40)
public class MainActivity extends CYFragTabActivity implements TabBarController.TabIndexListener {
    /**
     * Preference key whose value is parsed as epoch milliseconds by getLastReplyTime; the string
     * "-1" stands for no stored reply.
     */
    public static final String LAST_REPLY_TAG = "last_reply_time";

    /**
     * While this default-preference flag is false, showAgreement shows the privacy dialog on every
     * onCreate; only the agree button sets it to true.
     */
    private final String HAD_SHOW_PRIVACY_AGREEMENT = "privacy_agreement_version_1";

    /**
     * Tab indexes 0 to 4, which must match the order in getTabId and the count returned by
     * getTabCount.
     */
    public static final int TAB_INDEX_MAIN = 0;
    public static final int TAB_INDEX_DISCOVER = 1;
    public static final int TAB_INDEX_SERVICE = 2;
    public static final int TAB_INDEX_MY_SERVICE = 3;
    public static final int TAB_INDEX_USERCENTER = 4;


    private static final String tag = "----MainActivity----";
    /**
     * A fresh task is made on each resume in startCheckBadge and cancelled in onPause.
     */
    private TimerTask mTimerTaskBadge; // 消息刷新未读气泡
    /**
     * Set on the first setCurrentTab call, so checkAndShowCYAct does its work at most once per
     * activity instance.
     */
    private boolean mIsCYActShowed = false;
    /**
     * Lets onWindowFocusChanged start the delayed initializer only on the first gain of focus.
     */
    private boolean mIsFistFocus = true;
    private AppDelayedInitializer mInitializer;

    /**
     * Pending media-center sub-tab; -1 means none. Set by goToLessionList and goToHotList, then
     * read and reset in onTabSelected.
     */
    private int mSubTabIndex = -1;
    /**
     * Id of the last selected tab, updated in onTabSelected and read by onClickMessageCenter to
     * tag its tracking event.
     */
    private String mTabId = "main";
    /**
     * Set from the "scroll_to_health_plan" intent extra in processIntent and exposed through the
     * getter; this class never clears it.
     */
    private boolean mIsScrollToHealthPlan = false;
    public void setIsScrollToHealthPlan(boolean value) { mIsScrollToHealthPlan = value; }
    public boolean isScrollToHealthPlan() { return mIsScrollToHealthPlan; }
    /**
     * Taken before super.onCreate, so the time logged in onWindowFocusChanged includes the base
     * class's creation work.
     */
    private long mStartTime;

    /**
     * Creates the tab bar on first use, with this activity as click listener, so callers never get
     * null. getGarsavioTabBarHeight reads the field directly and returns 0 until this has run.
     */
    protected TabBarController getGarsavioTabBar() {
        if (mTabBar == null) {
            mTabBar = new TabBarController(this, this);
        }
        return mTabBar;
    }

    private TabBarController mTabBar;

    public int getGarsavioTabBarHeight() {
        if (mTabBar != null) {
            return mTabBar.getTabBarHeight();
        }
        return 0;
    }

    @Override
    protected String getTabId(int index) {
        switch (index) {
            case TAB_INDEX_MAIN:
                return "main";
            case TAB_INDEX_DISCOVER:
                return "discover";
            case TAB_INDEX_SERVICE:
                return "service";
            case TAB_INDEX_MY_SERVICE:
                return "myservice";
            case TAB_INDEX_USERCENTER:
                return "usercenter";
            default:
                return "main";
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK")
    protected void onClickMessageCenter(Context context, Intent intent) {

        NV.o(this, MessageTypeListActivity.class);
        switch (mTabId) {
            case "main":
                EventTracker.getInstance(context).addEvent("MsgCenterEntry","from_type","Homepage");
                break;
            case "usercenter":
                EventTracker.getInstance(context).addEvent("MsgCenterEntry","from_type","PersonalCenter");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; onDestroy null-checks it before clearing.
        mDisposable = new CompositeDisposable();
        // Either a vendor flag or the has_vip_event resource enables the VIP check, and
        // pullVipEvent still returns early when it was already shown, has ended, or the user is
        // logged in.
        if ((VendorReader.isHasVipEventVendor(getApplicationContext(), NetworkConfig.Vendor)) ||
                getResources().getBoolean(R.bool.has_vip_event)) {
            pullVipEvent();
        }

        // Only logged-in users get their last exited activity restored; it is started on top of
        // this one, which stays underneath.
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            Intent intent = AppEnvUtils.getLastExitActivityIntent(this);
            if (intent != null) {
                // Restore last exit activity
                startActivity(intent);
            }
        }
        DeviceStatistic.sendDeviceInfo(this);

        tryUpdate();

        // Chooses the starting tab; through jumpToTabAt and setCurrentTab this can also trigger
        // the one-time activity popup.
        processIntent();
        // 评分
        if (AppRatingManager.shouldRate(this)) {
            showScoreDialog();
        }
        // 清除首页面上的消息角标
        BadgeManager.setMessageBadgeNum(0);

        // Needed for onEventMainThread to receive BadgeChangedEvent; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // 上传计步基础信息
        StepInfoUploader.getInstance().uploadBaseInfo(this);

        // 上传健康档案信息
        LocalDocumentsManager.getInstance().uploadLocalDocuments(this);

        // 签到数据
        new FirstLoginHelper().ensureDailyLogin(this);

        // 插屏广告
        popupAdIfExist();

        updateFeedBadge();

        registerNetStateReceiver();

        showAgreement();

        // Answers each GetClinicDataEvent on the RxBus by posting the current clinic data back as
        // ReceiveClinicData. The subscription is held in mDisposable so onDestroy ends it.
        mDisposable.add(RxBus.getDefault().toObservable(GetClinicDataEvent.class)
                .subscribe(new Consumer<GetClinicDataEvent>() {
                    @Override
                    public void accept(GetClinicDataEvent getClinicDataEvent) throws Exception {
                        RxBus.getDefault().post(new ReceiveClinicData<>(DailyRequestManager.getInstance().getClinicDataForMedicalRecord()));
                    }
                }));

    }


    /**
     * Null whenever the receiver is not registered, so unRegisterNetStateReceiver can tell whether
     * there is anything to undo.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Reuses an existing receiver instance and listens for connectivity changes until a
     * "net_online_state_consumed" broadcast or onDestroy unregisters it.
     */
    private void registerNetStateReceiver() {
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver(getApplicationContext());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    private CompositeDisposable mDisposable;

    @Override
    protected void onDestroy() {
        // Listeners, timer and subscriptions are torn down before super.onDestroy. mTimer is
        // always non-null because it is set at field initialisation, and a cancelled Timer cannot
        // schedule again.
        unRegisterNetStateReceiver();
        EventBus.getDefault().unregister(this);

        if (mTimer != null){
            mTimer.cancel();
        }
        if (mDisposable != null){
            // Clear drops the current subscriptions, and dispose also makes later additions to the
            // container be disposed immediately.
            mDisposable.clear();
            mDisposable.dispose();
        }
        super.onDestroy();
        // re-enable the forced pin code check
        PinCodeManager.enableForceCheckPin();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the field is nulled to make a second call a no-op.
     */
    private void unRegisterNetStateReceiver() {
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last checkBadge that passed the throttle; it starts at 0, so the first call
     * always proceeds.
     */
    private long lastCheck;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        mMessageManager = new MessageSync(this);
        mInitializer = new AppDelayedInitializer(this);
        mMessageManager.setSyncListener(mMessageUpListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent();
    }

    /**
     * Builds the badge endpoint. With no last message time it has no query; otherwise spaces are
     * replaced by "%20", so "x y" becomes "last_message_time=x%20y". No other characters are
     * encoded.
     */
    private String buildBadgeUrl() {
        String lastTime = mMessageManager.getLastTime();
        if (TextUtils.isEmpty(lastTime)) {
            return "/api/v6/message_badge/";
        }
        lastTime = lastTime.replace(" ", "%20");
        return String.format("/api/v6/message_badge/?last_message_time=%s", lastTime);
    }

    /**
     * Static with a WeakReference so queued messages do not keep the activity alive. A message
     * arriving after the activity is collected is dropped, and only what == 1 triggers a check.
     */
    private static class BadgeHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public BadgeHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                MainActivity activity = activityRef.get();
                if (activity != null) {
                    activity.checkBadge();
                }
            }
        }
    }

    /**
     * Throttled to one run per second: a call 800 ms after the last one returns at once, while one
     * after 1001 ms proceeds. It first sets the badge from the local unread count, then asks the
     * server. If the server reports new messages, a sync starts and mMessageUpListener updates the
     * badge when it ends. Otherwise the actionbar badge is refreshed now. A failure is only
     * logged.
     */
    public void checkBadge() {
        if (System.currentTimeMillis() - lastCheck <= 1000) {
            return;
        }
        lastCheck = System.currentTimeMillis();
        int count = mMessageManager.getNewCount();
        BadgeManager.setMessageBadgeNum(count);
        getScheduler().sendOperation(new ObjectRequestOperation(buildBadgeUrl(),
                MessageBadgeInfo.class, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 NetworkOperation.OperationResult result) {
                MessageBadgeInfo info = (MessageBadgeInfo) result.getData();
                if (info.hasNew) {
                    mMessageManager.startSync();
                } else {
                    sendActionbarBadge();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                                                Exception ex) {
                Log.e("DEBUG, badge exception", ex.toString());
            }
        }));
    }
    

    private void sendActionbarBadge() {
        BadgeManager.refreshMessageBadge(this);
    }

    /**
     * A new TimerTask is needed on each resume because java.util.Timer refuses to schedule a
     * cancelled task. The task runs on the Timer's thread, so it only posts a what == 1 message
     * and checkBadge runs on the handler's thread. The period is computed once here, so a change
     * in reply time takes effect on the next resume.
     */
    public void startCheckBadge() {
        mTimerTaskBadge = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                mBadgeHandler.sendMessage(message);
            }
        };

        // Polls the badge every 30sec, or every 10min when no reply came lately
        mTimer.schedule(mTimerTaskBadge, 0, getSyncPeriod());
    }

    /**
     * Returns -1 when nothing is stored; Long.parseLong throws NumberFormatException if the stored
     * string is not a number.
     */
    private long getLastReplyTime() {
        return Long.parseLong(PreferenceUtils.get(getApplicationContext(), LAST_REPLY_TAG, "-1"));
    }

    // After more than 5min haven't got new reply, we reduce the sync period to 10min
    private long getSyncPeriod() {
        // With the last reply 6 minutes ago, 360000 > 300000 and the period becomes 600000 ms.
        // With it 2 minutes ago, or none stored (-1), it stays 30000 ms.
        long period = 30 * 1000;
        if (getLastReplyTime() != -1 && ((new Date()).getTime() - getLastReplyTime() > 5 * 60 * 1000)) {
            period = 10 * 60 * 1000;
        }
        return period;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badge polling runs only between onResume and onPause.
        startCheckBadge();

        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            BadgeManager.loadBadge(getApplicationContext(), true);
        }

        // Shows the locally known unread count right away, before any server answer.
        BadgeManager.setMessageBadgeNum(mMessageManager.getNewCount());

        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            // Launch data and online-doctor info are refreshed on every resume, but only for
            // logged-in users.
            new LaunchRequestDataManager().getRemoteData(this, null);
            new OnlineDoctorInfoManager().getRemoteData(this, null);
        }
        // Resuming while the discover tab is showing counts as a media visit and records the click
        // time.
        if (getGarsavioTabBar().getCurrentIndex() == TAB_INDEX_DISCOVER) {
            MediaClickPrefs.updateLastMediaClickTime(this);
        }
        // 启动个推服务
        if (!TextUtils.isEmpty(DeviceInfo.getInstance(getApplicationContext()).getDeviceId())) {
            // Push setup runs on every resume, but only once a device id is available.
            initPush();
        }
    }

    private boolean initPush() {
        PushHelper.getInstance(this).setListener(GetuiPushReceiver.class).addPushService(2).changeServices(this);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the task is cancelled; the Timer stays usable, so onResume can schedule a new task.
        mTimerTaskBadge.cancel();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The tab host restores its own current tab, so the separate tab bar is set to match it.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (mTabHost != null) {
                getGarsavioTabBar().setSelectedIndex(mTabHost.getCurrentTab());
            }
        }
    }

    /**
     * Switches the content through setCurrentTab, which may send the user to login instead, and
     * then highlights the index on the tab bar.
     */
    protected void jumpToTabAt(int index) {
        setCurrentTab(index);
        getGarsavioTabBar().setSelectedIndex(index);
    }

    @Override
    protected void setCurrentTab(int index) {
        if (index == TAB_INDEX_MY_SERVICE) {
            if (!User.getUser(getApplicationContext()).isLoggedIn()) {
                NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                getGarsavioTabBar().setSelectedIndex(getGarsavioTabBar().getBeforeCurrentIndex());
                return;
            }
        }
        // 首次切换tab时检查并显示活动弹窗
        checkAndShowCYAct();

        super.setCurrentTab(index);
    }

    /**
     * The flag is set before any check, so even with no cached launch data the popup is not tried
     * again during this activity's life. The shown id is stored on dismiss, so an event with the
     * same id is not shown again on later launches while a new id is.
     */
    private void checkAndShowCYAct() {
        if (mIsCYActShowed) {
            return;
        }
        mIsCYActShowed = true; // 认为一次运行只走一次

        // 取缓存的启动数据
        LaunchData launchData = LaunchDataManager.getInstance().getCacheLocalData();
        if (null == launchData) {
            return;
        }

        final CYEvent cyAct = launchData.getGarsavioAct();
        if (null == cyAct) {
            return;
        }

        // 检查是否曾经显示过
        final String lastShownId = PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_LAST_SHOWED_CYACT_ID", "");
        if (!TextUtils.isEmpty(lastShownId) && lastShownId.equals(cyAct.id)) {
            return;
        }

        // The id is persisted only when the dialog goes through this dismiss override.
        CYActDialogFragment cyActDialog = new CYActDialogFragment(this) {
            @Override
            public void dismiss() {
                super.dismiss();
                PreferenceUtils.set(MainActivity.this, "me.garsavio.model.app.PK.KEY_LAST_SHOWED_CYACT_ID",
                        cyAct.id);
            }
        };
        cyActDialog.setArgs(cyAct);
        cyActDialog.show();
    }

    /**
     * Skipped for vendors with auto-update turned off. Otherwise, when the enable_auto_update
     * resource is true, the update search runs at most once per instance because of firstLaunch.
     */
    private void tryUpdate() {
        if (VendorReader.isCloseAutoUpdateVendor(getApplicationContext(), NetworkConfig.Vendor)) {
            return;
        }
        if (getResources().getBoolean(R.bool.enable_auto_update)) {
            if (firstLaunch) {
                firstLaunch = false;
                AppUpdateDialogs.searchUpdate(this, false, false);
            }
        }
    }

    private boolean firstLaunch = true;


    /**
     * Not cancelable, so the user must press a button. Button index 1 opens the app store page and
     * marks the app rated, and any other index records a cancel.
     */
    private void showScoreDialog() {
        AlertDialog ad = new AlertDialog(this)
                .setCanCancel(false)
                .setTitle(getString(R.string.please_rate_us_title))
                .setMessage(getString(R.string.please_rate_us_content))
                .setButtons(getString(R.string.ok), getString(R.string.rate_nexttime))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            ForegroundChecker.openAppInMarket(MainActivity.this);
                            AppRatingManager.rated(getApplicationContext());
                        } else {
                            AppRatingManager.cancel(getApplicationContext());
                        }
                    }

                });
        ad.show();
    }

    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        if (tabId.equals("main")) {
            return MainPageFragment.class;
        } else if (tabId.equals("discover")) {
            return MediaTabFragment.class;
        } else if (tabId.equals("service")) {
            return HospitalCloudFragment.class;
        } else if (tabId.equals(("myservice"))) {
            return MyServiceTabV12Fragment.class;
        } else if (tabId.equals("usercenter")) {
            return UserCenterFragment.class;
        }
        return MainPageFragment.class;
    }

    @Override
    protected int getTabCount() {
        return 5;
    }

    @Override
    public void tabIndexClicked(int index) {
        setCurrentTab(index);
    }

    @Override
    protected void onTabSelected(String tabId) {
        super.onTabSelected(tabId);
        mTabId = tabId;
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_TAB_CHANGE");
        intent.putExtra("myservice_tab", "myservice".equals(tabId));
        intent.putExtra("arg_tab_type", tabId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        if ("myservice".equals(tabId)) {
            BadgeManager.clearBadgeCache();
        } else if ("discover".equals(tabId)) {
            // 设置媒体中心tab
            final int targetSubTab = mSubTabIndex;
            mSubTabIndex = -1;
            if (targetSubTab >= 0 && targetSubTab < getTabCount()) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                    Fragment f = getSupportFragmentManager().findFragmentByTag("discover");
                    if (f != null && f instanceof MediaTabFragment) {
                        ((MediaTabFragment) f).switchChildFragmentTab(targetSubTab);
                        }
                    }
                });
            }
        }

        // Badges are reloaded on every tab change for logged-in users.
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            BadgeManager.loadBadge(getApplicationContext(), false);
        }
    }

    @Override
    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioDoctor.GarsavioDoctorApp.ACTION_MANUAL_RELOGIN_REQUIRED")
    protected void onManualLogin(Context context, Intent intent) {
        Log.e("URL", "get broadcast");
        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
            showToast("您的登录已失效，请重新登录");
            NV.of(this,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity.class);

            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        String sendClass = intent.getStringExtra("SEND_INTENT_CLASS");
        if (!TextUtils.isEmpty(sendClass) && !sendClass.equals(MessageDrawerItemHolder.class.toString())) {
            String problemId = intent.getStringExtra("problem_id");
            if (!TextUtils.isEmpty(problemId)) {
                MessageDataStore.getInstance(getApplicationContext()).updateProblemViewState(problemId);
                checkBadge();
            }
        }
    }

    @BroadcastResponder(action = "net_online_state_consumed")
    protected void onReceiveOnlineStateConsumed(Context context, Intent intent) {
        unRegisterNetStateReceiver();
    }

    /**
     * A URI path takes precedence over the action, and anything unmatched lands on the main tab.
     * "/news" and "/discover" both give index 1, and "/assistant" opens the assistant while still
     * jumping to main. With no URI, the ACTION_MY_SERVICE action sets the my-service sub-tab
     * before jumping to index 3; the MY_GARSAVIO action and an empty action leave main.
     */
    protected void processIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            jumpToTabAt(TAB_INDEX_MAIN);
        } else {
            int tabIndex = TAB_INDEX_MAIN;
             if (intent.getBooleanExtra("scroll_to_health_plan", false)) {
                setIsScrollToHealthPlan(true);
            }
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                if ("/service".equals(path)) {
                    tabIndex = TAB_INDEX_SERVICE;
                }
                else if ("/news".equals(path)) {
                    tabIndex = TAB_INDEX_DISCOVER;
                } else if ("/discover".equals(path)) {
                    tabIndex = TAB_INDEX_DISCOVER;
                } else if ("/myservice".equals(path)) {
                    tabIndex = TAB_INDEX_MY_SERVICE;
                } else if ("/usercenter".equals(path)) {
                    tabIndex = TAB_INDEX_USERCENTER;
                } else if ("/assistant".equals(path)) {
                    NV.o(this, "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY");
                }
            } else {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    tabIndex = TAB_INDEX_MAIN;
                } else if ("me.garsavio.GarsavioIntent.ACTION_AIR_HOSPITAL".equals(action)) {
                    tabIndex = TAB_INDEX_SERVICE;
                } else if ("me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME".equals(action)) {
                    tabIndex = TAB_INDEX_DISCOVER;
                } else if ("me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_HOME".equals(action)) {
                    NV.o(this, "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY");
                } else if ("me.garsavio.GarsavioIntent.MY_GARSAVIO".equals(action)) {
                } else if ("me.garsavio.GarsavioIntent.ACTION_USERCENTER".equals(action)) {
                    tabIndex = TAB_INDEX_USERCENTER;
                } else if ("me.garsavio.GarsavioIntent.ACTION_MY_SERVICE".equals(action)) {
                    switchMyServiceTabIndex(intent);
                    tabIndex = TAB_INDEX_MY_SERVICE;
                }
            }
            jumpToTabAt(tabIndex);
        }
    }

    /**
     * Reads "myservice_tab_index", where the default -1 means no change. The index is applied only
     * when a fragment tagged "myservice" already exists, and any exception is printed and
     * swallowed.
     */
    private void switchMyServiceTabIndex(Intent intent) {
        try {
            int myServiceTabIndex = intent.getIntExtra("myservice_tab_index", -1);
            if (myServiceTabIndex >= 0) {
                Fragment f = getSupportFragmentManager().findFragmentByTag("myservice");
                if (f != null && f instanceof MyServiceTabV12Fragment)
                    ((MyServiceTabV12Fragment) f).setTargetIndex(myServiceTabIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys include the app version and vendor, so a new version or vendor asks again. On a
     * successful request, "shown" is stored before the dialog appears, so it is offered once even
     * if declined; button 1 opens registration. A response without success stores "ended" and
     * stops further requests. A failed request stores nothing, so the next onCreate retries.
     */
    protected void pullVipEvent() {
        String versionName = AppInfo.getShortAppVersion();
        final String VIP_EVENT_KEY_ENDED = versionName + NetworkConfig.Vendor + "_ended";
        final String VIP_EVENT_KEY_SHOWN = versionName + NetworkConfig.Vendor + "_shown";
        if (PreferenceUtils.get(MainActivity.this, VIP_EVENT_KEY_SHOWN, false) ||
                PreferenceUtils.get(MainActivity.this, VIP_EVENT_KEY_ENDED, false) ||
                User.getUser(getApplicationContext()).isLoggedIn()) {
            return;
        }
        getScheduler().sendOperation(new ObjectRequestOperation("/api/temp/has_handsel_vip_activity",
                TempEvent.class, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 NetworkOperation.OperationResult result) {
                TempEvent event = (TempEvent) result.getData();
                if (event.success) {
                    PreferenceUtils.set(MainActivity.this, VIP_EVENT_KEY_SHOWN, true);
                    // 询问
                    AlertDialog ad = new AlertDialog(MainActivity.this)
                            .setTitle(event.title)
                            .setMessage(event.content)
                            .setButtons("注册领取会员", "以后再说")
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 1) {
                                        NV.o(MainActivity.this, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
                                    }
                                }
                            });
                    ad.show();
                } else {
                    PreferenceUtils.set(MainActivity.this, VIP_EVENT_KEY_ENDED, true);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                                                Exception ex) {
            }
        }));
    }

    /**
     * The greenrobot EventBus onEventMainThread naming has events delivered on the main thread.
     * The user-center dot is shown for a count above 0, and the my-service count is passed to the
     * bar unchanged. Null events are ignored and exceptions are printed and swallowed.
     */
    public void onEventMainThread(BadgeChangedEvent changedEvent) {
        try{
            if (changedEvent == null || changedEvent.badge == null) return;
            if (changedEvent.badge.userCenterBadge > 0) {
                getGarsavioTabBar().setBadge(TAB_INDEX_USERCENTER, true);
            } else {
                getGarsavioTabBar().setBadge(TAB_INDEX_USERCENTER, false);
            }
            getGarsavioTabBar().setMyServiceBadge(changedEvent.badge.myServiceBadge);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The preference "home_cover" plus the cover id defaults to true, meaning not yet shown, so id
     * 42 uses "home_cover42". After showing, it is set to false, so each cover id appears once. A
     * cover without data or with an empty imageUrl is skipped, and a failed request does nothing.
     */
    private void popupAdIfExist() {
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null
                        && result.getData() instanceof PopupHomeCover) {
                    PopupHomeCover popupHomeCover = (PopupHomeCover) result.getData();
                    if (popupHomeCover.data == null) {
                        return;
                    }
                    String keyPopup = "home_cover" + popupHomeCover.data.id;
                    //如果存在则不显示
                    if (PreferenceUtils.get(getApplicationContext(), keyPopup, true) &&
                            !TextUtils.isEmpty(popupHomeCover.data.imageUrl)) {
                        HomeCoverFragment.newInstance(popupHomeCover)
                                .show(getSupportFragmentManager(), "home_cover");
                        PreferenceUtils.set(getApplicationContext(), keyPopup, false);
                    }
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
            }
        };

        HomeCoverRequest request = new HomeCoverRequest(callback);
        getScheduler().sendOperation(request);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isFinishCanBackMain() {
        return false;
    }

    @Override
    protected boolean supportDragBack() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mIsFistFocus){
            mInitializer.onInitialUIReady();
            mIsFistFocus = false;
            Log.d("WWWW", "mainactivity  oncreate/onWindowFocusChanged time: " + (System.currentTimeMillis() - mStartTime));
        }
    }

    /**
     * Runs for logged-in users only. The discover dot is shown when follows > 0, and a failure
     * leaves the dot unchanged.
     */
    private void updateFeedBadge() {
        if (User.getUser(getApplicationContext()).isLoggedIn()){
            FeedBadgeModel.getInstance().updateFeedBadge(this, new BaseModel.ResultCallback(){

                @Override
                public void onSuccess(Object object) {
                    updateBadge((FeedBadgeData)object);
                }

                @Override
                public void onFailed(Exception ex) {
                }

                public void updateBadge(FeedBadgeData feedBadge){
                    getGarsavioTabBar().setBadge(TAB_INDEX_DISCOVER,feedBadge.follows > 0);
                }
            });
        }
    }

    @BroadcastResponder(action = "ARG_CLEAR_FEED_BADGE")
    public void clearFeedBadge(Context context, Intent intent){
        getGarsavioTabBar().setBadge(TAB_INDEX_DISCOVER, false);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_LIST")
    public void goToLiveList(Context context, Intent intent){
        // The paged live list, in the wrapper that hosts a fragment named by "hp13".
        NV.o(this, FragmentWraperActivity2.class, "hp13", LiveListFragment.class);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LESSION_LIST")
    public void goToLessionList(Context context, Intent intent){
        mSubTabIndex = 1; // 媒体中心的"课堂"
        jumpToTabAt(TAB_INDEX_DISCOVER);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_HOT_LIST")
    public void goToHotList(Context context, Intent intent){
        mSubTabIndex = 0; // 媒体中心的"热点"
        jumpToTabAt(TAB_INDEX_DISCOVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 21:
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
                break;
            case 22:
                CustomerServiceHelper.openCsWindow(this);
                break;
            default:
                break;
        }
    }

    /**
     * Non-cancelable, so the user must choose. The link opens the bundled asset HTML in a web
     * view. Agreeing stores the flag so the dialog does not return, and declining calls
     * System.exit(0), which ends the process.
     */
    public void showAgreement(){
        boolean hadShowPrivacyAgreement = SharedPreferencesUtil.getDefault().getBoolean(HAD_SHOW_PRIVACY_AGREEMENT, false);
        if (!hadShowPrivacyAgreement){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement,null);
            builder.setView(dialogView);
            TextView title = dialogView.findViewById(R.id.agreement_title);
            title.setText("示例健康隐私政策");
            TextView content = dialogView.findViewById(R.id.agreement_content);
            content.setText("示例健康重视您的个人隐私信息保护。为确保您的个人权益不受侵害，在使用示例健康的产品前，请务必仔细阅读并充分理解相关隐私政策。\n如您同意所列条款，请点击“同意”按钮，开始使用我们的产品和服务！");
            TextView urlName = dialogView.findViewById(R.id.url_name);
            urlName.setText("《示例健康隐私政策》");
            urlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(MainActivity.this, CommonWebViewActivity40.class, "z5","file:///android_asset/user_privacy_agreement.html",
                            "ARG_AUTO_SET_TITLE", true);
                }
            });
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE){
                        SharedPreferencesUtil.getDefault().saveBoolean(HAD_SHOW_PRIVACY_AGREEMENT,true);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE){
                        System.exit(0);
                    }
                    dialogInterface.dismiss();
                }
            };
            builder.setCancelable(false);
            builder.setPositiveButton("同意",listener);
            builder.setNegativeButton("不同意并退出",listener);
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private static final int BADGE_HANDLER_KEY = 1;
    /**
     * One Timer per activity, running badge tasks on its own background thread; it is cancelled in
     * onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Created during construction, so it binds to the looper of the thread that constructs the
     * activity.
     */
    private BadgeHandler mBadgeHandler = new BadgeHandler(this);

    private MessageSync mMessageManager;
    /**
     * Called when a sync ends; bNoError is not checked. The badge and actionbar are updated only
     * for a positive count, so with zero the earlier badge value stays.
     */
    private MessageSync.SyncListener mMessageUpListener = new MessageSync.SyncListener() {
        @Override
        public void onSyncEnd(boolean bNoError) {
            int count = mMessageManager.getNewCount();
            if (count > 0) {
                BadgeManager.setMessageBadgeNum(count);
                sendActionbarBadge();
            }
        }
    };
}
