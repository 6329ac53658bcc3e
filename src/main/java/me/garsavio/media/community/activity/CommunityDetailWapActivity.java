/*
 * Shows community pages in a web view and turns two kinds of in-page links into native screens.
 * When no URL was given, parseExtras builds a relative page URL from the launch Uri.
 * shouldOverrideUrlLoading opens create-post and post-detail links with startActivityForResult,
 * and onActivityResult reloads the page when either returns RESULT_OK.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.utils.UrlIntents;

public class CommunityDetailWapActivity extends CommonWebViewActivity40 {

    /**
     * True only when the launch Uri has from_subject=1; forwarded as the "from_subject" extra to
     * each screen opened from a link.
     */
    private boolean mFromSubject;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        isAutoSetTitle = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = null;
        int requestCode = 0;
        if (!TextUtils.isEmpty(url) && url.contains("/webapp/community/create_post/")) {
            // '#' characters are stripped before parsing, e.g. ".../create_post/#5" becomes
            // ".../create_post/5".
            intent = UrlIntents.getIntentFromURL(this, url.replace("#", ""));
            // 1024 and 3 are the two request codes onActivityResult checks before reloading.
            requestCode = 1024;
        } else if (!TextUtils.isEmpty(url) && url.contains("/webapp/post/detail/")) {
            intent = UrlIntents.getIntentFromURL(this, url);
            requestCode = 3;
        }

        if (intent != null) {
            try {
                intent.putExtra("from_subject", mFromSubject);
                startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && (
                requestCode == 1024
                        || requestCode == 3)) {
            // The base handler below still runs for every result, reloaded or not.
            mWebViewFragment.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        // Builds a URL only when the base extras supplied none.
        if (TextUtils.isEmpty(mUrl)) {
            Uri uri = getIntent().getData();

            // A community id takes priority and returns at once, so from_subject is neither
            // appended nor recorded in that case.
            String communityId = uri.getQueryParameter("community_id");
            if (!TextUtils.isEmpty(communityId)) {
                mUrl = String.format("/community/wap/channel/%s/", communityId);
                return;
            }

            String topicName = uri.getQueryParameter("topic_name");
            String topicId = uri.getQueryParameter("topic_id");
            // topic_id wins over topic_name, and both are URL-encoded, e.g. topic_name "a b" gives
            // "/community/wap/topic/?topic_name=a%20b".
            if (!TextUtils.isEmpty(topicId)) {
                mUrl = String.format("/community/wap/topic/?topic_id=%s", Uri.encode(topicId));
            } else if (!TextUtils.isEmpty(topicName)) {
                mUrl = String.format("/community/wap/topic/?topic_name=%s", Uri.encode(topicName));
            }

            String fromSubject = uri.getQueryParameter("from_subject");
            // Appended with '&' because both topic URLs already carry a query, e.g. topic_id=12
            // and from_subject=1 give "/community/wap/topic/?topic_id=12&from_subject=1"; with
            // neither topic parameter, mUrl stays empty and nothing is appended.
            if (!TextUtils.isEmpty(fromSubject) && !TextUtils.isEmpty(mUrl)) {
                mUrl += "&from_subject=" + fromSubject;
            }

            // Any other value, such as "0", leaves mFromSubject false even though it was appended
            // above.
            if ("1".equals(fromSubject)) {
                mFromSubject = true;
            }
        }
    }
}
