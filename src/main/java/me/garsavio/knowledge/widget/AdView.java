/*
 * A RelativeLayout that logs the mode and size of both incoming measure specs under the "AdView"
 * tag on every measure pass. It then measures exactly as RelativeLayout does; the constructors
 * only pass their arguments through.
 */
package me.garsavio.knowledge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        Log.d("AdView", "widthmode = " + getMode(widthMode) + "  width = " + width + "   heightmode = "
                + getMode(heightMode) + "  height = " + height);


        // The logging changes nothing, because the original specs go to RelativeLayout untouched.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Turns a MeasureSpec mode into the name of its constant for the log; a value that matches
     * none of the three gives "ERROR".
     */
    private String getMode(int mode) {

        if (mode == MeasureSpec.EXACTLY) {
            return "EXACTLY";
        } else if (mode == MeasureSpec.AT_MOST) {
            return "AT_MOST";
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            return "UNSPECIFIED";
        } else {
            return "ERROR";
        }
    }

}
