/*
 * Shows a banner strip: one static image when a single bitmap is given, otherwise an
 * auto-advancing ViewPager with guide dots. updateBanners starts a worker thread with h, and
 * _updateBanners picks which of the two displays to use. A java.util.Timer fires task m every
 * three seconds only while the pager has a non-empty adapter. onPause and onResume stop and
 * restart that timer. The current page is saved under "banner_index" in preferences on stop, click
 * and detach, and restored when banners are set again, so the carousel resumes where it left off.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.GuideDotView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * 广告页fragment
 */
@ContentView(id = R.layout.fragment_doc_service_banner)
public class DocServiceBannerFragment extends CYDoctorFragment {
    /**
     * Preference key holding the last shown pager position, stored as a decimal string.
     */
    private final  String BANNER_INDEX = "banner_index";

    @ViewBinding(id = R.id.doc_service_layout_banner)
    private ViewGroup mBannerLayout;
    @ViewBinding(id = R.id.doc_service_iv_default_banner)
    private ImageView mDefaultBannerView;
    @ViewBinding(id = R.id.doc_service_viewpager_banner)
    ViewPager mBannerPager;
    @ViewBinding(id = R.id.doc_service_view_guide_dot)
    GuideDotView mBannerDotView;

    /**
     * A fresh timer is created on each restart; a cancelled one is never reused.
     */
    private Timer mTimer;

    /**
     * Banner轮播中，阻止滚动的View们 如：ScrollView, PullToRefresh等
     */
    ViewGroup[] mParentInterceptViews;

    private int getLastBannerIndex() {
        // Falls back to "0" when nothing is stored; the value is always written by
        // saveLastBannerIndex as an integer string.
        return Integer.parseInt(PreferenceUtils.get(getActivity(), BANNER_INDEX, "0"));
    }

    /**
     *  初始化Banner的ViewPager，重新设置成员Scroller
     */
    private void initBannerPager(Context context) {
        try {
            // Uses reflection to swap ViewPager's private mScroller for a q built with this
            // fragment. If the field is missing or inaccessible, the error is printed and the
            // pager keeps its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mBannerPager, new q(this, context));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断banner是否到来并且启动
     */
    private boolean isBannerStarted() {
        // Counts as started only when an adapter of class o is set and holds at least one page;
        // restartTimer uses this to avoid scheduling on an empty pager.
        o adapter = (o) mBannerPager.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            return true;
        } else {
            return false;
        }
    }

    final void onBannerClicked(r banner) {
        HashMap<String, String> logInfo = new HashMap<String, String>();
        logInfo.put("点击种类", "banner");
        com.flurry.android.b_2.a("空中医院服务项", logInfo);
        me.garsavio.GarsavioDoctor.Utility.x.getInstance(getActivity()).addEvent("首页_banner");

        Intent i = banner.getIntent(getActivity());
        // The index is saved before the new screen starts, so the carousel comes back on the
        // clicked page; a null intent still logs the click and saves the index.
        saveLastBannerIndex();

        if (i != null) {
            startActivity(i);
        }
    }

    private void saveLastBannerIndex() {
        if (mBannerPager != null) {
            PreferenceUtils.set(getActivity(), BANNER_INDEX,  "" + mBannerPager.getCurrentItem());
        }
    }

    /**
     * 更新Banner
     */
    protected void _updateBanners(ArrayList<r> bannerList, ArrayList<Bitmap> bitmaps) {
        // A single bitmap skips the pager: it shows the static view, stops the timer, and sends
        // clicks to j with the list. Any other count takes the pager branch.
        if (bitmaps.size() == 1) {
            mBannerPager.setVisibility(View.GONE);
            mDefaultBannerView.setVisibility(View.VISIBLE);
            mDefaultBannerView.setImageBitmap(bitmaps.get(0));
            mDefaultBannerView.setOnClickListener(new j(this, bannerList));

            stopTimer();
        } else {
            // 处理轮播图每个点的布局以及要显示的点的数量
            mBannerDotView.setVisibility(View.VISIBLE);
            mBannerDotView.setDotNum(bitmaps.size());

            ViewGroup.LayoutParams layoutParams = mBannerDotView.getLayoutParams();
            // The dot strip is 15 dp per bitmap, converted to pixels; for example 4 bitmaps give
            // 60 dp, which is 120 px at a density of 2.0.
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 * bitmaps.size(), getResources()
                    .getDisplayMetrics());
            mBannerDotView.setLayoutParams(layoutParams);
            mBannerDotView.invalidate();

            mBannerPager.setVisibility(View.VISIBLE);
            mDefaultBannerView.setVisibility(View.INVISIBLE);

            o adapter = new o(this, bannerList, bitmaps,
                    (byte) 0);
            mBannerPager.setAdapter(adapter);
            // The page-change listener k and touch listener l are given the new adapter and this
            // fragment, which also exposes mParentInterceptViews.
            mBannerPager.setOnPageChangeListener(new k(this, adapter));

            mBannerPager.setOnTouchListener(new l(this));
            // Restores the saved position after the adapter is set; the position would be ignored
            // without an adapter.
            mBannerPager.setCurrentItem(getLastBannerIndex());

            restartTimer();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is bound, because mBannerPager must already be set before its
        // scroller is replaced.
        initBannerPager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View res = super.onCreateView(inflater, container, bundle);
        // Both the outer layout and the pager receive the same height adjustment, so the static
        // image and the pager share one box.
        me.garsavio.GarsavioDoctor.Utility.s.adjustHeight(mBannerLayout, 320, 105);
        me.garsavio.GarsavioDoctor.Utility.s.adjustHeight(mBannerPager, 320, 105);

        // The dots stay hidden until _updateBanners receives more than one bitmap.
        mBannerDotView.setVisibility(View.GONE);
        return res;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBannerPager != null) {
            saveLastBannerIndex();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartTimer();
    }

    /**
     * 启动或者重新启动timer
     */
    public void restartTimer() {
        // Any running timer is cancelled first, so repeated restarts never leave two timers
        // advancing the pager.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (isBannerStarted()) {
            mTimer = new Timer();
            m task = new m(this);
            // First run after 3000 ms, then every 3000 ms on the timer's own thread.
            mTimer.schedule(task, 3000, 3000);
        }
    }

    public void setParentInterceptViews(ViewGroup... views) {
        mParentInterceptViews = views;
    }

    /**
     * 停止轮播
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Timer.cancel is a no-op on an already-cancelled timer, so calling stopTimer twice is
        // harmless; it also saves the current page.
        saveLastBannerIndex();
    }

    /**
     * 更新Banner
     */
    public void updateBanners(final ArrayList<r> bannerList) {
        // Null or empty input shows the default image and returns early, leaving the existing
        // pager and timer as they are.
        if (bannerList == null || bannerList.isEmpty()) {
            mDefaultBannerView.setVisibility(View.VISIBLE);
            return;
        }
        // 在新线程中获取bitmap
        new Thread(new h(this, bannerList)).start();
    }
}
