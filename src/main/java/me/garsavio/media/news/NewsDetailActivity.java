/*
 * Shows a news article in a web view and keeps its share, favor and comment counters in step with
 * the server. Each resume fetches the item by id into sNews, fills the share content, and updates
 * the toolbar buttons and the comment button. The page URL is built from the id, the screen width
 * and the topic flag. Link clicks inside the page are intercepted by path and turned into comment
 * replies, toasts, a doctor dialog or the comment list. A share count remembered after a
 * successful share keeps a smaller later server count from replacing it.
 */
package me.garsavio.media.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.media.R;
import me.garsavio.model.datamanager.NewsReadStatus;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class NewsDetailActivity extends CommonCommentActivity {

    @IntentArgs(key = "z0")
    protected int mNewsId;

    @IntentArgs(key = "home_news_index")
    protected int mHomeNewsIndex = -1;

    @IntentArgs(key = "d8")
    protected int mVolunteerId = -1; // 志愿团id

    @IntentArgs(key = "hw26")
    protected boolean mFromSpecial = false; // 表示是从科普页面跳转过来的,需要在url后面加上view_from=topic_list

    // Set when the launching intent carries the pull action; a back press that leaves the activity
    // then also opens the media center home with clear-top.
    private boolean mIsFromPull = false;

    // Share count remembered after a successful share. -1 means none yet, so any server count of 0
    // or more wins the comparison in loadNewsInfo.
    private int sharedNumber = -1;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Cleared before setupView, so resetCommentView skips the comment count until loadNewsInfo
        // stores a fresh item.
        sNews = null;
        setupView();

        if ("me.garsavio.GarsavioApp.ACTION_FROM_PULL".equals(getIntent()
                .getAction())) {
            mIsFromPull = true;
        }

        onShareSuccess = new ShareSuccessListener() {
            @Override
            public void onShardSuccess(int type) {
                // Only type 1 is acted on. The listener reads sNews, so an item must already be
                // loaded when a share completes.
                if (1 == type) {
                    // Remember and show the share count after a successful share
                    sharedNumber = sNews.getShareNum();
                    mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), R.drawable.icon_share_news);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the comment screen or a share refetches the
        // current counts.
        loadNewsInfo("onResume");
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // This must come before parseExtras, which reads getIntent(); otherwise the id would come
        // from the intent that first created the activity.
        setIntent(data);
        parseExtras();
        mUrl = preprocessUrl(buildWapUrl());
        mWebViewFragment.loadUrl(mUrl);
    }

    // Takes the news id from the data URI's id parameter: ...?id=42 sets mNewsId to 42. A missing
    // or non-numeric id makes parseInt throw, which leaves id at 0, and an id of 0 or below keeps
    // the id from the extras.
    protected void parseUri(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            int id = 0;
            try {
                String sId = uri.getQueryParameter("id");
                id = Integer.parseInt(sId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (id > 0) {
                mNewsId = id;
            }
        }
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // Runs after the extras are read, so a valid id in the URI overrides the z0 extra.
        parseUri(getIntent());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
        Log.e("WEB", strUrl);
        // The order of checks matters. For example, /webapp/news/12/comments/7/reply/ would also
        // match the broader comments pattern further down, so the reply pattern is tried first and
        // hands comment id 7 to startComment.
        Pattern p = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
        Matcher m = p.matcher(strUrl);

        if (m.find()) {
            // 这里的正则是专门用来获取评论id的
            startComment(m.group(2));
            return true;
        }
        p = Pattern.compile("/viewtopic/([0-9]+)/");
        m = p.matcher(strUrl);
        if (m.find()) {
            // Does not follow the link; instead it asks the page script for the topic data and
            // shows it in a JavaScript alert.
            mWebViewFragment.getWebView().loadUrl(
                    "javascript:var item = get_topic_data();alert(item);");
            return true;
        }
        Uri uri = Uri.parse(strUrl);
        if ("/webapp/toast".equals(uri.getPath())) {
            String msg = uri.getQueryParameter("msg");
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            return true;
        }
        // Same handling as the toast path: an optional msg is shown, and the navigation is always
        // consumed.
        if ("/webapp/news/news_like".equals(uri.getPath())) {
            String msg = uri.getQueryParameter("msg");
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            return true;
        }
        // 我要跟医生说 doctor_comment
        if ("/webapp/news/doctor_comment".equals(uri.getPath())) {
            String doctorId = uri.getQueryParameter("doctor_id");
            // The doctor_id parameter is passed through as it is, and is null when absent.
            NewsToDoctorDialog dialog = NewsToDoctorDialog.getInstance(doctorId);
            dialog.show(getSupportFragmentManager(), "to_doctor");
            return true;
        }

        p = Pattern.compile("/webapp/news/([0-9]+)/comments");
        m = p.matcher(strUrl);
        // Any URL still containing /webapp/news/<id>/comments at this point opens the native
        // comment list with the current item.
        if (m.find()) {
            NV.o(this, NewsCommentActivity.class, "z13", sNews);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, strUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The bottom comment button is shown only on the first page of the web history; after
        // in-page navigation it is hidden.
        boolean goBack = mWebViewFragment.getWebView().canGoBack();
        mLayoutComments.setVisibility(goBack ? View.GONE : View.VISIBLE);

        mLayoutWebBottom.setVisibility(View.GONE);
        resetCommentView();
    }

    @ClickResponder(idStr = "media_share_layout_comments")
    protected void showComments(View view) {
        NV.o(this, NewsCommentActivity.class, "z13", sNews);
    }

    protected void setupView() {
        resetCommentView();
    }

    @Override
    protected void resetCommentView() {
        super.resetCommentView();
        // Both checks are needed: the view may not be bound yet, and sNews stays null until the
        // first fetch succeeds.
        if (null != mTextComments && null != sNews) {
            mTextComments.setText(sNews.getCommentNum() + "");
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history before leaving the activity.
        if (mWebViewFragment.getWebView().canGoBack()) {
            mWebViewFragment.getWebView().goBack();
        } else {
            super.onBackPressed();
            // Runs after super.onBackPressed, so the home screen is opened as this activity
            // finishes.
            if (mIsFromPull) {
                NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        "me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME");
            }
        }
    }

    // 重写父类share方法
    @Override
    protected void share() {
        // Returns quietly when the JavaScript bridge or its share helper is not available.
        if (mAndroidJs == null) {
            return;
        }
        final ShareJs shareJs = mAndroidJs.getShareJs();
        if (shareJs == null) {
            return;
        }

        ShareHelper.SharePage page = getSourcePage();
        if (page != null) {
            shareJs.setSourcePage(page);
        }
        shareJs.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {

            @Override
            public void onClick(int clickedItemIndex) {
                shareCountly(clickedItemIndex);
            }
        });

        // Fills mShareContent from the latest fetched item just before the script shares it. If
        // sNews is still null, the content keeps its earlier values.
        initShare(sNews, mShareContent);
        shareJs.share(mShareContent, mJsShareCallBacks, true, true);
    }

    // Indexes 1 to 6 map to platforms. Any other index still sends the AppClick event, only
    // without click_position.
    private void shareCountly(int clickedItemIndex) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("platform_source", "app");
        map.put("from_type", "科普");
        switch (clickedItemIndex) {
            case 1:
                map.put("click_position", "weibo");
                break;
            case 2:
                map.put("click_position", "weixin_friend");
                break;
            case 3:
                map.put("click_position", "weixin_timeline");
                break;
            case 4:
                map.put("click_position", "sms");
                break;
            case 5:
                map.put("click_position", "QQ");
                break;
            case 6:
                map.put("click_position", "QZone");
                break;
            default:
                break;
        }

        EventTracker.getInstance(this).addEvent("AppClick", map);
    }

    private void loadNewsInfo(final String tag) {
        // Example: id 42 opened from home index 3 gives /api/news/42/?deviceId=<device
        // id>&homeIndex=3. A negative index, the default, leaves homeIndex off.
        String realPath = String.format("/api/news/%d/?deviceId=%s", mNewsId,
                DeviceInfo.getInstance(getApplicationContext()).getDeviceId());
        if (mHomeNewsIndex >= 0) {
            realPath += "&homeIndex=" + mHomeNewsIndex;
        }
        ObjectRequestOperation requester = new ObjectRequestOperation(realPath,
                NewsNormalItem.class, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        NewsNormalItem item = (NewsNormalItem) result.getData();
                        // A null item is ignored, so the screen keeps whatever it showed before.
                        if (item != null) {
                            Log.e("onShared", tag + ":" + item.getShareNum());
                            // sNews is replaced before the share content, the comment view and the
                            // read status are refreshed, because all of them read it.
                            sNews = item;
                            getShareContentFromNews();
                            setupView();

                            NewsReadStatus.markNewsRead(NewsDetailActivity.this, mNewsId,
                                    sNews.getDate());

                            // Show the server's share count only if it is larger than the locally known one
                            if (sNews.getShareNum() > sharedNumber) {
                                mComponent.setTextRightBtn(String.valueOf(sNews.getShareNum()), R.drawable.icon_share_news);
                            } else {
                                // Otherwise the item takes the remembered count. For example, if 5
                                // was remembered and the server returns 3, the item is set to 5
                                // and the button keeps showing 5. This keeps later reads of sNews
                                // consistent.
                                sNews.setShareNum(sharedNumber);
                            }
                            mComponent.setTextRightBtn2(String.valueOf(sNews.getFavorNum()),
                                    sNews.isFavor() ? R.drawable.icon_favor_green : R.drawable.icon_unfavored_green);

                            if (sNews.getCommentNum() == 0) {
                                // no comment, no comment button
                                findViewById(R.id.media_share_layout_comments).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.media_share_layout_comments).setVisibility(View.VISIBLE);
                                mTextComments.setText(String.valueOf(sNews.getCommentNum()));
                            }
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                    }
                });
        requester.sendOperation(getScheduler());
    }

    @Override
    protected void onCommentSuccess() {
        super.onCommentSuccess(); // 修改之前的评论数+1
        // Bumps the local count so the next resetCommentView shows it without waiting for a
        // refetch. This expects an item to have been loaded already.
        sNews.setCommentNum(sNews.getCommentNum() + 1);
    }

    @Override
    protected ShareHelper.SharePage getSourcePage() {
        return ShareHelper.SharePage.recommend_news;
    }

    @Override
    protected String buildWapUrl() {
        // Example: a width of 1080 gives <host>/webapp/news/42/detail/?w=1080, with
        // &view_from=topic_list appended when mFromSpecial is set.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        String url = String.format("%s/webapp/news/%s/detail/?w=%d", NetworkConfig.getInstance().onlineHost(), mNewsId,
                width);

        if (mFromSpecial) {
            url += "&view_from=topic_list";
        }
        return url;
    }

    public void initShare(NewsNormalItem item, ShareJs.ShareContent shareContent) {
        // Does nothing unless both are present. The item's share_info is then read field by field.
        if (item == null || shareContent == null) {
            return;
        }
        shareContent.mAppName = item.mShareInfo.mAppId;
        shareContent.mPath = item.mShareInfo.mUrl;
        shareContent.mTitle = item.mShareInfo.mTitle;
        shareContent.mImgUrl = item.mShareInfo.mImage;
        shareContent.coverUrl = item.mShareInfo.mImage;
        shareContent.mDesc = item.mShareInfo.mTitle;
        // An empty or missing other_url falls back to a fixed site address.
        shareContent.mPageUrl = TextUtils.isEmpty(item.mShareInfo.mOtherUrl) ?
                "http://www.health-news.example" : item.mShareInfo.mOtherUrl;
    }

    @Override
    protected String onPageTitle() {
        return "news_detail";
    }
}
