/*
 * Shows a single news article in a web view with a comment bar. onContinueCreate clears the shared
 * sNews, requests the news metadata from the API and refreshes the comment count; onResume and
 * forceReload request it again. Tapped links are intercepted: reply URLs open the comment box.
 * Topic URLs run JavaScript that alerts the topic data, and onJsAlert parses that text to open the
 * special list. Back first steps through web history. When the activity was started by the pull
 * action, leaving also sends the home action.
 */
package me.garsavio.mediacenter.news.newscontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.core.device.DeviceInfo;
import me.garsavio.mediacenter.news.normal.NewsItem;
import me.garsavio.mediacenter.news.special.NewsSpecialInfo;
import me.garsavio.mediacenter.news.special.NewsSpecialListActivity;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.network.operations.ApiRequest;

@URLRegister(url = "garsavio://mediacenter/news/detail/")
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class NewsDetailActivity extends CommonCommentActivity {

    @IntentArgs(key = "z0")
    int mNewsId;

    @IntentArgs(key = "d8")
    private int mVolunteerId = -1;

    // When true, buildWapUrl appends "&view_from=topic_list" to the page URL.
    @IntentArgs(key = "hw26")
    private boolean mFromSpecial = false;

    // Set only in onContinueCreate when the intent action is the pull action; read by
    // onBackPressed.
    private boolean mIsFromPull = false;

    private void loadNewsInfo() {
        // For news 42 this requests "/api/news/42/?deviceId=" followed by the device id; the
        // result goes to the callback, not to this method.
        final String url = String.format("/api/news/%d/?deviceId=%s", mNewsId, DeviceInfo.getInstance(this).getDeviceId());
        ApiRequest loadIndex = new ApiRequest(url, NewsItem.class, new EmergencyCallSubmitCallback(this));
        loadIndex.sendOperation(getScheduler());
    }

    @ClickResponder(idStr = "media_share_layout_comments")
    private void showComments(View v) {
        NV.o(this, NewsCommentActivity.class, "z13", sNews);
    }

    @Override
    protected String buildWapUrl() {
        // Display width in pixels, sent as w; a width of 1080 gives
        // "/webapp/news/42/detail/?w=1080" before device info is appended.
        int ww = getWindowManager().getDefaultDisplay().getWidth();
        String url = appendDeviceInfoToUrl(String.format("%s/webapp/news/%s/detail/?w=%d", NetworkConfig.getInstance(getApplicationContext()).onlineHost(), mNewsId, ww));
        if (mFromSpecial) {
            // "&" is correct here because the URL already carries a query string starting with
            // "?w=".
            url = url + "&view_from=topic_list";
        }
        return url;
    }

    @Override
    protected void forceReload() {
        super.forceReload();

        loadNewsInfo();
    }

    @Override
    public void onBackPressed() {
        // Web history is used up before the activity handles back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();

            if (mIsFromPull) {
                // Only when the activity was started by the pull action; clear-top navigation to
                // the home action.
                NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_HOME");
            }
        }
    }

    @Override
    protected void onCommentSuccess() {
        super.onCommentSuccess();
        // Bumps the local count so the bar shows the new comment without reloading the news info.
        sNews.setCommentNum(sNews.getCommentNum() + 1);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Clearing sNews makes resetCommentView skip the count until the new load fills it, so a
        // previous article's count is not shown.
        sNews = null;

        loadNewsInfo();
        setupView();

        if ("me.garsavio.GarsavioApp.ACTION_FROM_PULL".equals(getIntent().getAction())) {
            mIsFromPull = true;
        }

    }

    @Override
    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // fromHtml unescapes entities and strips markup so the alert text can be parsed as JSON.
        String text = Html.fromHtml(message).toString();
        NewsSpecialInfo info = (NewsSpecialInfo) new NewsSpecialInfo().fromJSONString(text);
        // Only a parsed topic with a non-empty id is taken over; cancel closes the JS dialog and
        // true marks the alert as handled.
        if(info != null && !TextUtils.isEmpty(info.id)) {
            result.cancel();
            NV.o(this, NewsSpecialListActivity.class, "z13", info);
            return true;
        }

        // Other alerts go to the base with the already unescaped text.
        return super.onJsAlert(view, url, text, result);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        boolean canGoBack = mWebView.canGoBack();
        // The comment bar shows only on the first page of the article; after in-page navigation it
        // is hidden.
        mLayoutComments.setVisibility(canGoBack ? View.GONE : View.VISIBLE);
        mLayoutWebBottom.setVisibility(View.GONE);
        resetCommentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNewsInfo();
    }

    @Override
    protected void resetCommentView() {
        super.resetCommentView();

        if (mTextComments != null && sNews != null) {
            // Skipped while sNews is null, so the count stays unchanged until the news info has
            // loaded.
            mTextComments.setText("" + sNews.getCommentNum());
        }
    }

    protected void setupView() {
        resetCommentView();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;

        Pattern replyPattern = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
        Matcher replyMatcher = replyPattern.matcher(url);
        if (replyMatcher.find()) {
            startComment(replyMatcher.group(2));
        } else {
            Pattern volunteerIdPattern = Pattern.compile("/viewtopic/([0-9]+)/");
            Matcher volunteerIdMatcher = volunteerIdPattern.matcher(url);
            if (volunteerIdMatcher.find()) {
                // Runs get_topic_data in the page and alerts its result, which comes back through
                // onJsAlert; this pattern has no $ anchor, so it matches anywhere in the URL.
                mWebView.loadUrl("javascript:var item = get_topic_data();alert(item);");
            } else {
                // URLs that are neither replies nor topics go to the base handling.
                result = super.shouldOverrideUrlLoading(view, url);
            }
        }

        return result;
    }
}
