/*
 * Runs a web self-test inside the common web view screen. It closes the screen on certain URLs and
 * maps back presses onto web history.
 */
package me.garsavio.assistant.activity;

import android.webkit.WebView;

import me.garsavio.base.activity.CommonWebViewActivity40;

public class SelfTestForHealthActivity extends CommonWebViewActivity40 {

    private long mPreClickBackTime = 0;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Either marker in the URL closes the screen and consumes the load, so the page is never
        // loaded.
        if (url.contains("undefined") || url.contains("goto-health-tool-list")) {
            finish();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    public boolean isFirstPage(String url) {
        // A URL without "#" or containing "page0" counts as the first page; for example
        // "test#page3" does not.
        return url.indexOf("#") == -1 || url.indexOf("page0") != -1;
    }

    @Override
    public void onBackPressed() {

        // A back press within 500 ms of the previous one is ignored.
        if (mPreClickBackTime != 0 && System.currentTimeMillis() - mPreClickBackTime <= 500) {
            return;
        }
        mPreClickBackTime = System.currentTimeMillis();

        final String url = mWebViewFragment.getWebView().getUrl();
        if (isFirstPage(url)) {
            finish();
        } else if (mWebViewFragment.getWebView().canGoBack()) {
            mWebViewFragment.getWebView().goBack();
        }
    }
}
