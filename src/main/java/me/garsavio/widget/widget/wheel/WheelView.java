/*
 * Draws the adapter's items as text rows twice the text size tall, centred on the view, with the
 * current item in black between two divider lines and its neighbours in gray. Touch moves
 * accumulate in mDragOffset, which shifts the drawn rows. Each full row height dragged steps the
 * current item through setCurrentItem, and a leftover of more than half a row on release steps
 * once more. setCurrentItem and setAdapter notify listeners over a copy of the list. In cyclic
 * mode, indices wrap modulo the item count both when picking and when drawing.
 */
package me.garsavio.widget.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that shows some items of its adapter around the current one and lets the
 * user drag to another. Each change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_SIZE = 24;

    private WheelAdapter mAdapter;
    /**
     * Index into the adapter; setCurrentItem keeps it within [0, count-1], and setAdapter clamps
     * it when the new adapter is shorter.
     */
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic = false;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    private float mLastTouchY;
    /**
     * Pixels dragged that have not yet become a whole item step; a positive value means dragged
     * down.
     */
    private float mDragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemPaint.setColor(Color.GRAY);
        mItemPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setColor(Color.BLACK);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Only ever lowers the index. For example, current item 7 with a 5-item adapter becomes 4,
        // and with an empty or null adapter it becomes 0.
        if (mCurrentItem >= getItemsCount()) {
            int old = mCurrentItem;
            mCurrentItem = Math.max(0, getItemsCount() - 1);
            if (old != mCurrentItem) {
                // Iterating a copy lets a listener register further listeners during the callback
                // without a ConcurrentModificationException.
                for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
                    listener.onChanged(this, old, mCurrentItem);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Text size of the items, in pixels.
     */
    public void setTextSize(int size) {
        mItemPaint.setTextSize(size);
        mCurrentPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Picks the item at index. On a cyclic wheel an index out of range wraps around; otherwise it
     * is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Also wraps negative values: index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, and
            // index 7 gives 2.
            index = ((index % count) + count) % count;
        }
        // Picking the current item again notifies no one.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Row height is twice the text size, so 24px text gives 48px rows.
        return (int) (mItemPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for exactly the visible rows plus padding, for example 5 × 48 plus padding;
        // resolveSize may cut this down to the parent's limit.
        int wanted = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);

        // One extra row is drawn beyond each half, so rows sliding in during a drag are already
        // there; with 5 visible items, i runs from -3 to 3.
        int half = mVisibleItems / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Centres the text on its row: ascent is negative, so subtracting half of descent +
            // ascent moves the baseline down by half the glyph height.
            float baseline = centerY + i * itemHeight + mDragOffset - (mItemPaint.descent() + mItemPaint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, i == 0 ? mCurrentPaint : mItemPaint);
        }
    }

    /**
     * Dragging by one item height moves the pick by one item: dragging up picks later items.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                mDragOffset = 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                int itemHeight = getItemHeight();
                // Truncates toward zero: an offset of 110 with 48px rows gives 2 steps and leaves
                // 14, and -50 gives -1 step and leaves -2.
                int steps = (int) (mDragOffset / itemHeight);
                if (steps != 0) {
                    mDragOffset -= steps * itemHeight;
                    // A downward drag (positive offset) moves to earlier items; on a non-cyclic
                    // wheel, setCurrentItem ignores a step past either end while the offset is
                    // still reduced.
                    setCurrentItem(mCurrentItem - steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A remainder over half a row counts as one more step in its direction; for
                // example, 30px down on 48px rows picks the previous item.
                if (Math.abs(mDragOffset) > getItemHeight() / 2f) {
                    setCurrentItem(mCurrentItem - (mDragOffset > 0 ? 1 : -1));
                }
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
