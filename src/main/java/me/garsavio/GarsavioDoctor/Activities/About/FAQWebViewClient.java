package me.garsavio.GarsavioDoctor.Activities.About;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The FAQ page's client: the loading dialog shows while the page loads and goes when it is done.
 */
class FAQWebViewClient extends WebViewClient {

    private final FAQActivity mActivity;

    FAQWebViewClient(FAQActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!mActivity.isFinishing()) {
            mActivity.showDialog(FAQActivity.LOADING_DIALOG);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mActivity.removeDialog(FAQActivity.LOADING_DIALOG);
    }
}
