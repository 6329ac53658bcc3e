/*
 * Shows a news item's comment list in a web view and handles links tapped in that page. The page
 * URL comes from an intent argument, or is built from the shared sNews id when none was passed.
 * shouldOverrideUrlLoading tries three URL patterns in turn. A news comment reply points sNews at
 * that news id and opens the comment box. A health-program tip comment reply stores the program
 * and tip ids and opens the comment box. A tip detail URL builds a HealthProgram and opens
 * HealthProgramTipActivity. Any other URL makes it return false.
 */
package me.garsavio.mediacenter.news.newscontent;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.HealthProgramTipActivity;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.data.TipRef;
import me.garsavio.cycommon.config.NetworkConfig;

/**
 * 阅读资讯评论页
 */
@URLRegister(url = "garsavio://mediacenter/news/comments/")
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class NewsCommentActivity extends CommonCommentActivity {


    // Comment page URL from the intent; when it is empty, buildWapUrl fills it on the first call
    // and later calls reuse it.
    @IntentArgs(key = "z5")
    private String mCommentsUrl;

    // Program and tip ids from the last matched health-program URL; both stay 0 until such a URL
    // is seen.
    private int mProgramId;

    private int mTipId;
    
    // With host H and newsId 42 this gives "H/webapp/news/42/comments/".
    private String buildCommentListUrl(final int newsId) {
    	return String.format("%s/webapp/news/%d/comments/", NetworkConfig.getInstance(getApplicationContext()).onlineHost(), newsId);
    }

    @Override
    protected String buildWapUrl() {
        // isEmpty covers both null and "", so either falls back to the URL built from sNews.
        if (TextUtils.isEmpty(mCommentsUrl)) {
            mCommentsUrl = buildCommentListUrl(sNews.getNewsId());
        }
        return mCommentsUrl;
    }

    @Override
    protected void resetCommentView() {
        super.resetCommentView();

        // Runs after the base reset so this page always keeps the all-comments layout hidden,
        // whatever the base sets.
        mLayoutAllComments.setVisibility(View.GONE);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;

        // find() matches anywhere, so the host is ignored, but the $ anchor means a trailing query
        // string stops the match; ".../webapp/news/42/comments/7/reply/" gives news 42 and comment
        // 7.
        Pattern replyPattern = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
        Matcher replyMatcher = replyPattern.matcher(url);
        if (replyMatcher.find()) {
            // Changes the shared sNews id, so the reply is attached to the news item named in the
            // URL.
            sNews.setNewsId(Integer.valueOf(replyMatcher.group(1)));
            startComment(replyMatcher.group(2));
        } else {
            Pattern healthProgramTipCommentReplyPattern = Pattern.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$");
            Matcher healthProgramTipCommentReplyMatcher = healthProgramTipCommentReplyPattern.matcher(url);
            if (healthProgramTipCommentReplyMatcher.find()) {
                mProgramId = Integer.valueOf(healthProgramTipCommentReplyMatcher.group(1));
                mTipId = Integer.valueOf(healthProgramTipCommentReplyMatcher.group(2));
                // The third group is the comment id being replied to.
                startComment(healthProgramTipCommentReplyMatcher.group(3));
            } else {
                //健康计划详情页的url，进入健康计划的详情页
                Pattern healthProgramTipPattern = Pattern.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/$");
                Matcher healthProgramTipMatcher = healthProgramTipPattern.matcher(url);
                if (healthProgramTipMatcher.find()) {
                    mProgramId = Integer.valueOf(healthProgramTipMatcher.group(1));
                    mTipId = Integer.valueOf(healthProgramTipMatcher.group(2));
                    // The tip URL is generated first because the HealthProgram is built around
                    // this TipRef, and its URL is passed on below.
                    TipRef tipRef = new TipRef(mTipId);
                    tipRef.generateUrl(this, mProgramId);
                    HealthProgram program = new HealthProgram(mProgramId, getString(MediaCenterStrings.health_program_list_title), tipRef);
                    program.generateDescUrl(this);
                    program.generateTipListUrl(this);
                    // Passes the program under "hp7", the title under "z6" and the tip page URL
                    // under "z5".
                    NV.o(NewsCommentActivity.this, HealthProgramTipActivity.class, "hp7", program, "z6",
                            getString(MediaCenterStrings.health_program_list_title), "z5", program.getTip().getUrl());
                } else {
                    // Only a URL matching none of the three patterns reaches this branch.
                    result = false;
                }
            }
        }

        return result;
    }
}
