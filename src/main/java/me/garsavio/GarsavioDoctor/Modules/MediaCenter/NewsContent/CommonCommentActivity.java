/*
 * Article detail screen built on a web view activity, adding commenting, favoriting and sharing
 * for one news item held in the static sNews, which every handler reads. Commenting switches
 * between a hint bar and an input area. startComment opens the input after a login check,
 * onOKClicked submits the text through an operation with CommentCallback, and resetCommentView
 * returns to the hint bar. The action bar component built in setCustomView shows the share and
 * favor counts. favorNews toggles the favor and onOperationFavorReturn updates the count and icon,
 * while share callbacks send counting operations through the activity scheduler.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NewsContent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import me.garsavio.GarsavioDoctor.Activities.Account.DAULoginActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.GarsavioWebViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.GarsavioShareDialog;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.t;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.Widget.CaptureBackKeyEditText;
import me.garsavio.GarsavioDoctor.g.p;
import me.garsavio.GarsavioDoctor.m.b.dw;
import me.garsavio.GarsavioDoctor.m.b.eg;
import me.garsavio.GarsavioDoctor.m.z;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@SuppressWarnings("deprecation")
@ContentView(id = R.layout.activity_news_detail)
public class CommonCommentActivity extends GarsavioWebViewActivity implements t, p
{
    public static final String COMMENTING_DIALOG = "commenting";
    public static final String SUBMITTING_DIALOG = "submitting";
    private static final String SHARE_TAG = "shareDialog";
    
    /**
     * Static and filled from the "z13" intent extra, so it is shared by all instances; most
     * handlers dereference it without a null check.
     */
    @IntentArgs(key="z13")
    protected static me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d sNews;

    @ViewBinding(id = R.id.favor_bar_layout)
    protected View mLayoutComments;
    @ViewBinding(id = R.id.webview_bottom_layout)
    protected View mLayoutWebBottom;

    protected NewsActionBarComponent mComponent;

    @ViewBinding(id = R.id.non_comment_area)
    protected LinearLayout mNonCommentArea;

    // 发表评论按钮区域
    @ViewBinding(id = R.id.reply_button)
    protected TextView mCommentInputHint;

    // 发表评论区域
    @ViewBinding(id = R.id.comment_area)
    protected LinearLayout mCommentArea;

    // 发表评论框目标
    @ViewBinding(id = R.id.news_comment_title)
    protected TextView mCommentTitle;

    // 发表评论框输入
    @ViewBinding(id = R.id.news_comment_editor)
    protected CaptureBackKeyEditText mCommentInput;

    // 查看评论区域
    @ViewBinding(id = R.id.media_share_layout_comments)
    protected LinearLayout mLayoutAllComments;
    @ViewBinding(id = R.id.media_share_textview_comments)
    protected TextView mTextComments;
    
    // 发表评论的评论id，默认null，发表文章评论
    protected String mCommentId;
    
    /**
     * 分享变量
     */
    private String sinaToken = null;

    /**
     * Both sina fields stay null until getSinaUserInfo loads them once.
     */
    private String sinaUserId = null;

    @ClickResponder(idStr = "news_comment_cancel")
    private void onCancelClicked(View v) {
        resetCommentView();
    }

    @ClickResponder(idStr = "news_comment_ok")
    private void onOKClicked(View v) {
        // Empty text only shows a hint toast and nothing is sent.
        String content = mCommentInput.getText().toString();
        if (!TextUtils.isEmpty(content))
            commitComment(content);
        else
            showToast(R.string.ask_doc_remark_content_sugg);
    }

    private void commitComment(String content) {
        showDialog("正在发布评论", COMMENTING_DIALOG);

        // A null mCommentId posts on the article; any other value replies to that comment.
        me.garsavio.GarsavioDoctor.Modules.MediaCenter.d op = new me.garsavio.GarsavioDoctor.Modules.MediaCenter.d(sNews.getNewsId(), mCommentId, content, new CommentCallback(this, content));
        op.sendOperation(getScheduler());
    }

    @BroadcastResponder(action = "share_succeed")
    private void onShareSuccess(Context context, Intent intent) {
        // The share count is raised locally first so the action bar shows it at once, then two
        // operations are sent for this article.
        sNews.setShareNum(sNews.getShareNum() + 1);
        mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), R.drawable.icon_share_red);
        this.getScheduler().sendOperation(new dw(sNews.getNewsId(), null));
        
        me.garsavio.GarsavioDoctor.Modules.b.a_2 op = new me.garsavio.GarsavioDoctor.Modules.b.a_2("news", null);
        this.getScheduler().sendOperation(op);
    }

    private String buildShareUrl()
    {
        String url = "";
        z cfg = z.getInstance(this.getApplicationContext());
        String serverAddress = cfg.onlineShareHost();
        // Example: for host H, article 42 and display width 720 this gives
        // H/articles/42?w=720&source=wx&platform=android&version=<encoded API version>.
        url = String
                .format(
                        "%s/articles/%d?w=%d&source=wx&platform=android&version=%s",
                        serverAddress, sNews.getNewsId(), getWindowManager().getDefaultDisplay().getWidth(),
                        URLEncoder.encode(me.garsavio.GarsavioApp.f.getShortApiVersion()));
        return url;
    }

    private GarsavioShareDialog getShareDialog() {
        GarsavioShareDialog dialog = new NewsShareDialog(this);
        dialog.setData(this);

        String icon = this.getResources().getString(R.string.newsdetail_default_image);
        // buildShareUrl is called once per platform, each time giving the same URL. The Weibo
        // entry instead uses the shorter article URL and passes this activity as its result
        // listener.
        dialog.setWeixinPlatform(sNews.getTitle(), sNews.getDigest(), icon, buildShareUrl());
        dialog.setFriendsPlatform(sNews.getTitle(), null, icon, buildShareUrl());
        dialog.setWeiboPlatform(sNews.getTitle() + "#春雨医生#", icon, getWeiboShareUrl(), this);
        dialog.setQZonePlatform(sNews.getTitle(), sNews.getDigest(), icon, buildShareUrl(), "");
        return dialog;
    }

    private void getSinaUserInfo() {
        // Loads only while both fields are null. Missing values become empty strings, so after the
        // first call they are never reloaded.
        if (null == sinaToken && null == sinaUserId)
        {
            sinaToken = getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getString("token", "");
            sinaUserId = getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getString("uid", "");
        }
    }

    protected String getWeiboShareUrl()
    {
        String url = "";
        z cfg = z.getInstance(this.getApplicationContext());
        String serverAddress = cfg.onlineShareHost();
        url = serverAddress + "/articles/" + CommonCommentActivity.sNews.getNewsId();

        return url;
    }

    protected void hideSoftInputAnyway(View view) {
        IBinder binder = view.getWindowToken();
        // A view without a window token is not attached, so there is no keyboard to hide.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected boolean isFavored()
    {
        return (me.garsavio.GarsavioDoctor.g.f.getInstance(this).isFavored(String.valueOf(sNews.getNewsId())));
    }

    protected boolean needComment() {
        // Null-safe, unlike most other uses of sNews.
        return (sNews != null) && sNews.isNeedComment();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Listeners are attached, then mComponent is created, before resetCommentView closes the
        // input area; onResume and the favor and share callbacks all use mComponent.
        setCommentListener();

        this.setCustomView();
        resetCommentView();
        setTitle("");
    }

    @Override
    public void onOperationFavorReturn(String target, boolean success)
    {
        // isFavored is read after the toggle, so it is the new state, and it picks the add or
        // remove message.
        boolean isFavored = this.isFavored();

        // 根据返回结果Toast
        int textId;
        if (isFavored) {
            textId = success ? R.string.favor_add_ok : R.string.favor_add_failed;
        } else {
            textId = success ? R.string.favor_remove_ok : R.string.favor_remove_failed;
        }

        showToast(getString(textId));

        updateFavorStatus();
        // The count changes only on success: favorNum 5 becomes 6 if the item is now favored, and
        // 4 if it is now unfavored.
        int favorNum = sNews.getFavorNum();
        if (success)
            sNews.setFavorNum(isFavored ? favorNum + 1 : favorNum - 1);
        
        // Re-enables the button that favorNews disabled, then closes the submitting dialog it
        // opened for logged-in users.
        mComponent.setTextRightBtn2Enable(true);
        mComponent.setTextRightBtn2(String.valueOf(sNews.getFavorNum()),
                isFavored ? R.drawable.icon_favor_red : R.drawable.icon_unfavored_red);
        
        dismissDialog(SUBMITTING_DIALOG);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a news item, both counters show 0 with the neutral icons.
        if (sNews==null)
        {
            mComponent.setTextRightBtn("0", R.drawable.icon_share_red);
            mComponent.setTextRightBtn2("0", R.drawable.icon_unfavored_red);
        }
        else
        {
            mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()),
                    R.drawable.icon_share_red);
            mComponent.setTextRightBtn2(String.valueOf(sNews.getFavorNum()),
                    sNews.isFavor()?R.drawable.icon_favor_red:R.drawable.icon_unfavored_red);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Web view history is saved into the same bundle as the activity state.
        mWebView.saveState(outState);
    }

    @Override
    public void onWeiboShareFailed(String errorMessage) {
        return;
    }

    @Override
    public void onWeiboShareOK() {
        this.getSinaUserInfo();
        // The empty default from getSinaUserInfo means there is no token, so nothing is sent.
        if (null != this.sinaToken && !TextUtils.isEmpty(this.sinaToken))
        {
            this.getScheduler().sendOperation(
                    new eg(CommonCommentActivity.sNews.getNewsId(), sinaToken,
                            sinaUserId, null));
        }
    }

    protected void resetCommentView() {
        // Clearing mCommentId makes the next comment target the article again.
        mCommentId = null;
        // The whole comment bar is hidden when the item does not take comments.
        this.mLayoutComments.setVisibility(this.needComment() ? View.VISIBLE : View.GONE);

        // 设置取消按钮等隐藏
        mNonCommentArea.setVisibility(View.VISIBLE);
        mCommentArea.setVisibility(View.GONE);

        au.hideSoftInput(this);
    }

    /**
     * 分享
     */

    protected void share() {
        // Checking the tag prevents a second share dialog from stacking on the first.
        if (sNews != null && getSupportFragmentManager().findFragmentByTag(SHARE_TAG) == null)
        {
            this.showDialog(this.getShareDialog(), SHARE_TAG);
        }
    }
    
    /**
     * 评论区逻辑
     */
    private void setCommentListener() {
        mCommentInputHint.setOnClickListener(new CommentHintClickListener(this));
        mCommentInput.setOnFocusChangeListener(new CommentFocusListener(this));
        mCommentInput.setOnPreKeyListener(new CommentKeyListener(this));
    }

    /**
     * 分享和收藏按钮
     */

    private void setCustomView()
    {
        mComponent = new NewsActionBarComponent(this);
        this.getCYSupportActionBar().setCustomView(mComponent.getCustomView());

        mComponent.setTextRightBtnListener(new RightBtnListener(this));
        mComponent.setTextRightBtn2Listener(new RightBtn2Listener(this));
    }

    public void favorNews(View v) {
        if (CommonCommentActivity.sNews != null) {
            // 已登录时显示提交中对话框
            if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isLoggedIn())
                this.showDialog(R.string.submitting, SUBMITTING_DIALOG);

            // The button stays disabled until onOperationFavorReturn reports the result, so taps
            // cannot overlap; this activity is passed as the favor listener.
            mComponent.setTextRightBtn2Enable(false);
            me.garsavio.GarsavioDoctor.g.f.getInstance(this).toggleFavor(String.valueOf(CommonCommentActivity.sNews.getNewsId()), this, this);
        }
    }

    public void startComment(String target) {
        // 如果没登录，则需要弹出登录窗
        if (!me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isLoggedIn()) {
            // When not logged in, opens login with a prompt and leaves the comment area closed.
            NV.o(this, DAULoginActivity.class, "z13", "登录后可发表评论");
            return;
        }
            
        this.mCommentArea.setVisibility(View.VISIBLE);
        this.mNonCommentArea.setVisibility(View.GONE);

        // null means a new article comment; any other value is the id of the comment being
        // answered.
        mCommentId = target;

        // 设置评论框标题
        if (target == null)
            this.mCommentTitle.setText("发表评论");
        else
            this.mCommentTitle.setText("回复评论");
        au.showSoftKeyBoard(this, this.mCommentInput);
    }

    protected void updateFavorStatus() {
        // Copies the favor manager's state into sNews so onResume shows the matching icon.
        sNews.setIsFavor(isFavored());
    }
}
