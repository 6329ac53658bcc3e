/*
 * Limits the bubble's width by handing LinearLayout a narrower width spec. setBubbleLen caps the
 * requested length at the assistant_tag_width_new dimension, and onMeasure then passes the smaller
 * of that length and the parent's offered size.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.assistant.AppResources;

/**
 * 优化气泡布局, 防止消息超长而引起的页面布局错乱现象
 */
public class TalkBubbleLayout extends LinearLayout {

    private int mBubbleLen;

    public TalkBubbleLayout(Context context) {
        super(context);
    }

    public TalkBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalkBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBubbleLen(int len) {
        if (len > getResources().getDimensionPixelSize(AppResources.dimen.assistant_tag_width_new)) {
            len = getResources().getDimensionPixelSize(AppResources.dimen.assistant_tag_width_new);
        }
        mBubbleLen = len;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A length of zero or less, which is also the state before setBubbleLen is called, falls
        // back to normal measuring.
        if (mBubbleLen <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        // The parent's mode is kept. For example, a length of 300 under AT_MOST 500 becomes
        // AT_MOST 300.
        if (mBubbleLen > size) {
            width = View.MeasureSpec.makeMeasureSpec(size, mode);
        } else {
            width = View.MeasureSpec.makeMeasureSpec(mBubbleLen, mode);
        }
        super.onMeasure(width, heightMeasureSpec);
    }

}
