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
import me.garsavio.util.common.AppLogger;
import me.garsavio.util.common.CallUtils;
import me.garsavio.base.StringRes;
import me.garsavio.model.app.AppConfig;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.navigation.UrlIntentResolver;
import me.garsavio.widget.widget.ListState;

@ContentView(idStr = "activity_garsavio_common_webview")
public class GarsavioWebViewActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "z5")
    protected String mUrl;
    @ViewBinding(idStr = "common_webview_container")
    private RelativeLayout mContainer;
    @ViewBinding(idStr = "common_webview")
    public WebView mWebView;
    protected WebViewClient mWebClient;
    @ViewBinding(idStr = "common_webview_loading")
    private View mLoadingView;
    @ViewBinding(idStr = "common_webview_error")
    private View mErrorView;
    int mStatus;

    public GarsavioWebViewActivity() {
        this.mUrl = "";
        this.mWebClient = new WebClient(this);
    }

    private boolean adapt2UrlScheme(String str) {
        try {
            Uri parse = Uri.parse(str);
            Uri parse2 = Uri.parse(getString(StringRes.url_scheme) + "://" + getString(StringRes.url_scheme_host) + parse.getPath());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(parse2);
            startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void appendUrl() {
        this.mUrl = buildWapUrl();
        if (!TextUtils.isEmpty(this.mUrl)) {
            if (!this.mUrl.startsWith("http://") && !this.mUrl.startsWith("https://")) {
                this.mUrl = AppConfig.getInstance(getApplicationContext()).onlineHost() + this.mUrl;
            }
            this.mUrl = appendDeviceInfoToUrl(this.mUrl);
            AppLogger.debug("webview url: " + this.mUrl);
        }
    }

    private void createWebView() {
        this.mWebView.clearView();
        setWebViewSettings(this.mWebView.getSettings());
        this.mWebView.setWebViewClient(this.mWebClient);
        this.mWebView.setWebChromeClient(new WebViewChromeClient(this));
        this.mWebView.setDownloadListener(new WebViewDownloadListener(this));
        this.mWebView.setHorizontalScrollBarEnabled(false);
    }

    private void hideView(View... arrayOfView) {
        for (View localView : arrayOfView) {
            if (localView != null) {
                localView.setVisibility(8);
            }
        }
    }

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

    private void setErrorListener() {
        if (this.mErrorView != null) {
            this.mErrorView.setOnClickListener(new ErrorClickListener(this));
        }
    }

    private void showView(View... arrayOfView) {
        for (View localView : arrayOfView) {
            if (localView != null) {
                localView.setVisibility(0);
            }
        }
    }

    protected String appendDeviceInfoToUrl(String mUrl) {
        if (mUrl.contains("garsavio.me") || mUrl.contains("chunyuyisheng.com")) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&" + AppConfig.getInstance(this).getStatInfo();
            } else {
                mUrl = mUrl + "?" + AppConfig.getInstance(this).getStatInfo();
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
                mUrl = mUrl.replace("http", "https");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return mUrl;
    }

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
        super.onContinueCreate(savedInstanceState);
        appendUrl();
        createWebView();
        setErrorListener();
        forceReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mWebView.destroy();
        this.mWebView = null;
    }

    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    protected void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mWebView.stopLoading();
    }

    protected void openIntent(Intent intent, int requestCode) {
        startActivity(intent);
    }

    public boolean openUrlInAnotherWebView(String target) {
        String str = Uri.parse(target).getQueryParameter("open_type");
        if (!TextUtils.isEmpty(str)) {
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

    protected void setStatus(int status) {
        this.mStatus = status;
        switch (this.mStatus) {
            case ListState.STATE_NORMAL:
                hideView(this.mErrorView, this.mLoadingView);
                break;
            case ListState.STATE_LOADING:
                showView(this.mLoadingView);
                hideView(this.mErrorView);
                break;
            case ListState.STATE_ERROR:
                showView(this.mErrorView);
                hideView(this.mLoadingView);
                break;
            default:
                break;
        }
    }

    protected void setWebViewSettings(WebSettings webSettings) {
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Chunyuyisheng/" + AppInfo.getShortAppVersion());
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String target) {
        if (!target.startsWith("tel:")) {
            //DOMContentLoaded是url中某段参数
            if (Pattern.compile("garsavio://DOMContentLoaded").matcher(target).find()) {
                getLoadingFragment().hide();
            } else if (target.endsWith(".mp4")) {
                CallUtils.openVideo(this, target);
            } else if (Pattern.compile("/api/news/share").matcher(target).find()) {
                view.loadUrl("javascript:alert(getShareContent())");
            } else if (Pattern.compile("/media/image").matcher(target).find()) {
                viewImage(target);
            } else if (!openUrlInAnotherWebView(target)) {
                //把url地址转化成intent
                Intent intent = UrlIntentResolver.getIntentFromURL(this, target);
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
        showDialog("正在下载图片", "downloading");
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this, target);
        new Handler(getMainLooper()).postDelayed(new ImageViewRunnable(this, target, imageDownloadTask), 50);
    }
}
