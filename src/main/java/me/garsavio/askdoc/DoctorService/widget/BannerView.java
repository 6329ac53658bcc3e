/*
 * Shows a horizontally paging banner strip that can loop and auto-scroll, with pages built from a
 * list of DocServiceBannerInfo entries. updateBanners builds a BannerPagerAdapter. In cycle mode
 * that adapter surrounds the real entries with copies of the last and first ones: two of each when
 * the pager does not clip to padding and there are at least three entries, otherwise one. The
 * page-change listener maps any landing on a copy back to its real index and keeps the dot
 * indicator in step. Each page is an image, a live card or a third-party ad view, chosen by the
 * entry type, and a tap is routed by type in onBannerClicked. Cycle and clip-to-padding settings
 * are read when the adapter is built, so they must be set before updateBanners.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.talsarel.ads.view.BannerAdListener;
import com.talsarel.ads.view.BannerAdView;
import com.flurry.android.FlurryAgent;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorListActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorListViewHolder;
import me.garsavio.askdoc.DoctorService.DoctorList.PricedDoctorViewHolder;
import me.garsavio.askdoc.DoctorService.DownloadApps.GoldModuleDownloadAppsActivity;
import me.garsavio.askdoc.DoctorService.Invite.Invite2MakeGoldActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.live.LiveNavigation;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.model.utils.UrlIntents;
import me.garsavio.widget.widget.CYAutoScrollViewPager;
import me.garsavio.widget.widget.GuideDotView;

public class BannerView extends RelativeLayout {

    private static final String tag = "BannerView";

    /**
     * needAddTow requires at least this many real entries before two padding copies go on each end
     * instead of one.
     */
    private static final int PADDING_ELEMENT_THRESHOLD = 3;
    /**
     * Number of padding copies per end in the two-copy layout; getRealFirst, getRealLast and
     * removeFakeData also use it to strip them again.
     */
    private static final int PADDING_ELEMENT_NUM = 2;
    /**
     * Upper bound for the offscreen page limit, so a long list does not keep every page built at
     * once.
     */
    private static final int MAX_PAGE_LIMIT = 20;

    /**
     * Default aspect ratio of 320 by 90, used when neither an XML attribute nor a setter supplies
     * one.
     */
    private static final int DEFAULT_WIDTH_RATE = 320;
    private static final int DEFAULT_HEIGHT_RATE = 90;

    /**
     * Padding applied to each page view as it is instantiated; changes only reach pages created
     * afterwards.
     */
    private int mContentLeftPadding;
    private int mContentRightPadding;
    private int mContentTopPadding;
    private int mContentBottomPadding;
    private int mWidthRate = DEFAULT_WIDTH_RATE;
    private int mHeightRate = DEFAULT_HEIGHT_RATE;
    private boolean mAutoScroll = true;
    private boolean mIsHideDot;

    protected CYAutoScrollViewPager mBannerPager;
    protected View mBannerLayout;

    /**
     * Adapter index the pager opens on after updateBanners; it is updated whenever scrolling
     * settles, so a refresh with no fewer banners keeps the same page.
     */
    protected int mCurrentIndex = 1;
    protected GuideDotView mBannerDotView;
    /**
     * Size of the previous banner list; a shorter new list resets mCurrentIndex to 1 so it cannot
     * point past the new end.
     */
    protected int mOldBannerCount = 1;

    private OnBannerClickListener mClickListener;

    private ImageView.ScaleType mImageScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * When the layout gives a width but no height, derives the height from the width and the
     * ratio, then measures again with an exact height. Example: a width of 1080 with 320:90 gives
     * 1080 * 90 / 320 = 303 after integer division. If the result rounds to 0, the first
     * measurement is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() == 0) {
            int height = getMeasuredWidth() * mHeightRate / mWidthRate;
            if (height == 0) {
                return;
            }
            final int measuredHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, measuredHeightSpec);
        }
    }

    /**
     * Stores the ratio for onMeasure and also passes it to ImageUtils.adjustHeight for both this
     * view and the pager.
     */
    public void setWidthHeightRate(int widthRate, int heightRate) {
        mWidthRate = widthRate;
        mHeightRate = heightRate;

        ImageUtils.adjustHeight(this.mBannerLayout, mWidthRate, mHeightRate);
        ImageUtils.adjustHeight(this.mBannerPager, mWidthRate, mHeightRate);
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public BannerView(Context context) {
        super(context);
        this.init(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    /**
     * Reads the ratio from XML, inflates the layout into this view and looks up the pager and the
     * dot view, which every later method relies on.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null){
            TypedArray attr = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableRes.BannerView, 0, 0);
            mWidthRate = (int) attr.getInt(AppResourceIds.StyleableRes.BannerView_widthRate, DEFAULT_WIDTH_RATE);
            mHeightRate = (int) attr.getInt(AppResourceIds.StyleableRes.BannerView_heightRate, DEFAULT_HEIGHT_RATE);
            // The TypedArray must be recycled once its values are read.
            attr.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly, so the pager and dots
        // become children of this RelativeLayout.
        View rootView = inflater.inflate(AppResourceIds.LayoutRes2.view_banner_layout, this);
        mBannerPager = (CYAutoScrollViewPager) rootView.findViewById(AppResourceIds.IdRes2.banner_viewpager);
        mBannerDotView = (GuideDotView) rootView.findViewById(AppResourceIds.IdRes2.banner_dot);
        // mBannerLayout is this view itself, so hiding it in updateBanners hides the whole banner.
        mBannerLayout = this;
        // Dots stay hidden until setDot sees more than one banner.
        mBannerDotView.setVisibility(View.GONE);
        setWidthHeightRate(mWidthRate, mHeightRate);
    }

    /**
     * Entry point for new data: a null or empty list hides the whole banner, otherwise a fresh
     * adapter is built. The ad error callback also calls this with a trimmed list.
     */
    public void updateBanners(final ArrayList<DocServiceBannerInfo> banners) {

        if (banners == null || banners.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            this.init(banners);
            mBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter, attaches the page listener and picks the start page; the adapter's
     * padded layout depends on isCycle and the clip setting at this moment.
     */
    private void init(final ArrayList<DocServiceBannerInfo> data) {
        final BannerPagerAdapter adapter = new BannerPagerAdapter(data);

        mBannerPager.setAdapter(adapter);

        // Example: 25 banners keep 20 offscreen pages, while 3 banners keep 3.
        mBannerPager.setOffscreenPageLimit(data.size() <= MAX_PAGE_LIMIT ? data.size() : MAX_PAGE_LIMIT);

        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // In cycle mode the dot index is the real adapter position minus the first real
                // position. Example: with C,A,B,C,A the real positions 1 to 3 map to dots 0 to 2.
                int realPosition = getRealCurrentPosition();
                mBannerDotView.setPosition(mBannerPager.isCycle() ? realPosition - adapter.getRealFirst() : realPosition);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops on a padding copy, the pager jumps without animation to the
                // real page with the same content, which keeps the loop seamless; on a real page
                // the jump stays on the same index.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentIndex = getRealCurrentPosition();
                    mBannerPager.setCurrentItem(currentIndex, false);
                    mCurrentIndex = currentIndex;
                }
            }

            // Maps a padded adapter index to a real one. With one copy per end (C,A,B,C,A), index
            // 0 becomes getRealLast 3 and index 4 becomes getRealFirst 1. With two per end
            // (B,C,A,B,C,A,B), indices 0 and 1 both become 4, and indices 5 and 6 both become 2.
            private int getRealCurrentPosition() {
                int position = mBannerPager.getCurrentItem();

                // Without cycling there are no copies, so the index is already real.
                if (!mBannerPager.isCycle()) {
                    return position;
                }

                if (needAddTow(data.size())) {
                    if (position <= 1) {
                        position = adapter.getRealLast();
                    } else if (position >= adapter.getCount() - 2) {
                        position = adapter.getRealFirst();
                    }
                } else {
                    if (position == 0) {
                        position = adapter.getRealLast();
                    } else if (position == adapter.getCount() - 1) {
                        position = adapter.getRealFirst();
                    }
                }

                return position;
            }

        });

        int size = data.size();
        if (size < mOldBannerCount) {
            mCurrentIndex = 1;
        }
        // With two copies per end the first real entry sits at index 2, so that becomes the start
        // index whenever this layout is used, overriding any kept index.
        if (needAddTow(data.size())) {
            mCurrentIndex = 2;
        }

        // a single banner or a non-cycling pager starts at the first item.
        mBannerPager.setCurrentItem(size == 1 || !mBannerPager.isCycle()?0:mCurrentIndex);
        // Auto scroll restarts on every update unless setAutoScroll(false) was called.
        if (mAutoScroll) {
            mBannerPager.startAutoScroll();
        }
        // Dots count real banners, not the padded adapter items.
        setDot(size);
        mOldBannerCount = data.size();
    }

    /**
     * Both start and stop do nothing once auto scroll is disabled, because setAutoScroll(false)
     * has already stopped the pager.
     */
    public void startAutoScroll() {
        if (mAutoScroll) {
            mBannerPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (mAutoScroll) {
            mBannerPager.stopAutoScroll();
        }
    }

    /**
     * Chooses between one and two padding copies per end. With clip-to-padding off, the pager
     * draws beyond its padding, so pages beside the current one can show. Example: clip off and 3
     * entries gives true; clip on gives false for any size.
     */
    private boolean needAddTow(int size) {
        return !mBannerPager.isClipToPadding() && size >= PADDING_ELEMENT_THRESHOLD;
    }

    public void setBannerHeight(int width, int height) {
        AppUtils.setViewHeight(GarsavioApp.getInstance().getApplicationContext(), mBannerPager, width, height);
    }

    /**
     * Holds the padded item list. getRealFirst and getRealLast subtract the 2 *
     * PADDING_ELEMENT_NUM extra items before asking needAddTow, to recover the original count.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private ArrayList<DocServiceBannerInfo> items = new ArrayList<DocServiceBannerInfo>();

        /**
         * Builds the padded list. For A,B,C in cycle mode, one copy per end gives C,A,B,C,A and
         * two per end gives B,C,A,B,C,A,B. A single entry is never padded, and a non-cycling pager
         * gets the list as it is.
         */
        private BannerPagerAdapter(ArrayList<DocServiceBannerInfo> infos) {
            if (infos.size() == 1) {
                items.addAll(infos);
            } else {
                if (mBannerPager.isCycle()) {
                    if (needAddTow(infos.size())) {
                        items.add(infos.get(infos.size() - PADDING_ELEMENT_NUM));
                    }
                    items.add(infos.get(infos.size() - 1));
                }

                items.addAll(infos);

                if (mBannerPager.isCycle()) {
                    items.add(infos.get(0));
                    if (needAddTow(infos.size())) {
                        items.add(infos.get(1));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final DocServiceBannerInfo info = items.get(position);

            // Each page gets its own shallow copy of the padded list, so the ad error handler can
            // trim it without changing the adapter's items.
            View view = createItemView((ArrayList<DocServiceBannerInfo>) items.clone(), info);
            view.setPadding(mContentLeftPadding, mContentTopPadding, mContentRightPadding, mContentBottomPadding);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the padded adapter index, not the index in the
                    // caller's list.
                    onBannerClicked(info, position);
                }
            });

            container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return view;
        }

        /**
         * An ad entry becomes a third-party ad view only when showDJTAd allows it. An ad that has
         * an image falls through to the plain image page, and so do unknown types.
         */
        public View createItemView(ArrayList<DocServiceBannerInfo> items, DocServiceBannerInfo info) {
            if ("ad".equals(info.type) && showDJTAd(info)) {
                return obtainDJTAdView(items, info);
            } else if ("home_live".equals(info.type)) {
                return getHomeLiveItem(info);
            } else {
                return obtainImageView(info);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Index of the first real entry: 2 with two copies per end, otherwise 1. Example: 7 padded
         * items minus 4 gives 3, which passes the two-copy check when clip is off.
         */
        public int getRealFirst() {
            return needAddTow(items.size() - PADDING_ELEMENT_NUM * 2) ? PADDING_ELEMENT_NUM : 1;
        }

        /**
         * Index of the last real entry: for B,C,A,B,C,A,B it is 7 - 1 - 2 = 4, for C,A,B,C,A it is
         * 5 - 2 = 3, and a single unpadded item returns 1.
         */
        public int getRealLast() {
            return needAddTow(items.size() - PADDING_ELEMENT_NUM * 2) ?
                    items.size() - 1 - PADDING_ELEMENT_NUM : (items.size() == 1?1:items.size() - 2);
        }
    }

    @NonNull
    private View obtainImageView(DocServiceBannerInfo info) {
        // Ad entries log a show event each time an image page is built, padding copies included.
        countEvent(info);
        WebImageView view = new WebImageView(getContext());
        view.setScaleType(mImageScaleType);
        view.setImageURL(info.image, getContext());
        return view;
    }

    private void countEvent(DocServiceBannerInfo info) {
        if ("ad".equals(info.type))
            EventTracker.getInstance(getContext().getApplicationContext()).addEvent("ADHomePageBannerShow");
    }

    private View getHomeLiveItem(DocServiceBannerInfo info) {

        // Inflated without a parent; the addView call in instantiateItem supplies MATCH_PARENT
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(AppResourceIds.LayoutRes2.cell_live_banner_item, null);
        WebImageView imageView = (WebImageView) view.findViewById(AppResourceIds.IdRes2.live_banner_item_image);
        imageView.setImageURL(info.image, getContext());
        TextView tipTv = (TextView) view.findViewById(AppResourceIds.IdRes2.live_banner_item_tip);
        tipTv.setText(info.title);
        return view;
    }

    private boolean showDJTAd(DocServiceBannerInfo info) {
        // The third-party ad is used only when its placement is enabled and the entry has no image
        // of its own.
        return DjtAdConfig.isDJTEnable("home_carousel_user") && TextUtils.isEmpty(info.image);
    }

    @NonNull
    private View obtainDJTAdView(final ArrayList<DocServiceBannerInfo> items, final DocServiceBannerInfo info) {
        DJTAdContainer container = new DJTAdContainer(getContext());
        container.setTag(true);
        // The ad view receives null when the context is not an Activity.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        String adId = DjtAdConfig.getDJTBannerId("home_carousel_user");
        BannerAdView adView = new BannerAdView(activity,adId,"","");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(adView,params);
        adView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onError(String error) {
                // On failure the ad entry is dropped. The padding copies are stripped from this
                // page's copy of the list, the first entry equal to info is removed, and the
                // banner is rebuilt; if no entries remain, updateBanners hides the view.
                removeFakeData(items);
                items.remove(info);
                updateBanners(items);
            }

            @Override
            public void onAdClicked() {
                // Third-party clicks are reported here with a fixed title and an id of 0, because
                // onBannerClicked skips ad tracking for this kind of entry.
                HashMap<String,String> adMap = new HashMap<>();
                adMap.put("ad_position", "ADHomePageBannerClick");
                adMap.put("ad_title","第三方");
                adMap.put("ad_id", "0");
                EventTracker.getInstance(getContext().getApplicationContext()).addEvent("AdClick", adMap);
            }
        });
        return container;
    }

    /**
     * Removes the padding copies from each end. The tail is removed first so its index is still valid.
     * Example: C,A,B,C,A (size 5) loses index 4, then index 0, leaving A,B,C.
     */
    private void removeFakeData(ArrayList<DocServiceBannerInfo> items) {
        int size = items.size();
        // Lists of three or fewer are left alone, which covers a single unpadded entry.
        if (mBannerPager.isCycle() && size > PADDING_ELEMENT_THRESHOLD) {
            // The copy count mirrors getRealFirst: 7 padded items give needAddTow(3), so two
            // copies come off each end.
            int copies = needAddTow(size - PADDING_ELEMENT_NUM * 2) ? PADDING_ELEMENT_NUM : 1;
            for (int i = 0; i < copies; i++) {
                items.remove(items.size() - 1);
                items.remove(0);
            }
        }
    }

    /**
     * Notifies the listener first, logs a general banner click, then routes by entry type. An
     * entry whose type matches no branch, including an ad shown as a third-party view, gets only
     * the first two steps.
     */
    private void onBannerClicked(DocServiceBannerInfo info, int position) {
        if (mClickListener != null) {
            mClickListener.onClick(info, position);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("点击种类", "banner");
        FlurryAgent.logEvent("空中医院服务项", map);

        // Only ads drawn as images take this branch; third-party ad clicks are logged in
        // obtainDJTAdView instead.
        if ("ad".equals(info.type) && !showDJTAd(info)) {
            // 内部广告
            EventTracker.getInstance(getContext().getApplicationContext()).addEvent("ADHomePageBannerClick");

            HashMap<String,String> adMap = new HashMap<>();
            adMap.put("ad_position", "AD首页轮播banner点击");
            // Ads without a tracking title are logged under the same fixed title used for
            // third-party clicks.
            adMap.put("ad_title", TextUtils.isEmpty(info.countlyAdTitle)?"第三方":info.countlyAdTitle);
            adMap.put("ad_id", String.valueOf(info.countlyAdId));
            EventTracker.getInstance(getContext().getApplicationContext()).addEvent("AdClick", adMap);

            // 网页广告
            if (!TextUtils.isEmpty(info.url)) {
                NV.o(getContext(), CommonWebViewActivity40.class,
                        "z5", info.url, "z6", info.title);
            }
        } else if ("news".equals(info.type)) {
            NV.o(getContext(), "me.garsavio.action.NewsDetail",
                    "z5", info.url, "z6",
                    info.title, "z0", info.extraInfo.newsId);
        } else if ("graph".equals(info.type)) {
            // graph and inquiry pass the same target with no extra arguments.
            NV.o(getContext(), DoctorListActivity.class);
        } else if ("inquiry".equals(info.type)) {
            NV.o(getContext(), DoctorListActivity.class);
        } else if ("family_doctor".equals(info.type)) {
            NV.o(getContext(), DoctorListActivity.class,
                    "z4", "family_doc",
                    "view_holder_class", PricedDoctorViewHolder.class);
        } else if ("register_apply".equals(info.type)) {
            NV.o(getContext(), DoctorListActivity.class,
                    "z4", "register",
                    "view_holder_class", DoctorListViewHolder.class);
        } else if ("install_app".equals(info.type)) {
            NV.o(getContext(), GoldModuleDownloadAppsActivity.class);
        } else if ("invite_vip".equals(info.type)) {
            NV.o(getContext(), Invite2MakeGoldActivity.class);
        } else if ("topic".equals(info.type)) {
            // The web-based types topic, vltr, wap and url do nothing when the entry has no url;
            // they differ only in which extra arguments they pass.
            if (!TextUtils.isEmpty(info.url)) {
                NV.o(getContext(), CommonWebViewActivity40.class,
                        "z5", info.url, "z6", info.title, "share_key", info.shareKey);
            }
        } else if ("vltr".equals(info.type)) {
            if (!TextUtils.isEmpty(info.url)) {
                NV.o(getContext(), CommonWebViewActivity40.class,
                        "z5", info.url, "z6", info.title);
            }
        } else if ("wap".equals(info.type)) {
            if (!TextUtils.isEmpty(info.url)) {
                NV.o(getContext(), CommonWebViewActivity40.class,
                        "z5", info.url, "z6", info.title, "share_key", info.shareKey,
                        "ARG_AUTO_SET_TITLE", true);
            }
        } else if ("url".equals(info.type)) {
            if (!TextUtils.isEmpty(info.url)) {
                NV.o(getContext(), CommonWebViewActivity40.class,
                        "z5", info.url, "ARG_AUTO_SET_TITLE", true);
            }
        } else if ("home_live".equals(info.type)) {
            // home_live logs its card click and then takes the same route as live.
            countHomeLiveEvent();

            LiveNavigation.gotoLiveActivity(getContext(), info.extraInfo.liveType, info.extraInfo.roomId, info.extraInfo.lectureId);

        } else if ("native".equals(info.type)) {
            // A url that yields no intent is ignored, and a failed start is only printed, so the
            // exception does not propagate out of the click.
            Intent intent = UrlIntents.getIntentFromURL(getContext(), info.url);
            if (intent != null) {
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("live".equals(info.type)) {
            LiveNavigation.gotoLiveActivity(getContext(), info.extraInfo.liveType, info.extraInfo.roomId, info.extraInfo.lectureId);
        }

    }

    private void countHomeLiveEvent() {
        EventTracker.createBuilder()
                .clickEvent()
                .pageReadableName("cy_home_page")
                .clickPosition("春雨直播卡片")
                .build(getContext());
    }

    /**
     * Shows one dot per real banner and sizes the dot view at 15 dp per dot; for example, 4
     * banners give 60 dp converted to pixels. One banner, or the hide setting, leaves the dots
     * gone.
     */
    private void setDot(int number) {
        if (getContext() == null) return;
        if (number <= 1 || mIsHideDot) {
            mBannerDotView.setVisibility(View.GONE);
            return;
        }

        int width = getContext().getResources().getDimensionPixelSize(AppResourceIds.DimenRes.margin8);
        int dotMgTop = getContext().getResources().getDimensionPixelSize(AppResourceIds.DimenRes.margin3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width, 1.0f);
        params.setMargins(dotMgTop, 0, dotMgTop, 0);
        mBannerDotView.setVisibility(View.VISIBLE);
        mBannerDotView.setDotNum(number);
        ViewGroup.LayoutParams param0 = mBannerDotView.getLayoutParams();
        param0.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 * number, getResources().getDisplayMetrics());
        mBannerDotView.setLayoutParams(param0);
        mBannerDotView.invalidate();
    }

    /**
     * Hides the dots now and, through mIsHideDot, on every later setDot call.
     */
    public void setHideDot(boolean isHideDot) {
        mIsHideDot = isHideDot;
        mBannerDotView.setVisibility(View.GONE);
    }

    private int getRealIndex(int index) {
        PagerAdapter adapter = mBannerPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int total = adapter.getCount() - PADDING_ELEMENT_NUM;
        if (total <= 0) {
            return 0;
        }
        if (index == 0) {
            return total;
        } else if (index > total) {
            return 1;
        }
        return index;
    }

    /**
     * Resizes both views like setWidthHeightRate but leaves mWidthRate and mHeightRate unchanged,
     * so onMeasure still uses the old ratio when it has to derive a height.
     */
    public void setBannerWRatioH(int widthRatio, int hRatio) {
        ImageUtils.adjustHeight(this.mBannerLayout, widthRatio, hRatio);
        ImageUtils.adjustHeight(this.mBannerPager, widthRatio, hRatio);
    }

    /**
     * Only stored; it is applied to pages instantiated after this call, so call it before
     * updateBanners to reach every page.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        mContentLeftPadding = left;
        mContentRightPadding = right;
        mContentTopPadding = top;
        mContentBottomPadding = bottom;
    }

    /**
     * Used by image pages built after this call.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mImageScaleType = scaleType;
    }

    /**
     * Receives the banner entry and its padded adapter position before the view's own routing
     * runs.
     */
    public interface OnBannerClickListener {
        void onClick(DocServiceBannerInfo info, int position);
    }

    private View obtainHomeBannerView(DocServiceBannerInfo info) {
        return null;
    }


    /**
     * Disabling stops scrolling at once; enabling takes effect only at the next updateBanners or
     * startAutoScroll call.
     */
    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        if (!mAutoScroll) {
            mBannerPager.stopAutoScroll();
        }
    }

    /**
     * The adapter reads isCycle when it is built, so set this before updateBanners.
     */
    public void setCycle(boolean cycle) {
        mBannerPager.setCycle(cycle);
    }

    public void setPagerPadding(int left, int top, int right, int bottom) {
        mBannerPager.setPadding(left, top, right, bottom);
    }

    /**
     * Feeds needAddTow, so it changes the padding layout only from the next updateBanners on.
     */
    public void setPagerClipToPadding(boolean clip) {
        mBannerPager.setClipToPadding(clip);
    }

    public void setPagerAnimation(boolean animation) {
        mBannerPager.setAnimation(animation);
    }

    public void setInterval(long timer) {
        if (mBannerPager != null) {
            mBannerPager.setInterval(timer);
        }
    }
}
