/*
 * Shows the ads for one ad type in a vertical list, choosing between the server's own ads and a
 * third-party DJT banner. onCreate reads the arguments set by newInstance and builds an
 * IndependentAdModel. onViewCreated then calls loadData, which asks AdTimeIntervalStrategy whether
 * this type may show and, if so, starts the request. When the model reports STATUS_LOADED,
 * refreshFragmentUI clears the list and dispatchRender picks local ads or the banner by the first
 * ad's priority. Both close buttons record the close through AdTimeIntervalStrategy, so later
 * loads for this type are skipped while it refuses them.
 */
package me.garsavio.base.ad.independentAd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import me.garsavio.base.AppResources;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.AdTimeIntervalStrategy;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

import com.talsarel.ads.view.BannerAdListener;
import com.talsarel.ads.view.BannerAdView;

public class IndependentAdFragment extends CYDoctorFragment {
    private static final String tag = "IndependentAdFragment";
    public static final String SAVE_KEY_AD_TPYE = "independent_ad_type";
    public static final String SAVE_KEY_IS_SHOW_CANCEL = "independent_is_show_cancel";
    public static final String SAVE_KEY_IS_SHOW_BOTTOM_LINE = "independent_is_show_bottom_line";
    public static final String SHOW_DJT_AD = "show_djt_ad";

    protected LinearLayout mAdListView;

    /**
     * This type becomes each ad's type name. It is also the key for AdTimeIntervalStrategy and
     * DjtAdConfig, the request query value and the homepage margin check.
     */
    protected String mAdTpye;
    protected boolean mIsShowCancel;
    protected boolean mIsShowBottomLine;
    protected boolean mShowDJTAd;

    private IndependentAdModel mAdModel;

    public static IndependentAdFragment newInstance(String adType,
                                                    boolean isShowCancel,
                                                    boolean isShowBottomLine,
                                                    boolean needShowDJT) {
        IndependentAdFragment fragment = new IndependentAdFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SAVE_KEY_AD_TPYE, adType);
        bundle.putBoolean(SAVE_KEY_IS_SHOW_CANCEL, isShowCancel);
        bundle.putBoolean(SAVE_KEY_IS_SHOW_BOTTOM_LINE, isShowBottomLine);
        // The stored flag is true only when the caller asks for DJT and DjtAdConfig enables it for
        // this type, so a type with DJT disabled never shows the banner.
        bundle.putBoolean(SHOW_DJT_AD, needShowDJT && DjtAdConfig.isDJTEnable(adType));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean onNeedG7Processor() {
        return false;
    }

    @Nullable
    @Override
    public View onCacheView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
        // refreshFragmentUI only touches mAdListView after checking that getView() is non-null,
        // and that is the view returned here.
        View view = inflater.inflate(AppResources.LayoutRes2.fragment_independent_ad, container, false);
        mAdListView = (LinearLayout) view.findViewById(AppResources.IdRes2.independent_ad_list);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments.
        mAdTpye = arguments.getString(SAVE_KEY_AD_TPYE);
        mIsShowCancel = arguments.getBoolean(SAVE_KEY_IS_SHOW_CANCEL);
        mIsShowBottomLine = arguments.getBoolean(SAVE_KEY_IS_SHOW_BOTTOM_LINE);
        mShowDJTAd = arguments.getBoolean(SHOW_DJT_AD);

        // The model and its listener exist before onViewCreated calls loadData, so the first load
        // goes straight to the request.
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    protected void initView(View mFragmentView) {
        super.initView(mFragmentView);
        changeMarginForHome();
    }

    private void changeMarginForHome(){
        // Only the homepage_1 and homepage_2 types get the home top and bottom margins; the cast
        // requires the list's parent to be a LinearLayout.
        if (!TextUtils.isEmpty(mAdTpye) && ("homepage_1".equals(mAdTpye) || "homepage_2".equals(mAdTpye))) {
            if (mAdListView!=null){
                int topMargin = getResources().getDimensionPixelOffset(AppResources.DimenRes.home_model_margin_top);
                int bottomMargin = getResources().getDimensionPixelOffset(AppResources.DimenRes.home_model_margin_bottom);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdListView.getLayoutParams();
                layoutParams.setMargins(0,topMargin,0,bottomMargin);
                mAdListView.setLayoutParams(layoutParams);
            }
        }

    }

    private void initData() {
        mAdModel = new IndependentAdModel(mAdTpye);
        // The listener reacts only to the loaded status, so a failed load leaves the list as it
        // was.
        mAdModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // 3: load finished
                if (status == BaseModel.STATUS_LOADED) {
                    refreshFragmentUI((IndependentAdDetail) model.getData());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadData() {
        // When canShowAd refuses this type, no request is sent and the list keeps its current
        // content.
        if (!AdTimeIntervalStrategy.canShowAd(GarsavioApp.getAppContext(), mAdTpye)) {
            return;
        }
        if (mAdModel != null) {
            mAdModel.loadData();
        } else {
            // Without a model, this only creates the model and its listener; the request starts on
            // the next loadData call.
            initData();
        }
    }

    public void refreshFragmentUI(IndependentAdDetail data) {
        // The model callback can arrive after the fragment is detached or its view destroyed, and
        // in that case the update is dropped.
        if (!isAdded() || getView() == null) {
            return;
        }

        if (data == null ||
                data.adList == null || data.adList.isEmpty()) {
            // An empty or missing result hides the whole list instead of leaving old cells
            // visible.
            mAdListView.setVisibility(View.GONE);
            return;

        }

        mAdListView.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated loads from stacking duplicate cells.
        clearAd();
        dispatchRender(data);
    }

    /**
     * priority大于10时展示自己的广告，否则展示djt的
     */
    private void dispatchRender(IndependentAdDetail data) {
        // Example: with DJT on, a list whose first ad has priority 11 renders all local ads. A
        // first priority of 10 or less shows the banner and keeps the data for its error fallback.
        // Only the first ad's priority decides.
        boolean hasLocalAd = data != null &&
                data.adList != null &&
                data.adList.size() != 0;

        if (mShowDJTAd){
            if (hasLocalAd) {
                if (data.adList.get(0).adPriority>10){
                    renderLocalAd(data);
                }else{
                    renderDJTAd(data);
                }
            }else{
                renderDJTAd(null);
            }
        }else {
            // Without DJT, an empty list renders nothing.
            if (hasLocalAd) {
                renderLocalAd(data);
            }
        }
    }

    private void clearAd() {
        mAdListView.removeAllViews();
    }

    private void renderLocalAd(IndependentAdDetail data) {
        CommonAdHolder tmp;
        CommonAdDetail ad;
        for (int i = 0; i < data.adList.size(); i++) {
            ad = data.adList.get(i);
            // The fragment's flags and type are copied onto each ad because CommonAdHolder reads
            // them from the ad, not from the fragment.
            ad.setShowCancel(mIsShowCancel);
            ad.setShowBottomLine(mIsShowBottomLine);
            ad.setAdTypeName(mAdTpye);
            // Each ad gets a new holder, since a holder keeps the view fields of one cell.
            tmp = new CommonAdHolder(mAdTpye);
            View adView = tmp.inflateView(getAppContext(), ad, null);
            // setData writes to the view fields filled when inflateView produced adView, so it
            // comes after it; the activity is the context the click handler navigates from.
            tmp.setData(getActivity(), ad);
            mAdListView.addView(adView);
        }
    }

    private void renderDJTAd(final IndependentAdDetail data) {
        // Any non-null data counts as a local fallback and is captured for the error callback.
        final boolean hasLocalAd = data != null;
        // This reuses the same cell layout as the local ads, with the image hidden and the DJT
        // container shown. dealDecoration then works on the shared cancel button and bottom line.
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.cell_common_ad,mAdListView,false);
        DJTAdContainer container = (DJTAdContainer) view.findViewById(AppResources.IdRes2.common_ad_DJT_container);
        view.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        view.findViewById(AppResources.IdRes2.common_ad_image).setVisibility(View.GONE);
        adJustAdSize(view);

        // The banner ID comes from DjtAdConfig for this ad type.
        BannerAdView djtAdView = new BannerAdView(getActivity(), DjtAdConfig.getDJTBannerId(mAdTpye), "", "");
        container.addView(djtAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        djtAdView.setAdListener(new BannerAdListener() {
            @Override
            public void onError(String s) {
                // On a banner error the banner cell is removed and, when local data was passed in,
                // the local ads are drawn in its place.
                clearAd();
                if (hasLocalAd) {
                    renderLocalAd(data);
                }
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {
                // Banner clicks are logged like CommonAdHolder's service clicks, but with the
                // fixed fallback title and an ad ID of 0.
                if ("service".equals(mAdTpye)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ad_position", "AD我的咨询底部通栏点击");
                    map.put("ad_title", "第三方");
                    map.put("ad_id", String.valueOf(0));
                    EventTracker.getInstance(getContext()).addEvent("AdClick", map);
                }
            }
        });
        mAdListView.addView(view);
        // dealDecoration runs after the cell is added and looks up the cancel and bottom line
        // views inside it.
        dealDecoration(view);
    }

    /**
     * 按需显示关闭按钮和底线，隐藏掉广告logo
     */
    private void dealDecoration(View view) {
        view.findViewById(AppResources.IdRes2.common_ad_bottom_line).setVisibility(mIsShowBottomLine ? View.VISIBLE : View.GONE);
        view.findViewById(AppResources.IdRes2.common_ad_tag).setVisibility(View.GONE);
        View cancelTV = view.findViewById(AppResources.IdRes2.common_ad_cancel);
        cancelTV.setVisibility(mIsShowCancel ? View.VISIBLE : View.GONE);
        // The close time is stored and the cell removed; canShowAd blocks the next loadData for this type.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide for 3 hours
                AdTimeIntervalStrategy.onAdClosed(getAppContext(), mAdTpye, 10800000L);
                // The local cancel button hides only its own cell, but this one empties and hides
                // the whole list.
                clearAd();
                mAdListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sizes the banner cell to a 640x100 ratio through ImageUtils.adjustHeight. mAdTpye must be
     * non-null here, since a switch on a null String throws NullPointerException.
     */
    private void adJustAdSize(View view) {
        switch (mAdTpye) {
            case "homepage_1":
                ImageUtils.adjustHeight(view, 640, 100, mAdTpye);
                break;
            default:
                ImageUtils.adjustHeight(view, 640, 100, mAdTpye);
                break;
        }
    }

}
