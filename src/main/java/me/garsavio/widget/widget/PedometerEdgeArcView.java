package me.garsavio.widget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.widget.ResourceIds;

/**
 * Square ring widget: a gradient arc over concentric circles, with the arc's sweep growing from 0
 * to mProcessAngle when start() runs.
 */
public class PedometerEdgeArcView extends RelativeLayout implements ChainableAnimator {

    Paint mBackPaint;
    Paint mCirclePaint;
    Paint mPaint;
    Paint mInWidthPaint;
    Paint mOutWidthPaint;

    private int mColorBackground = 0xFFDDDDDD;    //default background color
    private int mStartForegroundColor = 0xFF39D167;   //default foreground gradient colors
    private int mEndForegroundColor = 0xFFFAC934;
    private int mWidthStroke = 55;                //width of the Ring
    private int mOutWidthStroke;                  //stroke width of the outer ring
    private int mOutRadius;                       //radius of ball on edge
    private int mInRadius;                        //radius of inner ball in the center
    private int mInWidthStroke;                   //width of the path of the inner ring

    private int mPadding = 0;                     //padding of the Ring

    private int mProcessAngle = 0;                //default angle of the processing arc

    private int mSweepAngle;                     //Swipe angle, which controled by animator
    private long mDuration = 1500;               //animator duration
    private ValueAnimator mAnimator;             //animator of the arc


    private Shader mShader;

    public PedometerEdgeArcView(Context context) {
        super(context);

        init();
    }

    public PedometerEdgeArcView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        dealAttributes(context, attrs, defStyle);

        init();
    }

    public PedometerEdgeArcView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void dealAttributes(Context context, AttributeSet attrs, int defStyle) {
        // get the attributes specified in attrs.xml using the name we included
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PedometerArcView, defStyle, 0);
        // Dimensions from XML come back in pixels; the default of 55 is already raw pixels.
        mWidthStroke = array.getDimensionPixelSize(ResourceIds.Styleable.PedometerArcView_torusWidth, mWidthStroke);

        mColorBackground = array.getColor(ResourceIds.Styleable.PedometerArcView_backgroundColor, mColorBackground);

        // Note: getting a color actually returns an int
        mStartForegroundColor = array.getColor(
                ResourceIds.Styleable.PedometerArcView_startColor,
                mStartForegroundColor);

        mEndForegroundColor = array.getColor(
                ResourceIds.Styleable.PedometerArcView_endColor,
                mEndForegroundColor);

        // Only the target for start(); mSweepAngle stays 0, so nothing is swept until start() or
        // setProcessAngle() runs.
        mProcessAngle = array.getInt(ResourceIds.Styleable.PedometerArcView_processAngle, mProcessAngle);

        array.recycle();
    }

    public void setShadeColor(int startColor, int endColor) {
        mStartForegroundColor = startColor;
        mEndForegroundColor = endColor;
        // Dropping the cached shader makes the next onDraw rebuild the gradient with the new
        // colors.
        mShader = null;
        invalidate();
    }

    public int getStartForeGroundColor() {
        return mStartForegroundColor;
    }

    private void init() {
        // A ViewGroup skips onDraw by default; without this no ring is drawn.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setStrokeWidth(mWidthStroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        
        // Copied before the color is set, so the background ring shares stroke width, round cap,
        // style and anti-aliasing but keeps its own color.
        mBackPaint = new Paint(mPaint);
        mBackPaint.setColor(mColorBackground);
        // The gradient shader attached in onDraw supplies the arc's colors.
        mPaint.setColor(getResources().getColor(android.R.color.holo_red_dark));


        //extra padding for the outer ball in the edge
        mOutRadius = DensityUtil.dip2px(getContext(), 6.0f);
        mOutWidthStroke = DensityUtil.dip2px(getContext(), 1.0f);

        mInRadius = DensityUtil.dip2px(getContext(), 4.0f);

        // Leaves room for the 6dp edge ball plus the 1dp outer stroke, so 7dp in all.
        mPadding = mOutRadius + mOutWidthStroke;

        mOutWidthPaint = new Paint();
        mOutWidthPaint.setColor(0xB2F3F3F3);
        mOutWidthPaint.setStrokeWidth(mOutWidthStroke);
        mOutWidthPaint.setStyle(Paint.Style.STROKE);
        mOutWidthPaint.setAntiAlias(true);

        mInWidthPaint = new Paint();
        mInWidthPaint.setColor(getResources().getColor(android.R.color.white));
        mInWidthPaint.setStyle(Paint.Style.STROKE);
        mInWidthPaint.setAntiAlias(true);
        //width of inner ring
        mInWidthStroke = mInRadius + mOutRadius + mWidthStroke;
        mInWidthPaint.setStrokeWidth(mInWidthStroke);

        //inner circle paint
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(0xFFF8F8F8);
    }

    /**
     * Set the angle of the ring
     */
    public void setProcessAngle(int angle)
    {
        mSweepAngle = angle;
        // The arc shows the angle at once, and the same angle becomes the target of the next
        // start().
        mProcessAngle = mSweepAngle;
        invalidate();
    }

    // keep the arc as circle
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep the height as measured, and set width to be the same as the measured height
        int width = View.MeasureSpec.getSize(heightMeasureSpec);
        // Both sides come from the height spec, so the view is always square and the width spec is
        // ignored.
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        // now inform children of the measured dimensions
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);

        // The parent measure runs with the width forced to exactly the height-spec size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();

        if (mShader == null) {
            // A vertical gradient from the start color at the top padding to the end color at the
            // bottom, clamped beyond. It is built from the width at that draw and only rebuilt
            // after setShadeColor.
            mShader = new LinearGradient(0.0f, mPadding, 0.0f, width - mPadding,
                    new int[]{mStartForegroundColor, mEndForegroundColor}, null, Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
        }
        super.onDraw(canvas);

        // Radius minus half the stroke keeps the 1dp outer ring inside the view bounds.
        canvas.drawCircle(width / 2, width / 2, (width - mOutWidthStroke) / 2, mOutWidthPaint);
        canvas.drawCircle(width / 2, width / 2, (width - mInWidthStroke) / 2 - mOutWidthStroke, mInWidthPaint);
        canvas.drawCircle(width / 2, width / 2, width / 2 - mInWidthStroke - mOutWidthStroke, mCirclePaint);

        //Draw the background ring
        canvas.drawCircle(width / 2, width / 2, (width - mWidthStroke) / 2 - mPadding, mBackPaint);

        // Draw the foreground ring
        RectF oval = new RectF();
        // Inset by the padding plus half the stroke, so the round-capped stroke stays inside the
        // room kept for the edge ball.
        oval.left = mPadding + mWidthStroke / 2; // Set the position of the rectangle in which the angle goes
        oval.top = mPadding + mWidthStroke / 2;
        oval.right = width - mPadding - mWidthStroke / 2; // Set right
        oval.bottom = width - mPadding - mWidthStroke / 2; // Set bottom

        // -90 starts the arc at 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, mSweepAngle, false, mPaint);
    }


    @Override
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    @Override
    public void start() {
        // ValueAnimator needs API 11; on older devices the sweep stays as setProcessAngle left it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // Each start restarts the sweep from 0.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(0, mProcessAngle);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (Integer) animation.getAnimatedValue();
                invalidate();
            }

        });

        mAnimator.setDuration(mDuration);
        mAnimator.start();

    }

    @Override
    public void clear() {

    }

    @Override
    public void redraw() {

    }

}
