/*
 * A horizontal picker over a list of strings. setContents fills one horizontal LinearLayout with a
 * fixed-width centred TextView per string, plus a blank spacer at each end so the first and last
 * items can reach the middle; because of the leading spacer, layout child i is data index i-1.
 * Each scroll step highlights a newly centred item and reports onSelectedChanged; on release with
 * little movement, scrollToNearestItem centres the item and reports onStop. The middle is half the
 * display width, which matches the view's centre only when the view spans the display.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.widget.ResourceIds;

public class AgeHorizontalScrollView extends HorizontalScrollView {
    /**
     * Display width, read once in init.
     */
    private int mWindowWidth = 0;
    private LinearLayout mContentLayout;
    private ArrayList<String> mContentList;
    private TextView mCurrentView = null;
    private TextView mLastView = null;
    private SelectionListener mChangedListener;
    private int mLastMoveX = 0;
    private boolean mIsTouchUp = false;
    private boolean mIsAutoScroll = false;

    public AgeHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public AgeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化容器
     */
    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowWidth = wm.getDefaultDisplay().getWidth();
        mContentLayout = new LinearLayout(getContext());
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mContentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContentLayout);
    }

    /**
     * 在容器中添加具体的View
     */
    private void initChildView() {
        mContentLayout.removeAllViews();
        // Items are 38 dp wide, or 43 dp from data index 100 on.
        int padding = AppUtils.dpToPx(getContext(), 38.0F);
        int paddingMax = AppUtils.dpToPx(getContext(), 43.0F);
        if (mContentList != null) {
            int contentLength = mContentList.size();
            for (int i = 0; i < contentLength; i++) {
                TextView tv = new TextView(getContext());
                tv.setLayoutParams(new ViewGroup.LayoutParams(i < 100 ? padding : paddingMax,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                tv.setGravity(Gravity.CENTER);
                tv.setText(mContentList.get(i));
                mContentLayout.addView(tv);
            }

            // Sized so item 0's centre sits at the display middle at scrollX 0: with a 1080 px
            // display and 38 dp = 114 px, the spacer is (1080-114)/2 = 483 and item 0 is centred
            // at 483+57 = 540.
            View startSpacer = new View(getContext());
            startSpacer.setLayoutParams(new LinearLayout.LayoutParams((mWindowWidth - padding) / 2,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            mContentLayout.addView(startSpacer, 0);

            // Uses the last item's width, 43 dp once the list holds more than 100 items, so the
            // last item can also reach the middle.
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    (mWindowWidth - (contentLength <= 100 ? padding : paddingMax)) / 2,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            mContentLayout.addView(view);
        }
    }

    /**
     * Returns the layout child whose span strictly contains the middle point, which may be a
     * spacer; -1 when none does, such as when the point sits exactly on an edge.
     */
    private int getCurrentSelectedIndex() {
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            if (getScrollX() + mWindowWidth / 2 > mContentLayout.getChildAt(i).getLeft()
                    && getScrollX() + mWindowWidth / 2 < mContentLayout.getChildAt(i).getLeft()
                            + mContentLayout.getChildAt(i).getWidth()) {
                return i;
            }
        }

        return -1;
    }

    public void setContents(ArrayList<String> contents) {
        mContentList = contents;
        initChildView();
    }

    /**
     * 设置选中变化监听器
     */
    public void setSelectedChagedListener(SelectionListener changedListener) {
        mChangedListener = changedListener;
    }

    /**
     * 根据数据源index 设置选中项
     */
    public void setSelectedItem(int index) {
        // Data index to layout index, skipping the leading spacer.
        scrollToItem(index + 1);
    }

    /**
     * 根据容器index 滚动到指定容器
     */
    private void scrollToItem(int index) {
        if (mContentLayout != null && index >= 0 && index < mContentLayout.getChildCount()) {
            View view = mContentLayout.getChildAt(index);
            // Puts the child's centre on the display middle: child 1 at left 483, width 114 gives
            // 483+57-540 = 0. onStop below fires at once, before the smooth scroll ends.
            smoothScrollTo(view.getLeft() + view.getWidth() / 2 - mWindowWidth / 2, 0);
            invalidate();
            if (mChangedListener != null) {
                mChangedListener.onStop(index - 1, mContentList.get(index - 1));
            }
        }
    }

    /**
     * 滚动到最近容器
     */
    public void scrollToNearestItem() {
        // Set before scrolling because the smooth scroll calls onScrollChanged while mIsTouchUp is
        // still true, which would call this again; onTouchEvent clears it on the next touch that
        // is not an up or cancel. It stays set even when no child matches.
        if (mContentLayout != null && mContentLayout.getChildCount() > 0 && !mIsAutoScroll) {
            mIsAutoScroll = true;
            for (int i = 0; i < mContentLayout.getChildCount(); i++) {
                if (getScrollX() + mWindowWidth / 2 > mContentLayout.getChildAt(i).getLeft()
                        && getScrollX() + mWindowWidth / 2 < mContentLayout.getChildAt(i).getLeft()
                                + mContentLayout.getChildAt(i).getWidth()) {
                    scrollToItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pixel change of this scroll step, read by both snap checks.
        mLastMoveX = l - oldl;
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            if (getScrollX() + mWindowWidth / 2 > mContentLayout.getChildAt(i).getLeft()
                    && getScrollX() + mWindowWidth / 2 < mContentLayout.getChildAt(i).getLeft()
                            + mContentLayout.getChildAt(i).getWidth()) {

                // Items are compared by text, so moving between two items with equal text reports
                // no change.
                if (mCurrentView == null
                        || !mCurrentView.getText().equals(
                                ((TextView) mContentLayout.getChildAt(i)).getText().toString())) {
                    mLastView = mCurrentView;
                    mCurrentView = (TextView) mContentLayout.getChildAt(i);
                    mCurrentView.setTextColor(Color.RED);
                    mCurrentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(ResourceIds.Dimen.text_huge));
                    if (mChangedListener != null) {
                        mChangedListener.onSelectedChanged(i - 1, mContentList.get(i - 1));
                    }
                }

                if (mLastView != null && !mLastView.getText().equals(mCurrentView.getText())) {
                    mLastView.setTextColor(Color.BLACK);
                    mLastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(ResourceIds.Dimen.text_larger));
                }
            }
        }

        // After release a fling keeps calling this with shrinking steps; once a step is under 10
        // px the list snaps.
        if (mIsTouchUp && Math.abs(mLastMoveX) < 10) {
            scrollToNearestItem();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mIsTouchUp = ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP;

        if (!mIsTouchUp) {
            mIsAutoScroll = false;
        }

        // On touch down, onStart reports the data item under the middle, if the middle is on a
        // real item.
        if (mContentList != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int index = getCurrentSelectedIndex() - 1;
            if (index >= 0 && index < mContentList.size() && mChangedListener != null) {
                mChangedListener.onStart(index, mContentList.get(index));
            }
        }
        boolean isTouchEvent = super.onTouchEvent(ev);
        // Snaps at once when the last scroll step before release was under 5 px, such as after a
        // slow drag.
        if (mIsTouchUp && Math.abs(mLastMoveX) < 5) {
            scrollToNearestItem();
        }
        return isTouchEvent;
    }

    /**
     * item选择监听
     */
    public interface SelectionListener {
        /**
         * All three callbacks get data indices, one less than the layout child index.
         */
        public void onSelectedChanged(int index, String value);

        public void onStart(int target, String value);

        public void onStop(int target, String value);
    }
}
