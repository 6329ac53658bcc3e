/*
 * A full-screen fragment that shows a swipeable pager of images from its arguments, with an enter
 * animation that grows the pager out of the on-screen rectangle of the current image over a
 * fading-in black background, and an exit animation that shrinks it back. newInstance packs the
 * arguments into a Bundle that onCreate parses; onCreateView then builds the pager and adapter and
 * puts off the enter animation to the first pre-draw, when the pager has a size and a screen
 * position. haveAnimValue looks up the current URL's Rect in mRectList and computes the scale and
 * offsets that both animations share. mIsAnimationing, kept up by the animator listener, blocks
 * overlapping animations and tap-to-close.
 */
package me.garsavio.imageviewer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * show a fragment to display images
 */
public class ImageViewpagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Enter and exit durations in milliseconds, used by both the pager animation and the
     * background alpha animation.
     */
    private static int sEnterAnimationDuration = 350;
    private static int sExitAnimationDuration = 350;
    public ScrollViewPager mViewPager;
    private PageSelectListener mOnPageChangeListener;
    private ImageViewPagerAdapter mImageAdapter;
    private List<String> mImageUris;
    private int mCurrentIndex = 0;
    /**
     * parseExtras overwrites this: it becomes false when there is no bundle or the flag is absent.
     */
    private boolean mClickDisappeared = true;
    private ArrayList<UrlRect> mRectList;
    private boolean mIsAnimationing;
    private float mScaleX;
    private float mScaleY;
    private int mLeft;
    private int mTop;
    private ColorDrawable mBackground;
    /**
     * Keeps mIsAnimationing in step with the running animation; cancelling clears it the same way
     * as ending.
     */
    Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            mIsAnimationing = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mIsAnimationing = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            mIsAnimationing = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            mIsAnimationing = true;
        }
    };

    /*
    * @param urlList 图片list
    * @param index 图片选中位置
    */
    public static ImageViewpagerFragment newInstance(@NonNull ArrayList<String> urlList, int index,
                                                     ArrayList<String> urlSelectList, boolean clickDisappeared, ArrayList<UrlRect> rectList) {
        // The keys must match those read in parseExtras; rectList may be null, and then no enter
        // or exit animation runs.
        ImageViewpagerFragment fragmentImageViewPager = new ImageViewpagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", urlList);
        args.putStringArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS", urlSelectList);
        args.putInt("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", index);
        args.putBoolean("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", clickDisappeared);
        args.putParcelableArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT", rectList);
        fragmentImageViewPager.setArguments(args);
        return fragmentImageViewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseExtras(getArguments());
    }

    protected void parseExtras(Bundle bundle) {
        // With no arguments the fragment shows an empty pager at index 0, and taps do not close
        // it.
        if (bundle == null) {
            mImageUris = new ArrayList<String>();
            mCurrentIndex = 0;
            mClickDisappeared = false;
            return;
        }
        if (bundle.containsKey("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS")) {
            mImageUris = bundle.getStringArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS");
            mCurrentIndex = bundle.getInt("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", 0);
            // An out-of-range index, such as 5 with three URLs, falls back to the first image.
            if (mCurrentIndex < 0 || mCurrentIndex >= mImageUris.size()) {
                mCurrentIndex = 0;
            }
            mClickDisappeared = bundle.getBoolean("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", false);
            if (bundle.containsKey("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT")) {
                mRectList = bundle.getParcelableArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT");
            }
        } else {
            // Arguments that lack the URL key are rejected instead of showing an empty pager.
            throw new IllegalArgumentException("待查看的图片不能为空!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(AppResources.LayoutIds.fragment_image_viewpager, null);
        mViewPager = ((ScrollViewPager) mView.findViewById(AppResources.ViewIds.image_viewpager));
        // The background is kept in a field so that both animations can change its alpha.
        mBackground = new ColorDrawable(Color.BLACK);
        mView.setBackground(mBackground);
        initViewPager();
        initAnim();
        return mView;
    }

    private Rect getRect() {
        if (mRectList == null) {
            return null;
        }
        String currentItem = getCurrentItem();
        // Null entries are skipped and the first entry whose URL equals the current page's string
        // wins.
        for (int i = 0; i < mRectList.size(); i++) {
            UrlRect urlRect = mRectList.get(i);
            if (urlRect == null) {
                continue;
            }
            if (TextUtils.equals(urlRect.mUrl, currentItem)) {
                return urlRect.mRect;
            }
        }
        return null;
    }

    private void initAnim() {
        mViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so that the enter animation runs at most once;
                // returning true lets this frame draw.
                mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                if (haveAnimValue()) {
                    activityEnterAnim();
                }
                return true;
            }
        });
    }

    private boolean haveAnimValue() {
        Rect rect = getRect();
        if (rect == null) {
            return false;
        }
        // Example: for a Rect at (100, 400) of size 270 by 480 and a 1080 by 1920 pager whose
        // top-left is on screen at (0, 60), mLeft is 100, mTop is 340, and both scales are 0.25.
        int[] location = new int[2];
        mViewPager.getLocationOnScreen(location);
        int left = rect.left;
        int top = rect.top;
        float rectWidth = rect.width() * 1.0f;
        float rectHeight = rect.height() * 1.0f;
        mLeft = left - location[0];
        mTop = top - location[1];
        mScaleX = rectWidth / mViewPager.getWidth();
        mScaleY = rectHeight / mViewPager.getHeight();
        return true;
    }

    private void activityEnterAnim() {
        // haveAnimValue is called again here, even though the pre-draw listener has already
        // checked it, so the fields hold values computed for the current page.
        if (mIsAnimationing || !haveAnimValue()) {
            return;
        }
        // The flag is set before start so that nothing in between sees the fragment as idle,
        // before the listener's onAnimationStart arrives.
        mIsAnimationing = true;
        // A top-left pivot makes the translation put the scaled pager's corner exactly on the
        // Rect's corner.
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.setScaleX(mScaleX);
        mViewPager.setScaleY(mScaleY);
        mViewPager.setTranslationX(mLeft);
        mViewPager.setTranslationY(mTop);
        mViewPager.animate().scaleX(1).scaleY(1).translationX(0).
                translationY(0).setDuration(sEnterAnimationDuration).setInterpolator(new DecelerateInterpolator()).setListener(mAnimationListener).start();
        // The black background fades from transparent to opaque over the same duration as the
        // zoom.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(sEnterAnimationDuration);
        alphaAnimation.start();
    }

    /**
     * The Rect for the page showing now is used, so the pager shrinks toward that image even after
     * swiping.
     */
    public void activityExitAnim(Runnable endaction) {
        if (mIsAnimationing) {
            return;
        }
        // With no Rect the end action runs at once, with no animation.
        if (!haveAnimValue()) {
            if (endaction != null) {
                endaction.run();
            }
            return;
        }
        mIsAnimationing = true;
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft).translationY(mTop).
                withEndAction(endaction).setListener(mAnimationListener).setDuration(sExitAnimationDuration).setInterpolator(new DecelerateInterpolator()).start();
        ObjectAnimator alphaAnimation = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(sExitAnimationDuration);
        alphaAnimation.start();
    }

    protected void initViewPager() {
        mImageAdapter = new ImageViewPagerAdapter(getActivity(), mImageUris);
        if (getActivity() != null) {
            // The display size is handed to the adapter as its maximum width and height.
            mImageAdapter.setMaxWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
            mImageAdapter.setMaxHeight(getActivity().getWindowManager().getDefaultDisplay().getHeight());
        }
        mImageAdapter.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                Activity activity = getActivity();
                // Taps close the screen only when allowed by the arguments, and not during an
                // animation; overridePendingTransition(0, 0) turns off the window transition after
                // the back press.
                if (mClickDisappeared && activity != null && !mIsAnimationing) {
                    try {
                        activity.onBackPressed();
                        activity.overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mViewPager.setAdapter(mImageAdapter);
        // Keeps two pages on each side of the current one alive, so their images stay loaded.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setScrollEnabled(true);
        mViewPager.setCurrentItem(mCurrentIndex);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored index is applied again on each start, so the pager shows the last selected
        // page.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当移动到新的界面时候的回调
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // The index is kept in sync with swipes, so getCurrentItem and deleteCurrentItem act on
        // the visible page.
        mCurrentIndex = position;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getPageNum() {
        // mImageAdapter is created in onCreateView, so this must not be called before the view
        // exists.
        return mImageAdapter.getCount();
    }

    public void setOnPageChangeListener(PageSelectListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    protected void setCurrentItem(int item) {
        mCurrentIndex = item;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public String deleteCurrentItem() {
        // Example: with three images and index 2, removal leaves two; the index is clamped to 1,
        // the listener is told directly, and the pager moves to page 1. A null or empty return
        // means nothing was removed.
        String ret = mImageAdapter.remove(mCurrentIndex);
        mImageAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(ret)) {
            return null;
        }
        // When the last image is removed, the deleted URL is returned without setting the adapter
        // again or moving the index.
        if (mImageAdapter.getCount() <= 0) {
            return ret;
        }
        // Setting the same adapter again makes the pager rebuild its pages for the shortened list.
        mViewPager.setAdapter(mImageAdapter);

        if (mCurrentIndex >= mImageAdapter.getCount()) {
            mCurrentIndex = mImageAdapter.getCount() - 1;
        }

        onPageSelected(mCurrentIndex);
        setCurrentItem(mCurrentIndex);
        return ret;
    }

    public String getCurrentItem() {
        // An index past the end gives an empty string instead of throwing.
        return mImageAdapter.getImageUris().size()<= mCurrentIndex ? "":mImageAdapter.getImageUris().get(mCurrentIndex);
    }

    @Override
    public void onDestroy() {
        if (mImageAdapter != null) {
            // Pending Glide loads are cleared before the fragment is torn down.
            mImageAdapter.cancelDownloading();
        }
        super.onDestroy();
    }


    /**
     * Receives the new page index on every selection, including the one deleteCurrentItem reports.
     */
    public interface PageSelectListener {
        void onPageSelected(int currentPage);
    }
}
