/*
 * A GridView that measures itself tall enough for all of its rows at once, whatever height its
 * parent offers.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InsetGridView extends GridView {
    public InsetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetGridView(Context context) {
        super(context);
    }

    public InsetGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size. With AT_MOST,
        // the grid reports the height of its full content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
