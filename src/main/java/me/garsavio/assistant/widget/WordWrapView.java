/*
 * Wraps child views into rows, each row centered horizontally with fixed margins between children.
 * onMeasure gives every child the static padding, measures it unconstrained and counts rows to get
 * a height. onLayout repeats the same row-break test on the measured widths and places each
 * finished row once the next child overflows it or the last child is reached. Both passes depend
 * on the static margins set by init.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.cyutil.os.DeviceInfo;

/**
 * 用于标签自动换行的容器
 */
public class WordWrapView extends ViewGroup {

    private static final String tag = "WordWrapView";

    /**
     * These are static and shared by all instances. Only the one- and two-argument constructors call
     * init, so the three-argument constructor uses whatever values were set last, or zero.
     */
    private static int PADDING_HOR_LEFT; // 根据标签的padding设置规则view的padding
    private static int PADDING_HOR_RIGHT; // 根据标签的padding设置规则view的padding

    private static int PADDING_VERTICAL; // 根据标签的padding设置规则view的padding

    private static int TEXT_MARGIN_HORIZONTAL;// 标签自身的左右边距

    private static int TEXT_MARGIN_VERTICAL;// 标签自身的上下边距

    /**
     * It is never assigned in this class, so it stays false and the log calls are skipped.
     */
    private static boolean DEBUG;

    public WordWrapView(Context context) {
        super(context);
        init(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        PADDING_HOR_LEFT = DeviceInfo.dip2px(context, 10);
        PADDING_HOR_RIGHT = DeviceInfo.dip2px(context, 15);
        PADDING_VERTICAL = DeviceInfo.dip2px(context, 11);
        TEXT_MARGIN_HORIZONTAL = DeviceInfo.dip2px(context, 18);
        TEXT_MARGIN_VERTICAL = DeviceInfo.dip2px(context, 15);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        //当前控件宽
        int width = r-l;

        //子view总共走向
        int rowWidth = 0 + TEXT_MARGIN_HORIZONTAL;

        int top = 0 ;
        int rowChangeBeginIndex = 0;

        for (int i = 0; i < count; i++) {

            if (DEBUG) Log.e(tag,"本次有"+count+"个子view");

            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth() ;   //child的width、height都已经确定，直接获取即可
            int childHeight = childView.getMeasuredHeight();

            rowWidth = rowWidth + childWidth + TEXT_MARGIN_HORIZONTAL;

            // Worked example: with a width of 300, a margin of 18 and three children 100 wide,
            // rowWidth grows 136, 254, 372, so the third child breaks the row. A first child wider
            // than the view gives an empty loop below, and only top moves down.
            if (rowWidth > width) {
                // 超出宽度，换行
                if (DEBUG) Log.e(tag,"换行 i = "+i );
                int lineWidth = rowWidth - childWidth;

                // Centers the finished row. In the example, lineWidth is 272 and left is (300 -
                // 254) / 2 + 18 = 41, which places the children at 41 to 141 and 159 to 259.
                int left = (width - (lineWidth-TEXT_MARGIN_HORIZONTAL)) / 2 + TEXT_MARGIN_HORIZONTAL;
                int tempRight = left;
                for (int j = rowChangeBeginIndex; j < i ; j++) {
                    if (DEBUG) Log.e(tag,"换行绘制view--->rowChangeBeginIndex : " + rowChangeBeginIndex
                            + " , rowChangeEndIndex : " + i);
                    View view = getChildAt(j);
                    int childWidthT = view.getMeasuredWidth();   //child的width、height都已经确定，直接获取即可
                    int childHeightT = view.getMeasuredHeight();
                    tempRight = left + childWidthT;
                    view.layout(left, top, tempRight, top + childHeightT + TEXT_MARGIN_VERTICAL - TEXT_MARGIN_VERTICAL );
                    left = tempRight + TEXT_MARGIN_HORIZONTAL;
                }

                // The row height comes from the child that overflowed, not from the children just
                // placed.
                top = top + childHeight + TEXT_MARGIN_VERTICAL;
                rowChangeBeginIndex = i;
                // The new row starts with the overflowing child plus its leading and trailing
                // margins, 136 in the example.
                rowWidth = childWidth + TEXT_MARGIN_HORIZONTAL + TEXT_MARGIN_HORIZONTAL;
            }

            // The last child closes the final row, whichever row it is. In the example, left is
            // (300 - 136) / 2 + 18 = 100.
            if (i == count - 1) {
                int left = (width - rowWidth) / 2 + TEXT_MARGIN_HORIZONTAL;
                int tempRight = left;
                for (int j = rowChangeBeginIndex; j <= i ; j++) {
                    View view = getChildAt(j);
                    int childWidthT = view.getMeasuredWidth();   //child的width、height都已经确定，直接获取即可
                    int childHeightT = view.getMeasuredHeight();
                    tempRight = left + childWidthT;
                    view.layout(left, top, tempRight, top + childHeightT + TEXT_MARGIN_VERTICAL - TEXT_MARGIN_VERTICAL );
                    left = tempRight + TEXT_MARGIN_HORIZONTAL;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //子view总共走向
        int rowWidth = 0;
        int rowCounts = 1;
        int rowHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            // The children's own padding is overwritten on every measure pass.
            childView.setPadding(PADDING_HOR_LEFT, PADDING_VERTICAL, PADDING_HOR_RIGHT, PADDING_VERTICAL);

            // Measuring unconstrained lets each child take its natural width before the row-break
            // test.
            childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED); //至此可算出child的宽高

            int childWidth = childView.getMeasuredWidth() ;
            int childHeight = childView.getMeasuredHeight();

            if (i ==0){
                rowWidth = rowWidth + childWidth + TEXT_MARGIN_HORIZONTAL
                        + TEXT_MARGIN_HORIZONTAL;
            }else {
                rowWidth = rowWidth + childWidth + TEXT_MARGIN_HORIZONTAL;
            }

            if(rowWidth > widthSize) {  //换行
                rowCounts++;
                rowWidth = childWidth + TEXT_MARGIN_HORIZONTAL + TEXT_MARGIN_HORIZONTAL;
            }

            // Height is the row count times the latest child's height plus the vertical margin, so
            // it assumes children of equal height. With no children it stays 0.
            rowHeight = (childHeight + TEXT_MARGIN_VERTICAL) * rowCounts;
        }

        setMeasuredDimension(widthSize, rowHeight);
    }

}
