/*
 * Copies launch extras onto the fields of a CommonWebViewActivity40 and binds its views, as the
 * ActivityProcessor hooks for that activity. Each read passes the field's current value as the
 * default, so a key missing from the bundle leaves the field's initializer in place. A null bundle
 * leaves every field unchanged.
 */
package me.garsavio.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import me.garsavio.base.AppResources;
import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * Generated for target: CommonWebViewActivity40
 */
public class CommonWebViewActivity40$$Processor<T extends CommonWebViewActivity40> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        // The layout resource the activity's content view is built from.
        return AppResources.LayoutRes2.activity_common_web_view_40;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Fills the two @ViewBinding fields: the fragment that owns the web view, and the frame
        // that initAd later fills with an ad fragment.
        target.mWebViewFragment = (CommonWebViewFragment) getV4Fragment(target, AppResources.IdRes2.fragment_webview, target.mWebViewFragment);
        target.mAdLayout = (FrameLayout) getView(target, AppResources.IdRes2.common_web_ad_layout, target.mAdLayout);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (null == extras) {
            return;
        }

        // Constant keys are the activity's ARG_ names. The literal keys match the activity's
        // @IntentArgs annotations; for example "z5" feeds mUrl and "z6" feeds mTitle.
        target.mZoomControls = extras.getBoolean(CommonWebViewActivity40.ARG_ZOOM_CONTROLS, target.mZoomControls);
        target.mCanGoBack = extras.getBoolean(CommonWebViewActivity40.ARG_CAN_GO_BACK, target.mCanGoBack);
        target.mActionBarClose = extras.getBoolean(CommonWebViewActivity40.ARG_ACTION_BAR_CLOSE, target.mActionBarClose);
        target.mUrl = extras.getString("z5", target.mUrl);
        target.mTitle = extras.getString("z6", target.mTitle);
        target.mBlockImage = extras.getBoolean("block_image", target.mBlockImage);
        target.mShareKey = extras.getString("share_key", target.mShareKey);
        target.isAutoSetTitle = extras.getBoolean(CommonWebViewActivity40.ARG_AUTO_SET_TITLE, target.isAutoSetTitle);
        target.shouldSendCountlyEventWhenShare = extras.getBoolean(CommonWebViewActivity40.ARG_SHOULD_SEND_COUNTLY_EVENT_WHEN_SHARE, target.shouldSendCountlyEventWhenShare);
        target.shareCountlyEventTag = extras.getString(CommonWebViewActivity40.ARG_SHARE_COUNTLY_EVNET_TAG, target.shareCountlyEventTag);
        target.mForbidTempPage = extras.getBoolean("forbid_temp_page", target.mForbidTempPage);
        target.mIsShowCircleLoading = extras.getBoolean("IS_SHOW_CIRCLE_LOADING", target.mIsShowCircleLoading);

        // Bundle.get returns null for an absent key, so the containsKey guard keeps the field's
        // current value rather than clearing it. The stored value must be a NavParam for the cast
        // to succeed.
        if (extras.containsKey(CommonWebViewActivity40.ARG_WEB_NAV_PARAM)) {
            target.mNavParam = (CommonWebViewActivity40.NavParam) extras.get(CommonWebViewActivity40.ARG_WEB_NAV_PARAM);
        }
        target.mPostData = extras.getString(CommonWebViewActivity40.ARG_POST_DATA, target.mPostData);

        // Same guard for the share content. A non-null value here later makes the activity show
        // its share button at startup.
        if (extras.containsKey(CommonWebViewActivity40.ARG_SHARE_CONTENT)) {
            target.mShareContent = (ShareJs.ShareContent) extras.get(CommonWebViewActivity40.ARG_SHARE_CONTENT);
        }
        target.mShareLocalFirst = extras.getBoolean(CommonWebViewActivity40.ARG_SHARE_LOCAL_FIRST, target.mShareLocalFirst);
        target.mShowShareBtn = extras.getBoolean(CommonWebViewActivity40.ARG_SHOW_SHARE_BUTTON, target.mShowShareBtn);


        // Ad settings; the activity adds its ad fragment only when is_show_ad is true and ad_type
        // is non-empty.
        target.mIsShowAd = extras.getBoolean("is_show_ad", target.mIsShowAd);
        target.mAdType = extras.getString("ad_type", target.mAdType);
    }

}
