/*
 * Draws a ring loader: a full grey circle, then a white arc from 12 o'clock clockwise covering
 * mPercent of the circle. The thickness comes from a 5dp default or the lineWidth attribute, and
 * the fraction comes from the percent attribute or setPercent.
 */
package me.garsavio.assistant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import me.garsavio.assistant.AppResources;

public class PercentLoadingView extends LinearLayout {

    private static final int CIRCLE_ANGLE = 360;
    private float mWidthStroke = 0.0F;
    /**
     * A fraction that onDraw multiplies by 360; for example, 0.25 sweeps 90°.
     */
    private float mPercent = 40.0F;
    private int mNormalBackground = 0xFF9CA19D;
    private int mPercentBackground = 0xFFFFFFFF;

    private Paint mPaint;

    public PercentLoadingView(Context context) {
        super(context);
        init(context);
    }

    public PercentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        dealAttributes(context, attrs, 0);
    }

    public PercentLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        dealAttributes(context, attrs, defStyle);
    }

    private void dealAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.PercentLoadingView, defStyle, 0);
        mWidthStroke = typedArray.getDimensionPixelSize(AppResources.Styleable.PercentLoadingView_lineWidth, (int) mWidthStroke);
        mPaint.setStrokeWidth(mWidthStroke);
        // With no percent attribute in the layout, this falls back to 0, so the view starts with
        // an empty arc.
        mPercent = typedArray.getFloat(AppResources.Styleable.PercentLoadingView_percent, 0.0F);
        typedArray.recycle();
    }

    /**
     * Must run before dealAttributes in each constructor, because dealAttributes sets the stroke
     * width on the paint created here.
     */
    private void init(Context context) {
        // A LinearLayout skips onDraw unless this is cleared, so the ring would never be drawn.
        setWillNotDraw(false);
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mWidthStroke);
    }

    /**
     * 设置百分比，取值范围0~1
     */
    public void setPercent(float percent) {
        // Out-of-range values are clamped to 0..1. The value is only stored, and the arc shows it
        // on the next draw pass.
        if (percent < 0.0F) {
            percent = 0.0F;
        }
        if (percent > 1.0F) {
            percent = 1.0F;
        }
        mPercent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so that the ring stays inside the view.
        RectF rectF = new RectF(
                mWidthStroke / 2.0F,
                mWidthStroke / 2.0F,
                getWidth() - mWidthStroke / 2.0F,
                getHeight() - mWidthStroke / 2.0F);
        mPaint.setColor(mNormalBackground);
        canvas.drawArc(rectF, 0, CIRCLE_ANGLE, false, mPaint);

        mPaint.setColor(mPercentBackground);
        // The start angle of -360/4 is -90°, which is 12 o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(rectF, -CIRCLE_ANGLE / 4, mPercent * CIRCLE_ANGLE, false, mPaint);

    }
}
