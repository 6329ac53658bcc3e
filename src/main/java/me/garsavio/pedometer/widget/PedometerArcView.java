/*
 * Draws a ring of 72 short arc segments in a background color, then repaints a run of them in a
 * progress color, starting at a start segment and wrapping past the last one. XML attributes or
 * setters supply the stroke width, both colors, the start segment and the progress count. The
 * setters for geometry and counts call invalidate, while the color setters do not. start() runs a
 * ValueAnimator from 0 to the progress count, with a listener built on this view. redraw() jumps
 * straight to the full count, and clear() cancels any animation and empties the ring.
 */
package me.garsavio.pedometer.widget;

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

import me.garsavio.pedometer.PedometerStyles2;
import me.garsavio.widget.widget.AnimatableWidget;

public class PedometerArcView extends RelativeLayout implements AnimatableWidget {

    private Paint mMagicPen;

    /**
     * Number of segments in the ring; 72 segments spaced 5 degrees apart cover exactly 360
     * degrees.
     */
    private static final int MAX_INDEX = 72;

    private float mWidthStroke = 0f;

    /**
     * Angle in degrees between the starts of neighbouring segments.
     */
    private float mWidthWhole = 5f;

    /**
     * Each segment spans 4 of its 5 degrees, which leaves a 1-degree gap between segments.
     */
    private float mWidthProcess = 4f;

    private int mColorBackground = 0xffededed;

    private int mColorProcess = 0xffe75c49;

    /**
     * Target number of colored segments; setIndexProcess caps it at 72, but the attribute path
     * does not.
     */
    private int mIndexProcess = 0;

    /**
     * Segment where the colored run begins; segment 0 sits at 12 o'clock because onDraw subtracts
     * 90 degrees.
     */
    private int mIndexStart = 0;

    /**
     * Number of colored segments actually drawn; it differs from mIndexProcess only during an
     * animation or after clear().
     */
    int mIndexSweep = 0;

    private ValueAnimator mAnimator;

    /**
     * Animation length in milliseconds, read when start() builds the animator.
     */
    private long mDuration = 1500;

    public PedometerArcView(Context context) {
        super(context);
        this.init();
    }

    public PedometerArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PedometerArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
        // init must run first so mMagicPen exists and the 15dp default is in place before
        // attributes override it.
        this.dealAttributes(context, attrs, defStyle);
    }

    private void dealAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                PedometerStyles2.PedometerArcView, defStyle, 0);

        // Attribute indices: stroke width, background color, process color, start index, process index
        mWidthStroke = typedArray.getDimensionPixelSize(0, (int) mWidthStroke);
        // The pen already holds the default width from init, so it must be updated to the
        // attribute value here.
        mMagicPen.setStrokeWidth(mWidthStroke);
        mColorBackground = typedArray.getColor(1, mColorBackground);
        mColorProcess = typedArray.getColor(2, mColorProcess);
        mIndexStart = typedArray.getInt(3, mIndexStart);
        mIndexProcess = typedArray.getInt(4, mIndexProcess);
        // The sweep starts full, so the progress shows without start() ever being called.
        mIndexSweep = mIndexProcess;

        // After recycle the TypedArray must not be read again.
        typedArray.recycle();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; clearing this flag lets the ring be drawn.
        this.setWillNotDraw(false);
        // The 15dp default is converted to pixels for the screen density, e.g. 30px at density 2.
        mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, this
                .getResources().getDisplayMetrics());

        mMagicPen = new Paint();
        mMagicPen.setAntiAlias(true);
        mMagicPen.setStrokeWidth(mWidthStroke);
        mMagicPen.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void clear() {
        // ValueAnimator exists only from Honeycomb, so on older releases only the sweep is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        mIndexSweep = 0;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insetting by half the stroke keeps the centered stroke inside the bounds, e.g. a 30px
        // stroke is inset 15px on each side.
        float padding = mWidthStroke / 2;
        RectF rect = new RectF(padding, padding, this.getWidth() - padding,
                this.getHeight() - padding);
        mMagicPen.setColor(mColorBackground);
        for (int i = 0; i < MAX_INDEX; i++) {
            // Segment i starts at i*5-90 degrees, so segment 0 starts at the top and the indices
            // run clockwise; useCenter false draws open arcs.
            canvas.drawArc(rect, i * mWidthWhole - 90f, mWidthProcess, false, mMagicPen);
        }

        // end may exceed 72; the modulo below wraps it, e.g. start 70 and sweep 5 paint segments
        // 70, 71, 0, 1, 2.
        int end = mIndexStart + mIndexSweep;
        mMagicPen.setColor(mColorProcess);
        for (int i = mIndexStart; i < end; i++) {
            canvas.drawArc(rect, i % MAX_INDEX * mWidthWhole - 90f, mWidthProcess, false, mMagicPen);
        }
    }

    @Override
    public void redraw() {
        mIndexSweep = mIndexProcess;
        this.invalidate();
    }

    public void setColorBackground(int colorBackground) {
        // No invalidate here, so the new color shows on the next draw.
        this.mColorBackground = colorBackground;
    }

    public void setColorProcess(int colorProcess) {
        this.mColorProcess = colorProcess;
    }

    @Override
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setIndexProcess(int indexProcess) {
        // Only values above 72 are clamped; zero or negative values leave the colored loop empty.
        if (indexProcess > MAX_INDEX) {
            indexProcess = MAX_INDEX;
        }
        this.mIndexProcess = indexProcess;
        mIndexSweep = mIndexProcess;
        this.invalidate();
    }

    public void setIndexStart(int indexStart) {
        this.mIndexStart = indexStart;
        this.invalidate();
    }

    public void setWidthStroke(float widthStroke) {
        this.mWidthStroke = widthStroke;
        // The stroke width also sets the padding inset in onDraw.
        mMagicPen.setStrokeWidth(mWidthStroke);
        this.invalidate();
    }

    @Override
    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mAnimator != null) {
                // Cancelling first keeps two animators from running on this view at once.
                mAnimator.cancel();
            }
            // The animated range is fixed when start() runs, so later setIndexProcess calls do not
            // change a running animation.
            mAnimator = ValueAnimator.ofInt(0, mIndexProcess);
            mAnimator.addUpdateListener(new PedometerAnimatorListener(this));
            mAnimator.setDuration(mDuration);
            mAnimator.start();
        }
    }
}
