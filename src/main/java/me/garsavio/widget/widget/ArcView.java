/*
 * Draws one open arc in a single colour and stroke width inside the view's bounds, with its start
 * and end angles held in degrees. The angle setters fold their input into fixed ranges. onDraw
 * turns the pair into a start angle and a positive sweep. animate moves both angles together
 * through a ValueAnimator whose value is a Point, with the start angle in x and the end angle in
 * y, and redraws on every frame. The colour, width and angle setters do not redraw by themselves.
 */
package me.garsavio.widget.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import me.garsavio.widget.ResourceIds;

/**
 * 绘制一段弧，这段弧的起始角度和结束角度可以动态指定
 */
public class ArcView extends View {

    private int mStrokeColor = Color.BLACK;
    private float mStrokeWidth = 1;

    /**
     * Start angle, kept in 0..359 by setDegreeFrom; the end angle below is kept in 0..360 by
     * setDegreeTo.
     */
    private int mDegreeFrom = 0;
    private int mDegreeTo = 360;

    private Paint mPaint = new Paint();

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttr(attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttr(attrs);
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public int getDegreeFrom() {
        return mDegreeFrom;
    }

    /**
     * Java's % keeps the sign of the dividend, so -30 % 360 gives -30 and the loop lifts it to
     * 330; 725 becomes 5.
     */
    public void setDegreeFrom(int degreeFrom) {
        this.mDegreeFrom = degreeFrom % 360;
        while (mDegreeFrom < 0) {
            mDegreeFrom += 360;
        }
    }

    public int getDegreeTo() {
        return mDegreeTo;
    }

    /**
     * Unlike the start angle this is not reduced with %, and 360 survives both loops, so 720
     * becomes 360 and -90 becomes 270.
     */
    public void setDegreeTo(int degreeTo) {
        this.mDegreeTo = degreeTo;
        while (mDegreeTo < 0) {
            mDegreeTo += 360;
        }
        while (mDegreeTo > 360) {
            mDegreeTo -= 360;
        }
    }

    private void parseAttr(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArcView);
        setStrokeColor(typedArray.getColor(ResourceIds.Styleable.ArcView_strokeColor, android.graphics.Color.BLACK));
        setStrokeWidth(typedArray.getDimensionPixelSize(ResourceIds.Styleable.ArcView_strokeWidth, 1));
        setDegreeFrom(typedArray.getInt(ResourceIds.Styleable.ArcView_fromDegree, 0));
        // The raw value is stored first, then passed through setDegreeTo, which normalises it in
        // place.
        mDegreeTo = typedArray.getInt(ResourceIds.Styleable.ArcView_toDegree, 360);
        setDegreeTo(mDegreeTo);
        typedArray.recycle();
    }

    private RectF mRectF = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        // Insetting the oval by half the stroke width keeps the stroke, which is centred on the
        // path, inside the view's bounds.
        mRectF.left = mStrokeWidth / 2;
        mRectF.top = mStrokeWidth / 2;
        mRectF.right = getWidth() - mStrokeWidth / 2;
        mRectF.bottom = getHeight() - mStrokeWidth / 2;
        mPaint.setStrokeWidth(mStrokeWidth);
        // The sweep is forced positive: from 300 to 60 gives -240, which becomes 120; equal angles
        // give 0, which becomes 360, so the arc never vanishes.
        int sweep = mDegreeTo - mDegreeFrom;
        while (sweep <= 0) {
            sweep += 360;
        }
        // useCenter is false, so only the curve is stroked, with no lines to the oval's centre.
        canvas.drawArc(mRectF, mDegreeFrom, sweep, false, mPaint);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animate(int fromDegreeFrom, int toDegreeFrom,
                        int fromDegreeTo, int toDegreeTo,
                        long duration) {
        animate(fromDegreeFrom, toDegreeFrom, fromDegreeTo, toDegreeTo, duration, null);
    }

    /**
     * On HONEYCOMB and later both angles are tweened over duration, and the listener, if given,
     * gets the animator's events; on older releases the end angles are applied at once and the
     * listener is never called.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animate(int fromDegreeFrom, int toDegreeFrom,
                        int fromDegreeTo, int toDegreeTo,
                        long duration,
                        Animator.AnimatorListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PointEvaluator evaluator = new PointEvaluator();
            // Packing both angles into one Point lets a single animator and evaluator move the
            // start and end angles in step.
            Point fromPoint = new Point(fromDegreeFrom, fromDegreeTo);
            Point toPoint = new Point(toDegreeFrom, toDegreeTo);
            ValueAnimator animator = ValueAnimator.ofObject(evaluator, fromPoint, toPoint);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    // Each frame's values go through the setters, so they are folded into range
                    // before the redraw.
                    setDegreeFrom(point.x);
                    setDegreeTo(point.y);
                    invalidate();
                }
            });
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        } else {
            setDegreeFrom(toDegreeFrom);
            setDegreeTo(toDegreeTo);
            invalidate();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            return interpolatePoint(fraction, startPoint, endPoint);
        }

        /**
         * Linear interpolation per coordinate, truncated to int: fraction 0.5 between (0, 90) and
         * (90, 270) gives (45, 180).
         */
        public Point interpolatePoint(float fraction, Point startPoint, Point endPoint) {
            return new Point(
                    (int)(startPoint.x + fraction * (endPoint.x - startPoint.x)),
                    (int)(startPoint.y + fraction * (endPoint.y - startPoint.y))
            );
        }
    }
}
