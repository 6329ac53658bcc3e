/*
 * Renders an ad row in one of two ways: as a third-party StreamAdView placed inside
 * djtAdContainer, or as a local ad built from NewsAdItem fields. setData first keeps an already
 * visible third-party ad when the item would go that way again. Otherwise it hides the row and
 * clears the container, and dispatchRender picks a path from the item's usability, its adPriority
 * and the "community_channel_user" config flag. A failed third-party ad falls back to the local
 * ad, or to OnNoAdListener when there is no item. The row's children stay hidden until one path
 * succeeds and calls hideOrShowItem(true).
 */
package me.garsavio.media.main.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.model.data.NewsAdItem;
import me.garsavio.model.utils.EventTracker;

public class NewsAdViewHolder extends G7ViewHolder<NewsAdItem> {

    @ViewBinding(idStr = "media_item_news_imageview")
    WebImageView mImageView;
    @ViewBinding(idStr = "media_item_news_textview_title")
    TextView mTitle;
    @ViewBinding(idStr = "media_item_news_textview_channel")
    TextView mChannel;
    @ViewBinding(idStr = "media_item_news_textview_date")
    TextView mDate;
    @ViewBinding(idStr = "media_item_news_layout")
    ViewGroup mLayout;
    @ViewBinding(idStr = "media_item_news_DJT_ad_container")
    DJTAdContainer djtAdContainer;

    /**
     * May be null, and onNoAdCanShow checks for that. This listener is the only way the owner
     * learns that this row ended up with nothing to show.
     */
    public OnNoAdListener mOnNoAdListener;

    public NewsAdViewHolder(OnNoAdListener mOnNoAdListener) {
        this.mOnNoAdListener = mOnNoAdListener;
    }

    public interface OnNoAdListener {
        void onNoAd(int position);
    }

    @Override
    public int getViewLayout(NewsAdItem item) {
        return R.layout.cell_media_item_news_ad;
    }

    @Override
    protected void setData(Context context, NewsAdItem item) {
        // Skips rebinding when a third-party ad is already in the container and willShowDJTFirst
        // says this item would request one again. This avoids tearing down and reloading an ad
        // that is already showing.
        if (djtAdContainer.getVisibility() == View.VISIBLE) {
            if (willShowDJTFirst(item)) {
                return;
            }
        }

        // The order matters: children are hidden and the container is emptied before a new render
        // starts. Without this, an old ad or old local content would stay visible until the new ad
        // arrives or fails.
        hideOrShowItem(false);
        clearDJTAd();
        dispatchRender(context, item);
    }

    /**
     * Changes every direct child of mLayout at once. It is used as the row's overall "hide until
     * ready" switch rather than toggling views one by one.
     */
    private void hideOrShowItem(boolean show) {
        for (int i = 0, count = mLayout.getChildCount(); i < count; i++) {
            mLayout.getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Chooses the render path. For a usable item with adPriority 5 and the flag enabled, the
     * third-party ad is tried first, with the item as fallback. With adPriority 10 or higher, the
     * local ad is rendered directly. For an unusable item, the third-party ad is tried with no
     * fallback item, or the no-ad callback fires when the flag is off.
     */
    private void dispatchRender(final Context context, final NewsAdItem item) {
        if (item.isUsable()) {
            if (item.adPriority < 10 && DjtAdConfig.isDJTEnable
                    ("community_channel_user")) {
                renderDJTAd(context, item, item.position);
            } else {
                renderLocalAd(context, item);
            }
        } else {
            if (DjtAdConfig.isDJTEnable("community_channel_user")) {
                renderDJTAd(context, null, item.position);
            } else {
                onNoAdCanShow(item.position);
            }
        }
    }

    private void onNoAdCanShow(int position) {
        if (mOnNoAdListener != null) {
            mOnNoAdListener.onNoAd(position);
        }
    }

    /**
     * Mirrors the third-party branches of dispatchRender for usable items. For an unusable item it
     * returns true whether or not the flag is enabled.
     */
    private boolean willShowDJTFirst(NewsAdItem item) {
        return !item.isUsable()
                || (item.adPriority < 10
                && DjtAdConfig.isDJTEnable("community_channel_user"));
    }

    private void clearDJTAd() {
        djtAdContainer.removeAllViews();
        djtAdContainer.setVisibility(View.GONE);
    }

    /**
     * Requires an Activity because StreamAdView is constructed with one; any other Context goes
     * straight to the failure path. The container is made visible before the ad loads, but the
     * row's children stay hidden until onAdShown. hasItem is captured so the later callbacks know
     * whether a local fallback exists.
     */
    private void renderDJTAd(final Context context, final NewsAdItem item, final int position) {
        final boolean hasItem = item != null;
        if (context instanceof Activity) {
            djtAdContainer.setVisibility(View.VISIBLE);
            // Inflated without a parent, so the layout has no LayoutParams from a container. The
            // ad view itself is added later with explicit parameters.
            RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.cell_media_item_news_djt_ad, null);
            ImageView imageView = (ImageView) adLayout.findViewById(R.id.media_item_news_djt_imageview);
            TextView titleView = (TextView) adLayout.findViewById(R.id.media_item_news_textview_djt_title);
            final TextView channelView = (TextView) adLayout.findViewById(R.id.media_item_news_textview_djt_channel);
            final StreamAdView
                    adView = new StreamAdView((Activity) context, DjtAdConfig.getDJTBannerId(
                    "community_channel_user"), adLayout, imageView, titleView, channelView);
            adView.setAdListener(new StreamAdListener() {
                @Override
                public void onAdShown() {
                    // The ad view is attached only after the ad reports it was shown, so a failed
                    // load never leaves an empty ad view in the container.
                    djtAdContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // A channel view left empty by the ad is collapsed so it takes no space.
                    if (TextUtils.isEmpty(channelView.getText())) {
                        channelView.setVisibility(View.GONE);
                    }
                    hideOrShowItem(true);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError(String s) {
                    // Load errors take the same fallback as a non-Activity context.
                    onDJTRenderFail(context, item, hasItem, position);
                }
            });
        } else {
            onDJTRenderFail(context, item, hasItem, position);
        }
    }

    /**
     * Hides the container, then falls back. A usable item is rendered locally; a missing item
     * reports the row's position to the OnNoAdListener.
     */
    private void onDJTRenderFail(Context context, NewsAdItem item, boolean hasItem, int position) {
        djtAdContainer.setVisibility(View.GONE);
        if (hasItem) {
            renderLocalAd(context, item);
        } else {
            onNoAdCanShow(position);
        }
    }

    /**
     * Shows the row's children, which setData hid, and fills them from the item. An empty image
     * string shows the default background color instead of loading a URL. The channel view is
     * always hidden for local ads.
     */
    protected void renderLocalAd(final Context context, final NewsAdItem item) {
        hideOrShowItem(true);

        if (!TextUtils.isEmpty(item.image)) {
            mImageView.setDefaultResourceId(R.color.default_image_bkg);
            mImageView.setImageURL(item.image, context);
        } else {
            mImageView.setImageResource(R.color.default_image_bkg);
        }
        mTitle.setText(item.title);
        mChannel.setVisibility(View.GONE);
        mDate.setText(item.dateStr);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is used for the tracker, so the tracker never holds on
                // to the Activity.
                final Context appContext = context.getApplicationContext();
                EventTracker.getInstance(appContext).addEvent("ADTalkChannelClick", "channel",
                        "position_hot".equals(item.channelPos) ? "热点" : item.channelName);
                ShareJs.ShareContent shareContent = null;
                // Share data is passed only when a title is present; otherwise shareContent stays
                // null in the extras.
                if (item.shareContent != null && !TextUtils.isEmpty(item.shareContent.mTitle)) {
                    shareContent = new ShareJs.ShareContent(item.shareContent.mTitle, item
                            .shareContent.mDesc, item.shareContent.mImgUrl, item.shareContent
                            .mPageUrl);
                }
                // With an empty url, a click only records the event and opens nothing.
                if (!TextUtils.isEmpty(item.url)) {
                    NV.o(context, CommonWebViewActivity40.class,
                            "z5", item.url,
                            "z6", item.title,
                            "ARG_SHARE_LOCAL_FIRST", true,
                            "ARG_SHARE_CONTENT", shareContent
                    );
                }
            }
        });
    }


}
