/*
 * Shows one banner ad in a fragment, using either the app's own image ad or a third-party
 * BannerAdView. onCreate reads the arguments from newInstance and onCacheView binds the views.
 * initView then hides the layout and calls loadAd, which checks AdTimeIntervalStrategy and sends
 * an AdInfoOperation. On success the layout is reset and dispatchRender picks a render path. The
 * third-party path falls back to the app's own ad list on error. The close button reports to
 * AdTimeIntervalStrategy, which loadAd consults, and uploadShowUrls reports impressions once the
 * image is on screen.
 */
package me.garsavio.base.ad.fragmentAd;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsarel.ads.view.BannerAdListener;
import com.talsarel.ads.view.BannerAdView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.R;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.AdUtils;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.AdTimeIntervalStrategy;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

public class BannerAdFragment extends CYDoctorNetworkFragment {
  /**
   * Bundle keys that newInstance writes and onCreate reads back.
   */
  public static final String TYPE = "ad_type";
  public static final String TOP = "ad_top_divider";
  public static final String BOTTOM = "ad_bottom_divider";
  public static final String FILTER = "filter";
  public static final String SHOW_TAG = "show_tag";
  public static final String SHOW_DJT_AD = "show_djt_ad";

  /**
   * ad 类型
   */
  protected String mType;
  protected FilterInfo mFilterInfo;
  protected boolean mTop;
  protected boolean mBottom;
  protected boolean mShowTag;
  protected boolean mShowDJTAd;

  /**
   * Set only by renderLocalAd after an ad passes validation; uploadShowUrls reads it to report
   * impressions for the ad currently shown.
   */
  private BannerAdDetail cachedAdDetail;

  /**
   * 叉叉视图
   */
  ImageView mCancelView;

  /**
   * 第三方广告容器
   */
  DJTAdContainer djtAdContainer;

  /**
   * 本地广告图片视图
   */
  WebImageView mImageView;

  /**
   * 外包layout
   */
  View mLayout;
  /**
   * 顶部 divider
   */
  View mTopDivider;
  /**
   * 底部 divider
   */
  View mBottomDivider;
  /**
   * AD 标识
   */
  View mAdTag;


  /**
   * SHOW_DJT_AD is stored as true only when the caller asks for it and
   * DjtAdConfig.isDJTEnable(type) also allows it, so a disabled type never reaches the third-party
   * path.
   */
  public static BannerAdFragment newInstance(String type, FilterInfo filterInfo, boolean top,
                                             boolean bottom, boolean showTag, boolean showDJtAd) {
    BannerAdFragment fragment = new BannerAdFragment();

    Bundle bundle = new Bundle();
    bundle.putString(TYPE, type);
    bundle.putSerializable(FILTER, filterInfo);
    bundle.putBoolean(TOP, top);
    bundle.putBoolean(BOTTOM, bottom);
    bundle.putBoolean(SHOW_TAG, showTag);
    bundle.putBoolean(SHOW_DJT_AD, showDJtAd && DjtAdConfig.isDJTEnable(type));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // If TYPE is absent the field keeps its current value (null for a new fragment), and loadAd
    // then hides the banner without a request.
    mType = arguments.getString(TYPE, mType);
    mTop = arguments.getBoolean(TOP);
    mBottom = arguments.getBoolean(BOTTOM);
    mShowTag = arguments.getBoolean(SHOW_TAG);
    mShowDJTAd = arguments.getBoolean(SHOW_DJT_AD);
    // newInstance always puts FILTER, possibly as null, so mFilterInfo can still be null here;
    // AdInfoOperation then builds the UA/location query.
    if (arguments.containsKey(FILTER)) {
      mFilterInfo = (FilterInfo) arguments.get(FILTER);
    }
  }

  @Override
  protected void initView(View contentView) {
    super.initView(contentView);
    // The layout stays hidden until a callback decides what to render; this relies on onCacheView
    // having bound the views first.
    setAdVisibility(false);
    loadAd(mFilterInfo);
  }

  @Override
  public View onCacheView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

    View contentView = inflater.inflate(R.layout.banner_ad_fragment_layout, container, false);
    mCancelView = (ImageView) contentView.findViewById(R.id.banner_ad_cancel);
    mImageView = (WebImageView) contentView.findViewById(R.id.banner_ad_imageview);
    djtAdContainer = (DJTAdContainer) contentView.findViewById(R.id.ll_djt_ad_container);
    mLayout = contentView.findViewById(R.id.banner_ad_layout);
    mTopDivider = contentView.findViewById(R.id.banner_ad_top_divider);
    mBottomDivider = contentView.findViewById(R.id.banner_ad_bottom_divider);
    mAdTag = contentView.findViewById(R.id.ad_logo);
    return contentView;
  }

  private void loadAd(FilterInfo info) {
    // An empty type, or AdTimeIntervalStrategy refusing this area, hides the banner and sends no
    // request.
    if (!TextUtils.isEmpty(mType) && canShowAd(getAppContext(), mType)) {
      final AdInfoOperation operation = new AdInfoOperation(getContext(), mType, info, new NetworkOperation.OperationCallback() {
        @Override
        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
          // resetVisibility runs before the null checks, so the outer layout is made visible and
          // then hidden again when the fragment has lost its activity or the result is null.
          resetVisibility();
          if (getActivity() == null || result == null) {
            setAdVisibility(false);
            return;
          }
          MultiAdDetail data = (MultiAdDetail) result.getData();
          dispatchRender(data);
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
          setAdVisibility(false);
        }
      });
      operation.sendOperation(getScheduler());
      return;
    } else {
      setAdVisibility(false);
      return;
    }
  }

  private void dispatchRender(MultiAdDetail data) {
    // hasAds is false for a null payload, a null list or an empty list.
    final boolean hasAds = data != null && data.adDetailList != null && data.adDetailList.size() != 0;
    if (mShowDJTAd) {
      if (hasAds) {
        // Only the first ad's priority is checked. With 11 the app's own ad is shown directly;
        // with 10 or less the third-party banner is tried first and the list is kept as its
        // fallback.
        if (data.adDetailList.get(0).adPriority > 10) {
          renderLocalAd(data.adDetailList);
        } else {
          renderDJTAd(data.adDetailList);
        }
      } else {
        // With third-party ads enabled but no own ads, the third-party banner is still tried; on
        // error it hides the whole layout because there is no fallback.
        renderDJTAd(null);
      }
    } else {
      if (hasAds) {
        renderLocalAd(data.adDetailList);
      } else {
        setAdVisibility(false);
      }
    }
  }


  /**
   * Puts the fragment in a neutral state: outer layout visible, both ad views, the close button
   * and the tag hidden. Each render path then turns on only what it needs.
   */
  private void resetVisibility() {
    setAdVisibility(true);
    setImageVisibility(false);
    setDJTAdVisibility(false);
    mCancelView.setVisibility(View.GONE);
    mAdTag.setVisibility(View.GONE);
  }

  private void renderDJTAd(final ArrayList<BannerAdDetail> adDetailList) {
    final boolean hasFallback = adDetailList != null && adDetailList.size() > 0;
    // updateAd can call loadAd repeatedly, so a banner added by an earlier load is removed before
    // the new one is added.
    djtAdContainer.removeAllViews();
    setDJTAdVisibility(true);
    BannerAdView bannerAdView = new BannerAdView(getActivity(), DjtAdConfig.getDJTBannerId(mType), "", "");
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    bannerAdView.setAdListener(new BannerAdListener() {
      @Override
      public void onError(String error) {
        // On error the local list is used if it is non-empty; renderLocalAd still hides the layout
        // if the chosen ad lacks its URLs.
        setDJTAdVisibility(false);
        if (hasFallback) renderLocalAd(adDetailList);
        else setAdVisibility(false);
      }

      @Override
      public void onAdShown() {
        mTopDivider.setVisibility(mTop ? View.VISIBLE : View.GONE);
        mBottomDivider.setVisibility(mBottom ? View.VISIBLE : View.GONE);
        mAdTag.setVisibility(View.GONE);
        // The third-party banner always gets a close button with the value 180, which showCancel
        // turns into 180 * 60 * 1000 = 10,800,000 ms.
        showCancel(180);
      }

      @Override
      public void onAdClicked() {
        //埋点：第三方广告点击的 countly
        HashMap<String, String> clickSegmentation = new HashMap<>();
        clickSegmentation.put("ad_position", getAdCountlyPosition(mType));
        clickSegmentation.put("ad_title", "第三方");
        // Third-party clicks have no ad detail, so they are logged with a fixed title and ad_id
        // "0".
        clickSegmentation.put("ad_id", "0");
        EventTracker.getInstance(getActivity()).addEvent("AdClick", clickSegmentation);
      }
    });
    djtAdContainer.addView(bannerAdView, params);
  }

  private void renderLocalAd(@NonNull final ArrayList<BannerAdDetail> adDetailList) {
    setImageVisibility(true);
    // getAdAtPos picks the ad for mType. If none is found, or it lacks adUrl or imageUrl, the
    // whole layout is hidden, even though the image view was just made visible.
    final BannerAdDetail adDetail = BannerAdDetail.getAdAtPos(adDetailList, mType);
    if (adDetail == null || TextUtils.isEmpty(adDetail.adUrl) || TextUtils.isEmpty(adDetail.imageUrl)) {
      setAdVisibility(false);
      return;
    }
    // The size is set before the image loads, so the view already has the height for the chosen
    // ratio.
    adJustAdSize(mImageView);
    mImageView.setImageURL(adDetail.imageUrl, getAppContext());
    cachedAdDetail = adDetail;
    mTopDivider.setVisibility(mTop ? View.VISIBLE : View.GONE);
    mBottomDivider.setVisibility(mBottom ? View.VISIBLE : View.GONE);
    // The show event is logged as soon as the ad renders; uploading the show URLs waits for
    // uploadShowUrls.
    EventTracker.getInstance(getAppContext()).addEvent(getShowLogName());
    mLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //AD点击统计
        HashMap<String, String> clickSegmentation = new HashMap<>();
        clickSegmentation.put("ad_position", getAdCountlyPosition(mType));
        // An empty countlyAdTitle falls back to the same label used for third-party clicks.
        clickSegmentation.put("ad_title", TextUtils.isEmpty(adDetail.countlyAdTitle) ? "第三方" : adDetail.countlyAdTitle);
        clickSegmentation.put("ad_id", String.valueOf(adDetail.countlyAdId));
        EventTracker.getInstance(getAppContext()).addEvent("AdClick", clickSegmentation);

        EventTracker.getInstance(getAppContext()).addEvent(getClickLogName());

        //上传点击 上报
        if (adDetail.clickUrls != null && adDetail.clickUrls.size() > 0 && !adDetail.isClickUploaded()) {
          AdUtils.uploadClickUrls(getContext().getApplicationContext(), adDetail.clickUrls);
          adDetail.setClickUploaded(true);
        }
        //处理share_page_info 或普通跳转
        if (adDetail.share_info != null && adDetail.share_info.title != null) {
          ShareJs.ShareContent shareContent = new ShareJs.ShareContent(adDetail.share_info.title, adDetail.share_info.desc, adDetail.share_info.image, adDetail.share_info.url);
          LogUtil.e("DEBUG-AD",adDetail.share_info.toString());
          NV.o(getActivity(), CommonWebViewActivity40.class, "z5", adDetail.adUrl, "z6", adDetail.title, "ARG_SHOW_SHARE_BUTTON", true, "ARG_SHARE_CONTENT", shareContent);
        } else {
          NV.o(getActivity(), CommonWebViewActivity40.class, "z5", adDetail.adUrl, "z6", adDetail.title);
        }
      }
    });
    // 处理关闭
    if (adDetail.xTime > 0) {
      showCancel(adDetail.xTime);
    } else {
      hideCancel();
    }
    mAdTag.setVisibility(mShowTag ? View.VISIBLE : View.GONE);
  }

  /**
   * Returns true when the image is visible with a cached ad and its top edge is above screen
   * height minus tabHeight. For example, with a 1920 screen and tabHeight 150, a top at 1700
   * counts and 1800 does not. Show URLs are uploaded at most once, but true is returned on every
   * qualifying call.
   */
  public boolean uploadShowUrls(int tabHeight) {
    if (mImageView == null || mImageView.getVisibility() != View.VISIBLE) {
      return false;
    }
    if (cachedAdDetail == null || getContext() == null) {
      return false;
    }
    int[] location = new int[2];
    mImageView.getLocationOnScreen(location);
    if (location[1] < AppUtils.getScreenHeight(getContext()) - tabHeight) {
      if (cachedAdDetail.showUrls != null && !cachedAdDetail.showUrls.isEmpty() && !cachedAdDetail.isShowUploaded()) {
        // The show URLs go through the same upload helper as the click URLs.
        AdUtils.uploadClickUrls(getContext().getApplicationContext(), cachedAdDetail.showUrls);
        cachedAdDetail.setShowUploaded(true);
      }
      return true;
    }
    return false;
  }

  private void hideCancel() {
    mCancelView.setVisibility(View.GONE);
  }


  /**
   * The value is multiplied by 60 * 1000 before it is passed on, so 180 becomes 10,800,000 ms.
   */
  private void showCancel(final int seconds) {
    View.OnClickListener cancelListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports the close to AdTimeIntervalStrategy, the same class canShowAd asks before each
        // load.
        AdTimeIntervalStrategy.onAdClosed(getAppContext(), mType, seconds * 60 * 1000);
        setAdVisibility(false);
        EventTracker.getInstance(getContext()).addEvent(getOnAdClosedLogName());
      }
    };
    mCancelView.setVisibility(View.VISIBLE);
    mCancelView.setOnClickListener(cancelListener);
  }

  /**
   * homepage_bottom_user passes the 1242 by 625 dimension pair; every other type passes 640 by
   * 100.
   */
  private void adJustAdSize(View contentView) {
    if ("homepage_bottom_user".equals(mType)) {
      ImageUtils.adjustHeight(contentView, 1242, 625, mType);
    } else {
      ImageUtils.adjustHeight(contentView, 640, 100, mType);
    }
  }

  @Override
  protected boolean onNeedG7Processor() {
    return false;
  }

  /**
   * Reloads with new filter info; any exception thrown by loadAd is caught and dropped.
   */
  public void updateAd(FilterInfo info) {
    try {
      loadAd(info);
    } catch (Exception ignored) {
    }
  }


  private static boolean canShowAd(Context context, String areaId) {
    return AdTimeIntervalStrategy.canShowAd(context.getApplicationContext(), areaId);
  }

  public String getAdType() {
    return mType;
  }

  private String getClickLogName() {
    // Reached only after loadAd has seen a non-empty mType; an unknown type gives an empty event
    // name.
    switch (mType) {
      case "homepage_bottom_user":
        return "ADHomePageBottomClick";
      case "hospital_home_user":
        return "HomePageBottomBannerClick";
      case "search_doctor_user":
        return "DoctorSearchBottomBannerClick";
      case "volunteer_user":
        return "VolunteerBannerClick";
    }
    return "";
  }

  private String getShowLogName() {
    switch (mType) {
      case "homepage_bottom_user":
        return "ADHomePageBottomShow";
      case "hospital_home_user":
        return "HomePageBottomBannerShow";
      case "search_doctor_user":
        return "DoctorSearchBottomBannerShow";
      case "volunteer_user":
        return "VolunteerBannerShow";
    }
    return "";
  }

  private String getOnAdClosedLogName() {
    // Only search_doctor_user has a close event name; every other type returns "".
    switch (mType) {
      case "homepage_bottom_user":
        return "";
      case "hospital_home_user":
        return "";
      case "search_doctor_user":
        return "DoctorSearchBottomBannerClose";
      case "volunteer_user":
        return "";
    }
    return "";
  }


  private String getAdCountlyPosition(String type) {
    // The null or empty check comes first because switching on a null String throws.
    if (TextUtils.isEmpty(type)) {
      return "";
    }
    switch (type) {
      case "volunteer_user":
        return "AD找医生-今日义诊底部悬浮banner点击";
      case "search_doctor_user":
        return "AD找医生-医生列表-底部悬浮banner点击";
      case "homepage_bottom_user":
        return "AD首页底部大图点击";
      case "hospital_home_user":
        return "AD首页底部banner点击";
    }
    return "";
  }

  /**
   * These visibility setters use views bound in onCacheView, so they must not be called before it
   * has run.
   */
  public void setAdVisibility(boolean visibility) {
    mLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }

  public void setImageVisibility(boolean visibility) {
    mImageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }

  public void setDJTAdVisibility(boolean visibility) {
    djtAdContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }


}
