/*
 * Shows a web page inside a CommonWebViewFragment and links it to native screens, sharing, login
 * and payment. Startup runs in onCreate and onContinueCreate: the URL comes from extras or a
 * launch URI, is rewritten by buildWapUrl and preprocessUrl, share content and a JsBridge are set
 * up, initWebView configures the web view, and the page is loaded by GET or POST. Every navigation
 * passes through shouldOverrideUrlLoading, an ordered chain of checks in which the first match
 * consumes the URL and false lets the web view load it. Screens started for a result report back
 * through onActivityResult, keyed by the request codes those handlers pass. mShareContent and
 * mJsShareCallBacks can be replaced by page scripts, by share alerts and by a server lookup, and
 * they are read whenever a share starts.
 */
package me.garsavio.base.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.ad.independentAd.IndependentAdFragment;
import me.garsavio.base.debug.H5DebugHelper;
import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.base.jsInject.JsBridge;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.base.jsInject.data.BackJsData;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.UrlFieldUtil;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.LaunchData;
import me.garsavio.model.datamanager.LaunchDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.FileDownloadOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.model.utils.UrlIntents;
import me.garsavio.base.customerservice.CustomerServiceHelper;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.widget.dialog.AlertDialog;
import me.garsavio.widget.widget.HTML5WebView2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的加载WEB页面的Activity.
 * <p/>
 * 提供的控制选项包括：1、是否支持缩放；2、是否可以GoBack；3、ActionBar的关闭按钮；4、文档的Title；5、页面地址；6、是否显示分享按钮。
 * <p/>
 * 启动时传递了分享内容，分享按钮会显示；没有传递分享内容（也没有share_key），分享按钮不会显示，但页面可以通过JS调用来控制分享按钮、分享内容。
 */
@ContentView(idStr = "activity_common_web_view_40")
public class CommonWebViewActivity40 extends CYSupportNetworkActivity
        implements CommonWebViewFragment.WebClientHandler {

    /**
     * Name under which mAndroidJs is exposed to page scripts; autoInjectNativeJs adds or removes
     * it depending on the host of each URL.
     */
    public static final String JS_INTERFACE_NATIVE = "GarsavioNativeBridge";
    private static final String tag = "CommonWeb";
    public static final String TAG = "CommonWebViewActivity40";

    public static final String ARG_ZOOM_CONTROLS = "ARG_ZOOM_CONTROLS";
    public static final String ARG_CAN_GO_BACK = "ARG_CAN_GO_BACK";
    public static final String ARG_ACTION_BAR_CLOSE = "ARG_ACTION_BAR_CLOSE";
    public static final String ARG_WEB_NAV_PARAM = "ARG_WEB_NAV_PARAM";
    public static final String ARG_POST_DATA = "ARG_POST_DATA";
    public static final String ARG_SHARE_CONTENT = "ARG_SHARE_CONTENT";
    public static final String ARG_SHARE_LOCAL_FIRST = "ARG_SHARE_LOCAL_FIRST";
    public static final String ARG_SHOW_SHARE_BUTTON = "ARG_SHOW_SHARE_BUTTON";
    public static final String ARG_AUTO_SET_TITLE = "ARG_AUTO_SET_TITLE";
    /**
     * The bundle key is the constant's value, whose spelling differs from the constant's name, so
     * senders must pass the constant itself.
     */
    public static final String ARG_SHOULD_SEND_COUNTLY_EVENT_WHEN_SHARE = "ARG_SHOULD_SEND_CONTLY_EVENT_WHEN_SHARE";
    public static final String ARG_SHARE_COUNTLY_EVNET_TAG = "ARG_COUNTLY_EVNET_NAME";

    /**
     * Tag under which viewImage shows and later dismisses its progress dialog.
     */
    public static final String DOWNLOING_DIALOG = "downloading";

    /**
     * Besides zoom, enabling this also turns on multiple windows, the app cache and the database
     * in initWebSetting, and it delays destroyWebView in onDestroy.
     */
    @IntentArgs(key = ARG_ZOOM_CONTROLS)
    protected boolean mZoomControls = false;

    /**
     * While true, the back key steps back through web history when history exists; setBackToClose
     * sets it to false.
     */
    @IntentArgs(key = ARG_CAN_GO_BACK)
    protected boolean mCanGoBack = true;
    @IntentArgs(key = ARG_ACTION_BAR_CLOSE)
    protected boolean mActionBarClose = false;

    /**
     * Set in turn by onCreate, the processor and parseExtras, then replaced by its preprocessed
     * form. It is also the page reloaded after login and the page whose host the alipay check
     * uses.
     */
    @IntentArgs(key = "z5")
    protected String mUrl = "";
    @IntentArgs(key = "z6")
    protected String mTitle = "";
    /**
     * Defaults to true, so network images are blocked unless a caller passes false.
     */
    @IntentArgs(key = "block_image")
    protected boolean mBlockImage = true;
    /**
     * When non-empty at startup, the share button is shown and loadShareInfo fetches the share
     * content from the server.
     */
    @IntentArgs(key = "share_key")
    protected String mShareKey;
    @IntentArgs(key = ARG_AUTO_SET_TITLE)
    protected boolean isAutoSetTitle = false;
    @IntentArgs(key = ARG_SHOULD_SEND_COUNTLY_EVENT_WHEN_SHARE)
    protected boolean shouldSendCountlyEventWhenShare = false;
    @IntentArgs(key = ARG_SHARE_COUNTLY_EVNET_TAG)
    protected String shareCountlyEventTag = "";
    /**
     * When true, close() finishes this page after a URL has been handed to another screen through
     * UrlIntents.
     */
    @IntentArgs(key = "forbid_temp_page")
    protected boolean mForbidTempPage;
    /**
     * Passed to the fragment's setIsShowCircleLoading during startup.
     */
    @IntentArgs(key = "IS_SHOW_CIRCLE_LOADING")
    protected boolean mIsShowCircleLoading;

    /**
     * 跳转到当前界面后，点击右上角的按钮展示的内容
     */
    @IntentArgs(key = ARG_WEB_NAV_PARAM)
    protected NavParam mNavParam;
    /**
     * When non-empty, the first load is a POST of this string's bytes instead of a GET.
     */
    @IntentArgs(key = ARG_POST_DATA)
    protected String mPostData;
    @ViewBinding(idStr = "fragment_webview")
    protected CommonWebViewFragment mWebViewFragment;
    /**
     * JS share相关内容
     */
    @IntentArgs(key = ARG_SHARE_CONTENT)
    protected ShareJs.ShareContent mShareContent;
    /**
     * Set only through the JS share listener and passed with mShareContent each time a share
     * starts.
     */
    protected List<String> mJsShareCallBacks;
    @IntentArgs(key = ARG_SHARE_LOCAL_FIRST)
    protected boolean mShareLocalFirst;
    /**
     * 返回按钮得到的参数
     */
    protected BackJsData mBackJsData = new BackJsData();

    /**
     * 设置页面的分享按钮是否显示
     */
    @IntentArgs(key = ARG_SHOW_SHARE_BUTTON)
    protected boolean mShowShareBtn = false;

    /**
     * The last style requested by the page; onSetActionBar restyles the bar only when the
     * requested type differs from this value.
     */
    protected String actionbarType = "normal";

    /**
     * ad
     */
    @IntentArgs(key = "is_show_ad")
    protected boolean mIsShowAd;
    /**
     * initAd builds the ad fragment only when mIsShowAd is true and this value is non-empty.
     */
    @IntentArgs(key = "ad_type")
    protected String mAdType;
    @ViewBinding(idStr = "common_web_ad_layout")
    protected FrameLayout mAdLayout;

    /**
     * Stays non-null after the first initAd, which keeps a second call from adding another ad
     * fragment.
     */
    protected IndependentAdFragment mAdFragment;

    /**
     * <code>NavParam</code> 描述了右上角按钮点击后导航到的地址. 比如想将当前页面的右上角放一个`详情`按钮，
     * 并且在点击后导航到指定的URL地址， 使用此参数即可。
     */
    public static class NavParam extends JSONableObject {

        /**
         * Holds the label and target URL of the extra action-bar button; the three-argument form
         * also names a tracker event logged on each click.
         */
        public NavParam(String url, String text) {
            this.mText = text;
            this.mUrl = url;
        }

        public NavParam(String url, String text, String event) {
            this(url, text);
            this.mEvent = event;
        }

        public String mText;
        public String mUrl;
        public String mEvent;
    }

    /**
     * Created in onContinueCreate before initWebView, because autoInjectNativeJs registers this
     * object with the web view.
     */
    protected JsBridge mAndroidJs;

    public CommonWebViewFragment getWebViewFragment() {
        return mWebViewFragment;
    }

    /**
     * Reads the URL and the auto-title flag straight from the intent before the superclass runs.
     * An intent without "z5" sets mUrl to null, replacing its "" initializer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("z5");
            isAutoSetTitle = intent.getBooleanExtra(
                    ARG_AUTO_SET_TITLE, false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // Keeps the URL known so far, so it can be restored if the superclass step below leaves
        // mUrl empty.
        String urlBackup = "";
        if (!TextUtils.isEmpty(mUrl)) {
            urlBackup = mUrl;
        }
        super.onContinueCreate(savedInstanceState);
        if (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(urlBackup)) {
            mUrl = urlBackup;
        }

        setTitle(mTitle);

        mWebViewFragment.setIsShowCircleLoading(mIsShowCircleLoading);

        // Starts with either the close icon or the back icon, and with the separate close button
        // hidden; onPageFinished and the JS bridge can change this later.
        initBackTitile(mActionBarClose, false);

        // Subclasses can rewrite the URL in buildWapUrl. preprocessUrl then adds the host and the
        // stat info, so later code such as the share defaults sees the final URL.
        mUrl = preprocessUrl(buildWapUrl());

        // Without supplied content, a default from the title, the URL and the app's share image is
        // used, and the button stays hidden unless a flag or share key shows it. Supplied content
        // always shows the button.
        if (mShareContent == null) {
            mShareContent = new ShareJs.ShareContent();
            mShareContent.init(mTitle, mUrl, getString(AppResources.StringRes2.default_app_share_image));
        } else {
            mShowShareBtn = true;
        }

        // The bridge must exist before initWebView, because autoInjectNativeJs passes mAndroidJs
        // to addJavascriptInterface.
        mAndroidJs = new JsBridge(this, getWebViewFragment().getWebView());
        // getShareJsListener returns null in share-local-first mode, so page scripts then cannot
        // replace the share content.
        mAndroidJs.getShareJs().setListener(getShareJsListener());
        mAndroidJs.setOnAndroidJs(getOnAndroidJs());

        // Registers this activity for the fragment's web client callbacks
        // (shouldOverrideUrlLoading, onPageFinished and onReceivedError below) before anything is
        // loaded.
        mWebViewFragment.setWebClientHandler(this);
        initWebView();

        // The POST branch goes straight to the web view, bypassing the fragment's loadUrl.
        if (TextUtils.isEmpty(mPostData)) {
            mWebViewFragment.loadUrl(mUrl);
        } else {
            mWebViewFragment.getWebView().postUrl(mUrl,
                    mPostData.getBytes());
        }

        GarsavioActionBar actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.setNaviImgBtnWithoutBackground(AppResources.DrawableRes2.share_icon, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares whatever mShareContent and callbacks are current when tapped, which
                    // page scripts or loadShareInfo may have replaced since startup.
                    if (mAndroidJs != null) {
                        mAndroidJs.getShareJs().share(mShareContent, mJsShareCallBacks,
                                true, true);
                    }

                    if (shouldSendCountlyEventWhenShare) {

                        if (!shareCountlyEventTag.isEmpty()) {
                            String tag = shareCountlyEventTag;
                        }
                        if (getTitle() != null) getTitle().toString();
                    }
                }
            });

            // Visible when content was supplied, the show flag was passed, or a share key exists;
            // setShareBtn and processShareCaptureUrl can toggle it later.
            actionBar.showNaviImgBtn(mShowShareBtn || !TextUtils.isEmpty(mShareKey));
            if (!TextUtils.isEmpty(mShareKey)) {
                loadShareInfo();
            }


            // The extra button opens a new instance of this activity on mNavParam.mUrl with
            // automatic titles, and logs mNavParam.mEvent when one is set.
            if (mNavParam != null) {
                actionBar.setNaviBtn(mNavParam.mText, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NV.o(CommonWebViewActivity40.this, CommonWebViewActivity40.class,
                                "z5", mNavParam.mUrl,
                                ARG_AUTO_SET_TITLE, true);

                        if (!TextUtils.isEmpty(mNavParam.mEvent)) {
                            EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent(mNavParam.mEvent);
                        }
                    }

                });
                actionBar.showNaviBtn(true);
            }
        }

        // Runs after the page load has started, so the ad only fills the ad frame and does not
        // delay the page.
        initAd();
    }

    /**
     * Runs after the generated extras parsing. A launch URI with a query overrides mUrl with its
     * "url" parameter, or with null when that parameter is absent; needtitle=true turns on
     * automatic titles. Example: ?url=/a&needtitle=true gives mUrl "/a", which preprocessUrl later
     * prefixes with the online host.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri uri = getIntent().getData();
        if (uri != null && uri.getQuery() != null) {
            mUrl = uri.getQueryParameter("url");
            String needTitle = uri.getQueryParameter("needtitle");
            if (TextUtils.equals(needTitle, "true")) {
                isAutoSetTitle = true;
            }
        }
    }

    /**
     * Returns null, so no page control over sharing, when share-local-first is set and content
     * exists. Because onContinueCreate fills mShareContent before calling this, the outcome there
     * depends only on mShareLocalFirst. Otherwise the listener forwards button toggles and stores
     * the content and callbacks a page supplies.
     */
    private ShareJs.ShareListener getShareJsListener() {
        if (mShareLocalFirst && mShareContent != null) {
            return null;
        }

        return new ShareJs.ShareListener() {

            @Override
            public void setShareBtn(boolean show) {
                CommonWebViewActivity40.this.setShareBtn(show);
            }

            @Override
            public void setShareContent(final ShareJs.ShareContent shareContent, final List<String> callbackList) {
                mShareContent = shareContent;
                mJsShareCallBacks = callbackList;
            }

        };
    }

    /**
     * Creates the ad fragment only once, and only when ads are requested and a type is given.
     */
    private void initAd() {
        if (mIsShowAd && !TextUtils.isEmpty(mAdType)
                && mAdFragment == null) {
            mAdFragment = IndependentAdFragment
                    .newInstance(mAdType, true, false, false);
            addFragment(AppResources.IdRes2.common_web_ad_layout, mAdFragment, null);
        }
    }

    /**
     * Protected so subclasses can supply their own handler. UI changes are posted with
     * runOnUiThread, so they run on the UI thread whichever thread the bridge calls from.
     */
    protected JsBridge.OnJsActionListener getOnAndroidJs() {
        return new JsBridge.OnJsActionListener() {

            @Override
            public void onSetBackBtn(final BackJsData backJsData) {
                // A null payload is ignored, so the previous back settings and back script stay.
                if (backJsData == null) {
                    return;
                }

                // Stored so setBackResult can return mExecJs to the screen that started this one.
                mBackJsData = backJsData;
                // finish() is only requested here; the runnable below is still posted and restyles
                // the bar while the activity closes.
                if (mBackJsData.mDoClose) {
                    finish();
                }

                CommonWebViewActivity40.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Type "close" makes the back button finish and hides the close button;
                        // any other type makes back step through history and shows the close
                        // button.
                        if ("close".equals(mBackJsData.mType)) {
                            mActionBarClose = true;
                            initBackTitile(true, false);
                        } else {
                            mActionBarClose = false;
                            initBackTitile(false, true);
                        }
                    }
                });
            }

            @Override
            public void onSetTitle(String title) {
                mTitle = title;
                CommonWebViewActivity40.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitle(mTitle);
                    }
                });
            }

            @Override
            public void onSetActionBar(final String param) {
                // Expects JSON such as {"type":"green"}; malformed JSON is logged and ignored. A
                // missing type yields "", which is stored but matches no style in setActionBar.
                String type = "";
                try {
                    JSONObject json = new JSONObject(param);
                    type = json.optString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (!actionbarType.equals(type)) {
                    actionbarType = type;
                    CommonWebViewActivity40.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setActionBar(actionbarType);
                        }
                    });
                }
            }

            // Both flags together make onBackPressed finish at once, and the back button is
            // rewired to finish, so neither can step back through history any more.
            @Override
            public void setBackToClose() {
                mCanGoBack = false;
                isBackToClose = true;
                mActionBar.setBackImage(AppResources.DrawableRes2.action_bar_back_normal);
                mActionBar.setBackBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebViewActivity40.this.finish();
                    }
                });
                mActionBar.showCloseBtn(false);
            }

            @Override
            public void onClearCache() {
                // clearCache(true) removes disk files as well as the in-memory cache.
                getWebViewFragment().getWebView().clearCache(true);
            }

            @Override
            public void execJSStr(String script) {
                execJsStr(script);
            }
        };
    }

    /**
     * 设置分享按钮是否可用
     */
    protected void setShareBtn(final boolean enable) {
        // Posted to the UI thread because page scripts can call this through the share listener.
        CommonWebViewActivity40.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GarsavioActionBar actionBar = getCYSupportActionBar();
                if (actionBar != null) {
                    actionBar.showNaviImgBtn(enable);
                }
            }
        });
    }

    /**
     * 完成WebView的初始化
     */
    protected void initWebView() {
        // Applies the settings first, then decides on the bridge for the start URL, then installs
        // the chrome client and the download handler.
        HTML5WebView2 webView = mWebViewFragment.getWebView();

        WebSettings webSettings = webView.getSettings();
        initWebSetting(webSettings);
        autoInjectNativeJs(webView, mUrl);
        webView.setWebChromeClient(new HTML5WebView2.FullscreenChromeClient(this) {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Share requests sent as alerts are handled by the activity's onJsAlert; other
                // alerts follow its return value.
                return CommonWebViewActivity40.this.onJsAlert(view, url,
                        message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every received page title is logged as an AppWebview event.
                EventTracker.getInstance(GarsavioApp.getAppContext())
                        .addEvent("AppWebview", "page_title", title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Drives the loading fragment's progress display with the page's 0 to 100
                // progress.
                mWebViewFragment.getLoadingFragment().refreshProgress(newProgress);
            }

            // 扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Every picker variant stores the page's callback and starts a chooser with
                // request code 1825; onActivityResult passes that result to uploadFile, which
                // answers the callback. These single-file variants accept any type and ignore
                // acceptType and capture.
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                CommonWebViewActivity40.this.startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"), 1825);
            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                Log.d(TAG,
                        "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                CommonWebViewActivity40.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"), 1825);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                Log.d(TAG,
                        "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                CommonWebViewActivity40.this.startActivityForResult(
                        Intent.createChooser(intent, "File Browser"), 1825);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG,
                        "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                CommonWebViewActivity40.this.startActivityForResult(
                        Intent.createChooser(intent, "File Browser"), 1825);
                return true;
            }
        });

        // 重写方法监听文件下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app views the URL; when none exists, the
                // exception is logged and nothing is downloaded.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void autoInjectNativeJs(WebView webView, String url) {
        // Exposes the bridge only on hosts NetworkConfig accepts and removes it otherwise, so
        // moving to another host takes it away. It is re-evaluated at startup, on each intercepted
        // navigation and when each page finishes.
        if (NetworkConfig.getInstance().isGarsavioHost(url)) {
            webView.addJavascriptInterface(mAndroidJs, JS_INTERFACE_NATIVE);
        } else {
            webView.removeJavascriptInterface(JS_INTERFACE_NATIVE);
        }
    }

    /**
     * 初始化WebView的WebSettings.
     */
    protected void initWebSetting(android.webkit.WebSettings settings) {
        settings.setBuiltInZoomControls(mZoomControls);
        settings.setSupportZoom(mZoomControls);
        // Pins text zoom at 100 percent, whatever the zoom flag.
        settings.setTextZoom(100);
        // The zoom flag also turns on multiple windows, the app cache and the database store.
        if (mZoomControls) {
            settings.setSupportMultipleWindows(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
        }

        settings.setBlockNetworkImage(mBlockImage);
    }

    /**
     * 构建WAP站对应的地址。可以重写来实现相关逻辑功能。
     */
    protected String buildWapUrl() {
        // Returns mUrl unchanged here; subclasses may build a different address.
        return mUrl;
    }

    /**
     * 预处理URL. 预处理URL主要判断URL：1、是否需要拼接服务器第一个路径；2、是否需要拼接统计信息。
     */
    protected String preprocessUrl(String url) {
        if (!TextUtils.isEmpty(url)) {

            if (url.startsWith("file:///android_asset")) {
                return url;
            }

            url = url.trim();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = NetworkConfig.getInstance().onlineHost() + url;
            }

            url = appendDeviceInfoToUrl(url);

            LogUtils2.debug("webview url: " + url);
        }

        return url;
    }

    protected boolean onJsAlert(WebView view, String url, String message,
                                JsResult result) {
        // Only JSON alerts of type "garsavio_share" are handled: they fill mShareContent and start
        // a share at once, with no page callbacks. Example: {"type":"garsavio_share","title":"T"}
        // shares title "T" with an empty description, image and URL, since optString defaults to
        // "".
        try {
            if (TextUtils.isEmpty(message)) {
                return false;
            }
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            if (type.equals("garsavio_share")) {
                mShareContent.mTitle = json.optString("title");
                mShareContent.mDesc = json.optString("content");
                mShareContent.mImgUrl = json.optString("image");
                mShareContent.mPageUrl = json.optString("url");
                mAndroidJs.getShareJs().share(mShareContent, null,
                        true, true);
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every return path, so the JsResult is cancelled whether or not the message
            // was a share request.
            result.cancel();
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skips teardown if the fragment was never bound.
        if (mWebViewFragment == null) {
            return;
        }
        // With zoom controls enabled, the web view is destroyed only after the platform's
        // zoom-controls timeout; otherwise it is destroyed at once.
        if (mZoomControls) {
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebViewFragment.destroyWebView();
                }
            }, timeout);
        } else {
            mWebViewFragment.destroyWebView();
        }
    }

    /**
     * Set only by setBackToClose; together with mCanGoBack false it makes the back key finish.
     */
    private boolean isBackToClose;

    @Override
    public void onBackPressed() {
        // Back-to-close mode wins; otherwise web history is used while isCanGoBack allows, and
        // only then does the activity close with its back result.
        if (!mCanGoBack && isBackToClose) {
            CommonWebViewActivity40.this.finish();
            return;
        }

        if (isCanGoBack()) {
            getWebViewFragment().getWebView().goBack();
        } else {
            setBackResult();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The back result is set before super.finish so the caller receives it. Hiding the
        // keyboard cannot stop the finish, since any exception from it is logged.
        setBackResult();
        try {
            AppUtils.hideSoftInput(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    protected void setBackResult() {
        // A result is set only when a back script exists. This class reads the same key for
        // request 1600, so a child page opened with #OPEN_NEW_WIN can have its back script run in
        // this page.
        if (!TextUtils.isEmpty(mBackJsData.mExecJs)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("me.garsavio.base.jsInject.data.BackJsData.KEY_BACK_EXEC_JS",
                    mBackJsData.mExecJs);
            setResult(RESULT_OK, resultIntent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * isClose picks the close icon and makes the back button finish; otherwise the back icon calls
     * onBackPressed, which may step back through history. The separate close button always
     * finishes, and isShowClose only controls whether it is visible.
     */
    private void initBackTitile(final boolean isClose, boolean isShowClose) {
        mActionBar
                .setBackImage(isClose ? AppResources.DrawableRes2.action_bar_close_normal
                        : AppResources.DrawableRes2.action_bar_back_normal);
        mActionBar.setBackBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isClose) {
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });

        mActionBar.showCloseBtn(isShowClose);
        mActionBar.setCloseBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void execJsStr(String script) {
        // Does nothing for an empty script or a missing web view. Example: "foo()" is run as
        // loadUrl("javascript:foo()").
        if (getWebViewFragment().getWebView() == null
                || TextUtils.isEmpty(script)) {
            return;
        }
        mWebViewFragment.getWebView().loadUrl("javascript:" + script);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The debug helper sees every result before normal handling whenever debugging is shown.
        if (H5DebugHelper.getInstance(this).isShowDebug()) {
            H5DebugHelper.getInstance(this).onQrScanReturn(this,
                    mWebViewFragment.getWebView(), requestCode, resultCode, data);
        }
        // Code 21 comes from jumpToLogin. After a successful login the page loads the returned
        // "z5" path, resolved by NetworkConfig.getUrl, or reloads mUrl when none is returned; if
        // the user is still logged out, nothing happens.
        if (requestCode == 21) {
            User user = User.getUser(getApplicationContext());
            if (user.isLoggedIn()) {
                String next = "";
                if (data != null) {
                    next = data.getStringExtra("z5");
                }
                String url = TextUtils.isEmpty(next) ? mUrl : NetworkConfig.getInstance().getUrl(next, true);
                getWebViewFragment().showLoading(true);
                getWebViewFragment().loadUrl(url);
            }
        } else if (requestCode == 1573 && data != null) {
            String url = data.getStringExtra("return_url");
            getWebViewFragment().loadUrl(url);
        } else if (requestCode == 1600) {
            if (data != null) {
                String backExecJs = data
                        .getStringExtra("me.garsavio.base.jsInject.data.BackJsData.KEY_BACK_EXEC_JS");
                execJsStr(backExecJs);
            }
        } else if (requestCode == 1808) {
            getWebViewFragment().loadUrl(mUrl);
        } else if (requestCode == 1825) {
            uploadFile(resultCode, data);
        } else if (requestCode == 2049) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_SUGGEST");
        } else if (requestCode == 2050) {
            CustomerServiceHelper.openCsWindow(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pending picker callbacks, one per API style, each cleared once it has been answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public void uploadFile(int resultCode, Intent intent) {
        // The array callback takes precedence. A cancelled or empty pick delivers null, which
        // still answers the page. A content URI whose file path FileUtils can resolve is delivered
        // as a file URI.
        if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(resultCode, intent);
        } else if (mUploadMessage != null) {
            if (result != null) {
                String path = FileUtils.getPath(this, result);
                if (!TextUtils.isEmpty(path)) {
                    result = Uri.fromFile(new File(path));
                }
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        if (mUploadCallbackAboveL == null) return;
        Uri[] results = null;
        if (requestCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 给站内地址拼接统计信息，锚点保留在最后
     */
    protected String appendDeviceInfoToUrl(@NonNull String url) {
        if (!NetworkConfig.getInstance().isGarsavioHost(url) || TextUtils.isEmpty(NetworkConfig.getInstance().getStatInfo())) {
            return url;
        }
        StringBuilder builder;
        if (url.contains("#")) {
            builder = new StringBuilder(url.substring(0, url.indexOf("#")));
        } else {
            builder = new StringBuilder(url);
        }
        builder.append(url.contains("?") ? "&" : "?");
        builder.append(NetworkConfig.getInstance().getStatInfo());
        if (url.contains("#")) {
            builder.append(url.substring(url.indexOf("#")));
        }
        return builder.toString();
    }

    /**
     * 下载图片后用系统查看，失败时直接打开图片地址
     */
    protected void viewImage(final String url) {
        // Downloads into a local file named by NetworkConfig and opens it in an image viewer. If
        // the file is missing or no viewer starts, the original URL is opened instead. The dialog
        // is dismissed on both success and failure.
        showDialog("正在下载图片", DOWNLOING_DIALOG);
        final File file = FileUtils.getImageFile(NetworkConfig.getLocalMediaFileName(url));
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation netRequest,
                                                 NetworkOperation.OperationResult result) {
                CommonWebViewActivity40.this.dismissDialog(DOWNLOING_DIALOG);
                if (file.exists()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        CommonWebViewActivity40.this.startActivity(intent);
                        return;
                    } catch (Exception e) {
                    }
                }
                ForegroundChecker.viewUri(CommonWebViewActivity40.this, url);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation netRequest, Exception ex) {
                CommonWebViewActivity40.this.dismissDialog(DOWNLOING_DIALOG);
                CommonWebViewActivity40.this.showToast("下载图片失败");
            }
        };
        getScheduler().sendOperation(new FileDownloadOperation(url, file.getPath(), 0, callback));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge access is settled for the target URL before any other check, so it applies even
        // when a later check consumes the URL.
        autoInjectNativeJs(view, url);

        // The page signals DOM readiness with this pseudo URL, which only hides the loading view.
        if (Pattern.compile("garsavio://DOMContentLoaded").matcher(url).find()) {
            mWebViewFragment.showLoading(false);
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            return true;
        }

        // Matches the suffix only, so ".mp4?x=1" falls through to the later checks.
        if (url.endsWith(".mp4")) {

            ForegroundChecker.openVideo(this, url);
            return true;
        }

        if (Pattern.compile("/api/news/share").matcher(url).find()) {
            mAndroidJs.getShareJs().share(mShareContent, mJsShareCallBacks, true, true);
            return true;
        }

        if (Pattern.compile("/media/image").matcher(url).find()) {
            viewImage(url);
            return true;
        }

        // Search-result cards come before the generic URL mapping below, so their own screens and
        // events win.
        if (analyzeSearchResultUrl(url)) {
            return true;
        }

        // processFollowClick decides between the follow and unfollow messages by the same
        // substrings.
        if (url.contains("doctor/cancel_follow") || url.contains("doctor/follow")) {
            processFollowClick(url);
            return true;
        }

        if (url.contains("webapp/capture/share")) {
            processShareCaptureUrl(url);
            return true;
        }

        // Login links are caught before the open_type and UrlIntents checks, so they always start
        // the login screen with request 21.
        if (jumpToLogin(url)) {
            return true;
        }

        if (openUrlInAnotherWebView(url)) {
            return true;
        }

        if (url.contains("/weixin/pay")) {
            processCommonPayRequest(url);
            return true;
        }

        if (url.startsWith("weixin://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent weixinIntent = new Intent(Intent.ACTION_VIEW);
                weixinIntent.setData(uri);
                weixinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(weixinIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Allowed only when the current page's host, taken from mUrl rather than from the clicked
        // URL, is in the launch data's valid pay host list. Otherwise the check falls through, and
        // the non-http branch at the end may still hand the URL to the system.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            Uri currentUri = Uri.parse(mUrl);
            String host = currentUri.getHost();
            // 只有允许的支付host才允许此调用。
            LaunchData launchData = LaunchDataManager.getInstance().getLocalData();
            if (launchData != null) {
                ArrayList<String> validPayHostList = launchData.getValidPayHostList();
                if (validPayHostList != null && validPayHostList.contains(host)) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(alipayIntent);
                        return true;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Query values are passed into the ask screen; the doctor hint text is added only when
        // confirm=true.
        if (Pattern.compile("/webapp/doctor/collect").matcher(url).find()) {
            Uri uri = Uri.parse(url);
            String title = getKeyValue(uri, "title");
            String content = getKeyValue(uri, "answers_text");
            String problemId = getKeyValue(uri, "problemId");
            String isDoc = getKeyValue(uri, "confirm");
            String docHint = getResources().getString(
                    AppResources.StringRes2.ask_doctor_collect);
            NV.o(this,
                    "me.garsavio.GarsavioIntent.ACTION_STARTDOCTOR_ASK",
                    "f1", problemId,
                    "d5", title,
                    "arg_ask_hint_content",
                    "true".equals(isDoc) ? docHint : "",
                    "arg_content_collect", content);
            return true;

        }
        // These doctor links are consumed only when a doctor_id or doc_id is present; without one
        // they fall through to the remaining checks.
        if (Pattern.compile("/webapp/doctor/graph").matcher(url).find()) {
            String graphId = getDoctorId(Uri.parse(url));
            if (!TextUtils.isEmpty(graphId)) {
                NV.o(this,
                        "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                        "arg_service_type", "graph",
                        "f4", graphId,
                        "z4", true);
                return true;
            }
        }
        if (Pattern.compile("/webapp/doctor/pre").matcher(url).find()) {
            String preId = getDoctorId(Uri.parse(url));
            if (!TextUtils.isEmpty(preId)) {
                NV.o(this,
                        "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                        "arg_service_type", "graph",
                        "f4", preId,
                        "z4", true);
                return true;
            }
        }
        if (Pattern.compile("/webapp/thank_doctor").matcher(url).find()) {
            String doctorId = getDoctorId(Uri.parse(url));
            if (!TextUtils.isEmpty(doctorId)) {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR", "f4", doctorId, "thank_doc_is_pay", true);
                return true;
            }
        }
        if (Pattern.compile("/webapp/doctor/buy_graph").matcher(url).find()) {
            String doctorId = getDoctorId(Uri.parse(url));
            if (!TextUtils.isEmpty(doctorId)) {// 跳转到生成订单页面
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE", "f4", doctorId, "arg_service_type", "graph");
                return true;
            }
        }
        // Forwarded as a launch URI; when the current page is the room pay guide, this page also
        // finishes.
        if (Pattern.compile("/webapp/live_show").matcher(url).find()) {// 直播间
            useUrlScheme(url);
            if (mUrl != null && mUrl.contains("get_room_pay_guide")) {
                finish();
            }
            return true;
        }
        if (Pattern.compile("webapp/subdoc/to_selector_doctor").matcher(url).find()) {
            Uri uri = Uri.parse(url);
            String showType = uri.getQueryParameter("vertical_type");
            // Passes the page's current title to the doctor list.
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_PERSONAL_DOC_LIST", "vertical_type", showType, "d5", getTitle());
            return true;
        }
        if (Pattern.compile("/ask/clinic/fast_phone_order/pay_success/page/").matcher(url).find()) {
            NV.o(CommonWebViewActivity40.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
            return true;
        }
        // h5意见反馈页面点击时触发
        if (Pattern.compile("/webapp/feedback_page/").matcher(url).find()) {
            if(User.getUser(this).isLoggedIn()){
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_SUGGEST");
            } else {
                NV.or(this, 2049, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }
            return true;
        }
        // h5在线客服点击时触发
        if (Pattern.compile("/webapp/online_service/").matcher(url).find()) {
            if(User.getUser(this).isLoggedIn()){
                CustomerServiceHelper.openCsWindow(this);
            } else {
                NV.or(this, 2050, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }
            return true;
        }
        // h5拨打客服电话时触发
        if (Pattern.compile("/webapp/tel_kefu_service/").matcher(url).find()) {
            // Without cached daily request data the link is consumed silently. Otherwise a dialog
            // shows the feedback phone, and the button with index 1 places the call.
            final DailyRequestData dailyRequest = DailyRequestManager.getInstance().getLocalData();
            if (dailyRequest == null) {
                return true;
            }
            AlertDialog mAlertDialog = new AlertDialog(this);
            mAlertDialog.setMessage(dailyRequest.getFeedbackPhone());
            mAlertDialog.setButtons("呼叫", "取消");
            mAlertDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                        case 1:
                            if (dailyRequest != null) {
                                ForegroundChecker.makeCall(CommonWebViewActivity40.this, dailyRequest.getFeedbackPhone());
                            }
                        default:
                            break;
                    }
                }
            });
            mAlertDialog.show();
            return true;
        }


        if (Pattern.compile("/open/weixin_mini/program").matcher(url).find()) {
            Uri uri = Uri.parse(url);
            String appId = uri.getQueryParameter("id");
            String path = uri.getQueryParameter("path");
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.openWeixinMiniProgram(this, appId, path);
            return true;
        }

        // UrlIntents maps the URL to a native screen. Response URLs are started for a result with
        // the code isResponseUrl gives, and close() may then end this page. If starting fails,
        // false lets the web view load the URL.
        Intent intent = UrlIntents.getIntentFromURL(this, url);
        if (intent != null) {

            try {
                Integer requestCode = UrlIntents.isResponseUrl(url);
                if (requestCode != null) {
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
                close();

                return true;
            }catch(Exception e){
                return false;
            }
        } else if (url.startsWith("garsavio://")) {
            useUrlScheme(url);
            return true;
        } else {
            if (url.contains("#OPEN_NEW_WIN")) {
                NV.or(this, 1600, CommonWebViewActivity40.class,
                        "z5", url.replace("#OPEN_NEW_WIN", ""),
                        ARG_AUTO_SET_TITLE, true);
                return true;
            }
            try {
                Uri browserUri = Uri.parse(url);
                String scheme = browserUri.getScheme();
                // Non-http schemes go to the system; http and https fall through to return false
                // and load in place.
                if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                    Intent viewIntent = new Intent();
                    viewIntent.setData(browserUri);
                    startActivity(viewIntent);
                    return true;
                }
            } catch (android.content.ActivityNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private String getDoctorId(Uri uri) {
        // Reads doctor_id, then doc_id, and returns null or empty when neither is present.
        String doctorId = uri.getQueryParameter("doctor_id");
        if (TextUtils.isEmpty(doctorId)) {
            doctorId = uri.getQueryParameter("doc_id");
        }
        return doctorId;
    }

    private String getKeyValue(Uri uri, String name) {
        // Gives "" only for a null URI; a missing parameter still yields null.
        if (uri == null) {
            return "";
        }
        return uri.getQueryParameter(name);
    }

    // 大搜索跳转url
    private boolean analyzeSearchResultUrl(String url) {
        // The first matching substring wins, and each branch opens its screen and logs its tracker
        // event; treat_drug and main_page log no event. Returns false only when no branch matches.
        boolean result = true;
        if (url.contains("search_result/clinic_card/")) {//搜索结果科室卡
            processSearchResultClinicCard(url);
            EventTracker.getInstance(this).addEvent("SearchResultDepartmentClick");
        } else if (url.contains("search_result/problem_item/")) {  //搜索结果问题卡单条
            EventTracker.getInstance(this).addEvent("SearchResultQAClick");
            processSearchResultProblemItem(url);
        } else if (url.contains("search_result/problem_more/")) {     //搜索结果更多相似问题
            processSearchResultProblemMore(url);
            EventTracker.getInstance(this).addEvent("SearchResultQAClick");
        } else if (url.contains("search_result/news_more/")) {       //搜索结果更多科普文章
            processSearchResultNewsMore(url);
            EventTracker.getInstance(this).addEvent("SearchResultScienceInfoClick");
        } else if (url.contains("search_result/doctor_info/")) {     //搜索医生卡单个医生
            processSearchResultDocInfo(url);
            EventTracker.getInstance(this).addEvent("SearchResultDoctorClick");
        } else if (url.contains("search_result/doctor_more/")) {     //查看更多匹配医生
            processSearchResultDocMore(url);
            EventTracker.getInstance(this).addEvent("SearchResultDoctorClick");
        } else if (url.contains("search_result/doctor_ask/")) {     //图文问诊
            processSearchResultDocAsk(url);
            EventTracker.getInstance(this).addEvent("SearchResultDoctorClick");
        } else if (url.contains("search_result/treat_drug/")) {      //常用药物
            processSearchResultTreatDrug(url);
        } else if (url.contains("search_result/treat_check/")) {     //常用检查单个
            EventTracker.getInstance(this).addEvent("CHECKUP_DETAIL");
            processSearchResultTreatCheck(url);
        } else if (url.contains("search_result/quick_ask/")) {       //在线提问按钮
            processSearchResultQuickAsk(url);
            EventTracker.getInstance(this).addEvent("SearchResultQuestionButtonClick");
        } else if (url.contains("search_result/main_page/")) {       //搜索结果主页
            processSearchResultMainPage(url);
        } else {
            result = false;
        }
        return result;
    }

    // 科室卡片
    private void processSearchResultClinicCard(String url) {
        Uri uri = Uri.parse(url);
        String itemUid = uri.getQueryParameter("id");
        String itemName = uri.getQueryParameter("name");
        // A link without a tab, or with one that is no number, opens the first tab, as
        // ClinicDetailActivity does when none is given.
        int itemTab = 0;
        try {
            itemTab = Integer.valueOf(uri.getQueryParameter("tab"));
        } catch (NumberFormatException e) {
        }
         NV.o(this,
                "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_CLINIC",
                "Args.ARG_CLINIC_ID", itemUid,
                "Args.ARG_CLINIC_TITLE", itemName,
                "Args.ARG_CLINIC_TAB", itemTab);
    }

    // 单条问答卡
    private void processSearchResultProblemItem(String url) {
        Uri uri = Uri.parse(url);
        String itemId = uri.getQueryParameter("id");
        String itemText = uri.getQueryParameter("search_key");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", "f1", itemId,
                "z1", itemText);
    }

    // 问答卡查看更多
    private void processSearchResultProblemMore(String url) {
        Uri uri = Uri.parse(url);
        String itemText = uri.getQueryParameter("search_key");
        NV.o(this,
                "me.garsavio.GarsavioIntent.ACTION_SIMILAR_PROBLEMS_V8", "z7", itemText);
    }

    // 科普文章更多页面
    private void processSearchResultNewsMore(String url) {
        Uri uri = Uri.parse(url);
        String itemText = uri.getQueryParameter("search_key");
        NV.o(this,
                "me.garsavio.GarsavioIntent.ACTION_MORE_NEWS_LIST", "z7", itemText);
    }

    // 医生个人主页
    private void processSearchResultDocInfo(String url) {
        Uri uri = Uri.parse(url);
        String itemuId = uri.getQueryParameter("id");
        String itemName = uri.getQueryParameter("name");
        String itemText = uri.getQueryParameter("query");
        // REORDER_TO_FRONT brings an existing doctor home screen forward instead of stacking
        // another one.
        NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                "f4", itemuId, "f5", itemName, "g20", itemText, "k1", "大搜列表");
    }

    // 更多匹配医生列表
    private void processSearchResultDocMore(String url) {
        Uri uri = Uri.parse(url);
        String itemText = uri.getQueryParameter("search_key");
        // CLEAR_TOP removes screens above an existing doctor list.
        NV.of(CommonWebViewActivity40.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_FIND_DOCTOR_LIST", "z7", itemText, "k1", "click_top_search");
    }

    // 图文问诊
    private void processSearchResultDocAsk(String url) {
        Uri uri = Uri.parse(url);
        String itemuId = uri.getQueryParameter("id");
        NV.o(this,
                "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                "arg_service_type", "graph",
                "f4", itemuId,
                "z4", true);
    }

    // 常用药物列表详情页
    private void processSearchResultTreatDrug(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        String key = uri.getQueryParameter("search_key");
        String type = uri.getQueryParameter("type");
        String name = uri.getQueryParameter("name");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LEVEL_2_SEARCH_RESULT",
                "z0", id, "z7", key, "z4", type, "z1", name);
    }

    // 常用检查列表详情页
    private void processSearchResultTreatCheck(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        String name = uri.getQueryParameter("name");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_CHECK_UP_DETAIL",
                "z0", id, "z1", name);
    }

    // 快速提问
    private void processSearchResultQuickAsk(String url) {
        Uri uri = Uri.parse(url);
        String itemText = uri.getQueryParameter("content");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
                "k1", "self_check",
                "hp12", itemText);
    }

    // 主页搜
    private void processSearchResultMainPage(String url) {
        // The raw key is URL-decoded and then re-encoded with Uri.encode into a new search URL;
        // from_type defaults to "shouye". Example: search_key=cold%20flu gives query=cold%20flu.
        String searchKey = UrlFieldUtil.getUrlField(url, "search_key");
        if (!TextUtils.isEmpty(searchKey)) {
            searchKey = URLDecoder.decode(searchKey);
        }
        String fromType = UrlFieldUtil.getUrlField(url, "from_type");

        NV.o(this,
                "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                "z7", searchKey,
                "z5", "/api/v8/home_search/?query=" + Uri.encode(searchKey) + "&is_json=0"
                        + "&from_type=" + (TextUtils.isEmpty(fromType) ? "shouye" : fromType));

    }

    private void useUrlScheme(String url) {
        try {
            Uri uri = Uri.parse(url).buildUpon().scheme("garsavio")
                    .authority("launch").build();
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setPackage(this.getPackageName());
            view.setData(uri);
            startActivity(view);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        // Finishes only when the launch extras set forbid_temp_page.
        if (mForbidTempPage) {
            finish();
        }
    }

    private void processCommonPayRequest(String url) {
        Uri uri = Uri.parse(url);
        String rtk = uri.getQueryParameter("_cytrack");
        String returnUrl = uri.getQueryParameter("return_url");
        String orderId = uri.getQueryParameter("pay_order_id");
        String payTitle = uri.getQueryParameter("pay_title");
        if (!TextUtils.isEmpty(rtk)) {

        }
        // Nothing starts without pay_order_id. The pay screen uses request 1573, so
        // onActivityResult loads its return_url when it comes back with data.
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY");
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(returnUrl)) {
                args.putString("return_url", returnUrl);
            }
            if (!TextUtils.isEmpty(payTitle)) {
                args.putString("pay_title", payTitle);
            }
            args.putString("order_id", orderId);
            intent.putExtras(args);
            startActivityForResult(intent, 1573);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String address) {
        // Re-evaluates the bridge for the final address, which can differ from the one
        // intercepted.
        autoInjectNativeJs(webView, address);
        autoInjectDebugTool();
        if (isAutoSetTitle)
            setTitle(webView.getTitle());

        // Close mode wins. With history available, the back icon and close button are shown;
        // otherwise the bar is left as it was.
        if (mActionBarClose) {
            initBackTitile(true, false);
        } else if (isCanGoBack()) {
            initBackTitile(false, true);
        }
    }

    private boolean isCanGoBack() {
        // Requires both the launch flag and real web history, unlike the public canGoBack below,
        // which ignores mCanGoBack and checks for nulls.
        if (mCanGoBack && getWebViewFragment().getWebView().canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * 确认是否需要跳转到到登录
     */
    private boolean jumpToLogin(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() != null && uri.getPath() != null) {
                Pattern loginPattern = Pattern.compile("/accounts/login/");
                Matcher matcher = loginPattern.matcher(uri.getPath());
                if (matcher.find()) {
                    String next = uri.getQueryParameter("next");
                    Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LOGIN");
                    intent.putExtra("z5", next);
                    intent.setPackage(getPackageName());
                    startActivityForResult(intent, 21);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 是否强制配一个新webview打开该页面
     */
    public boolean openUrlInAnotherWebView(String url) {
        try {
            Uri uri = Uri.parse(url);
            String open_type = uri.getQueryParameter("open_type");
            // Any non-empty open_type value sends the whole URL, unchanged, to a separate web view
            // screen.
            if (!TextUtils.isEmpty(open_type)) {
                NV.o(CommonWebViewActivity40.this,
                        "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", url);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void processShareCaptureUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // The share key is replaced even when the link has none. Only a non-empty key shows
            // the share button and starts the server lookup.
            mShareKey = uri.getQueryParameter("share_key");
            if (!TextUtils.isEmpty(mShareKey)) {
                GarsavioActionBar actionBar = getCYSupportActionBar();
                if (actionBar != null) {
                    actionBar.showNaviImgBtn(true);
                }
                loadShareInfo();
            }
        }
    }

    private void processFollowClick(String url) {
        Uri uri = Uri.parse(url);
        Integer success;
        // A missing or non-numeric success parameter ends here without any message.
        try {
            success = Integer.valueOf(uri.getQueryParameter("success"));
        } catch (NumberFormatException e) {
            return;
        }
        // On failure, logged-out users are sent to login and others see error_msg. On success the
        // toast depends on whether the URL contains doctor/follow; for example, success=1 on a
        // doctor/cancel_follow link shows the unfollow text.
        if (!success.equals(1)) {
            if (!User.getUser(getApplicationContext()).isLoggedIn()) {
                NV.o(CommonWebViewActivity40.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            } else {
                String errorMsg = uri.getQueryParameter("error_msg");
                showToast(errorMsg);
            }
        } else {
            String msg = (url.contains("doctor/follow")) ? getString(AppResources.StringRes2.doctor_follow_success) : getString(AppResources.StringRes2.doctor_home_unfollow);
            showToast(msg);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
    }

    public boolean canGoBack() {
        // Null-safe history check that, unlike isCanGoBack, ignores mCanGoBack.
        return (mWebViewFragment != null && mWebViewFragment.getWebView() != null && mWebViewFragment
                .getWebView().canGoBack());
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        // Does nothing without a share key. A null result or null data goes to the failure
        // callback, which ignores it.
        if (TextUtils.isEmpty(mShareKey)) {
            return;
        }
        ShareInfoRequest request = new ShareInfoRequest(mShareKey,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(
                            NetworkOperation netRequest, NetworkOperation.OperationResult result) {
                        if (result == null || result.getData() == null) {
                            operationExecutedFailed(netRequest, null);
                            return;
                        }
                        // Server content replaces the current content unless that content is
                        // marked as coming from JS, so page-supplied content wins.
                        if (mShareContent == null
                                || !"JS".equals(mShareContent.from)) {
                            mShareContent = (ShareJs.ShareContent) result.getData();
                        }
                    }

                    @Override
                    public void operationExecutedFailed(
                            NetworkOperation netRequest, Exception ex) {
                    }
                });
        getScheduler().sendBlockOperation(this, request, null);
    }

    /**
     * Fetches share content for a share key through the shared network scheduler.
     */
    public static class ShareInfoRequest extends GetOperation {

        private String mShareKey;

        public ShareInfoRequest(String shareKey, NetworkOperation.OperationCallback callback) {
            super(callback);
            mShareKey = shareKey;
        }

        @Override
        public String buildUrlQuery() {
            // The share key is appended to the query as it is.
            return "/api/v5/wap_share_info?share_key=" + mShareKey;
        }

        @Override
        protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                      String response) {

            // Missing JSON fields become "" via optString; malformed JSON leaves the result null,
            // which loadShareInfo treats as a failure.
            NetworkOperation.OperationResult result = null;

            try {
                ShareJs.ShareContent shareContent = new ShareJs.ShareContent();
                JSONObject json = new JSONObject(response);
                shareContent.mTitle = json.optString("title");
                shareContent.mDesc = json.optString("desc");
                shareContent.mImgUrl = json.optString("image");
                shareContent.mPageUrl = json.optString("url");
                result = new NetworkOperation.OperationResult<>(shareContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private void autoInjectDebugTool() {
        // Injects the debug script only while debugging is shown; errors are logged and also shown
        // as a toast.
        if (H5DebugHelper.getInstance(this).isShowDebug()) {
            try {
                H5DebugHelper helper = H5DebugHelper
                        .getInstance(getApplicationContext());
                helper.injectJS(mWebViewFragment.getWebView(),
                        helper.getInjectJS());
            } catch (Exception e) {
                e.printStackTrace();
                showToast(e.toString());
            }
        }
    }

    /**
     * 根据type切换ActionBar样式：green 或 normal
     */
    private void setActionBar(String type) {
        GarsavioActionBar actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            // Only "green" and "normal" restyle the bar; any other type leaves it unchanged.
            if ("green".equals(type)) {
                actionBar.getView().setBackgroundColor(getResources().getColor(AppResources.ColorIds.A1));
                actionBar.setBackImage(AppResources.DrawableRes2.action_bar_back_normal_white);
                actionBar.getActionbarTitleView().setTextColor(getResources().getColor(AppResources.ColorIds.A9));
                actionBar.setActionBarDividerShow(false);
            } else if ("normal".equals(type)) {
                actionBar.getView().setBackgroundColor(getResources().getColor(AppResources.ColorIds.action_bar_bg_2));
                actionBar.setBackImage(AppResources.DrawableRes2.action_bar_back_normal);
                actionBar.getActionbarTitleView().setTextColor(getResources().getColor(AppResources.ColorIds.A2));
                actionBar.setActionBarDividerShow(true);
            }
        }
    }
}
