/*
 * Draws a progress ring of 72 short arcs, each 4° long and placed every 5° clockwise from 12
 * o'clock, leaving 1° gaps. onDraw paints every segment in the background colour, then paints
 * mIndexSweep segments in the progress colour, starting at mIndexStart and wrapping past the top.
 * mIndexProcess holds the target count. start() animates mIndexSweep from 0 up to that target,
 * clear() sets it to 0 and redraw() jumps straight to it.
 */
package me.garsavio.assistant.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import me.garsavio.assistant.AppResources;
import me.garsavio.widget.widget.ChainableAnimator;

/**
 * 计步环形进度，表示进度绕着圆移动变化
 */
public class PedometerArcView extends RelativeLayout implements ChainableAnimator {

    //属性
    private float mWidthStroke = 0.0F;
    /**
     * Angular step between segments, in degrees; 72 × 5 covers the full 360°.
     */
    private float mWidthWhole = 5.0F;
    /**
     * Degrees actually drawn per segment; the remaining 1° of each step is the gap.
     */
    private float mWidthProcess = 4.0F;
    private int mColorBackground = 0xFFEDEDED;
    private int mColorProcess = 0xFFE75C49;
    /**
     * Target number of coloured segments; setIndexProcess caps it at 72.
     */
    private int mIndexProcess = 0;
    /**
     * Segment where the colour starts, counted from the top.
     */
    private int mIndexStart = 0;

    private static final int MAX_INDEX = 72;
    private Paint mMagicPen;//画笔

    private ValueAnimator mAnimator;
    private int mIndexSweep = 0;//scan index,表示当前步数绘制到的进度

    private long mDuration=1500L;//animator时间

    public PedometerArcView(Context context) {
        super(context);
        init();
    }

    /**
     * init must run first, because dealAttributes sets the stroke width on the mMagicPen that init
     * creates.
     */
    public PedometerArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        dealAttributes(context, attrs, defStyle);
    }

    public PedometerArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Values from the layout override the defaults. mIndexSweep is set to the target so that the
     * first draw shows full progress without any animation.
     */
    private void dealAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.PedometerArcView, defStyle, 0);
        mWidthStroke = typedArray.getDimensionPixelSize(AppResources.Styleable.PedometerArcView_torusWidth, (int) mWidthStroke);
        mMagicPen.setStrokeWidth(mWidthStroke);
        mColorBackground = typedArray.getColor(AppResources.Styleable.PedometerArcView_backgroundColor, mColorBackground);
        mColorProcess = typedArray.getColor(AppResources.Styleable.PedometerArcView_processColor, mColorProcess);
        mIndexStart = typedArray.getInt(AppResources.Styleable.PedometerArcView_startIndex, mIndexStart);
        mIndexProcess = typedArray.getInt(AppResources.Styleable.PedometerArcView_processIndex, mIndexProcess);
        mIndexSweep = mIndexProcess;
        typedArray.recycle();
    }

    public void setWidthStroke(float widthStroke) {
        mWidthStroke = widthStroke;
        mMagicPen.setStrokeWidth(mWidthStroke);
        invalidate();
    }

    private void init() {
        setWillNotDraw(false);
        // Default ring thickness of 15dp, which the layout attribute may replace.
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        mMagicPen = new Paint();
        mMagicPen.setAntiAlias(true);
        mMagicPen.setStrokeWidth(mWidthStroke);
        mMagicPen.setStyle(Paint.Style.STROKE);
    }

    public void setColorBackground(int color) {
        mColorBackground = color;
    }

    /**
     * Only stores the colour; the ring shows it on the next draw pass.
     */
    public void setColorProcess(int color) {
        mColorProcess = color;
    }

    public void setIndexStart(int indexStart) {
        mIndexStart = indexStart;
        invalidate();
    }

    /**
     * Values above 72 are capped, so 80 fills the whole ring. The sweep also jumps straight to the
     * new value.
     */
    public void setIndexProcess(int index) {
        if (index > MAX_INDEX) {
            index = MAX_INDEX;
        }
        mIndexProcess = index;
        mIndexSweep = mIndexProcess;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so that the thick arcs stay inside the view bounds.
        RectF rectF = new RectF(
                mWidthStroke / 2.0F,
                mWidthStroke / 2.0F,
                getWidth() - mWidthStroke / 2.0F,
                getHeight() - mWidthStroke / 2.0F);
        mMagicPen.setColor(mColorBackground);
        for (int i = 0; i < MAX_INDEX; i++) {// 画背景
            canvas.drawArc(rectF, i * mWidthWhole - 90.0F, mWidthProcess, false, mMagicPen);
        }

        int start = mIndexStart;
        // sweep is an end index, not a count. With start 70 and a sweep of 5, i runs from 70 to
        // 74, and i % 72 gives 70, 71, 0, 1, 2, wrapping past the top.
        int sweep = mIndexStart+mIndexSweep;
        mMagicPen.setColor(mColorProcess);// 画前景的进度
        for (int i = start; i < sweep; i++) {
            canvas.drawArc(rectF, ((i%MAX_INDEX)) * mWidthWhole - 90.0F, mWidthProcess, false, mMagicPen);
        }
    }

    @Override
    public void clear() {
        // ValueAnimator only exists from API 11, so the animator is touched only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        mIndexSweep = 0;
        invalidate();
    }

    @Override
    public void redraw() {
        mIndexSweep = mIndexProcess;
        invalidate();
    }

    @Override
    public void setDuration(long time) {
        mDuration = time;
    }

    @Override
    public void start() {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){return;}
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Builds a new animator on each call, from 0 to the current target. Each frame writes
        // mIndexSweep and redraws. setDuration must be called before start, because the duration
        // is copied here.
        mAnimator = ValueAnimator.ofInt(0, mIndexProcess);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIndexSweep = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setDuration(mDuration);
        mAnimator.start();
    }

}
