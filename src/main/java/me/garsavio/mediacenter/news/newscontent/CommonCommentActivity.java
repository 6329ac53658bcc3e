/*
 * Hosts a news article in a web view with a comment bar below and a custom action bar showing
 * share and favorite counts. The article arrives as the static sNews (intent key "z13"), which the
 * share, favorite and comment paths all read. Commenting swaps a non-comment area for an editor:
 * startComment opens it for a new comment or a reply, commitComment sends a CommentOperation, and
 * resetCommentView restores the idle state. Favoriting disables the favorite button until
 * onOperationFavorReturn updates the count and re-enables it; a share-success broadcast bumps the
 * share count and reports it. Links to other news details open natively instead of in the web
 * view.
 */
package me.garsavio.mediacenter.news.newscontent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.common.ui.NotificationHelper;
import me.garsavio.base.activity.GarsavioWebViewActivity;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.WeiboShareCallback;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.news.CommentOperation;
import me.garsavio.mediacenter.news.normal.NewsItem;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.data.FavorCallback;
import me.garsavio.model.data.FavorManager;
import me.garsavio.model.network.ActionLogOperation;
import me.garsavio.model.network.operations.ShareNewsOperation;
import me.garsavio.model.network.operations.WeiboShareOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.CaptureBackKeyEditText;

@ContentView(idStr = "activity_news_detail")
public class CommonCommentActivity extends GarsavioWebViewActivity implements WeiboShareCallback,
        FavorCallback
{

    /**
     * Lets share look up an already-shown dialog so a second one is not stacked.
     */
    private static final String SHARE_TAG = "shareDialog";

    public static final String COMMENTING_DIALOG = "commenting";

    /**
     * Kept so onActivityResult can forward results to the open share dialog.
     */
    private GarsavioShareDialog mDialogFragment;

    /**
     * Null means a new comment, otherwise the id of the comment being replied to; resetCommentView
     * clears it.
     */
    protected String mCommentId;

    /**
     * Static, so it is shared by every instance; opening another article replaces it for earlier
     * screens too.
     */
    @IntentArgs(key = "z13")
    protected static NewsItem sNews;
    @ViewBinding(idStr = "non_comment_area")
    protected LinearLayout mNonCommentArea;
    @ViewBinding(idStr = "comment_area")
    protected LinearLayout mCommentArea;
    @ViewBinding(idStr = "webview_bottom_layout")
    protected View mLayoutWebBottom;
    @ViewBinding(idStr = "news_comment_title")
    protected TextView mCommentTitle;
    @ViewBinding(idStr = "favor_bar_layout")
    protected View mLayoutComments;

    @ViewBinding(idStr = "media_share_layout_comments")
    protected LinearLayout mLayoutAllComments;
    @ViewBinding(idStr = "media_share_textview_comments")
    protected TextView mTextComments;
    @ViewBinding(idStr = "reply_button")
    protected TextView mCommentInputHint;
    @ViewBinding(idStr = "news_comment_editor")
    protected CaptureBackKeyEditText mCommentInput;

    /**
     * Created in setCustomView; onResume and the favor and share handlers expect it to exist.
     */
    protected NewsActionBar mComponent;

    public void startComment(String commentId)
    {
        // Logged-out users are sent to login with a prompt message, and the editor stays hidden.
        if (!User.getUser(this).isLoggedIn())
        {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN", "z13", "登录后可发表评论");
        }
        else
        {
            mCommentArea.setVisibility(View.VISIBLE);
            mNonCommentArea.setVisibility(View.GONE);
            this.mCommentId = commentId;
            // The header reads "post a comment" for a new comment and "reply to comment" when
            // replying.
            if (commentId == null)
            {
                mCommentTitle.setText("发表评论");
            }
            else
            {
                mCommentTitle.setText("回复评论");
            }
            NotificationHelper.showSoftKeyBoard(this, mCommentInput);
        }
    }

    protected void resetCommentView()
    {
        // Cleared so the next commit is a new comment, not a reply to a stale id.
        mCommentId = null;
        // The favorite bar is hidden when the article does not take comments.
        mLayoutComments.setVisibility(needComment() ? View.VISIBLE : View.GONE);
        mNonCommentArea.setVisibility(View.VISIBLE);
        mCommentArea.setVisibility(View.GONE);
        NotificationHelper.hideSoftInput(this);
    }

    protected boolean needComment()
    {
        return sNews != null && sNews.isNeedComment();
    }

    public void favorNews(View view)
    {
        if (sNews != null)
        {
            if (User.getUser(this).isLoggedIn())
            {
                // The progress dialog is shown only to logged-in users, but the button is disabled
                // either way; onOperationFavorReturn re-enables it and dismisses the dialog.
                showDialog(MediaCenterStrings.submitting, SUBMITTING_DIALOG);
            }
            mComponent.setTextRightBtn2Enable(false);
            FavorManager.getInstance(this).toggleFavor(String.valueOf(sNews.getNewsId()), this, this);
        }
    }

    @ClickResponder(idStr = "news_comment_cancel")
    private void onCancelClicked(View v)
    {
        resetCommentView();
    }

    @ClickResponder(idStr = "news_comment_ok")
    private void onOKClicked(View v)
    {
        String text = mCommentInput.getText().toString();
        // Only empty text is rejected; whitespace-only text is not trimmed and is sent.
        if (!TextUtils.isEmpty(text))
        {
            commitComment(text);
        }
        else
        {
            showToast(MediaCenterStrings.newsdetail_reply_content_sugg);
        }
    }

    private void commitComment(String text)
    {
        showDialog("正在发布评论", COMMENTING_DIALOG);
        // mCommentId decides whether this posts a reply; the callback also receives the text.
        CommentOperation operation = new CommentOperation(sNews.getNewsId(), this.mCommentId, text, new CommentCallback(this, text));
        operation.sendOperation(this.getScheduler());
    }

    protected void onCommentSuccess()
    {
    }

    protected void share()
    {
        if (sNews != null)
        {
            FragmentManager fm = getSupportFragmentManager();
            // Shows nothing if a share dialog is already up, e.g. after a quick double tap.
            Fragment dialog = fm.findFragmentByTag(SHARE_TAG);
            if (dialog == null)
            {
                mDialogFragment = getShareDialog();
                showDialog(mDialogFragment, SHARE_TAG);
            }
        }
    }

    private String buildShareUrl()
    {
        NetworkConfig config = NetworkConfig.getInstance(getApplicationContext());
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // E.g. news id 42 on a 1080-pixel-wide screen gives "<share
        // host>/articles/42?w=1080&source=wx&platform=android&version=<encoded version>".
        String shareUrl = String.format("%s/articles/%d?w=%d&source=wx&platform=android&version=%s", config.onlineShareHost(), sNews.getNewsId(), windowWidth,
                URLEncoder.encode(AppInfo.getShortApiVersion()));
        return shareUrl;
    }

    private GarsavioShareDialog getShareDialog()
    {
        // WeChat, Moments and QZone get the parameterised share URL, each built fresh; Weibo gets
        // the plain article URL and a tag appended to the title; Moments gets no digest.
        GarsavioShareDialog dlg = new NewsShareDialog(this);
        dlg.setData(this);
        String imageUrl = this.getResources().getString(MediaCenterStrings.app_share_image);
        dlg.setWeixinPlatform(sNews.getTitle(), sNews.getDigest(), imageUrl, buildShareUrl());
        dlg.setFriendsPlatform(sNews.getTitle(), null, imageUrl, buildShareUrl());
        dlg.setWeiboPlatform(sNews.getTitle() + "#晴空医生#", imageUrl, getWeiboShareUrl(), this);
        dlg.setQZonePlatform(sNews.getTitle(), sNews.getDigest(), imageUrl, buildShareUrl(), "");
        return dlg;
    }

    /**
     * E.g. news id 42 gives "<share host>/articles/42"; protected so subclasses can replace it.
     */
    protected String getWeiboShareUrl()
    {
        return NetworkConfig.getInstance(getApplicationContext()).onlineShareHost() + "/articles/" + sNews.getNewsId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share dialog sees results of activities launched during sharing.
        if (mDialogFragment != null)
            mDialogFragment.onActivityResult(requestCode, resultCode, data);
    }

    // 分享成功之后的操作
    @BroadcastResponder(action = "share_succeed")
    private void onShareSuccess(Context context, Intent intent)
    {
        // The local count is bumped first so the action bar shows it immediately; the server
        // report and an action log follow.
        sNews.setShareNum(sNews.getShareNum() + 1);
        mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), MediaCenterIcons.icon_share_red);

        ShareNewsOperation operation = new ShareNewsOperation(sNews.getNewsId(), null);
        getScheduler().sendOperation(operation);

        ActionLogOperation log = new ActionLogOperation("news", null);
        getScheduler().sendOperation(log);
    }

    protected boolean isFavored()
    {
        // Favorites are keyed by the news id as a string.
        return FavorManager.getInstance(this).isFavored(String.valueOf(CommonCommentActivity.sNews.getNewsId()));
    }

    protected void updateFavorStatus()
    {
        CommonCommentActivity.sNews.setIsFavor(this.isFavored());
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        // Listeners and action bar are set up before resetCommentView, which hides the editor and
        // the keyboard.
        setCommentListener();
        setCustomView();
        resetCommentView();
        setTitle("");
    }

    private void setCommentListener()
    {
        mCommentInputHint.setOnClickListener(new CommentHintClickListener(this));
        mCommentInput.setOnFocusChangeListener(new CommentFocusListener(this));
        mCommentInput.setOnPreKeyListener(new CommentPreKeyListener(this));
    }

    private void setCustomView()
    {
        mComponent = new NewsActionBar(this);
        this.getCYSupportActionBar().setCustomView(mComponent.getCustomView());
        mComponent.setTextRightBtnListener(new ShareMenuClickListener(this));
        mComponent.setTextRightBtn2Listener(new ShareMenuSecondClickListener(this));
    }

    protected void hideSoftInputAnyway(View baseview)
    {
        IBinder binder = baseview.getWindowToken();
        if (binder != null)
        {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private String sinaToken = null;
    private String sinaUserId = null;

    private void getSinaUserInfo()
    {
        // getString defaults to "" rather than null, so after the first call both fields are set
        // and preferences are read only once per activity.
        if (sinaToken == null && sinaUserId == null)
        {
            sinaToken = getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getString("token", "");
            sinaUserId = getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getString("uid", "");
        }
    }

    @Override
    public void onWeiboShareOK()
    {
        getSinaUserInfo();
        // With no stored token the share is not reported.
        if (!TextUtils.isEmpty(sinaToken))
        {
            getScheduler().sendOperation(new WeiboShareOperation(sNews.getNewsId(), sinaToken, sinaUserId, null));
        }
    }

    @Override
    public void onWeiboShareFailed(String e)
    {
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Web view history is saved alongside the activity state.
        mWebView.saveState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // With no article, the bar shows zero counts and the unfavored icon.
        if (sNews == null)
        {
            mComponent.setTextRightBtn("0", MediaCenterIcons.icon_share_red);
            mComponent.setTextRightBtn2("0", MediaCenterIcons.icon_unfavored_red);
        }
        else
        {
            mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), MediaCenterIcons.icon_share_red);
            mComponent.setTextRightBtn2(String.valueOf(sNews.getFavorNum()), sNews.isFavor() ? MediaCenterIcons.icon_favor_red : MediaCenterIcons.icon_unfavored_red);
        }
    }

    public static final String SUBMITTING_DIALOG = "submitting";

    @Override
    public void onOperationFavorReturn(String newsId, boolean isFavor)
    {
        // toggle is the favorite state after the operation, and isFavor acts as the success flag:
        // favored plus success gives "add ok", favored plus failure "add failed", unfavored plus
        // success "remove ok", unfavored plus failure "remove failed".
        boolean toggle = isFavored();
        String toastMsg;
        if (toggle)
        {
            toastMsg = isFavor ? getString(MediaCenterStrings.favor_add_ok) : getString(MediaCenterStrings.favor_add_failed);
        }
        else
        {
            toastMsg = isFavor ? getString(MediaCenterStrings.favor_remove_ok) : getString(MediaCenterStrings.favor_remove_failed);
        }
        showToast(toastMsg);
        updateFavorStatus();

        int num = CommonCommentActivity.sNews.getFavorNum();
        // The count changes only on success: 5 becomes 6 when now favored and 4 when removed.
        if (isFavor)
        {
            CommonCommentActivity.sNews.setFavorNum(toggle ? num + 1 : num - 1);
        }

        // Re-enables the button that favorNews disabled.
        mComponent.setTextRightBtn2Enable(true);
        mComponent.setTextRightBtn2(String.valueOf(CommonCommentActivity.sNews.getFavorNum()), toggle ? MediaCenterIcons.icon_favor_red : MediaCenterIcons.icon_unfavored_red);

        dismissDialog(SUBMITTING_DIALOG);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // E.g. ".../webapp/news/123/detail/" opens NewsDetailActivity with "z0" = 123 and returns
        // true so the web view does not load it; other URLs go to the base handling.
        Pattern pattern = Pattern.compile("/webapp/news/([0-9]+)/detail/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find())
        {
            String newsId = matcher.group(1);
            int newsId_int = Integer.parseInt(newsId);
            NV.o(this, NewsDetailActivity.class, "z0", newsId_int);
            return true;
        }
        else
        {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
