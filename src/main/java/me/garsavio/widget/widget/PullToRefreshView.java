/*
 * Turns a vertical drag into a pull-to-refresh gesture by resizing a header added as the first
 * child above a ScrollView child. Touches are intercepted only when the header is already showing
 * or the ScrollView is at its top and the finger moves down. Moves then set the header's visible
 * height, and release either starts a refresh, holds the header fully open or animates it closed.
 * The header's full height is measured once after the first layout, and every margin calculation
 * depends on it.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import me.garsavio.widget.ResourceIds;

/**
 * Vertical layout that wraps a ScrollView child and shows a pull-to-refresh
 * header above it. Pulling the header down past its height and releasing
 * triggers the refresh listener.
 ***/
public class PullToRefreshView extends LinearLayout {
    // refresh states
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Holds one of the three state constants and stays 0 until the first header update. While it
     * is REFRESHING, header updates change only the height, not the state.
     */
    private int mHeaderState;

    /**
     * Full content height of the header, measured once in the layout listener; it is 0 until that
     * runs.
     */
    private int mHeaderViewHeight;
    private RelativeLayout mHeaderViewContent;
    private OnRefreshListener mRefreshListener;
    /**
     * Raw screen Y of the last accepted touch point, shared by interception and touch handling.
     */
    private int mLastMotionY;
    private int mTouchSlop;
    private ScrollView mScrollView;
    private RefreshHeaderView mHeaderView;

    public interface OnRefreshListener {
        void OnRefresh();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        setOrientation(LinearLayout.VERTICAL);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new RefreshHeaderView(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(ResourceIds.Id.xlistview_header_content);
        // Adding the header here puts it at index 0, before any children inflated from XML.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mHeaderView, lp);

        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Measuring unspecified gives the content's natural height, whatever height the
                // header currently shows.
                mHeaderViewContent.measure(MeasureSpec.UNSPECIFIED,
                        MeasureSpec.UNSPECIFIED);
                mHeaderViewHeight = mHeaderViewContent.getMeasuredHeight();
                // Removing the listener makes the measurement run only once.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // find the ScrollView instance
        initScrollView();
    }

    private void initScrollView() {
        // Takes the first ScrollView child. If there is none, the field stays null and the
        // top-of-scroll check in isRefreshViewScroll fails.
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            if (v instanceof ScrollView) {
                mScrollView = (ScrollView) v;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The base Y is moved only once movement passes the touch slop, so small moves add
                // up until they cross it.
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaY = y - mLastMotionY;
                if (Math.abs(deltaY) > mTouchSlop) {
                    mLastMotionY = y;
                    // Returning true routes the rest of the gesture to onTouchEvent.
                    return isRefreshViewScroll(deltaY);
                }
            }
            break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // During a refresh, release leaves a hidden header alone and only snaps a fully
                // open or over-pulled header back to full height.
                if (mHeaderState == REFRESHING) {
                    if (getHeaderTopMargin() >= 0) {
                        updateHeaderViewTopMargin(0, true);
                    }
                } else {
                    int topMargin = getHeaderTopMargin();
                    // A margin of 0 or more means the header was pulled at least fully open, so
                    // release starts a refresh. A partly shown header animates shut.
                    if (topMargin >= 0) {
                        // 开始刷新
                        headerRefreshing();
                    } else if (topMargin < 0 && topMargin > -mHeaderViewHeight) {
                        updateHeaderViewTopMargin(-mHeaderViewHeight, true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int deltaY = y - mLastMotionY;
                mLastMotionY = y;
                headerPrepareToRefresh(deltaY);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isRefreshViewScroll(int deltaY) {
        // Once the header is visible, every move past the slop is taken, up or down, so the user
        // can push it back.
        if (mHeaderView.getVisiableHeight() > 0) {
            return true;
        }

        if (mScrollView == null) {
            initScrollView();
        }

        if (deltaY > 0 && mScrollView != null && mScrollView.getScrollY() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Moves the header by a damped amount of the pulled distance.
     */
    private void headerPrepareToRefresh(int delta) {
        // The new margin is the scaled delta plus the current margin. With a header height of 100,
        // 40 visible and a delta of 10: 10 * 0.8 = 8, and 8 + 40 - 100 = -52, which shows 48. A
        // delta of 1 becomes 2 * 0.8 = 1.6 and truncates to 1.
        int newHeaderTopMargin = (int) ((Math.abs(delta) < 2 ? delta * 2 : delta) * 0.8f) + mHeaderView.getVisiableHeight() - mHeaderViewHeight;
        updateHeaderViewTopMargin(newHeaderTopMargin, false);
    }

    /**
     * Despite its name, deltaY is a top margin: 0 shows the full header, -mHeaderViewHeight hides
     * it, and positive values over-pull it.
     */
    private void updateHeaderViewTopMargin(int deltaY, boolean isAnimation) {
        int height = mHeaderViewHeight + deltaY;

        if (mHeaderState != REFRESHING) {
            // READY needs a margin above 0, while release refreshes at a margin of 0 or more.
            if (height > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
                mHeaderState = RELEASE_TO_REFRESH;
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
                mHeaderState = PULL_TO_REFRESH;
            }
        }
        if (isAnimation) {
            mHeaderView.startHeightAnimation(mHeaderView.getVisiableHeight(), mHeaderViewHeight + deltaY);
        } else {
            mHeaderView.setVisiableHeight(mHeaderViewHeight + deltaY);
        }
    }

    /**
     * Starts refreshing if a listener is set, otherwise hides the header again.
     */
    private void headerRefreshing() {
        if (mRefreshListener != null) {
            // The state is set before the update call so that call does not overwrite it with
            // READY or NORMAL.
            mHeaderState = REFRESHING;
            updateHeaderViewTopMargin(0, true);
            mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
            mRefreshListener.OnRefresh();
        } else {
            onRefreshComplete();
        }
    }

    /**
     * Called by the owner when its refresh ends, this animates the header shut and resets the
     * state.
     */
    public void onRefreshComplete() {
        updateHeaderViewTopMargin(-mHeaderViewHeight, true);
        mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        mHeaderState = PULL_TO_REFRESH;
    }

    private int getHeaderTopMargin() {
        // This gives 0 when the header is fully shown, a negative value when it is partly hidden
        // and -mHeaderViewHeight when it is hidden.
        return mHeaderView.getVisiableHeight() - mHeaderViewHeight;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    private class RefreshHeaderView extends XListViewHeader{

        private Scroller mScroller;

        public RefreshHeaderView(Context context) {
            super(context);
            init();
        }

        private void init(){
           mScroller = new Scroller(this.getContext());
        }

        @Override
        public void computeScroll(){
            // While the Scroller runs, each draw pass applies its current Y as the header height
            // and posts another pass.
            if(mScroller.computeScrollOffset()){
                PullToRefreshView.this.mHeaderView.setVisiableHeight(mScroller.getCurrY());
                postInvalidate();
            }
            super.computeScroll();
        }


        public void startHeightAnimation(final int start, int end){
            // The Scroller's Y axis carries the height: it runs from start to end over 400 ms, and
            // invalidate starts the computeScroll cycle.
            mScroller.startScroll(0, start, 0, end - start, 400);
            invalidate();
        }
    }
}
