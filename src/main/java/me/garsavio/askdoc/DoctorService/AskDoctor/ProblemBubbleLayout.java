/*
 * A LinearLayout whose width can be capped by a caller-set bubble length. While the length is zero
 * or less it measures like a plain LinearLayout. Otherwise onMeasure passes on the smaller of that
 * length and the parent's offered width, keeping the parent's measure mode.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ProblemBubbleLayout extends LinearLayout {
    private int mBubbleLen;

    public ProblemBubbleLayout(Context context) {
        super(context);
    }

    public ProblemBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProblemBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the cap only; the new value is used at the next measure pass.
     */
    public void setBubbleLen(int bubbleLen) {
        this.mBubbleLen = bubbleLen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mBubbleLen <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Takes the smaller of the cap and the offered size. With a cap of 300 and a parent size
        // of 200 the spec gets 200, and with a cap of 150 it gets 150.
        int w = this.mBubbleLen;
        int childWidthMS = 0;
        if (w > size) {
            childWidthMS = View.MeasureSpec.makeMeasureSpec(size, mode);
        } else {
            childWidthMS = View.MeasureSpec.makeMeasureSpec(w, mode);
        }
        super.onMeasure(childWidthMS, heightMeasureSpec);
    }
}
