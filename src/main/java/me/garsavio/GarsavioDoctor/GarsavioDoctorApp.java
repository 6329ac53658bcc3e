/*
 * Application subclass that sets up the app's services at process start, leaves the heavier
 * network, auth, video and ad setup to lazyInit, and follows every activity through its own
 * lifecycle callbacks. onCreate wires crash reporting, cookies, storage, push and daily
 * notifications; only the main process gets launch tracking, the web-view JS callbacks, hot fixes
 * and the login-status receiver. The start and stop callbacks share mLaunchCount, mLaunchTime,
 * mBackgroundTime and the LAUNCH_KEY preferences to total the foreground seconds and report them
 * as an AppEnter event. The pause and resume callbacks use pauseTime to decide when to bring the
 * start-page ad back. Logout arrives either through the generated processor at onManualLogin or
 * through the local login_changed receiver.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.talsarel.ads.config.AdManager;
import com.igexin.sdk.PushManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigInteger;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Service.NewsPullService;
import me.garsavio.GarsavioDoctor.Service.RepliesPullService;
import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.dailynotify.HealthPlanDailyNotification;
import me.garsavio.GarsavioDoctor.PushNotification.DailyNotifier;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.video.JfVideoManager;
import me.garsavio.base.ad.common.AdTimeIntervalStrategy;
import me.garsavio.base.customerservice.CustomerServiceHelper;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.base.jsInject.JsInjectManager;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.HttpDnsHelper;
import me.garsavio.cycommon.utils.HttpDnsProxy;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7network.PersistentCookieStore;
import me.garsavio.g7network.RequestManager;
import me.garsavio.hotfix.HotFixManager;
import me.garsavio.auth.CYAuth;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.datamanager.StartPageAdManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.receiver.BootBroadcastReceiver;
import me.garsavio.pedometerservice.PedometerCounterService;
import me.garsavio.push.PushMessage;
import me.garsavio.audio.AudioConverterProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class GarsavioDoctorApp extends GarsavioApp implements Application.ActivityLifecycleCallbacks {

    public static final String ACTION_MANUAL_RELOGIN_REQUIRED = "me.garsavio.GarsavioDoctor.GarsavioDoctorApp.ACTION_MANUAL_RELOGIN_REQUIRED";
    private static final String tag = "GarsavioDoctorApp";
    private static final String LAUNCH_KEY = "Launch_Key";
    private static final String FIRST_INSTALL_KEY = "FIRST_INSTALL_KEY";
    /**
     * Time away in ms (30 s). A return after a longer absence counts as a new entry and reports
     * AppEnter; a shorter absence keeps adding to the same stored total.
     */
    private static final long MAX_BACKGROUND_DURATION = 30 * 1000;
    /**
     * Ad refresh period of 3,600,000 ms (one hour), used as both the first delay and the repeat
     * interval of the timer in initFullScreenAdClock.
     */
    private static final int TIME_INTERVAL_AD_PULL = 60 * 60 * 1000;
    private static final int HANDLER_AD_PULL = 1;
    /**
     * Time of the most recent pause of any activity; it stays 0 until the first pause, and
     * onActivityResumed then has nothing to compare.
     */
    private long pauseTime;
    /**
     * Set only at the end of lazyInit, so once a full run has finished, later calls do nothing.
     */
    private boolean sLazyInit = false;
    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed; exitApp finishes every
     * one of them.
     */
    private List<Activity> mActivities = new ArrayList<>();

    /**
     * Count of activities that are started but not yet stopped; the app is in the foreground while
     * this is above zero.
     */
    private int mLaunchCount;
    /**
     * Start of the current foreground stretch, reset on cold launch and whenever the count goes
     * from 0 to 1.
     */
    private long mLaunchTime;
    private long mBackgroundTime;
    /**
     * Stores the unreported foreground seconds under LAUNCH_KEY and, under FIRST_INSTALL_KEY,
     * whether an AppEnter event is still pending as the first entry. It is assigned only in the
     * main process, but the start and stop callbacks read it.
     */
    private SharedPreferences mLaunchSp;
    private boolean mIsFirstInstall = false;
    /**
     * True until the first onActivityStarted, which then takes the cold-launch branch.
     */
    private boolean mIsLaunch = true;

    /**
     * Uses the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates it; being static, it keeps no reference to the app.
     */
    private static class AdPullHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_AD_PULL) {
                StartPageAdManager.getInstance().getRemoteData(GarsavioApp.getAppContext(), null);
            }
        }
    }

    /**
     * On login it turns remote push on; on logout it turns push off and clears the per-user video,
     * profile, badge and cookie state.
     */
    private BroadcastReceiver mLoginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (User.getUser(getApplicationContext()).isLoggedIn()) {
                PushMessage.modifyRemotePushSettings(GarsavioDoctorApp.this,true,true);
            } else {
                PushMessage.modifyRemotePushSettings(GarsavioDoctorApp.this,true,false);
                // 用户登出时注销视频服务并清理本地数据
                JfVideoManager.init(GarsavioApp.getAppContext());
                JfVideoManager.logout();
                ProfileRecordManager.getInstance().clear();
                BadgeManager.clearBadge();
                User.clearCookie();
            }
        }
    };


    @Override
    public void onCreate() {
        // DEBUG is set to false before anything here reads it, so the leak check below and the
        // crash reporter's debug flag stay off.
        DEBUG = false;
        AppContextUtil.setOnLine(BuildConfig.online);
        super.onCreate();
        // AppContextUtil初始化，供整个工程应用
        AppContextUtil.initApp(this);
        AppInfo.initVersionInfo(BuildConfig.versionName, BuildConfig.versionCode);
        AppInfo.initVersionInfo(BuildConfig.versionName, BuildConfig.versionCode);
        // Runs after the version info is set, since initBugly reads the app version from AppInfo.
        initBugly();
        if (DEBUG && PreferenceUtils.get(this, "LEAK_CANARY_SWITCH", false)) {
            Log.e(tag, "----debug模式 & 开启了内存泄露检查开关，初始化leakCanary----");
            // In LeakCanary's analyzer process, onCreate returns here, so nothing below is set up
            // in that process, the lifecycle callbacks included.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }
        // These callbacks drive the foreground-time tracking and the start-page ad re-show further
        // down.
        registerActivityLifecycleCallbacks(this);

        FullScreenAdManager.checkFullScreenAdClean(this);
        // Installs a process-wide cookie handler that accepts every cookie and keeps it in a
        // PersistentCookieStore built on this context.
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(this), CookiePolicy.ACCEPT_ALL));

        // Uses the last package segment as the storage directory, e.g. "me.garsavio.GarsavioDoctor"
        // gives "GarsavioDoctor". A name with no dot is used whole.
        String appDir = getPackageName();
        int pos = appDir.lastIndexOf('.');
        if (pos >= 0) {
            appDir = appDir.substring(pos + 1);
        }

        FileUtils.setAppStorageDir(appDir);
        FileUtils.setAppStorageDir(appDir);

        // Launch tracking, the JS callbacks and hot fixes are set up only here; other processes
        // leave mLaunchSp null.
        if (isMainProcess()) {
            mLaunchCount = 0;
            mBackgroundTime = System.currentTimeMillis();
            mLaunchTime = System.currentTimeMillis();
            mLaunchSp = getSharedPreferences(LAUNCH_KEY, Context.MODE_PRIVATE);
            // Defaults to true, so a fresh install counts as a first entry until an AppEnter event
            // has been reported.
            mIsFirstInstall = mLaunchSp.getBoolean(FIRST_INSTALL_KEY, true);
            registerWebViewCallback(this);
            HotFixManager.getInstance(this).init();
        }

        initDailyNotification();
        CustomerServiceHelper.init(getApplicationContext());
        PedometerCounterService.initAppService(getApplicationContext());
        registerLoginStatus();
        AdTimeIntervalStrategy.initAdSharedPreference(this.getApplicationContext());
        // Push is registered only when a non-empty device id is available.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance(this).getDeviceId())) {
            initPush();
        }
        EventTracker.getInstance(this).init();
        AudioConverterProvider.init(this);
    }

    @Override
    public int appId() {
        // Passed to CYAuth.setURLGetParams in lazyInit.
        return 0;
    }

    /**
     * Configures crash reporting with the short app version and with ANR monitoring, native crash
     * monitoring and log upload all enabled; DEBUG is passed as its debug flag.
     */
    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(AppInfo.getShortAppVersion()); //App的版本
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableNativeCrashMonitor(true);
        strategy.setBuglyLogUpload(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", DEBUG, strategy);
    }

    @Override
    public void lazyInit() {
        // If any step below throws, other than the caught video init, the flag stays false and the
        // next call repeats the whole sequence.
        if (!sLazyInit) {
            // DeviceInfo的初始化采用懒加载方式
            DeviceInfo.getInstance(this).lazyInit();
            try {
                // A failure here is only printed, so the rest of lazyInit still runs.
                JfVideoManager.initByStrategy(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Obtained before initHttpClient and before NetworkConfig.Vendor is read for the auth
            // URL parameters.
            NetworkConfig.getInstance();
            initHttpClient();
            CYAuth.setURLGetParams(appId(), AppInfo.getShortAppVersion(), AppInfo.getShortApiVersion(), NetworkConfig.Vendor,
                    DeviceInfo.getInstance(getApplicationContext()).getDeviceId());
            AdManager.getInstance().init(this,"YOUR_AD_APP_ID");
            // Guarded by sLazyInit, so this hourly timer is normally started only once.
            initFullScreenAdClock();
            sLazyInit = true;
        }
    }

    // 初始化开屏广告拉取计时器
    private void initFullScreenAdClock() {
        // Created on the thread that calls lazyInit, so the ad pull runs on that thread's Looper
        // and not on the timer's own thread.
        mHandler = new AdPullHandler();
        // Fires first after one hour and then every hour. Each run only posts HANDLER_AD_PULL, and
        // AdPullHandler does the fetch.
        new Timer().schedule(
                new TimerTask() {

                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = HANDLER_AD_PULL;
                        mHandler.sendMessage(message);
                    }
                },
                TIME_INTERVAL_AD_PULL, TIME_INTERVAL_AD_PULL);
    }

    private AdPullHandler mHandler;

    /**
     * Reads the string's bytes in the platform default charset as one unsigned number and prints
     * it in lowercase hex, zero-padded to at least 40 digits. For example, "A" (byte 0x41) gives
     * 38 zeros followed by 41, and longer input gives more digits.
     */
    public String toHex(String arg) {
        return String.format("%040x", new BigInteger(1, arg.getBytes()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs after super.attachBaseContext has set the base context; a failure
        // is only printed.
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers PushReceiveService as the push SDK's intent service; it always returns true, and
     * onCreate ignores the result.
     */
    private boolean initPush() {
        //推送service
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushReceiveService.class);
        return true;
    }

    private void initDailyNotification() {
        // Registers the health-plan daily notification with the notifier and then runs its task,
        // in one chain.
        DailyNotifier.getInstance(this).register(new HealthPlanDailyNotification()).runTask();
    }

    @Override
    protected void initApplication(Context base, Intent intent) {
        super.initApplication(base, intent);
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Matches the exact class only, so a subclass of MainActivity does not count.
        return activity.getClass().equals(MainActivity.class);
    }


    @Override
    public boolean isTelecomVip() {
        return false;
    }

    @Override
    public void onTerminate() {
        // Releases the video and pedometer resources before the base class tears down.
        JfVideoManager.terminate();
        PedometerCounterService.releaseAppService();
        super.onTerminate();
    }

    @Override
    protected void startServices() {
        super.startServices();
        BootBroadcastReceiver.startServices(this);
        // Uploads the usage records; it then plans its own next runs with AlarmReceiver.
        startService(new Intent(this, UsageInfoUploadService.class));
        // Pull the news and the doctors' replies; each plans its own next pull the same way.
        startService(new Intent(this, NewsPullService.class));
        startService(new Intent(this, RepliesPullService.class));
    }

    private void initHttpDns() {
        // HTTP DNS is used only when the helper approves it for mVendor; in that case both the
        // shared OkHttp client and the auth requests go through it.
        if (HttpDnsHelper.shouldUseHttpDns(this, mVendor)) {
            RequestManager.setOkHttpClient(HttpDnsHelper.getHttpDnsClient(this));
            CYAuth.setHttpProxy(new HttpDnsProxy(this));
        }
    }

    @Override
    protected void initHttpClient() {
        // DNS setup runs before the inherited client setup.
        initHttpDns();
        super.initHttpClient();
    }

    /**
     * Static; registers three JS bridge entries (get_steps, openNative and is_login), and the
     * given context is the one is_login uses for its login check.
     */
    public static void registerWebViewCallback(final Context context) {
        JsInjectManager.getInstance(context).injectCallMethodCallback("get_steps", new JsInjectManager.JsCallMethodCallback() {
            @Override
            public JSONObject call(JSONObject jsonObject) {
                try {
                    JSONObject object = new JSONObject();
                    // Answers {"steps": n} with the step counter's current value; a JSONException
                    // yields null.
                    object.put("steps", StepCounterManager.sharedInstance().getCurrentStep());
                    return object;
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        JsInjectManager.getInstance(context).injectInvokeMethodCallback("openNative", new JsInjectManager.JsInvokeMethodCallback() {
            @Override
            public boolean invoke(Context context, String jumpJson) {
                // Parses the JSON into a JumpInfo and dispatches it for the calling context; it
                // returns true whatever the dispatch does.
                JumpInfo jumpInfo = (JumpInfo) new JumpInfo().fromJSONString(jumpJson);
                JumpDispatcher dispatcher = new JumpDispatcher(context);
                dispatcher.invoke(jumpInfo);
                return true;
            }
        });
        JsInjectManager.getInstance(context).injectCallMethodCallback("is_login", new JsInjectManager.JsCallMethodCallback() {
            @Override
            public JSONObject call(JSONObject jsonObject) {
                try {
                    JSONObject object = new JSONObject();
                    // Uses the context given at registration, not one from the page, and answers
                    // {"islogin": true|false}.
                    object.put("islogin", User.getUser(context).isLoggedIn());
                    return object;
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    private void registerLoginStatus() {
        // The receiver is registered only in the main process.
        if (isMainProcess()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("login_changed");
            LocalBroadcastManager.getInstance(this).registerReceiver(mLoginStatusReceiver, filter);
        }
    }

    @Override
    public boolean showUnicomVip() {
        return true;
    }

    /**
     * Reached through GarsavioDoctorApp$$Processor, which maps the auto-logout action to this
     * method.
     */
    @BroadcastResponder(action = "me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGOUT")
    protected void onManualLogin(Context context, Intent intent) {
        Log.e("URL", "get broadcast");
        if ("me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGOUT".equals(intent.getAction())) {
            // Acts only while a user is logged in: it clears profile records, logs the user out
            // and sends ACTION_MANUAL_RELOGIN_REQUIRED locally. With no user logged in, the
            // broadcast is ignored.
            if (User.getUser(getApplicationContext()).isLoggedIn()) {
                ProfileRecordManager.getInstance().clear();
                User.getUser(getApplicationContext()).logout();
                Intent i = new Intent(ACTION_MANUAL_RELOGIN_REQUIRED);
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Cold launch: reports any foreground seconds left unreported from earlier runs, then
        // zeroes the total. With nothing stored, no event is sent and FIRST_INSTALL_KEY stays as
        // it was.
        if (mIsLaunch) {
            mLaunchTime = System.currentTimeMillis();

            long time = mLaunchSp.getLong(LAUNCH_KEY, 0);
            if (time > 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("use_duration", String.valueOf(time));
                map.put("first_enter", String.valueOf(mIsFirstInstall));
                EventTracker.getInstance(getAppContext()).addEvent("AppEnter", map);
                SharedPreferences.Editor editor = mLaunchSp.edit();
                if (mIsFirstInstall) {
                    editor.putBoolean(FIRST_INSTALL_KEY, false);
                    mIsFirstInstall = false;
                }
                editor.putLong(LAUNCH_KEY, 0).apply();
                Log.d("APPTIME", "time: " + time);
            }
        } else {
            // Only the start that brings the count from 0 to 1 marks a return to the foreground.
            if (mLaunchCount == 0) {
                mLaunchTime = System.currentTimeMillis();
                // Reports only after more than 30 s away and, unlike the cold-launch branch, does
                // so even when the stored total is 0. Example: 90 s in front, 10 s away and 60 s
                // in front stores 150; coming back after 45 s away reports use_duration 150 and
                // resets the total to 0.
                if (System.currentTimeMillis() - mBackgroundTime > MAX_BACKGROUND_DURATION) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("use_duration", String.valueOf(mLaunchSp.getLong(LAUNCH_KEY, 0)));
                    map.put("first_enter", String.valueOf(mIsFirstInstall));
                    EventTracker.getInstance(getAppContext()).addEvent("AppEnter", map);
                    Log.d("APPTIME", "time: " + mLaunchSp.getLong(LAUNCH_KEY, 0));


                    SharedPreferences.Editor editor = mLaunchSp.edit();
                    if (mIsFirstInstall) {
                        editor.putBoolean(FIRST_INSTALL_KEY, false);
                        mIsFirstInstall = false;
                    }
                    editor.putLong(LAUNCH_KEY, 0).apply();
                }
                Log.d("APPTIME", "app forgand");
            }
        }
        // Incremented on every start, so together with the decrement in onActivityStopped it
        // counts the visible activities.
        mLaunchCount++;
        mIsLaunch = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // No pause has been recorded yet, so there is no gap to measure.
        if (pauseTime == 0) {
            return;
        }
        long curTime = System.currentTimeMillis();
        long diff = curTime - pauseTime;
        // After more than two hours (7,200,000 ms) since the last pause of any activity, and only
        // if a downloaded ad is usable, WelcomeActivity is passed on with only_Show_AD set to
        // true.
        if (diff > FullScreenAdManager.LIMIT_TIME) {
            StartPageAdManager adManager = new StartPageAdManager();
            if (adManager.getDownloadedUsableAd() != null) {
                NV.o(activity, WelcomeActivity.class, "only_Show_AD", true);
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause counts, including moves between this app's own activities, so the gap is
        // measured from the most recent one.
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mLaunchCount--;
        // The last visible activity has stopped: this foreground stretch is added to the stored
        // total in whole seconds (for example, 61,999 ms adds 61), and the start of the background
        // period is recorded.
        if (mLaunchCount == 0) {
            SharedPreferences.Editor editor = mLaunchSp.edit();
            long time = mLaunchSp.getLong(LAUNCH_KEY, 0);
            time += (System.currentTimeMillis() - mLaunchTime) / 1000;
            editor.putLong(LAUNCH_KEY, time).apply();
            mBackgroundTime = System.currentTimeMillis();
            Log.d("APPTIME", "app background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void exitApp() {
        try {
            // System.exit in the finally block ends the process even if finishing an activity
            // throws.
            for (Activity activity : mActivities) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }


    public boolean isTaskEmpty() {
        // True when no activity is held between creation and destruction.
        return mActivities == null || mActivities.isEmpty();
    }
}
