/*
 * Shows one banner ad cell in a list of doctor entries. setData decides between a DJT banner and
 * an image ad built from the entry's BannerAdDetail. The DJT banner may fall back to the image ad
 * when it fails, and when no ad can be shown the position is reported to an optional
 * OnNoAdListener. The three bound views are shared state: adContainer wraps the cell, while adView
 * and djtAdContainer are shown one at a time. The holder is rebound as rows are reused, so every
 * render first resets which inner view is visible.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talsarel.ads.view.BannerAdListener;
import com.talsarel.ads.view.BannerAdView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.ad.fragmentAd.BannerAdDetail;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

public class AdBannerViewHolder extends G7ViewHolder<DoctorListEntry> {
    @ViewBinding(idStr = "banner_ad_view")
    WebImageView adView;
    @ViewBinding(idStr = "banner_ad_view_container")
    ViewGroup adContainer;
    @ViewBinding(idStr = "banner_DJT_ad_container")
    DJTAdContainer djtAdContainer;
    /**
     * May be null; onNoAdCanShow checks for null before calling it.
     */
    private OnNoAdListener mOnNoAdListener;

    public AdBannerViewHolder(OnNoAdListener onNoAdListener) {
        mOnNoAdListener = onNoAdListener;
    }

    @Override
    public int getViewLayout(DoctorListEntry obj) {
        return AppResourceIds.LayoutRes2.cell_adview_container;
    }

    @Override
    protected void setData(Context context, DoctorListEntry data) {
        getAdView(context, data.getBannerAdDetail());
    }

    private void getAdView(final Context context, final BannerAdDetail ad) {
        // A true result means the DJT banner is already visible and would be chosen again, so the
        // existing banner is kept and not rebuilt.
        if (checkIfNeedRender(ad)) {
            return;
        }

        // Resetting must come before dispatch, because a reused holder may still show the other ad
        // type or hold an old DJT view.
        resetAdView();
        dispatchRenderAd(context, ad);
    }

    /**
     * Picks the ad path. With an incomplete ad, the DJT banner is shown if DJT is enabled, and
     * otherwise no ad is reported. With a complete ad whose adPriority is at most 10 and DJT
     * enabled, the DJT banner is shown with the image ad as fallback. Any other case shows the
     * image ad directly. For example, a complete ad with priority 5 and DJT enabled takes the DJT
     * path, while priority 20 takes the image path.
     */
    private void dispatchRenderAd(Context context, BannerAdDetail ad) {
        // ad is not complete
        if (!ad.isComplete()) {
            // render DJT AD
            if (DjtAdConfig.isDJTEnable("search_doctor_in_list_user")) {
                // A null detail tells onError that there is nothing to fall back to, so a failed
                // banner hides the cell and reports the position.
                renderDJTAd(context, null, ad.getPosition());
            } else {
                // don't render DJT AD
                onNoAdCanShow(ad.getPosition());
            }
        } else if (ad.adPriority <= 10 && DjtAdConfig.isDJTEnable("search_doctor_in_list_user")){
            // render DJT AD, falling back to the own AD on error
            if (DjtAdConfig.isDJTEnable("search_doctor_in_list_user")) {
                // Passing the ad lets a failed DJT banner fall back to the image ad.
                renderDJTAd(context, ad, ad.getPosition());
            }
        } else {
            // render garsavio AD
            renderImageAd(context, ad);
        }
    }

    /**
     * If DJT is visible and willShowDJTFirst, don't need to reloadAd.
     * @return don't need reload Ad
     */
    private boolean checkIfNeedRender(BannerAdDetail ad) {
        return djtAdContainer.getVisibility() == View.VISIBLE && willShowDJTFirst(ad);
    }

    /**
     * Decide if show DJT AD first
     * case 1: the garsavio AD is not complete, then willShowDJTFirst
     * case 2: priority < 10 and DJT is enabled, then willShowDJTFirst
     */
    private boolean willShowDJTFirst(BannerAdDetail ad) {
        // True when the ad is incomplete, or when adPriority is strictly below 10 and DJT is
        // enabled.
        return !ad.isComplete() || (ad.adPriority < 10 && DjtAdConfig.isDJTEnable("search_doctor_in_list_user"));
    }

    private void resetAdView() {
        adContainer.setVisibility(View.VISIBLE);
        adView.setVisibility(View.GONE);
        djtAdContainer.setVisibility(View.GONE);
        // Clears any banner view left from an earlier binding of this reused holder.
        djtAdContainer.removeAllViews();
    }

    private void renderDJTAd(final Context context, final BannerAdDetail adDetail, final int position) {
        djtAdContainer.setVisibility(View.VISIBLE);
        djtAdContainer.removeAllViews();
        // The context is cast to Activity, so it must be an Activity context or this throws
        // ClassCastException.
        BannerAdView adView = new BannerAdView((Activity)context, DjtAdConfig.getDJTBannerId("search_doctor_in_list_user"), "", "");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(String msg) {
                // On failure the DJT area is hidden. The cell then either collapses and reports no
                // ad, or shows the image ad if a complete detail was given.
                djtAdContainer.setVisibility(View.GONE);
                if (adDetail == null) {
                    adContainer.setVisibility(View.GONE);
                    onNoAdCanShow(position);
                } else {
                    renderImageAd(context, adDetail);
                }
            }
        });
        djtAdContainer.addView(adView, layoutParams);
    }

    /**
     * Shows the image ad and records a show event each time it renders. The click listener goes on
     * the outer container, so taps anywhere on the cell count, and each render replaces the
     * previous listener.
     */
    private void renderImageAd(final Context context, @NonNull final BannerAdDetail baseAdDetail) {
        adView.setVisibility(View.VISIBLE);
        ImageUtils.adjustHeight(adView, 1242, 430, "search_doctor_in_list_user");
        adView.setImageURL(baseAdDetail.imageUrl, context);
        EventTracker.getInstance(context.getApplicationContext()).addEvent("ADFindDocShow");
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance(context.getApplicationContext()).addEvent("ADFindDocClick");
                // The share button and share content are only passed when share_info and its title
                // are both non-null. Otherwise the web page opens with only the URL and title.
                if (baseAdDetail.share_info != null && baseAdDetail.share_info.title != null) {
                    ShareJs.ShareContent shareContent = new ShareJs.ShareContent(baseAdDetail.share_info.title,baseAdDetail.share_info.desc,baseAdDetail.share_info.image,baseAdDetail.share_info.url);
                    Log.e("DEBUG-AD",baseAdDetail.share_info.toString());
                    NV.o(context, CommonWebViewActivity40.class,
                            "z5", baseAdDetail.adUrl,
                            "z6", baseAdDetail.title,
                            "ARG_SHOW_SHARE_BUTTON", true,
                            "ARG_SHARE_CONTENT", shareContent);
                } else {
                    NV.o(context, CommonWebViewActivity40.class,
                            "z5", baseAdDetail.adUrl,
                            "z6", baseAdDetail.title);
                }

            }
        });
    }

    private void onNoAdCanShow(int position) {
        if (mOnNoAdListener != null) {
            mOnNoAdListener.onNoAd(position);
        }
    }

    /**
     * Callback that receives the list position whose ad could not be shown.
     */
    public interface OnNoAdListener{
        void onNoAd(int position);
    }
}
