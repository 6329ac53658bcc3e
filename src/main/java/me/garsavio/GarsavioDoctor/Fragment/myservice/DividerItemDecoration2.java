/*
 * Draws the theme's listDivider drawable between RecyclerView items and reserves room for it, in
 * either a vertical or a horizontal linear layout. The constructor loads the drawable and checks
 * the orientation. onDraw then dispatches to drawVertical or drawHorizontal, while getItemOffsets
 * adds the matching gap below or to the right of each item. Drawing and offsets both read
 * mDivider, so setDivider changes the drawn line and the reserved space together.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * An orientation other than the two LinearLayoutManager constants makes setOrientation throw
     * IllegalArgumentException here.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        // 属性
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // 取主题中设置的 listDivider drawable
        mDivider = a.getDrawable(0);
        // Recycling hands the TypedArray back once the drawable has been taken out of index 0.
        a.recycle();
        setOrientation(orientation);
    }

    public void setDivider(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * This is the older two-argument overload, which the support RecyclerView reaches through its
     * default three-argument onDraw. What it paints sits beneath the item views.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // 垂直方向的分割线
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL_LIST) {
            // 水平方向的分割线
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so the last visible child gets no line under it;
        // with 4 children, lines go below children 0 to 2.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's bottom margin. A child bottom of 100, a margin
            // of 8 and a 2px divider give top 108 and bottom 110, spanning the parent's padded
            // width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Unlike drawVertical, every child gets a line to its right, the last one included.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Vertical lists get bottom space equal to the divider's height and horizontal ones get
        // right space equal to its width; the other sides stay 0.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            if (mOrientation == HORIZONTAL_LIST) {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }

    /**
     * Only the two public constants are accepted; any other value throws and leaves mOrientation
     * unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
