/*
 * Hosts a web page in a fragment, layering a retry-capable loading fragment over an HTML5WebView2
 * set up with JavaScript, DOM storage, an extended user agent and custom headers. onCreateView
 * builds this view once and caches it. loadUrl and in-page navigation first copy cookies onto
 * Garsavio hosts through syncWapCookie. The inner WebViewClient drives the shared isLoadPageError
 * flag: an error hides the page and shows the error screen, a finished page hides loading, and
 * onRetryClicked clears the flag and reloads. An optional WebClientHandler receives page-finished,
 * error and navigation callbacks, and onDestroyView releases the helper and destroys the web view.
 */
package me.garsavio.base.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.base.AppResources;
import me.garsavio.base.utils.ExpressTipHelper;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.widget.HTML5WebView2;

public class CommonWebViewFragment extends G7Fragment implements GarsavioLoadingFragment.RetryCallback {
    public static final String TAG = "CommonWebViewFragment";
    /**
     * Forwarded to the loading fragment by setIsShowCircleLoading; nothing else in this class
     * reads it.
     */
    protected boolean mIsShowCircleLoading;
    private ExpressTipHelper webLogic;
    private HTML5WebView2 mWebView = null;
    private WebLoadingFragment mLoadingFragment = null;
    private WebClientHandler mWebClientHandler = null;
    /**
     * 是否时页面加载失败
     */
    private boolean isLoadPageError = false;


    /**
     * Cookies are copied before loading so the first request already carries them; mWebView is
     * only created in onCreateView, so this must be called after the view exists.
     */
    public void loadUrl(String url) {
        syncWapCookie(url);
        mWebView.loadUrl(url);
    }

    public void setIsShowCircleLoading(boolean isShow) {
        this.mIsShowCircleLoading = isShow;
        // Goes through getLoadingFragment, so it also works before the view is built; the lazily
        // created fragment keeps the setting until onCreateView attaches it.
        getLoadingFragment().setShowCircleLoading(mIsShowCircleLoading);
    }


    public void setWebClientHandler(WebClientHandler webClientHandler) {
        this.mWebClientHandler = webClientHandler;
    }


    public HTML5WebView2 getWebView() {
        return mWebView;
    }


    /**
     * Lazily creates one loading fragment per instance; synchronized so concurrent first calls
     * cannot create two, and every caller shares the fragment that onCreateView attaches.
     */
    public synchronized WebLoadingFragment getLoadingFragment() {
        if (mLoadingFragment == null) {
            mLoadingFragment = new WebLoadingFragment();
        }
        return mLoadingFragment;
    }

    public void showLoading(boolean flag) {
        // Exceptions thrown by show or hide are printed and swallowed so the web client callbacks
        // that call this keep running.
        try {
            if (flag) {
                getLoadingFragment().show();
            } else {
                getLoadingFragment().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached content view is returned as is, so the web view, the frame and the loading
        // fragment are built only on the first call.
        View viewCache = this.getCachedContentView();
        if (viewCache != null) {
            return viewCache;
        }
        RelativeLayout parent = new RelativeLayout(getActivity());
        parent.setBackgroundColor(getResources().getColor(
                AppResources.ColorIds.activity_background));
        createWebView();
        mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(mWebView);
        // Added after the web view, so RelativeLayout draws this frame on top of it; it holds the
        // loading and error fragment that covers the page.
        RelativeLayout errorFrame = new RelativeLayout(getActivity());
        errorFrame.setId(AppResources.IdRes2.layout_webview_container);
        errorFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(errorFrame);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(errorFrame.getId(), getLoadingFragment());
        // commitAllowingStateLoss lets the transaction go through even after the host's state has
        // been saved.
        trans.commitAllowingStateLoss();
        this.cacheContentView(parent);
        // Registers this fragment as the retry target, so tapping retry on the error screen
        // reaches onRetryClicked.
        getLoadingFragment().setCallback(this);

        return parent;
    }

    private void createWebView() {
        mWebView = new HTML5WebView2(getActivity());

        // The client is installed before any load so every page event reaches mWebClient.
        mWebView.setWebViewClient(mWebClient);
        mWebView.setCustomHeaders(NetworkConfig.getInstance().getCustomHeader());
        webLogic = new ExpressTipHelper(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport plus overview mode makes pages wider than the screen open zoomed out to
        // fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(false); //禁用缩放
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);

        // 添加UA信息
        String personalUA = settings.getUserAgentString();
        // Appends the app's agent token after a space, so a default string "Mozilla/5.0 ..."
        // becomes "Mozilla/5.0 ... " followed by the token, and servers still see the stock
        // browser part.
        personalUA += " " + NetworkConfig.getUserAgent();
        settings.setUserAgentString(personalUA);

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Allow passive mixed content (e.g. images) through reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constant and the setter are looked up by name and invoked reflectively; if any
            // lookup or invoke fails, the stack trace is printed and the default mixed-content
            // mode stays.
            try {
                Field MIXED_CONTENT_COMPATIBILITY_MODE = WebSettings.class.getDeclaredField("MIXED_CONTENT_COMPATIBILITY_MODE");
                Method setMixedContentModeMethod = settings.getClass().getDeclaredMethod("setMixedContentMode", int.class);
                MIXED_CONTENT_COMPATIBILITY_MODE.setAccessible(true);
                setMixedContentModeMethod.setAccessible(true);
                setMixedContentModeMethod.invoke(settings, MIXED_CONTENT_COMPATIBILITY_MODE.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRetryClicked() {
        // A retry before the view exists does nothing.
        if (null == mWebView) {
            return;
        }
        // Clearing the flag first lets the next onPageFinished show the page instead of keeping it
        // hidden.
        isLoadPageError = false;
        getLoadingFragment().showLoading();
        mWebView.reload();
    }

    protected void syncWapCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String host = Uri.parse(url).getHost();

        // Only Garsavio hosts receive copied cookies; other URLs load with whatever the WebView
        // already stores.
        if (!NetworkConfig.getInstance().isGarsavioHost(url)) {
            return;
        }

        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        try {
            getAppContext();
        } catch (NullPointerException e) {
            GarsavioApp.getAppContext();
        }

        // Cookies of the online host, then those already set for the URL, are split on ";" and
        // written one pair at a time onto the URL's host; a later pair with the same name replaces
        // an earlier one, so URL cookies win over base cookies.
        final String baseUrl = NetworkConfig.getInstance().onlineHost();
        final String baseCookie = manager.getCookie(baseUrl);
        final String userCookie = manager.getCookie(url);

        if (!TextUtils.isEmpty(baseCookie)) {
            String[] cookies = baseCookie.split(";");
            for (String item : cookies) {
                manager.setCookie(host, item);
            }
        }

        if (!TextUtils.isEmpty(userCookie)) {
            String[] cookies = userCookie.split(";");
            for (String item : cookies) {
                manager.setCookie(host, item);
            }
        }

        // Flushes the cookie store so the copied cookies persist.
        CookieSyncManager syncManager = CookieSyncManager.getInstance();
        if (syncManager != null) {
            syncManager.sync();
        }
    }


    /**
     * Installed by createWebView; its callbacks share isLoadPageError with onRetryClicked and
     * forward to mWebClientHandler after their own handling.
     */
    protected WebViewClient mWebClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mWebView == null) {
                return;
            }

            if (isLoadPageError) {
                //页面加载错误，则页面不显示，只展示错误重试页面
                mWebView.setVisibility(View.GONE);
            } else {
                // 页面加载完成要显示WebView，否则显示空白页
                showLoading(false);
                // Posted on a Handler bound to the calling thread's looper, so the web view turns
                // visible 300 ms after loading is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
            // Network images are unblocked on every finished page, whether or not it failed.
            mWebView.getSettings().setBlockNetworkImage(false);
            if (mWebClientHandler != null) {
                mWebClientHandler.onPageFinished(view, url);
            }
            // isShow belongs to this client instance, so webLogic.deal runs only for the first
            // finished page, with that page's URL.
            if (!isShow) {
                webLogic.deal(url);
                isShow = true;
            }
        }

        private boolean isShow = false;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Setting the flag makes the following onPageFinished keep the page hidden and leave
            // the error screen showing.
            isLoadPageError = true;

            mWebView.setVisibility(View.GONE);
            getLoadingFragment().showError(getString(AppResources.StringRes2.listview_load_data_failed_and_retry),
                    AppResources.DrawableRes2.icon_load_error);

            if (mWebClientHandler != null) {
                mWebClientHandler.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; no certificate error is let through.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("webview", "shouldOverrideUrlLoading loadUrl: " + url);
            // Returning true tells the WebView the handler consumed the URL; when false, cookies
            // are synced for it and the WebView loads it itself.
            boolean hasHandle = false;
            if (mWebClientHandler != null) {
                hasHandle = mWebClientHandler.shouldOverrideUrlLoading(view, url);
            }
            if (!hasHandle) {
                syncWapCookie(url);
            }

            return hasHandle;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyWebView();
    }


    /**
     * Detaches the view from its parent before destroying it and removes the GarsavioNativeBridge
     * interface; exceptions from those two calls are printed and ignored.
     */
    public void destroyWebView() {
        webLogic.release();
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            try {
                mWebView.removeJavascriptInterface("GarsavioNativeBridge");
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 用于别的地方处理网页是否可以进行下一步
     */
    public interface WebClientHandler {

        /**
         * Called after the fragment has updated visibility and loading state for the finished
         * page.
         */
        void onPageFinished(WebView view, String url);

        /**
         * Return true to consume the URL; the WebView then skips it and no cookies are synced.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        /**
         * Called after isLoadPageError is set and the error screen is shown.
         */
        void onReceivedError(WebView view, int errorCode, String description,
                             String failingUrl);
    }


}
