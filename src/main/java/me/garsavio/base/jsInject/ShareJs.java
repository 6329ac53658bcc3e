/*
 * Turns the page's JSON into a ShareContent and a list of callback names and hands both to the
 * screen's ShareListener. The screen later passes them to share, which builds a
 * GarsavioShareDialog holding only the platforms the content allows. Every dialog entry shares one
 * ShareCallback. It reports "true" or "false" to each named page function by loading a javascript:
 * URL on the WebView's thread. The page methods do nothing until setListener has been called.
 */
package me.garsavio.base.jsInject;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.share.callback.ShareCallback;

/**
 * The share part of the web page bridge: the page tells what to share (setShareContent) and
 * whether to offer sharing (setShareBtn); {@link #share} opens the share dialog with the
 * platforms the content names and, when the share comes back, calls the page's callbacks.
 */
public class ShareJs {

    public static final String PLATFORM_SMS = "sms";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";
    public static final String PLATFORM_WEIBO = "weibo";
    public static final String PLATFORM_WEIXIN_SESSION = "weixin_haoyou";
    public static final String PLATFORM_WEIXIN_TIMELINE = "weixin_pengyouquan";

    /**
     * What is shared. from is "JS" when the web page set it.
     */
    public static class ShareContent implements Serializable {
        /**
         * Null or empty means every platform is offered; see offers.
         */
        public List<String> mSharePlatforms;
        public String mTitle;
        public String mDesc;
        public String mImgUrl;
        public String mPageUrl;
        public String from;
        /** Mini program share: the program's id, its page path and cover picture. */
        public String mAppName;
        public String mPath;
        public String coverUrl;

        public ShareContent() {
        }

        public ShareContent(String title, String desc, String imgUrl, String pageUrl) {
            mTitle = title;
            mDesc = desc;
            mImgUrl = imgUrl;
            mPageUrl = pageUrl;
        }

        public ShareContent(List<String> sharePlatforms, String title, String desc, String imgUrl, String pageUrl) {
            this(title, desc, imgUrl, pageUrl);
            mSharePlatforms = sharePlatforms;
        }

        /**
         * The page's own title and address, with the app's picture.
         */
        public void init(String title, String pageUrl, String imgUrl) {
            // The description is set to the title, so the dialog shows the same text twice.
            mTitle = title;
            mDesc = title;
            mPageUrl = pageUrl;
            mImgUrl = imgUrl;
        }

        /**
         * A platform is allowed when there is no list at all or when the list names it. For
         * example, ["qq"] allows "qq" but not "weibo".
         */
        boolean offers(String platform) {
            return mSharePlatforms == null || mSharePlatforms.isEmpty() || mSharePlatforms.contains(platform);
        }
    }

    public interface ShareListener {
        void setShareBtn(boolean show);

        void setShareContent(ShareContent shareContent, List<String> callbackList);
    }

    /**
     * Null when the hosting activity is not a FragmentActivity; share then returns at once.
     */
    private final FragmentActivity mActivity;
    private final WebView mWebView;
    private ShareListener mListener;
    private ShareHelper.SharePage mSourcePage;
    private GarsavioShareDialog.ShareClickListener mShareClickListener;

    public ShareJs(FragmentActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public void setListener(ShareListener listener) {
        mListener = listener;
    }

    public void setSourcePage(ShareHelper.SharePage sourcePage) {
        mSourcePage = sourcePage;
    }

    public void setShareClickListener(GarsavioShareDialog.ShareClickListener listener) {
        mShareClickListener = listener;
    }

    /**
     * Called by the page: {"show": true} or "true".
     */
    @JavascriptInterface
    public void setShareBtn(String param) {
        if (mListener == null) {
            return;
        }
        boolean show;
        try {
            // optBoolean defaults to true, so "{}" shows the button. The plain text "true" is not
            // a JSON object, so it throws and reaches parseBoolean. Any text other than a
            // case-insensitive "true" gives false.
            show = new JSONObject(param).optBoolean("show", true);
        } catch (JSONException e) {
            show = Boolean.parseBoolean(param);
        }
        mListener.setShareBtn(show);
    }

    /**
     * Called by the page: {"title", "desc", "image", "url", "platforms": [...], "callbacks": [...]}.
     * The callbacks are names of page functions that are called with the outcome of a share.
     */
    @JavascriptInterface
    public void setShareContent(String param) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            ShareContent content = new ShareContent(json.optString("title"), json.optString("desc"),
                    json.optString("image"), json.optString("url"));
            content.from = "JS";
            // Without "platforms" the list stays null, which offers every platform.
            content.mSharePlatforms = toList(json.optJSONArray("platforms"));
            mListener.setShareContent(content, toList(json.optJSONArray("callbacks")));
            // Giving content also shows the share button, whatever setShareBtn said before.
            mListener.setShareBtn(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing array gives null, not an empty list. For the callbacks this makes callPage return
     * early; an empty list reaches the loop but calls nothing.
     */
    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Opens the share dialog for content.
     *
     * @param callbacks   page functions told the outcome, or null
     * @param withWeixin  offer the Weixin platforms
     * @param withOthers  offer QQ, Qzone, Weibo and SMS
     */
    public void share(ShareContent content, final List<String> callbacks, boolean withWeixin, boolean withOthers) {
        if (content == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // One callback serves every platform. A return counts as success and a failure's message
        // is dropped; only the true/false outcome reaches the page.
        ShareCallback callback = new ShareCallback() {
            @Override
            public void onShareReturn() {
                callPage(callbacks, "true");
            }

            @Override
            public void onShareFailed(String message) {
                callPage(callbacks, "false");
            }
        };
        // The title stands in when the description is empty.
        String desc = TextUtils.isEmpty(content.mDesc) ? content.mTitle : content.mDesc;
        GarsavioShareDialog dialog = new GarsavioShareDialog();
        if (withWeixin) {
            // A set mAppName makes a mini program entry take the Weixin session slot, whatever the
            // platform list says. Its cover falls back to mImgUrl when coverUrl is empty.
            if (!TextUtils.isEmpty(content.mAppName)) {
                dialog.addMiniPragram(content.mTitle, TextUtils.isEmpty(content.coverUrl) ? content.mImgUrl : content.coverUrl,
                        content.mPageUrl, content.mPath, content.mAppName, callback, null);
            } else if (content.offers(PLATFORM_WEIXIN_SESSION)) {
                dialog.addWeixinSessionShare(content.mTitle, desc, content.mImgUrl, content.mPageUrl, callback);
            }
            if (content.offers(PLATFORM_WEIXIN_TIMELINE)) {
                dialog.addWeixinFriendsShare(content.mTitle, desc, content.mImgUrl, content.mPageUrl, callback);
            }
        }
        if (withOthers) {
            if (content.offers(PLATFORM_QQ)) {
                dialog.addQQFriendsShare(content.mTitle, desc, content.mImgUrl, content.mPageUrl, callback);
            }
            // Qzone also appears when only "qq" is listed. ["qq"] gives QQ and Qzone, while
            // ["weibo"] gives Weibo alone.
            if (content.offers(PLATFORM_QZONE) || content.offers(PLATFORM_QQ)) {
                dialog.addQZoneShare(content.mTitle, desc, content.mImgUrl, content.mPageUrl, callback);
            }
            if (content.offers(PLATFORM_WEIBO)) {
                // Weibo and SMS take a single text made of the title, a space and the page URL.
                dialog.addWeiboShare(content.mTitle + " " + content.mPageUrl, content.mImgUrl, content.mPageUrl, callback);
            }
            if (content.offers(PLATFORM_SMS)) {
                dialog.addSMSshare(content.mTitle + " " + content.mPageUrl);
            }
        }
        // The source page and click listener reach the dialog only when they have been set.
        if (mSourcePage != null) {
            dialog.setSourcePage(mSourcePage);
        }
        if (mShareClickListener != null) {
            dialog.setShareClickListener(mShareClickListener);
        }
        dialog.show(mActivity.getSupportFragmentManager(), "share");
    }

    private void callPage(final List<String> callbacks, final String result) {
        if (callbacks == null || mWebView == null) {
            return;
        }
        // Posting runs the calls on the WebView's thread, whichever thread the share result
        // arrives on.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                for (String function : callbacks) {
                    if (!TextUtils.isEmpty(function)) {
                        // A function named onShared with a success result loads
                        // "javascript:onShared(true)". Empty names are skipped.
                        mWebView.loadUrl("javascript:" + function + "(" + result + ")");
                    }
                }
            }
        });
    }
}
