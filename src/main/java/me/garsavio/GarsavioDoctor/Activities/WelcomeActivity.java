/*
 * Splash screen that decides whether the app may start, optionally shows one start-page
 * advertisement on a countdown, and then launches the home action. After the permission result
 * arrives, doPermisssion marks debug and test builds, may fetch push settings once, and either
 * asks preinstalled builds for consent in a dialog or goes straight to
 * initAppAndOpenGPRSAndWaitSeconds. From there the ad is fetched remotely (or taken from the
 * downloaded cache in only-show-ad mode), shown in a half or full view by its position, and a
 * CountDownTimer whose length comes from the shared WAIT_TIME then calls goNextActivity and
 * finishes. An ad click, a tap on the timer view or the timer's end all pass through
 * goNextActivity, whose isFinishing guard keeps the home screen from being started twice.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ad.StartPageAd;
import me.garsavio.model.data.ad.StartPageAdInfo;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.StartPageAdManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetPushInfoOperation;
import me.garsavio.model.network.weboperations.PushInfoOperation;
import me.garsavio.model.utils.EventTracker;

public class WelcomeActivity extends CYDoctorNetworkActivity40 {
    private static final String tag = "----WelcomeActivity----";

    /**
     * Countdown length in milliseconds. Because it is static, the value set by setAdShowTime
     * (4000) or setNoAdShowTime (500) stays in place for later instances in the same process.
     */
    public static int WAIT_TIME;
    /**
     * Preference key that is set to true once push info has been saved, after which later launches
     * skip updateHealthPlanPush.
     */
    private static String CLOSE_HEALTH_PUSH = "CLOSE_HEALTH_PUSH";

    static {
        if (GarsavioApp.DEBUG){
            WAIT_TIME = 3000;
        }else {
            WAIT_TIME = 3000;
        }
    }

    /**
     * Action string for the implicit intent built in goMainActivity.
     */
    public static String getNextAction() {
        return "me.garsavio.GarsavioIntent.ACTION_HOME";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // mIsFistFocus makes this run only on the first gain of focus, so mGoMainStartTime holds
        // the time the window first became focused.
        if (hasFocus && mIsFistFocus) {
            mIsFistFocus = false;
            mGoMainStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start time is taken before the window setup and before super.onCreate, so it
        // includes the base-class work.
        mStartTime = System.currentTimeMillis();
        // Window features must be requested before any content is added, which is why this comes
        // ahead of super.onCreate and the setContentView in onContinueCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        super.onCreate(savedInstanceState);



        // When the activity is not the root of its task and the intent is a launcher MAIN intent,
        // it finishes at once and returns, leaving the task's existing screens as they are instead
        // of adding a second splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    ImageView mDebugIcon, mTestIcon;
    WebImageView mHalfAdView,mFullAdView;
    private long mGoMainStartTime;
    TextView mTvTimer;
    long mStartTime;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        System.currentTimeMillis();

        setContentView(R.layout.activity_welcome);

        mDebugIcon = (ImageView) findViewById(R.id.welcome_debug_icon);
        mTestIcon = (ImageView) findViewById(R.id.welcome_test_icon);
        mHalfAdView = (WebImageView) findViewById(R.id.welcome_iv_ad);
        mFullAdView = (WebImageView) findViewById(R.id.ad_image_full_screen);
        mTvTimer = (TextView) findViewById(R.id.welcome_tv_timer);

        // Extra only_Show_AD turns on ad-only mode: only a downloaded ad is shown, and
        // goNextActivity never opens the home screen.
        onlyShowAD = getIntent().getBooleanExtra("only_Show_AD", false);
        // Extra skip_ad makes initAppAndOpenGPRSAndWaitSeconds go straight to the home screen with
        // no ad and no timer.
        mSkipAd = getIntent().getBooleanExtra("skip_ad",false);
    }

    boolean onlyShowAD = false;

    boolean mIsFistFocus = true;
    boolean mSkipAd = false;

    @Override
    protected boolean onNeedG7Processor() {
        return false;
    }




    @Override
    protected boolean isFinishCanBackMain() {
        return false;
    }

    @Override
    protected boolean needCheckPinCode() {
        return false;
    }

    @Override
    public void onPermission(int requestCode, boolean granted, boolean never_ask_again, String[] permissions) {
        super.onPermission(requestCode, granted, never_ask_again, permissions);
        // Code 1 moves on when permissions were granted or the user chose never-ask-again. If
        // permissions are valid or location was already requested, startup continues. Otherwise
        // coarse location is requested under code 4. A plain denial of code 1 leaves startup
        // waiting here.
        if (requestCode == 1 && (granted || never_ask_again)) {
            if (PermissionUtils.isPermissionValid(this) || PermissionUtils.isRequestLocation(this)) {
                doPermisssion();
            } else {
                requestPermissions(4, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
            }
        } else if (requestCode == 4) {
            // Code 4 continues startup whatever the user answered and then sets the
            // location-requested flag through PermissionUtils.
            doPermisssion();
            PermissionUtils.setRequestLocation(this, true);
        }
    }

    private void doPermisssion() {
        indicateDebugAndTestMode();

        // In ad-only mode the push update and the consent dialog are skipped.
        if (onlyShowAD) {
            onlyShowAD();
            return;
        }

        if (!PreferenceUtils.get(this, CLOSE_HEALTH_PUSH, false)){
            updateHealthPlanPush();
        }

        // The dialog is skipped for builds that are not preinstalled (neither the vendor check nor
        // the is_preinstalled resource is true). It is also skipped once the user has confirmed
        // with the checkbox ticked, which stores the YUZHUANG preference.
        if ((!VendorReader.isPreinstallVendor(getApplicationContext(), NetworkConfig.Vendor) && !getResources().getBoolean(R.bool.is_preinstalled))
                || PreferenceUtils.get(getApplicationContext(), "me.garsavio.GarsavioDoctor.Activities.WelcomeActivity.YUZHUANG", false)) {
            initAppAndOpenGPRSAndWaitSeconds();
        } else {
            // Builds a layout holding only the "don't remind again" checkbox. It is indented by
            // margin20 and passed to the dialog as its custom view.
            LinearLayout layout = new LinearLayout(this);
            final CheckBox noRemindCheck = new CheckBox(this);
            noRemindCheck.setText("不再提示");
            noRemindCheck.setTextColor(getResources().getColor(
                    android.R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.margin20);
            noRemindCheck.setLayoutParams(params);
            layout.addView(noRemindCheck);
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage(
                            "欢迎使用健康助手客户端软件，客户端完全免费，在使用过程中会定位您的地址位置；产生流量费，流量费请咨询当地运营商，是否允许建立连接？")
                    .setView(layout)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The preference is saved only when the user confirms with the
                                    // box ticked. Confirming without ticking it shows the dialog
                                    // again on the next launch.
                                    if (noRemindCheck.isChecked()) {
                                        PreferenceUtils
                                                .set(getApplicationContext(),
                                                        "me.garsavio.GarsavioDoctor.Activities.WelcomeActivity.YUZHUANG",
                                                        true);
                                    }
                                    initAppAndOpenGPRSAndWaitSeconds();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Declining consent closes the splash without sending the init
                                    // broadcasts or opening the home screen.
                                    finish();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    private void onlyShowAD() {
        handleAdShow();
    }

    private CountDownTimer mCountDownTimer;
    private void updateHealthPlanPush() {
        // On success the returned PushInfo is stored in the device push settings and the flag is
        // set. On failure nothing is stored and the flag stays false, so the request is sent again
        // on the next launch.
        PushInfoOperation op = new PushInfoOperation("s", 0, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                PushSettingManager.getDeviceSetting(getApplicationContext()).setPushInfo((GetPushInfoOperation.PushInfo)result.getData());

                PreferenceUtils.set(WelcomeActivity.this, CLOSE_HEALTH_PUSH, true);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {

            }
        });

        getScheduler().sendOperation(op);
    }

    /**
     * Reads the string's default-charset bytes as one positive integer and formats it as lowercase
     * hex, zero-padded to at least 40 digits. For example "a" becomes 38 zeros followed by 61.
     */
    public String toHex(String arg) {
        return String.format("%040x", new BigInteger(1, arg.getBytes()));
    }

    private void showWelComeAd(final StartPageAd ad) {
        mHalfAdView.setVisibility(View.VISIBLE);
        mTvTimer.setVisibility(View.VISIBLE);
        // The cached image file is looked up by the local media name derived from the ad's image
        // URL. If it exists, it is loaded from a file URI instead of from the network.
        File adPicFile = FileUtils.getAdImageFile(NetworkConfig.getLocalMediaFileName(ad.image));
        // With a cached file, the ad is marked displayed and the show event is recorded straight
        // away. On the network paths this happens only in onResourceReady, so an ad that fails to
        // load is neither marked nor counted.
        if (adPicFile.exists()) {
            //从本地读取
            if (ad.isGif || ad.image.endsWith(".gif")){
                mHalfAdView.setGifImage(Uri.fromFile(adPicFile).toString(), WelcomeActivity.this);
            }else{
                mHalfAdView.setImageURL(Uri.fromFile(adPicFile).toString(), this);
            }
            getStartPageInfoManager().markToDisplayed(ad);
            EventTracker.getInstance(getApplicationContext()).addEvent("StartFirstPageUserShow");
        } else {
            if (ad.isGif || ad.image.endsWith(".gif")){
                mHalfAdView.setGifImage(ad.image, WelcomeActivity.this, new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        getStartPageInfoManager().markToDisplayed(ad);
                        EventTracker.getInstance(getApplicationContext()).addEvent("StartFirstPageUserShow");
                        // Returning false lets Glide go on and place the loaded resource into the
                        // view's target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                        return false;
                    }
                });
            }else{
                //从网络获取
                mHalfAdView.setImageURL(ad.image, this, new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        //展示成功
                        getStartPageInfoManager().markToDisplayed(ad);
                        EventTracker.getInstance(getApplicationContext()).addEvent("StartFirstPageUserShow");

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }


                });
            }

        }
        // The whole half-screen image is clickable and routes to onAdClick with the same ad.
        mHalfAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(ad);
            }
        });
    }

    /**
     * Works the same way as showWelComeAd, but uses the full-screen view and records StartAdPage
     * events instead of StartFirstPage ones.
     */
    private void showAdPage(final StartPageAd ad) {
        mFullAdView.setVisibility(View.VISIBLE);
        mTvTimer.setVisibility(View.VISIBLE);
        File adPicFile = FileUtils.getAdImageFile(NetworkConfig.getLocalMediaFileName(ad.image));
        if (adPicFile.exists()) {
            //从本地读取
            if (ad.isGif || ad.image.endsWith(".gif")){
                mFullAdView.setGifImage(Uri.fromFile(adPicFile).toString(), WelcomeActivity.this);
            }else{
                mFullAdView.setImageURL(Uri.fromFile(adPicFile).toString(), this);
            }
            getStartPageInfoManager().markToDisplayed(ad);
            EventTracker.getInstance(getApplicationContext()).addEvent("StartAdPageUserShow");
        } else {
            if (ad.isGif || ad.image.endsWith(".gif")){
                mFullAdView.setGifImage(ad.image, WelcomeActivity.this, new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        getStartPageInfoManager().markToDisplayed(ad);
                        EventTracker.getInstance(getApplicationContext()).addEvent("StartAdPageUserShow");
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                        return false;
                    }
                });
            }else{
                //从网络获取
                mFullAdView.setImageURL(ad.image, this, new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        //展示成功
                        getStartPageInfoManager().markToDisplayed(ad);
                        EventTracker.getInstance(getApplicationContext()).addEvent("StartAdPageUserShow");
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
            }

        }
        mFullAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(ad);
            }
        });
    }

    private void onAdClick(StartPageAd ad) {
        // With no ad or an empty url the click is ignored and the countdown keeps running.
        if (ad == null || TextUtils.isEmpty(ad.url)){
            return;
        }

        HashMap<String, String> attr = new HashMap<>();
        attr.put("ad_position", "AD开机启动页点击");
        // Ads with no countlyAdTitle are reported under a fixed third-party title.
        attr.put("ad_title", TextUtils.isEmpty(ad.countlyAdTitle) ? "第三方" : ad.countlyAdTitle);
        attr.put("ad_id", String.valueOf(ad.countlyAdID));
        EventTracker.getInstance(getApplicationContext())
                .addEvent("AdClick", attr);
        //记录点击事件
        if ("start_first_page_user".equals(ad.pos)){
            EventTracker.getInstance(getApplicationContext()).addEvent("StartFirstPageUserClick");
        } else if ("start_ad_page_user".equals(ad.pos)){
            EventTracker.getInstance(getApplicationContext()).addEvent("StartAdPageUserShowClick");
        }
        // The home screen is started first so that it sits beneath the ad's target screen. The
        // timer is then cancelled so onFinish does not start it a second time.
        goNextActivity();
        mCountDownTimer.cancel();
        // Live-show links keep their path and query but get the garsavio scheme and launch
        // authority, and the intent is limited to this package. If no activity matches, the
        // exception is printed and this activity is not finished here.
        if (ad.url.contains("/webapp/live_show")) {
            try {
                Uri uri = Uri.parse(ad.url).buildUpon()
                        .scheme("garsavio").authority("launch").build();
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setPackage(getPackageName());
                it.setData(uri);
                startActivity(it);
                finish();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // A share button and its content are passed to the web view only when share_info has a
            // title. In both branches the url is passed under key z5 and the web title under z6.
            if (ad.share_info != null && ad.share_info.title != null) {
                ShareJs.ShareContent content = new ShareJs.ShareContent(
                        ad.share_info.title, ad.share_info.desc,
                        ad.share_info.image, ad.share_info.url);
                NV.o(this, CommonWebViewActivity40.class, "z5", ad.url, "z6", ad.webTitle,
                        "ARG_SHOW_SHARE_BUTTON", true, "ARG_SHARE_CONTENT", content);
            } else {
                NV.o(this, CommonWebViewActivity40.class, "z5", ad.url, "z6",ad.webTitle);
            }
            finish();
        }
    }

    /**
     * 标识调试模式和测试环境
     */
    private void indicateDebugAndTestMode() {
        // A debug badge is shown in DEBUG builds, and a test badge is shown whenever
        // AppContextUtil.ON_LINE is false. Either badge is hidden otherwise.
        if (GarsavioApp.DEBUG) {
            mDebugIcon.setVisibility(View.VISIBLE);
            mDebugIcon.setImageResource(R.drawable.debug);
        } else {
            mDebugIcon.setVisibility(View.GONE);
        }

        if (!AppContextUtil.ON_LINE) {
            mTestIcon.setVisibility(View.VISIBLE);
            mTestIcon.setImageResource(R.drawable.test);
        } else {
            mTestIcon.setVisibility(View.GONE);
        }
    }

    private void initAppAndOpenGPRSAndWaitSeconds() {
        // Both broadcasts go through LocalBroadcastManager, so only receivers registered inside
        // this process get them.
        LocalBroadcastManager
                .getInstance(this)
                .sendBroadcast(
                        new Intent("me.garsavio.GarsavioApp.ACTION_APP_INIT"));

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS"));
        if (mSkipAd) {
            goNextActivity();
            finish();
        } else {
            handleAdShow();
        }
    }

    private void handleAdShow() {
        // Ad-only mode uses only an ad that is already downloaded and finishes at once if there is
        // none, with no timer started. Normal mode asks the manager for remote data and continues
        // in mOnGetRemoteDataListener.
        if (onlyShowAD) {
            StartPageAd usableAd = getStartPageInfoManager().getDownloadedUsableAd();
            if (usableAd != null) {
                showAd(usableAd);
            } else {
                finish();
            }
        } else {
            getStartPageInfoManager().getRemoteData(GarsavioApp.getAppContext(), mOnGetRemoteDataListener);
        }
    }

    private void showAd(@NonNull StartPageAd ad) {
        mTvTimer.setVisibility(View.VISIBLE);

        // An ad whose pos matches neither position, or whose image is empty, shows no picture. The
        // timer text is still made visible and the 4000 ms countdown still runs.
        if ("start_first_page_user".equals(ad.pos) && !TextUtils.isEmpty(ad.image)) {
            showWelComeAd(ad);
        } else if ("start_ad_page_user".equals(ad.pos) && !TextUtils.isEmpty(ad.image)) {
            showAdPage(ad);
        }

        // WAIT_TIME must be updated before initTimer, because the CountDownTimer reads it when it
        // is constructed.
        setAdShowTime();
        initTimer();
    }

    private void onNoAd() {
        // With no ad the timer text is hidden and the home screen follows after 500 ms.
        mTvTimer.setVisibility(View.GONE);
        setNoAdShowTime();
        initTimer();
    }

    /**
     * 设置启动页计时器,计时结束或点击计时控件后进入下一页
     */
    private void initTimer(){
        // The tick interval is one second, but onTick does nothing, so only onFinish acts. For
        // example, with an ad it fires once after 4000 ms.
        mCountDownTimer = new CountDownTimer(WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                goNextActivity();
                finish();
            }
        };
        // Tapping the timer text skips the rest of the wait. The timer is not cancelled here, but
        // a later onFinish does nothing because goNextActivity returns while the activity is
        // finishing, and onDestroy cancels it anyway.
        mTvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextActivity();
                finish();
            }
        });

        mCountDownTimer.start();
    }
    private void goNextActivity() {
        // This guard stops a second start of the home screen when a click, the timer end or an ad
        // tap arrives after finish has already been called.
        if (isFinishing()) {
            return;
        }

        // In ad-only mode nothing is started, so the screen simply closes and returns to whatever
        // launched it.
        if (!onlyShowAD) {
            goMainActivity();
        }
    }

    private void goMainActivity() {
        Intent intent = new Intent();
        intent.setAction(getNextAction());
        // Limiting the implicit intent to this package means only this app's activity for the
        // action can receive it.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    private StartPageAdManager mStartPageInfoManager;

    /**
     * Creates the manager lazily and reuses it, so markToDisplayed and the ad lookups in one
     * screen share a single instance.
     */
    private StartPageAdManager getStartPageInfoManager() {
        if (mStartPageInfoManager == null){
            mStartPageInfoManager = new StartPageAdManager();
        }
        return mStartPageInfoManager;
    }

    private CachedDataManager.RemoteDataCallback mOnGetRemoteDataListener = new CachedDataManager.RemoteDataCallback() {
        @Override
        public void onGetRemoteDataFinish(Object data, Exception error) {
            StartPageAd usableAd = null;
            // An ad is looked for only when data arrived without an error. getWelcomeScreenAd may
            // still return null, which leads to the same short no-ad countdown as a failed fetch.
            if (data != null && error == null) {
                StartPageAdInfo adinfo = (StartPageAdInfo) data;
                usableAd = getStartPageInfoManager().getWelcomeScreenAd(adinfo);
            }
            if (usableAd != null) {
                showAd(usableAd);
            }else{
                onNoAd();
            }
        }
    };
    private void setAdShowTime(){
        WAIT_TIME = 4000;
    }

    private void setNoAdShowTime(){
        WAIT_TIME = 500;
    }
    @Override
    protected void onDestroy() {
        // The timer is null when no ad flow ran, for example with skip_ad or a declined dialog.
        // Cancelling it stops onFinish from starting the home screen after this activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
