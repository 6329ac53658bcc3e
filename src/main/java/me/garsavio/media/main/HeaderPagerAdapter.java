/*
 * Feeds a pager with banner pages. When there are two or more banners, it pads the list with a
 * copy of the last banner in front and the first banner at the end, so real banners sit between
 * getRealFirst and getRealLast. Each page is inflated for its position and filled with a title,
 * image, ad marker and click handler, then removed from the container on destroy. uploadShowUrls
 * reports a banner's show URLs once, using a flag kept on the BannerInfo. setBannerInfos must run
 * before instantiateItem or uploadShowUrls, because mBannerInfos is null until then.
 */
package me.garsavio.media.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.ad.AdUtils;
import me.garsavio.base.image.WebImageView;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.BannerInfo;
import me.garsavio.model.utils.EventTracker;

public class HeaderPagerAdapter extends PagerAdapter {

    ArrayList<BannerInfo> mBannerInfos;
    private Context mContext;

    public HeaderPagerAdapter(Context context) {
        this.mContext = context;
    }

    public void setBannerInfos(@NonNull ArrayList<BannerInfo> bannerInfos) {
        mBannerInfos = new ArrayList<>();
        // With banners [A,B,C] the list becomes [C,A,B,C,A]. A single banner or an empty list is
        // copied unpadded.
        if (bannerInfos.size() <= 1) {
            mBannerInfos.addAll(bannerInfos);
        } else {
            mBannerInfos.add(bannerInfos.get(bannerInfos.size() - 1));
            mBannerInfos.addAll(bannerInfos);
            mBannerInfos.add(bannerInfos.get(0));
        }
        notifyDataSetChanged();
    }

    private void setViews(View view, final BannerInfo bannerInfo) {
        ((TextView) view.findViewById(MediaResources.IdRes2.cell_media_textview_title)).setText(bannerInfo.description);
        WebImageView imageView = (WebImageView) view.findViewById(MediaResources.IdRes2.cell_media_webimageview_image);
        if (!TextUtils.isEmpty(bannerInfo.image)) {
            imageView.setImageURL(bannerInfo.image, mContext);
            // Logged every time a page with an image is inflated, so a recreated page logs again.
            EventTracker.getInstance(mContext).addEvent("ADTalkChannelBannerShow");
        }
        // The ad logo shows only when contentType is exactly "ad"; a null type hides it.
        if ("ad".equals(bannerInfo.contentType))
            view.findViewById(MediaResources.IdRes2.ad_logo).setVisibility(View.VISIBLE);
        else
            view.findViewById(MediaResources.IdRes2.ad_logo).setVisibility(View.GONE);



        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(mContext).addEvent("TalkHotBanner");
                MediaBannerUtils.onBannerClick(mContext, bannerInfo);
            }
        });
    }

    @Override
    public int getCount() {
        // Zero until setBannerInfos is called.
        return mBannerInfos == null ? 0 : mBannerInfos.size();
    }

    public int getRealFirst() {
        return 1;
    }

    /**
     * Five padded entries give 5 - 2 = 3, the index of the last real banner.
     */
    public int getRealLast() {
        return getCount() == 1 ? 1 : getCount() - 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so the view is its own key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(MediaResources.LayoutRes2.cell_media_banner, container, false);
        setViews(view, mBannerInfos.get(position));
        container.addView(view);
        return view;
    }

    public void uploadShowUrls(int selectedPage) {
        // Padding copies hold the same BannerInfo objects as their real pages, so the uploaded
        // flag covers both copies.
        final BannerInfo bannerInfo = mBannerInfos.get(selectedPage);
        if (!TextUtils.isEmpty(bannerInfo.image)
                && bannerInfo.showUrls != null
                && !bannerInfo.showUrls.isEmpty()
                && !bannerInfo.isShowUploaded()) {
            AdUtils.uploadClickUrls(mContext.getApplicationContext(), bannerInfo.showUrls);
            // Set after the upload, so later selections of this banner skip the upload.
            bannerInfo.setShowUploaded(true);
        }
    }
}
