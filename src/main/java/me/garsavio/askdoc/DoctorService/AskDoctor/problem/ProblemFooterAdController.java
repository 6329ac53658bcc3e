/*
 * Builds footer ad views from the footer entries of a ProblemDetail and attaches them as a
 * ListView footer in the host activity. showAd clears any earlier footer, turns each "ad" entry
 * into an image or text view through createAdView, and wraps the views in a container when there
 * is more than one. It then adds a global layout listener that reapplies visibility and the
 * vertical offset. Each ad renders from local ad data or, when that data is unusable, through a
 * DJT banner gated by DjtAdConfig and a keyword. The shared mAdView field holds the attached
 * footer, and host-specific calls go through instanceof checks on QANormalActivity and
 * ProblemDetailActivity361.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.AdTimeIntervalStrategy;
import me.garsavio.base.ad.common.CloseableImageAd;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.model.AdShowOperation;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.model.ProblemDetail.FooterDetail;
import me.garsavio.base.model.ProblemDetail.FooterDetail.AdData;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.utils.EventTracker;

public class ProblemFooterAdController {

    /**
     * The footer currently attached to the list, or null. The layout listener compares it by
     * identity, so a listener on a replaced view can tell it is stale.
     */
    private View mAdView;
    /**
     * Becomes true once updateV sees the ad with a zero bottom. Nothing in this class sets it
     * back, so from then on no offset is applied, even after later showAd calls.
     */
    private boolean mEnd = false;
    private CYSupportNetworkActivity mHostActivity;
    private ProblemDetail mProblemDetail;
    /**
     * Sent with AdShowOperation requests when a locally rendered ad is clicked.
     */
    private String mProblemId;

    public ProblemFooterAdController(CYSupportNetworkActivity host, ProblemDetail problemDetail, String problemId) {
        this.mHostActivity = host;
        this.mProblemDetail = problemDetail;
        this.mProblemId = problemId;
    }

    /**
     * Returns null when the detail or its footer list is null, or when no entry yields a view. A
     * single view is returned as is. Two or more are added, in entry order, to an inflated
     * container. Example: with three entries (one usable text ad, one non-ad, one image ad blocked
     * by the interval), only the text view survives and it is returned unwrapped.
     */
    private View getAdListView() {
        View adListView = null;
        if (this.mProblemDetail != null && this.mProblemDetail.getFooterInfo() != null) {
            List<View> aDListView = new ArrayList();
            for (ProblemDetail.FooterDetail detail : this.mProblemDetail.getFooterInfo()) {
                View view = createAdView(detail);
                if (view != null) {
                    aDListView.add(view);
                }
            }
            if (aDListView.size() > 1) {
                ViewGroup vg = (ViewGroup) LayoutInflater.from(this.mHostActivity).inflate(AppResourceIds.LayoutRes2.layout_qa_ad_container, null);
                for (View ad : aDListView) {
                    vg.addView(ad);
                }
                return vg;
            } else if (aDListView.size() > 0) {
                adListView = (View) aDListView.get(0);
                return adListView;
            }
        }
        return null;
    }

    /**
     * mType and mAdData are dereferenced without null checks, so every non-null footer must carry
     * both. Entries whose type is not "ad" produce no view.
     */
    private View createAdView(FooterDetail footer) {
        if (footer == null) {
            return null;
        }
        if (!footer.mType.equals("ad")) {
            return null;
        }
        // Only image ads pass through the interval check. An ad that can neither render locally
        // nor from the third-party source is not built.
        if (TextUtils.equals(footer.mAdData.mAdType, "image")) {
            if (!canShowAd()) {
                return null;
            }
            // This repeats the usability test in dispatchRenderImageAdView, but here it rejects
            // the entry before any layout is inflated.
            if (!footer.mAdData.isImageAdUsable() && (!DjtAdConfig.isDJTEnable("qa_bottom_float") || TextUtils.isEmpty(footer.mAdData.mKeyWordStr))) {
                return null;
            }
            View imageView = LayoutInflater.from(this.mHostActivity).inflate(AppResourceIds.LayoutRes2.layout_ask_ad_new, null);
            dispatchRenderImageAdView(this.mHostActivity, imageView, footer.mAdData);
            return imageView;
        } else if (!TextUtils.equals(footer.mAdData.mAdType, "text")) {
            return null;
        } else if (!footer.mAdData.isTextAdUsable() && (!DjtAdConfig.isDJTEnable("qa_bottom_link") || TextUtils.isEmpty(footer.mAdData.mKeyWordStr))) {
            return null;
        } else {
            View textlay = LayoutInflater.from(this.mHostActivity).inflate(AppResourceIds.LayoutRes2.layout_give_insurance, null);
            // Converts 10dp to pixels for the current screen density. For example, a density of
            // 3.0 gives 30px of padding on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.mHostActivity.getResources().getDisplayMetrics());
            textlay.setPadding(padding, padding, padding, padding);
            dispatchRenderTextAdView(this.mHostActivity, textlay, footer.mAdData);
            return textlay;
        }
    }

    /**
     * Replaces the detail and rebuilds the footer from scratch. showAd removes the old footer
     * first.
     */
    public void updateData(ProblemDetail detail) {
        this.mProblemDetail = detail;
        showAd();
    }

    public void showAd() {
        // Clearing first keeps this controller from leaving two of its footers in the list at
        // once.
        clearAd();
        this.mAdView = getAdListView();
        if (mAdView != null) {
            addFooterView();
        }
        if (mAdView != null) {
            // Captured so the listener can later tell whether mAdView has since been replaced or
            // cleared.
            final View adView = mAdView;
            // This runs on every layout pass of the ad view and reapplies the host's visibility
            // choice and the offset. It detaches itself once mAdView no longer refers to this view.
            adView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mAdView == adView) {
                        // The host's choice overrides any earlier showAdVisibility call on each
                        // layout pass. The offset is then recomputed.
                        mAdView.setVisibility(ProblemFooterAdController.this.needShowAd() ? View.VISIBLE : View.GONE);
                        updateV();
                    } else {
                        mHostActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

    }

    /**
     * Hosts other than the two known activities always get false, which makes the layout listener
     * hide the ad.
     */
    private boolean needShowAd() {
        if (this.mHostActivity instanceof QANormalActivity) {
            return ((QANormalActivity) this.mHostActivity).needShowAd();
        }
        if (this.mHostActivity instanceof ProblemDetailActivity361) {
            return ((ProblemDetailActivity361) this.mHostActivity).needShowAd();
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the host has no list. mAdView stays set even though nothing is attached.
     */
    private void addFooterView() {
        ListView list = getListView();
        if (list != null) {
            list.addFooterView(this.mAdView);
        }
    }

    /**
     * Detaches the view but leaves mAdView as it is. clearAd pairs this with resetting the field.
     */
    private void removeFooterView() {
        ListView list = getListView();
        if (!(list == null || this.mAdView == null)) {
            list.removeFooterView(this.mAdView);
        }
    }

    private ListView getListView() {
        if (this.mHostActivity instanceof QANormalActivity) {
            return ((QANormalActivity) this.mHostActivity).getListView();
        } else if (this.mHostActivity instanceof ProblemDetailActivity361) {
            return ((ProblemDetailActivity361) this.mHostActivity).getListView();
        } else {
            return null;
        }
    }

    // Shifts the footer ad down so it sits at the bottom of the list; stops once the ad has no layout yet.
    private void updateV() {
        View contentV = mAdView;
        ListView listView = getListView();
        if (!(listView == null || contentV == null)) {
            // getBottom reads layout positions and ignores translation, so repeated passes compute
            // the same distance instead of adding up. Example: a list bottom of 1800 and an ad
            // bottom of 1500 shift the ad down by 300. A negative distance leaves the translation
            // unchanged.
            int dist = listView.getBottom() - contentV.getBottom();
            if (!this.mEnd) {
                if (contentV.getBottom() == 0) {
                    this.mEnd = true;
                } else if (dist >= 0) {
                    contentV.setTranslationY((float) dist);
                }
            }
        }
    }

    /**
     * After this, the listener on the old view sees a mismatch on its next pass. When several ads
     * share a container, all of them are removed together.
     */
    private void clearAd() {
        if (mAdView != null) {
            removeFooterView();
            mAdView = null;
        }
    }

    /**
     * Only image ads are gated here. The same "qa_bottom_float" key is used by the close handlers,
     * so closing an image ad affects later checks.
     */
    private boolean canShowAd() {
        return AdTimeIntervalStrategy.canShowAd(this.mHostActivity.getApplicationContext(), "qa_bottom_float");
    }

    /**
     * Uses local data when it is usable. Otherwise it falls back to a DJT stream ad if that slot
     * is enabled and a keyword exists, and clears the footer if neither is possible.
     */
    private void dispatchRenderTextAdView(Context context, View contentView, AdData adData) {
        if (adData.isTextAdUsable()) {
            renderLocalTextAdView(context, contentView, adData);
        } else if (!DjtAdConfig.isDJTEnable("qa_bottom_link") || TextUtils.isEmpty(adData.mKeyWordStr)) {
            clearAd();
        } else {
            renderDJTTextAd(context, (ViewGroup) contentView, adData);
        }
    }

    /**
     * Empties the inflated text layout and puts a stream ad view inside it. The stream ad view is
     * built on a fresh copy of the same layout and gets that copy's msg TextView to fill.
     */
    private void renderDJTTextAd(Context context, ViewGroup contentView, AdData adData) {
        contentView.removeAllViews();
        ViewGroup textlay = (ViewGroup) LayoutInflater.from(this.mHostActivity).inflate(AppResourceIds.LayoutRes2.layout_give_insurance, null);
        TextView msg = (TextView) textlay.findViewById(AppResourceIds.IdRes2.msg);
        com.talsarel.ads.view.StreamAdView djtBanner = new com.talsarel.ads.view.StreamAdView((Activity) context, DjtAdConfig.getDJTBannerId("qa_bottom_link"), textlay, null, msg, null);
        djtBanner.setAdListener(new com.talsarel.ads.view.StreamAdListener() {
            @Override
            public void onError(String error) {
                // An error removes the whole footer, including any other ads in the same
                // container.
                clearAd();
            }

            @Override
            public void onAdShown() {
                Log.d("DJTSDK", "onAdReceive");
                // Lets the host adjust its list selection once the banner actually shows.
                ProblemFooterAdController.this.adjustListSelection();
            }

            @Override
            public void onAdClicked() {
                // DJT clicks have no local ad id, so they are logged with id "0" and a fixed
                // title.
                Map<String, String> clickedAdInfo = new HashMap();
                clickedAdInfo.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u5e95\u90e8banner\u70b9\u51fb");
                clickedAdInfo.put("ad_title", "第三方");
                clickedAdInfo.put("ad_id", "0");
                EventTracker.getInstance(ProblemFooterAdController.this.mHostActivity).addEvent("AdClick", clickedAdInfo);
            }
        });
        contentView.addView(djtBanner);
    }

    /**
     * mText is rendered as HTML. A click logs the event, dispatches the redirect, and then reports
     * the problem id and ad id through AdShowOperation.
     */
    public void renderLocalTextAdView(final Context context, View contentView, final AdData adData) {
        TextView msg = (TextView) contentView.findViewById(AppResourceIds.IdRes2.msg);
        msg.setText(Html.fromHtml(adData.mText));
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> clickedAdInfo = new HashMap();
                clickedAdInfo.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u5e95\u90e8banner\u70b9\u51fb");
                // Falls back to a fixed title when countlyAdTitle is empty.
                clickedAdInfo.put("ad_title", TextUtils.isEmpty(adData.countlyAdTitle) ? "第三方" : adData.countlyAdTitle);
                clickedAdInfo.put("ad_id", String.valueOf(adData.mAdId));
                EventTracker.getInstance(ProblemFooterAdController.this.mHostActivity).addEvent("AdClick", clickedAdInfo);
                new JumpDispatcher(context).invoke(ProblemFooterAdController.this.doWithJumpInfo(adData.mRedirect));
                RequestManager.getInstance(ProblemFooterAdController.this.mHostActivity).sendRequest(new AdShowOperation(ProblemFooterAdController.this.mProblemId, adData.mAdId));
            }
        });
    }

    /**
     * Changes the given JumpInfo in place rather than a copy. A null info is returned as null, and
     * a null param is left alone.
     */
    private JumpInfo doWithJumpInfo(JumpInfo info) {
        if (!(info == null || info.param == null)) {
            info.param.forbidPage = true;
        }
        return info;
    }

    /**
     * Same three-way choice as the text version, but it uses the "qa_bottom_float" slot.
     */
    protected void dispatchRenderImageAdView(Context context, View contentView, AdData adData) {
        if (adData.isImageAdUsable()) {
            renderLocalImageAdView(context, contentView, adData);
        } else if (!DjtAdConfig.isDJTEnable("qa_bottom_float") || TextUtils.isEmpty(adData.mKeyWordStr)) {
            clearAd();
        } else {
            renderDJTImageAd(context, (ViewGroup) contentView, adData);
        }
    }

    protected void renderDJTImageAd(final Context context, ViewGroup contentView, AdData adData) {
        ((CloseableImageAd) contentView.findViewById(AppResourceIds.IdRes2.ask_ad_new_imageview)).setVisibility(View.GONE);
        contentView.findViewById(AppResourceIds.IdRes2.ask_ad_new_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing starts a cooldown of 10800000 ms (3 hours) on the slot before the footer
                // is cleared.
                AdTimeIntervalStrategy.onAdClosed(context, "qa_bottom_float", 10800000L);
                clearAd();
            }
        });
        DJTAdContainer djtAdContainer = (DJTAdContainer) contentView.findViewById(AppResourceIds.IdRes2.ask_djt_ad_container);
        djtAdContainer.setVisibility(View.VISIBLE);
        djtAdContainer.removeAllViews();
        // Empty strings are passed for the last two constructor arguments. Error, shown and click
        // callbacks mirror the text banner.
        com.talsarel.ads.view.BannerAdView djtBanner = new com.talsarel.ads.view.BannerAdView((Activity) context, DjtAdConfig.getDJTBannerId("qa_bottom_float"), "", "");
        djtBanner.setAdListener(new com.talsarel.ads.view.BannerAdListener() {
            @Override
            public void onError(String error) {
                clearAd();
            }

            @Override
            public void onAdShown() {
                Log.d("DJTSDK", "onAdReceive");
                ProblemFooterAdController.this.adjustListSelection();
            }

            @Override
            public void onAdClicked() {
                Map<String, String> clickedAdInfo = new HashMap();
                clickedAdInfo.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u5e95\u90e8banner\u70b9\u51fb");
                clickedAdInfo.put("ad_title", "第三方");
                clickedAdInfo.put("ad_id", "0");
                EventTracker.getInstance(ProblemFooterAdController.this.mHostActivity).addEvent("AdClick", clickedAdInfo);
            }
        });
        djtAdContainer.addView(djtBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void renderLocalImageAdView(final Context context, View contentView, final AdData adData) {
        final CloseableImageAd imageAd = (CloseableImageAd) contentView.findViewById(AppResourceIds.IdRes2.ask_ad_new_imageview);
        // mCloseDuration is in seconds and is converted to milliseconds. For example, 3600 becomes
        // 3,600,000.
        imageAd.setAdTimeIntervalStrategy("qa_bottom_float", ((long) adData.mCloseDuration) * 1000);
        ImageUtils.adjustHeight(imageAd, 580, 100, "problem_ad_banner");
        View close = contentView.findViewById(AppResourceIds.IdRes2.ask_ad_new_cancel);
        // The close button appears only when a positive close duration is configured.
        close.setVisibility(adData.mCloseDuration > 0 ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike clearAd, this only detaches the footer and keeps mAdView.
                // imageAd.onAdClosed runs even when no footer is attached.
                if (mAdView != null) {
                    EventTracker.getInstance(mHostActivity.getApplicationContext()).addEvent("QABottomBannerClose");
                    removeFooterView();
                }
                imageAd.onAdClosed();
            }
        });
        if (!TextUtils.isEmpty(adData.mImage)) {
            imageAd.setImageURL(adData.mImage, context);
        }
        imageAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches the jump before logging. Then it reports the click through
                // AdShowOperation and a separate banner-click event.
                new JumpDispatcher(context).invoke(ProblemFooterAdController.this.doWithJumpInfo(adData.mRedirect));
                Map<String, String> clickedAdInfo = new HashMap();
                clickedAdInfo.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u5e95\u90e8banner\u70b9\u51fb");
                clickedAdInfo.put("ad_title", TextUtils.isEmpty(adData.countlyAdTitle) ? "第三方" : adData.countlyAdTitle);
                clickedAdInfo.put("ad_id", String.valueOf(adData.mAdId));
                EventTracker.getInstance(ProblemFooterAdController.this.mHostActivity).addEvent("AdClick", clickedAdInfo);
                RequestManager.getInstance(mHostActivity).sendRequest(new AdShowOperation(ProblemFooterAdController.this.mProblemId, adData.mAdId));
                EventTracker.getInstance(mHostActivity.getApplicationContext()).addEvent("QABottomBannerClick");
            }
        });
    }

    /**
     * The layout listener reapplies needShowAd on each layout pass, so this setting can be
     * overwritten.
     */
    public void showAdVisibility(VisibilityState visibility) {
        if (mAdView != null) {
            mAdView.setVisibility(visibility.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing for hosts other than the two known activities.
     */
    private void adjustListSelection() {
        if (this.mHostActivity instanceof QANormalActivity) {
            ((QANormalActivity) this.mHostActivity).adjustListSelection();
        } else if (this.mHostActivity instanceof ProblemDetailActivity361) {
            ((ProblemDetailActivity361) this.mHostActivity).adjustListSelection();
        }
    }
}
