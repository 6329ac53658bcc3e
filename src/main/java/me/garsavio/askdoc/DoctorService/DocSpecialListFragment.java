/*
 * Loads the special-list page, whose path is resolved through NetworkConfig, and takes over the
 * navigations the web view should not handle itself. Each navigation goes through
 * shouldOverrideUrlLoading, which sends login paths, tel: links and pay links to other activities
 * by intent. The login and pay activities answer in onActivityResult under the request codes 21
 * and 1573, and both answers lead to a reload. One JsBridge is built per view, and
 * autoInjectNativeJs attaches or detaches it for each URL. The host screen drives history through
 * goBack, canGoBack and loadHomePage.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Pattern;

import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.base.jsInject.JsBridge;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.user.User;

/**
 * Web page fragment for the special list. It handles login, dialing and pay links in native code,
 * and exposes the JS bridge only on Garsavio hosts.
 */
public class DocSpecialListFragment extends CommonWebViewFragment
        implements CommonWebViewFragment.WebClientHandler {

    /**
     * Built in onCreateView for the current web view; autoInjectNativeJs attaches this same
     * instance whenever a URL passes isGarsavioHost.
     */
    private JsBridge mAndroidJs = null;
    private String mUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once per fragment creation; loadHomePage resolves the same path again instead
        // of reading this field.
        mUrl = NetworkConfig.getInstance().getUrl("/offline_clinic/special_list/", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Must exist before autoInjectNativeJs below, because that call registers this object on
        // the web view.
        mAndroidJs = new JsBridge(getActivity(), getWebView());
        // Registers this fragment as the handler whose overrides below receive the web view
        // callbacks.
        setWebClientHandler(this);
        initWebSetting(getWebView().getSettings());
        // Injection comes before loadUrl so the first page already sees GarsavioNativeBridge.
        autoInjectNativeJs(getWebView(), mUrl);
        loadUrl(mUrl);
        return view;
    }

    private void initWebSetting(WebSettings setting) {
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // The bridge is re-checked on every navigation, so leaving a Garsavio host removes it.
        autoInjectNativeJs(webview, url);

        // The login check runs first, so a login path is never treated as a tel or pay link;
        // returning true keeps the web view from loading the URL, and false lets it load normally.
        if (jumpToLogin(url)) {
            return true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url.contains("/weixin/pay")) {
            processCommonPayRequest(url);
            return true;
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        // Checks the bridge again against the URL of the page that has just finished loading.
        autoInjectNativeJs(webview, url);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String failingUrl, String description) {}

    private boolean jumpToLogin(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() != null && uri.getPath() != null && Pattern.compile("/accounts/login/").matcher(uri.getPath()).find()) {
                String next = uri.getQueryParameter("next");
                // jump to login.
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LOGIN");
                intent.putExtra("z5", next);
                // Request code 21 is what onActivityResult checks to reload the page after login.
                startActivityForResult(intent, 21);
                return true;
            }
        }
        return false;
    }

    private void processCommonPayRequest(String url) {
        Uri uri = Uri.parse(url);
        String trackParameter = uri.getQueryParameter("_cytrack");
        String returnUrl = uri.getQueryParameter("return_url");
        String orderId = uri.getQueryParameter("pay_order_id");
        TextUtils.isEmpty(trackParameter);

        // Without pay_order_id no activity starts, yet shouldOverrideUrlLoading still returns
        // true, so the link neither loads nor opens anything.
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_COMMON_PAY");
            Bundle bundle = new Bundle();

            // return_url is optional; when it is absent the bundle carries only order_id.
            if (!TextUtils.isEmpty(returnUrl)) {
                bundle.putString("return_url", returnUrl);
            }
            bundle.putString("order_id", orderId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1573);
        }
    }

    private void autoInjectNativeJs(WebView webView, String url) {
        // Adding and removing under the same name keeps at most one GarsavioNativeBridge
        // registered, and pages on hosts that isGarsavioHost rejects load without it.
        if (NetworkConfig.getInstance().isGarsavioHost(url)) {
            webView.addJavascriptInterface(mAndroidJs, "GarsavioNativeBridge");
        } else {
            webView.removeJavascriptInterface("GarsavioNativeBridge");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current URL is reloaded only if the user is logged in now; a cancelled login leaves
        // the page as it was.
        if (requestCode == 21) {
            User user = User.getUser(getActivity().getApplicationContext());
            if (user.isLoggedIn()) {
                showLoading(true);
                String url = getWebView().getUrl();
                loadUrl(url);
            }
        } else if (requestCode == 1573 && data != null) {
            String targetUrl = data.getStringExtra("return_url");
            loadUrl(targetUrl);
        } else {
            // Other request codes, and a pay result without data, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void loadHomePage() {
        loadUrl(NetworkConfig.getInstance().getUrl("/offline_clinic/special_list/", true));
    }

    public void goBack() {
        WebView webView = getWebView();
        // Both history helpers allow for a missing web view, e.g. before onCreateView; canGoBack
        // then reports false.
        if (webView != null) {
            webView.goBack();
        }
    }

    public boolean canGoBack() {
        WebView webView = getWebView();
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }
}
