/*
 * Shares the page a KnowledgePediaWapActivity is showing. On each click it builds share content
 * from the activity title, the web view's current address and the default share image string, then
 * hands that content to a ShareJs bound to the same web view.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.webkit.WebView;

import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.base.AppResources;

/**
 * Shares the pedia page shown: its title and address, with the app's picture.
 */
class ShareClickListener implements View.OnClickListener {
    private final KnowledgePediaWapActivity mActivity;

    ShareClickListener(KnowledgePediaWapActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The web view is fetched at click time, so the address is wherever the user has navigated
        // to, not the page that loaded first.
        WebView webView = mActivity.getWebViewFragment().getWebView();
        ShareJs.ShareContent content = new ShareJs.ShareContent();
        // String.valueOf turns a null title into the text "null" instead of throwing.
        content.init(String.valueOf(mActivity.getTitle()), webView.getUrl(),
                mActivity.getString(AppResources.StringRes2.default_app_share_image));
        new ShareJs(mActivity, webView).share(content, null, true, true);
    }
}
