/*
 * Hosts a news page in a web view with a bottom comment bar and action-bar share and favor
 * buttons, all driven by the static news item sNews. onContinueCreate installs the comment click
 * handler, builds the NewsFavorComponent and sets the comment bar's visibility, and onResume
 * refreshes the share and favor counts. Writing a comment opens NewsPostEditActivity with request
 * code 1584, and a successful result is pushed into the page through a JavaScript call. Favor
 * toggles go through NewsFavorManager, whose callback updates the count, toast, icon and activity
 * result, while a share broadcast raises the share count and reports the share to the server.
 */
package me.garsavio.media.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.mediacenter.NewsCommentResult;
import me.garsavio.model.datamanager.FavorManager;
import me.garsavio.model.datamanager.NewsFavorManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ShareOperation;
import me.garsavio.model.network.weboperations.NewsShareOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

/**
 * 通用的评论列表 + 评论功能的activity。
 */
@ContentView(idStr = "activity_news_detail")
public class CommonCommentActivity extends CommonWebViewActivity40 implements FavorManager.FavorCallback {
    public static final String SUBMITTING_DIALOG = "submitting";
    /**
     * Keys read from the editor's result extras in onActivityResult: the serialized comment result
     * and the posted text.
     */
    public static final String COMMENT_SUCCESS_RESULT = "comment_success_result";
    public static final String COMMENT_SUCCESS_CONTENT = "comment_success_content";

    @ViewBinding(idStr = "favor_bar_layout")
    protected View mLayoutComments;
    /**
     * Static, so one item is shared by this class, its subclasses and every instance, and it
     * outlives the activity; subclasses change it in place, for example its news id or comment
     * flag.
     */
    @IntentArgs(key = "z13")
    protected static NewsNormalItem sNews;

    @ViewBinding(idStr = "reply_button")
    protected TextView mCommentInputHint;

    @ViewBinding(idStr = "webview_bottom_layout")
    protected View mLayoutWebBottom;

    protected NewsFavorComponent mComponent;
    @ViewBinding(idStr = "non_comment_area")
    protected LinearLayout mNonCommentArea;

    /**
     * Id of the comment being replied to, null for a new top-level comment; resetCommentView
     * clears it.
     */
    protected String mCommentId;
    /**
     * Title shown by the editor, sent as its "d5" extra.
     */
    protected String mCommentTitleString;

    /**
     * Called only after the server accepts the news share operation, never on failure.
     */
    public interface ShareSuccessListener{
        int SHARED_TYPE_NEWS = 1;
        void onShardSuccess(int type);
    }

    public ShareSuccessListener onShareSuccess;

    /**
     * Does nothing, so base-class requests to enable or disable a share button have no effect
     * here; sharing goes through the action-bar component.
     */
    @Override
    protected void setShareBtn(boolean isEnabled) {

    }

    @ViewBinding(idStr = "media_share_layout_comments")
    protected RelativeLayout mLayoutAllComments;
    @ViewBinding(idStr = "media_share_textview_comments_badge")
    protected TextView mTextComments;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also stores the web view's own state (its back/forward list) in the same bundle, after
        // the base class has written its part.
        mWebViewFragment.getWebView().saveState(outState);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // mComponent is created in setCustomView, and onResume dereferences it without a null
        // check.
        setCommentListener();
        setCustomView();
        resetCommentView();
        setTitle("");
        getCYSupportActionBar().showNaviImgBtn(false);
    }

    @Override
    protected void parseExtras() {
        // getShareContentFromNews runs after the base parsing, so it sees whatever that step set
        // for sNews and mShareContent.
        super.parseExtras();
        getShareContentFromNews();
    }

    /**
     *  如果没有JS传过来的ShareContent，则根据资讯内容生成。
     */
    protected void getShareContentFromNews() {
        if (sNews == null) {
            return;
        }

        // Content marked as coming from "JS" is kept. Anything else, including null, is replaced
        // by content built from the news title, digest, default share image and article URL.
        if (mShareContent == null || !"JS".equals(mShareContent.from)) {
            mShareContent = new ShareJs.ShareContent(sNews.getTitle(), sNews.getDigest(),
                    this.getResources().getString(MediaResources.StringRes.default_app_share_image), buildShareUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置分享和收藏的最新数目
        if (sNews == null) {
            // With no news item, both counters show 0 and the favor icon shows unfavored.
            mComponent.setTextRightBtn(String.valueOf(0), MediaResources.DrawableRes.icon_share_news);
            mComponent.setTextRightBtn2(String.valueOf(0), MediaResources.DrawableRes.icon_unfavored_green);
        } else {
            mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), MediaResources.DrawableRes.icon_share_news);
            mComponent.setTextRightBtn2(String.valueOf(sNews.getFavorNum()),
                    sNews.isFavor() ? MediaResources.DrawableRes.icon_favor_green : MediaResources.DrawableRes.icon_unfavored_green);
        }
    }

    private void setCustomView() {
        mComponent = new NewsFavorComponent(this);
        getCYSupportActionBar().setCustomView(mComponent.getCustomView());

        mComponent.setTextRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        mComponent.setTextRightBtn2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils  networkUtils=new NetworkUtils();
                // Offline shows a toast and stops, and a signed-out user is sent to the login
                // action with request code 21. Only a connected, logged-in user reaches favorNews.
                if (!networkUtils.getNetworkState(getApplicationContext())) {
                    showToast(MediaResources.StringRes.network_not_available);
                    return;
                }
                if (!User.getUser(getApplicationContext()).isLoggedIn()) {
                    NV.or(CommonCommentActivity.this,
                            21,
                            "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                    return;
                }
                favorNews();
            }
        });
    }

    private void setCommentListener() {
        mCommentInputHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment(null);
            }
        });
    }

    /**
     * Silently does nothing until the JS bridge and its ShareJs exist. Subclasses can supply a
     * source page by overriding getSourcePage, which returns null here, so no page is set.
     */
    protected void share() {
        if (mAndroidJs == null) {
            return;
        }
        ShareJs shareJs = mAndroidJs.getShareJs();
        if (shareJs == null) {
            return;
        }

        ShareHelper.SharePage sourcePage = getSourcePage();
        if (sourcePage != null) {
            shareJs.setSourcePage(sourcePage);
        }
        shareJs.share(mShareContent,
                mJsShareCallBacks, true, true);
    }

    protected ShareHelper.SharePage getSourcePage() {
        return null;
    }

    protected void onCommentSuccess () {

    }

    protected void hideSoftInputAnyway(View view) {
        // A view that is not attached has no window token, and then there is no window to hide the
        // keyboard from.
        IBinder windowToken = view.getWindowToken();
        if (windowToken == null) {
            return;
        }

        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it explicitly.
        mgr.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void resetCommentView() {
        // Clears the reply target, shows the comment bar only when sNews asks for comments, always
        // shows the non-comment area and hides the keyboard.
        mCommentId = null;
        mLayoutComments.setVisibility(needComment() ? View.VISIBLE : View.GONE);
        mNonCommentArea.setVisibility(View.VISIBLE);
        AppUtils.hideSoftInput(this);
    }

    protected boolean needComment() {
        if (sNews != null) {
            return sNews.isNeedComment();
        }
        return false;
    }

    /**
     * Requires sNews to be set, since getNewsId is called on it without a check. A signed-out user
     * goes to login with a hint extra under "z13" instead of the editor.
     */
    public void startComment(final String commentId) {
        if( !User.getUser(getApplicationContext()).isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN", "z13", "登录后可发表评论");
            return;
        }
        mCommentId = commentId;
        if (commentId == null) {
            mCommentTitleString = "发表评论";
        } else  {
            mCommentTitleString = "回复评论";
        }
        // The editor gets the title ("d5"), the news id ("z0") and "reply_id", which is null for a
        // new comment.
        NV.or(this, 1584, NewsPostEditActivity.class
                ,"d5", mCommentTitleString, "z0", sNews.getNewsId(), "reply_id", commentId);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches anywhere in the URL: a link containing /webapp/news/123/detail/ opens
        // NewsDetailActivity with 123 as "z0", and the web view does not load it.
        Pattern presetPattern = Pattern.compile("/webapp/news/([0-9]+)/detail/");
        Matcher m = presetPattern.matcher(url);
        if (m.find()) {
            NV.o(this, NewsDetailActivity.class,
                    "z0", Integer.parseInt(m.group(1)));
            return true;
        }
        Uri uri = Uri.parse(url);
        // Leaving a garsavio host, or a URL with no host, turns comments off for this news item.
        // Nothing here turns them back on, and the flag is only applied in resetCommentView.
        if (uri == null || uri.getHost() == null || uri.getHost().contains("garsavio") == false) {
            if (sNews != null) {
                sNews.setNeedComment(false);
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void favorNews() {
        if (sNews == null) {
            return;
        }
        // A disabled button ignores taps, so no second toggle can start before
        // onOperationFavorReturn re-enables it.
        mComponent.setTextRightBtn2Enable(false);
        NewsFavorManager.getInstance(this).toggleFavor(String.valueOf(sNews.getNewsId()), this, this);
    }

    protected String getWeiboShareUrl() {
        String host = NetworkConfig.getInstance().onlineShareHost();
        // Same form as buildShareUrl: online share host H and news id 42 give H/articles/42.
        return host + "/articles/" + sNews.getNewsId();
    }

    private String buildShareUrl() {
        return String.format("%s/articles/%d", NetworkConfig.getInstance().onlineShareHost(), sNews.getNewsId());
    }

    protected boolean isFavored() {
        // Reads the local favor state from NewsFavorManager and requires sNews to be non-null.
        return NewsFavorManager.getInstance(this).isFavored(String.valueOf(sNews.getNewsId()));
    }

    protected void updateFavorStatus() {
        sNews.setIsFavor(isFavored());
    }

    @Override
    public void onOperationFavorReturn(String newsId, boolean success) {
        // Reads the state after the toggle. For example, with 5 favors, a successful unfavor picks
        // favor_remove_ok, stores 4 and sets result -2. A failure leaves the count and result
        // untouched but still resyncs sNews and the icon with the manager.
        boolean isFavor = isFavored();
        int resId;
        resId = isFavor ?
                (success ? MediaResources.StringRes.favor_add_ok : MediaResources.StringRes.favor_add_failed)
                : (success ? MediaResources.StringRes.favor_remove_ok : MediaResources.StringRes.favor_remove_failed);
        showToast(getString(resId));
        updateFavorStatus();
        int newFavorNum = sNews.getFavorNum();
        if (success) {
            newFavorNum = isFavor ? newFavorNum + 1 : newFavorNum - 1;
            sNews.setFavorNum(newFavorNum);
            // -2 is set only after a successful unfavor; a later successful favor clears it.
            if (!isFavor) {
                setResult(-2);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }
        mComponent.setTextRightBtn2Enable(true);
        mComponent.setTextRightBtn2(String.valueOf(newFavorNum),
                isFavor ? MediaResources.DrawableRes.icon_favor_green : MediaResources.DrawableRes.icon_unfavored_green);
        // The event label is "关注" when the item is now favored and "取消" otherwise.
        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("FavoriteNews", "focus_cancel", isFavor ? "关注" : "取消");
    }

    @BroadcastResponder(action = "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")
    protected void onShareSuccess(Context context, Intent intent) {
        if(sNews != null) {
            // The local share count rises at once, before and regardless of the server reply.
            sNews.setShareNum(sNews.getShareNum() + 1);
            NewsShareOperation newsShareOperation = new NewsShareOperation(sNews.getNewsId(), new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    if (onShareSuccess != null) {
                        onShareSuccess.onShardSuccess(ShareSuccessListener.SHARED_TYPE_NEWS);
                    }
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                }
            });
            getScheduler().sendOperation(newsShareOperation);
        }

        // This generic "news" share report is sent even when sNews is null.
        ShareOperation so = new ShareOperation("news", null);
        getScheduler().sendOperation(so);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only editor results (code 1584) with RESULT_OK are handled. Locale.US keeps the %d
        // numbers in ASCII digits, and URLEncoder turns spaces into '+' and quotes into %27, so
        // the page receives encoded text for the content and masked IP.
        if (requestCode == 1584 && resultCode == Activity.RESULT_OK) {
            NewsCommentResult comment = (NewsCommentResult) data.getExtras().getSerializable(COMMENT_SUCCESS_RESULT);
            String jsStr = String.format(Locale.US,
                    "javascript:insert_comment_body(%d, '%s', '%s', %d, %d);",
                    comment.getNewCommentId(),
                    URLEncoder.encode(data.getExtras().getString(COMMENT_SUCCESS_CONTENT)),
                    URLEncoder.encode(comment.getMaskIp()),
                    comment.getNewsId(),
                    comment.getCommentId());
            mWebViewFragment.getWebView().loadUrl(jsStr);
        }
        // The base class sees every result, including handled editor results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
