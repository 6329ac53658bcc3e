/*
 * Shows one web page in a WebView and maps its events onto the screen. onContinueCreate first
 * builds the final address from the "z5" intent value, then installs the settings and the nested
 * client, chrome and download classes, then loads. WebClient reports page start, error and finish
 * back to setStatus, which toggles the loading and error views; a tap on the error view reloads.
 * Link taps pass through shouldOverrideUrlLoading, which either handles a few special link kinds
 * itself, opens a new web screen, starts an intent built from the link, or lets the WebView load
 * it. Protected hooks such as onJsAlert, onPageFinished and setWebViewSettings let subclasses
 * change the behaviour.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.base.StringRes;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.utils.UrlIntents;
import me.garsavio.widget.widget.ListState;

@ContentView(idStr = "activity_garsavio_common_webview")
public class GarsavioWebViewActivity extends CYSupportNetworkActivity {
    /**
     * Starts as the raw intent value and is overwritten by appendUrl with the full address that
     * forceReload loads.
     */
    @IntentArgs(key = "z5")
    protected String mUrl;
    @ViewBinding(idStr = "common_webview_container")
    private RelativeLayout mContainer;
    @ViewBinding(idStr = "common_webview")
    public WebView mWebView;
    /**
     * Installed on the WebView in createWebView, so any replacement has to be in place before
     * onContinueCreate runs.
     */
    protected WebViewClient mWebClient;
    @ViewBinding(idStr = "common_webview_loading")
    private View mLoadingView;
    @ViewBinding(idStr = "common_webview_error")
    private View mErrorView;
    /**
     * Last state passed to setStatus.
     */
    ListState mStatus;

    /**
     * An empty default makes buildWapUrl's URL parse fail and be caught, so appendUrl then leaves
     * the address empty and skips the host and stat steps.
     */
    public GarsavioWebViewActivity() {
        this.mUrl = "";
        this.mWebClient = new WebClient(this);
    }

    private boolean adapt2UrlScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            Uri schemeUri = Uri.parse(getString(StringRes.url_scheme) + "://" + getString(StringRes.url_scheme_host) + uri.getPath());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(schemeUri);
            startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The order matters: the https switch runs on the raw value, then a relative path such as
     * /page gets the online host in front, then stat info is added to the complete address.
     */
    private void appendUrl() {
        this.mUrl = buildWapUrl();
        if (!TextUtils.isEmpty(this.mUrl)) {
            if (!this.mUrl.startsWith("http://") && !this.mUrl.startsWith("https://")) {
                this.mUrl = NetworkConfig.getInstance(getApplicationContext()).onlineHost() + this.mUrl;
            }
            this.mUrl = appendDeviceInfoToUrl(this.mUrl);
            LogUtils2.debug("webview url: " + this.mUrl);
        }
    }

    /**
     * The clients are set here so that every later load, including the first one in forceReload,
     * reports to this activity.
     */
    private void createWebView() {
        this.mWebView.clearView();
        setWebViewSettings(this.mWebView.getSettings());
        this.mWebView.setWebViewClient(this.mWebClient);
        this.mWebView.setWebChromeClient(new WebViewChromeClient(this));
        this.mWebView.setDownloadListener(new WebViewDownloadListener(this));
        this.mWebView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Null entries are skipped, so a loading or error view that the layout lacks causes no
     * failure.
     */
    private void hideView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The new view takes index 0 in the old view's parent and the old one is removed. When there
     * was no old view, the new one is returned without being attached anywhere.
     */
    private View replaceView(View oldView, View newView) {
        if (oldView == newView) {
            return newView;
        }
        if (oldView != null) {
            ((ViewGroup) oldView.getParent()).addView(newView, 0);
            ((ViewGroup) oldView.getParent()).removeView(oldView);
        }
        return newView;
    }

    /**
     * Runs again from setErrorView, so a replaced error view also reloads on tap.
     */
    private void setErrorListener() {
        if (this.mErrorView != null) {
            this.mErrorView.setOnClickListener(new ErrorClickListener(this));
        }
    }

    private void showView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected String appendDeviceInfoToUrl(String mUrl) {
        if ((mUrl.contains("garsavio.me") || mUrl.contains("chunyuyisheng.com")) && !TextUtils.isEmpty(NetworkConfig.getInstance(this).getStatInfo())) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&" + NetworkConfig.getInstance(this).getStatInfo();
            } else {
                mUrl = mUrl + "?" + NetworkConfig.getInstance(this).getStatInfo();
            }
        }
        return mUrl;
    }

    // Switches plain http links on garsavio hosts to https
    protected String buildWapUrl() {
        String mUrl = this.mUrl;
        try {
            URL url = new URL(mUrl);
            if ((url.getHost().contains(".garsavio.") || url.getHost().contains(".chunyuyisheng.")) && url.getProtocol().equals("http")) {
                mUrl = "https" + mUrl.substring(4);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return mUrl;
    }

    /**
     * Used for the first load and by the error view's tap; the loading view stays until WebClient
     * reports the page finished or failed.
     */
    protected void forceReload() {
        setStatus(ListState.STATE_LOADING);
        this.mWebView.loadUrl(this.mUrl);
    }

    public View getErrorView() {
        return this.mErrorView;
    }

    public View getLoadingView() {
        return this.mLoadingView;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The address has to be complete and the clients installed before forceReload starts the
        // load.
        super.onContinueCreate(savedInstanceState);
        appendUrl();
        createWebView();
        setErrorListener();
        forceReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass and the field is cleared, so nothing here
        // may touch mWebView after onDestroy.
        this.mWebView.destroy();
        this.mWebView = null;
    }

    /**
     * Returning false leaves the alert to the WebView's default handling.
     */
    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    protected void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any page still loading once the screen is no longer visible.
        this.mWebView.stopLoading();
    }

    protected void openIntent(Intent intent, int requestCode) {
        // The request code is ignored; the intent is started without expecting a result.
        startActivity(intent);
    }

    /**
     * Only hierarchical URIs are checked, because a link such as mailto: has no query to read. A
     * non-empty open_type opens the target in a new web screen under key z5 and returns true;
     * otherwise the caller goes on with its own handling.
     */
    public boolean openUrlInAnotherWebView(String target) {
        Uri uri = Uri.parse(target);
        String openType = uri.isHierarchical() ? uri.getQueryParameter("open_type") : null;
        if (!TextUtils.isEmpty(openType)) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", target);
            return true;
        }
        return false;
    }

    protected void processIntent(Intent intent, int requestCode) {
    }

    public void setErrorView(int resLayoutId) {
        View layout = getLayoutInflater().inflate(resLayoutId, null);
        setErrorView(layout);
    }

    public void setErrorView(View view) {
        // The listener is set again because the new view replaces the one that carried the old
        // listener.
        this.mErrorView = replaceView(this.mErrorView, view);
        setErrorListener();
    }

    public void setLoadingView(int resLayoutId) {
        View layout = getLayoutInflater().inflate(resLayoutId, null);
        setLoadingView(layout);
    }

    public void setLoadingView(View view) {
        this.mLoadingView = replaceView(this.mLoadingView, view);
    }

    /**
     * NORMAL hides both views, LOADING shows only the loading view, and ERROR shows only the error
     * view. Any other state leaves the views as they are.
     */
    protected void setStatus(ListState status) {
        this.mStatus = status;
        switch (this.mStatus) {
            case STATE_NORMAL:
                hideView(this.mErrorView, this.mLoadingView);
                break;
            case STATE_LOADING:
                showView(this.mLoadingView);
                hideView(this.mErrorView);
                break;
            case STATE_ERROR:
                showView(this.mErrorView);
                hideView(this.mLoadingView);
                break;
            default:
                break;
        }
    }

    protected void setWebViewSettings(WebSettings webSettings) {
        // setUseWideViewPort is called twice; the later value, false, is the one in effect. The
        // user agent gets the app's short version appended.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Chunyuyisheng/" + AppInfo.getShortAppVersion());
    }

    /**
     * Returning true tells the WebView the link was dealt with here and must not be loaded; false
     * lets it load the link itself. A tel: link returns true with no action. The checks run in
     * order and the first match wins, so a link ending in .mp4 whose path also contains
     * /media/image goes to the video player.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String target) {
        if (!target.startsWith("tel:")) {
            //DOMContentLoaded是url中某段参数
            if (Pattern.compile("garsavio://DOMContentLoaded").matcher(target).find()) {
                // This marker link only signals the page state; it hides the loading fragment and
                // is never loaded.
                getLoadingFragment().hide();
            } else if (target.endsWith(".mp4")) {
                ForegroundChecker.openVideo(this, target);
            } else if (Pattern.compile("/api/news/share").matcher(target).find()) {
                // Runs the page's getShareContent and passes the result through alert, so it
                // arrives in onJsAlert.
                view.loadUrl("javascript:alert(getShareContent())");
            } else if (Pattern.compile("/media/image").matcher(target).find()) {
                viewImage(target);
            } else if (!openUrlInAnotherWebView(target)) {
                //把url地址转化成intent
                Intent intent = UrlIntents.getIntentFromURL(this, target);
                // False is returned only when the link yields no intent, so the WebView then loads
                // it normally.
                if (intent != null) {
                    startActivity(intent);
                    return true;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    protected void viewImage(String target) {
        // The dialog tag "downloading" is the one the download callback dismisses. The download
        // itself starts 50 ms later on the main looper, after the dialog has been requested.
        showDialog("正在下载图片", "downloading");
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this, target);
        new Handler(getMainLooper()).postDelayed(new ImageViewRunnable(this, target, imageDownloadTask), 50);
    }

    /** Hands the page's link clicks to the activity and shows the page, or the error view, when loading ends. */
    static class WebClient extends WebViewClient {
        private final GarsavioWebViewActivity mActivity;
        /**
         * Set by onReceivedError and cleared by onPageStarted, so a failed load ends in the error
         * view instead of being switched back to normal when the page finishes.
         */
        private boolean mFailed;

        WebClient(GarsavioWebViewActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mActivity.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // Cleared for each new page so an earlier failure does not hide a later successful
            // load.
            mFailed = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mFailed = true;
            mActivity.setStatus(ListState.STATE_ERROR);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mFailed) {
                mActivity.setStatus(ListState.STATE_NORMAL);
            }
            // The subclass hook runs whether or not the load failed.
            mActivity.onPageFinished(view, url);
        }
    }

    /** Passes the page's alerts to the activity. */
    static class WebViewChromeClient extends android.webkit.WebChromeClient {
        private final GarsavioWebViewActivity mActivity;

        WebViewChromeClient(GarsavioWebViewActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mActivity.onJsAlert(view, url, message, result);
        }
    }

    /** Opens a download link with the system. */
    static class WebViewDownloadListener implements android.webkit.DownloadListener {
        private final GarsavioWebViewActivity mActivity;

        WebViewDownloadListener(GarsavioWebViewActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download address is handed to the system as a VIEW intent; when no app can take
            // it, the exception is logged and ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                mActivity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /** A tap on the error view loads the page again. */
    static class ErrorClickListener implements View.OnClickListener {
        private final GarsavioWebViewActivity mActivity;

        ErrorClickListener(GarsavioWebViewActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onClick(View v) {
            mActivity.forceReload();
        }
    }

    /** Downloads the image; then shows it with the system viewer, or opens its address when the download fails. */
    static class ImageDownloadTask extends me.garsavio.imageloader.ImageDownloadTask {
        ImageDownloadTask(final GarsavioWebViewActivity activity, final String url) {
            super(activity, new me.garsavio.imageloader.callback.BitmapDownloadCallback() {
                @Override
                public void onBitmapDownloadComplete(android.graphics.Bitmap bitmap, String localPath) {
                    activity.dismissDialog("downloading");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (bitmap != null && localPath != null) {
                        intent.setDataAndType(Uri.fromFile(new java.io.File(localPath)), "image/*");
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** Starts the image download once the progress dialog is up. */
    static class ImageViewRunnable implements Runnable {
        private final GarsavioWebViewActivity mActivity;
        private final String mUrl;
        private final ImageDownloadTask mTask;

        ImageViewRunnable(GarsavioWebViewActivity activity, String url, ImageDownloadTask task) {
            this.mActivity = activity;
            this.mUrl = url;
            this.mTask = task;
        }

        @Override
        public void run() {
            // The download is not started once the activity is finishing.
            if (!mActivity.isFinishing()) {
                mTask.execute(mUrl);
            }
        }
    }
}
