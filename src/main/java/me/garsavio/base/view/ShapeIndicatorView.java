/*
 * Paints a pill-shaped bar at the selected tab's place and slides it toward the next tab while the
 * pager scrolls. It also keeps tabs and pages in step. A selected page selects its tab, and a
 * selected tab moves the pager. Each side first checks the current index, so the two listeners do
 * not call each other back without end. The tab views are read from the TabLayout's first child.
 * Nothing is drawn until setupWithTabLayout has been called.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A rounded bar drawn under the selected tab of a TabLayout that follows the pages of a ViewPager
 * as they scroll; it also keeps the tabs and the pages in step.
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the page at the left edge of the scroll, as the pager reports it.
     */
    private int mPosition;
    /**
     * Fraction from 0 up to 1 of the way toward the next page.
     */
    private float mOffset;

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#2aa4f2"));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(this);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starting at the pager's current item places the bar correctly before any scroll happens.
        mPosition = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = getTab(mPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = getTab(mPosition + 1);
        // The ends are interpolated linearly. Tab 0 spans 0 to 100 and tab 1 spans 100 to 240, so
        // an offset of 0.5 gives left 50 and right 170.
        if (next != null && mOffset > 0) {
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // Tab positions are measured within the scrolling tab row. Subtracting its scroll keeps
        // the bar under the tabs as they appear once the row has scrolled.
        float scroll = mTabLayout.getScrollX();
        mRect.set(left - scroll, 0, right - scroll, getHeight());
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    private View getTab(int position) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) {
            return null;
        }
        // The first child of the TabLayout is taken as the row that holds one view per tab.
        ViewGroup strip = (ViewGroup) mTabLayout.getChildAt(0);
        if (position < 0 || position >= strip.getChildCount()) {
            return null;
        }
        return strip.getChildAt(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The tab-count check ignores pages that have no matching tab.
        if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != position
                && position < mTabLayout.getTabCount()) {
            mTabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Skipping when the pager already shows this page stops the call from echoing back through
        // onPageSelected.
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
