/*
 * Shows a carousel of banner images, and a click opens the target of the banner shown.
 * updateBanners downloads the images on a background thread, keeps only items whose image decoded,
 * and hands both lists to _updateBanners on the main thread. One image goes to a plain image view;
 * two or more go to a ViewPager with dots and a timer that advances a page every 3 seconds. The
 * pager's scroller is replaced by reflection to slow page moves. Touches pause the timer and stop
 * the listed parent views from taking the swipe. The current page is saved in preferences under
 * banner_index and restored on the next update.
 */
package me.garsavio.askdoc.DoctorService;

import java.util.TimerTask;
import java.net.URL;
import java.io.InputStream;
import android.widget.Scroller;
import android.view.animation.DecelerateInterpolator;
import android.view.MotionEvent;
import android.support.v4.view.PagerAdapter;
import android.graphics.BitmapFactory;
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

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.image.BitmapSpliceUtils;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.GuideDotView;

@ContentView(idStr = "fragment_doc_service_banner")
public class DocServiceBannerFragment extends CYDoctorFragment {

    public DocServiceBannerFragment() {
        super();
        this.BANNER_INDEX = "banner_index";
    }

    /**
     * Reads back the decimal string written by saveLastBannerIndex. With nothing stored, the
     * default 0 gives the first page.
     */
    private int getLastBannerIndex() {
        return Integer.parseInt(PreferenceUtils.get(this.getActivity(), "banner_index", "0"));
    }

    private void initBannerPager(Context context) {
        // Swap in a custom scroller for the pager via reflection
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this.mBannerPager, new ViewPagerScroller(this, context));
        }
        catch(NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch(IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true only after the multi-image branch of _updateBanners has set an adapter with
     * pages. Before that, restartTimer schedules nothing.
     */
    private boolean isBannerStarted() {
        BannerPagerAdapter adapter = ((BannerPagerAdapter)this.mBannerPager.getAdapter());
        boolean started = adapter != null && adapter.getCount() != 0 ? true : false;
        return started;
    }

    /**
     * Records the click with the analytics map and an EventTracker event, then saves the current
     * page before leaving so the carousel comes back to it. A null intent from the item opens
     * nothing, and a failed start is printed instead of crashing.
     */
    final void onBannerClicked(BannerItem bannerItem) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("点击种类", "banner");
        com.flurry.android.b_2.a("空中医院服务项", map);
        EventTracker.getInstance(this.getActivity()).addEvent("首页_banner");
        Intent intent = bannerItem.getIntent(this.getActivity());
        this.saveLastBannerIndex();
        if(intent != null) {
            try {
                this.startActivity(intent);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when the pager is not bound yet. The index is stored as a decimal string, so page 2
     * is stored as "2".
     */
    private void saveLastBannerIndex() {
        if(this.mBannerPager != null) {
            PreferenceUtils.set(this.getActivity(), "banner_index", "" + this.mBannerPager.getCurrentItem());
        }
    }

    /**
     * Called on the main thread from LoadBanner; the activity check drops results that arrive
     * after the fragment is detached. bannerItems and bitmaps are parallel lists, so index i of
     * one matches index i of the other.
     */
    protected void _updateBanners(ArrayList<BannerItem> bannerItems, ArrayList<Bitmap> bitmaps) {
        if(this.getActivity() != null) {
            // A single banner needs no paging, so the timer is stopped and the click listener uses
            // position 0.
            if(bitmaps.size() == 1) {
                this.mBannerPager.setVisibility(View.GONE);
                this.mDefaultBannerView.setVisibility(View.VISIBLE);
                this.mDefaultBannerView.setImageBitmap(bitmaps.get(0));
                this.mDefaultBannerView.setOnClickListener(new ClickBannerListener(this, bannerItems));
                this.stopTimer();
            }
            else {
                this.mBannerDotView.setVisibility(View.VISIBLE);
                this.mBannerDotView.setDotNum(bitmaps.size());
                ViewGroup.LayoutParams layoutParams = this.mBannerDotView.getLayoutParams();
                // 15dp per dot. For example, 4
                // banners make a 60dp dot row.
                layoutParams.width = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bitmaps.size() * 15, this.getResources().getDisplayMetrics()));
                this.mBannerDotView.setLayoutParams(layoutParams);
                this.mBannerDotView.invalidate();
                this.mBannerPager.setVisibility(View.VISIBLE);
                this.mDefaultBannerView.setVisibility(View.INVISIBLE);
                // Items and bitmaps arrive at matching indexes, so each page's click opens the
                // item it shows.
                BannerPagerAdapter adapter = new BannerPagerAdapter(this, bannerItems, bitmaps, ((byte)0));
                this.mBannerPager.setAdapter(adapter);
                this.mBannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, adapter));
                this.mBannerPager.setOnTouchListener(new BannerTouchListener(this));
                // Restores the saved page. ViewPager clamps an index past the last page, so a
                // saved 4 with 3 banners shows page 2.
                this.mBannerPager.setCurrentItem(this.getLastBannerIndex());
                // Runs only after the adapter is set, because restartTimer checks isBannerStarted.
                this.restartTimer();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Done after the view exists so that the bound pager is there when its scroller is
        // replaced.
        this.initBannerPager(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The layout and the pager both get the same 320 by 105 proportions. The dots stay hidden
        // until more than one banner has loaded.
        BitmapSpliceUtils.adjustHeight(this.mBannerLayout, 320, 105);
        BitmapSpliceUtils.adjustHeight(this.mBannerPager, 320, 105);
        this.mBannerDotView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        // Saves the page one last time so the next update restores it.
        super.onDetach();
        if(this.mBannerPager != null) {
            this.saveLastBannerIndex();
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer also saves the page, so a paused screen keeps its position.
        super.onPause();
        this.stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.restartTimer();
    }

    /**
     * Cancels any earlier timer first, so repeated calls from onResume and from touch release do
     * not stack tasks. The first switch comes 3000 ms after scheduling and then one every 3000 ms.
     */
    public void restartTimer() {
        if(this.mTimer != null) {
            this.mTimer.cancel();
        }

        if(this.isBannerStarted()) {
            this.mTimer = new Timer();
            this.mTimer.schedule(new BannerSwitchTimerTask(this, (byte) 0), 3000L, 3000L);
        }
    }

    /**
     * These are the parent views that BannerTouchListener asks not to intercept while the banner
     * is touched. DocServiceHomeFragment passes its pull-to-refresh view and its scroll view.
     */
    public void setParentInterceptViews(ViewGroup... parentViews) {
        this.mParentInterceptViews = parentViews;
    }

    public void stopTimer() {
        if(this.mTimer != null) {
            this.mTimer.cancel();
        }

        this.saveLastBannerIndex();
    }

    /**
     * A null or empty list only shows the default image and leaves any pager and timer as they
     * were. Otherwise each call starts a new download thread.
     */
    public void updateBanners(ArrayList<BannerItem> bannerItemArrayList) {
        if(bannerItemArrayList == null || bannerItemArrayList.isEmpty()) {
            this.mDefaultBannerView.setVisibility(View.VISIBLE);
        }
        else {
            new Thread(new LoadBanner(this, bannerItemArrayList, (byte) 0)).start();
        }
    }

    @ViewBinding(idStr = "doc_service_layout_banner") private ViewGroup mBannerLayout;
    @ViewBinding(idStr = "doc_service_viewpager_banner") ViewPager mBannerPager;
    @ViewBinding(idStr = "doc_service_iv_default_banner") private ImageView mDefaultBannerView;
    @ViewBinding(idStr = "doc_service_view_guide_dot") GuideDotView mBannerDotView;
    ViewGroup[] mParentInterceptViews;
    private final String BANNER_INDEX;
    private Timer mTimer;
    /**
     * Slows the pager's page animation so the automatic switch is visible.
     */
    static class ViewPagerScroller extends Scroller {
        /**
         * Both startScroll forms ignore the requested duration, so every animated page move takes
         * 800 ms, whether from the timer, a swipe or setCurrentItem.
         */
        private static final int DURATION_MS = 800;

        ViewPagerScroller(DocServiceBannerFragment fragment, Context context) {
            // DecelerateInterpolator makes each move slow down toward its end.
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, DURATION_MS);
        }
    }

    /**
     * One page per loaded banner image.
     */
    static class BannerPagerAdapter extends PagerAdapter {
        private final DocServiceBannerFragment mFragment;
        private final ArrayList<BannerItem> mItems;
        private final ArrayList<Bitmap> mBitmaps;

        BannerPagerAdapter(DocServiceBannerFragment fragment, ArrayList<BannerItem> items, ArrayList<Bitmap> bitmaps, byte unused) {
            mFragment = fragment;
            mItems = items;
            mBitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            // The page count follows the bitmaps, which LoadBanner keeps the same length as the
            // items.
            return mBitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The ImageView returned by instantiateItem is itself the page key, hence the identity
            // check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(mBitmaps.get(position));
            // Each page carries its own position, so a click opens the item at that index.
            imageView.setOnClickListener(new ClickBannerListener(mFragment, mItems, position));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    static class ClickBannerListener implements View.OnClickListener {
        private final DocServiceBannerFragment mFragment;
        private final ArrayList<BannerItem> mItems;
        private final int mPosition;

        ClickBannerListener(DocServiceBannerFragment fragment, ArrayList<BannerItem> items) {
            this(fragment, items, 0);
        }

        ClickBannerListener(DocServiceBannerFragment fragment, ArrayList<BannerItem> items, int position) {
            mFragment = fragment;
            mItems = items;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The bounds check ignores a click whose position is past the end of the item list.
            if (mPosition < mItems.size()) {
                mFragment.onBannerClicked(mItems.get(mPosition));
            }
        }
    }

    /**
     * Moves the dots with the pager.
     */
    static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        private final DocServiceBannerFragment mFragment;

        BannerPageChangeListener(DocServiceBannerFragment fragment, BannerPagerAdapter adapter) {
            mFragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator on the selected page, for both timer and swipe changes.
            mFragment.mBannerDotView.setPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * While the banner is touched, the pull-to-refresh and scroll views around it must not take
     * the swipe, and the automatic switch pauses.
     */
    static class BannerTouchListener implements View.OnTouchListener {
        private final DocServiceBannerFragment mFragment;

        BannerTouchListener(DocServiceBannerFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE count as touching. UP, CANCEL and any other action release the parents
            // and restart the timer.
            boolean touching = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
            if (mFragment.mParentInterceptViews != null) {
                for (ViewGroup parent : mFragment.mParentInterceptViews) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(touching);
                    }
                }
            }
            if (touching) {
                mFragment.stopTimer();
            } else {
                mFragment.restartTimer();
            }
            // Returning false leaves the event to the pager, so it still pages on the swipe.
            return false;
        }
    }

    /**
     * Moves to the next banner, wrapping at the end, on the main thread.
     */
    static class BannerSwitchTimerTask extends TimerTask {
        private final DocServiceBannerFragment mFragment;

        BannerSwitchTimerTask(DocServiceBannerFragment fragment, byte unused) {
            mFragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the Timer thread. A detached fragment has no activity to post to, so that
            // tick is skipped.
            if (mFragment.getActivity() == null) {
                return;
            }
            mFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PagerAdapter adapter = mFragment.mBannerPager.getAdapter();
                    if (adapter != null && adapter.getCount() > 0) {
                        // Example with 3 pages: from page 2 the next index is (2 + 1) % 3 = 0,
                        // back to the first.
                        mFragment.mBannerPager.setCurrentItem((mFragment.mBannerPager.getCurrentItem() + 1) % adapter.getCount());
                    }
                }
            });
        }
    }

    /**
     * Downloads the banner images, then shows them on the main thread.
     */
    static class LoadBanner implements Runnable {
        private final DocServiceBannerFragment mFragment;
        private final ArrayList<BannerItem> mItems;

        LoadBanner(DocServiceBannerFragment fragment, ArrayList<BannerItem> items, byte unused) {
            mFragment = fragment;
            mItems = items;
        }

        @Override
        public void run() {
            final ArrayList<BannerItem> items = new ArrayList<BannerItem>();
            final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // Each item is fetched and decoded in turn. A failed download or a null decode drops
            // that item from both lists together, keeping them aligned. For example, 3 items with
            // the second failing give 2 pages holding the first and the third.
            for (BannerItem item : mItems) {
                try {
                    InputStream in = new URL(item.imageUrl).openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closes the stream even when decoding throws.
                        in.close();
                    }
                    if (bitmap != null) {
                        items.add(item);
                        bitmaps.add(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no image loaded or the fragment detached, nothing is posted and the earlier
            // banner state stays.
            if (bitmaps.isEmpty() || mFragment.getActivity() == null) {
                return;
            }
            mFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragment._updateBanners(items, bitmaps);
                }
            });
        }
    }
}
