/*
 * Relative layout that is measured with its width spec in both dimensions, so under an exact width
 * it comes out square.
 */
package me.garsavio.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: the height is measured under the same constraint as the
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
