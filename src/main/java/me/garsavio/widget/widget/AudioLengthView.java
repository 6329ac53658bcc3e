package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view beside a voice message whose width grows with the message's length (one dp a
 * unit), up to the width its parent allows, so longer messages show longer bubbles.
 */
public class AudioLengthView extends View {

    private int mAudioLength;

    public AudioLengthView(Context context) {
        super(context);
    }

    public AudioLengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLengthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAudioLength(int length) {
        mAudioLength = Math.max(0, length);
        requestLayout();
    }

    public int getAudioLength() {
        return mAudioLength;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mAudioLength * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
