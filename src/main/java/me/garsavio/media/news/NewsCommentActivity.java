/*
 * Shows a news comment list inside the inherited comment screen and hides the all-comments button.
 * It loads either the passed URL or one built from the news id. Reply links clicked in the page
 * are intercepted and open the comment editor.
 */
package me.garsavio.media.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7anno.annotation.IntentArgs;

@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class NewsCommentActivity extends CommonCommentActivity {
    @IntentArgs(key = "z5")
    protected String mCommentsUrl;
    private int mProgramId;
    private int mTipId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        mLayoutAllComments.setVisibility(View.GONE);
    }


    @Override
    protected String buildWapUrl() {
        // sNews must be set when no URL was passed. Online host H and news id 7 give
        // H/webapp/news/7/comments/, and storing it makes later calls reuse that URL.
        if (TextUtils.isEmpty(mCommentsUrl)) { // 如果url为空，就用资讯id来生成评论列表url。
            mCommentsUrl = buildCommentListUrl(sNews.getNewsId());
        }
        return mCommentsUrl;
    }

    private String buildCommentListUrl(int newsId) {
        return String.format("%s/webapp/news/%d/comments/",
                NetworkConfig.getInstance().onlineHost(), newsId);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both patterns must end the URL ($). A link ending /webapp/news/7/comments/31/reply/ sets
        // the shared news id to 7 and replies to comment 31. A health-program reply stores the
        // program and tip ids, and a program id with letters becomes 0.
        Pattern p = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
        Matcher m = p.matcher(url);
        if (m.find()) {
            sNews.setNewsId(Integer.valueOf(m.group(1)));
            startComment(m.group(2));
            return true;
        }
        Pattern p2=Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$");
        m=p2.matcher(url);
        if(m.find()){
            try {
                mProgramId=Integer.valueOf(m.group(1));
            } catch (NumberFormatException e) {
                mProgramId=0;
            }
            mTipId=Integer.valueOf(m.group(2));
            startComment(m.group(3));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
