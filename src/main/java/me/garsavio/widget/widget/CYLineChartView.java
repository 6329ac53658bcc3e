/*
 * Draws a grid and a filled area under a polyline of points given as fractions from 0 to 1,
 * revealed from the left up to a sweep position. setDataList stores the points, and the next
 * onDraw maps them once into pixel positions inside a fixed border. drawShadow follows the points
 * up to the sweep x, cutting the last segment by interpolation, closes the shape to the baseline
 * and fills it. The chaining methods drive the sweep: clear hides the area, redraw shows it fully
 * and start animates it from 0 to the last point's x.
 */
package me.garsavio.widget.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CYLineChartView extends View implements ChainableAnimator {

    /**
     * Inset in pixels kept on every side of the plotting area.
     */
    private static final float BOARDER_WIDTH = 10;

    public static class Point2 {
        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float x;
        public float y;
    };

    private float mRadius = 5; // 中点圆的半径
    private float mHeight = 0; // 初始化时为0，onDraw中才改为准确值
    private float mWidth = 0; // 初始化时为0，onDraw中才改为准确值
    private List<Point2> mDataList = new ArrayList<Point2>(); // 数据列表， 内为坐标，范围都是0～1
    protected Paint mPaintPoint;
    protected Paint mPaintGridDark;
    protected Paint mPaintGridLight;
    protected Paint mPaintShadow;
    protected Paint mPaintLine;

    private float mValidWidth; // 宽度
    private float mValidHeight; // 高度
    private long mDuration = 1500;
    /**
     * x of the last data point, used as the end of the start animation.
     */
    private float mMaxX = 1;
    /**
     * Set by setDataList so the next draw maps the points into pixels.
     */
    private boolean mNeedTransform = false;
    public CYLineChartView(Context context) {
        super(context);
        init();
    }

    public CYLineChartView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CYLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        mPaintGridLight = new Paint();
        mPaintGridLight.setAntiAlias(true);
        mPaintGridLight.setStrokeWidth(1);
        mPaintGridLight.setColor(0x99DFDEE3);

        mPaintGridDark = new Paint();
        mPaintGridDark.setAntiAlias(true);
        mPaintGridDark.setStrokeWidth(1);
        mPaintGridDark.setColor(0xEEDFDEE3);

        mPaintShadow = new Paint();
        mPaintShadow.setAntiAlias(true);
        mPaintShadow.setColor(0xFF61C7CD);
        // Alpha 80 of 255 overrides the colour's own alpha; setShadowColor later replaces both.
        mPaintShadow.setAlpha(80);

        mPaintPoint = new Paint();
        mPaintPoint.setAntiAlias(true);
        mPaintPoint.setColor(Color.RED);
    }

    /**
     * set color of line shadow
     * 
     * @param color
     */
    public void setShadowColor(int color) {
        mPaintShadow.setColor(color);
    }

    /**
     * set color of shadow grid
     * 
     * @param color
     */
    public void setShadowGrideColor(int color) {
        mPaintGridDark.setColor(color);
    }

    public void setDataList(List<Point2> dataList) {
        if (dataList == null) {
            return;
        }
        // Keeps the caller's list. transformDataList later copies its points into pixels and
        // leaves these Point2 objects as given.
        mDataList = dataList;
        mNeedTransform = true;
        // Taking the last point as the maximum x, like the early break in drawShadow, relies on
        // points sorted by ascending x.
        mMaxX = mDataList.size() == 0 ? 0 : mDataList.get(mDataList.size() - 1).x;
    }

    private void transformDataList() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        // Uses the size from this draw and runs once per setDataList, so points already in pixels
        // are not remapped when the view resizes.
        if (mNeedTransform) {
            List<Point2> newDataList = new ArrayList<Point2>();
            for (Point2 point : mDataList) {
                newDataList.add(new Point2(getRealX(point.x), getRealY(point.y)));
            }
            mDataList = newDataList;
            mNeedTransform = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        mHeight = getHeight();
        mWidth = getWidth();
        mValidHeight = mHeight - BOARDER_WIDTH * 2;
        mValidWidth = mWidth - BOARDER_WIDTH * 2;

        transformDataList();
        drawGrid(canvas);
        if (mDataList == null || mDataList.isEmpty()) {
            drawOriginPoint(canvas);
        } else {
            drawShadow(canvas);
        }
    }

    /**
     * Example: width 220 leaves 200 usable, so x 0.5 maps to 110.
     */
    private float getRealX(float x) {
        return x * mValidWidth + BOARDER_WIDTH;
    }

    /**
     * Flipped so 0 is the bottom: with 100 px usable, y 0 maps to 110 and y 1 to 10.
     */
    private float getRealY(float y) {
        return (1 - y) * mValidHeight + BOARDER_WIDTH;
    }

    /**
     * 画网格
     * 
     * @param canvas
     */
    protected void drawGrid(Canvas canvas) {

        float startY = 0;
        float endY = 0;
        float startX = 0;
        float endX = 0;

        startX = getRealX(0);
        endX = getRealX(1);
        float ratioY = 0;
        // Four horizontal lines at 0, 1/3, 2/3 and 1 of the height.
        for (int i = 0; i <= 3; i++) {
            float y = getRealY(ratioY);
            canvas.drawLine(startX, y, endX, y, mPaintGridDark);
            ratioY += 0.33333334f;
        }

        startY = getRealY(0);
        endY = getRealY(1);
        float ratioX = 0;
        // 25 vertical lines in 1/24 steps, with every third drawn in the darker paint.
        for (int i = 0; i <= 24; i++) {
            float x = getRealX(ratioX);
            if (i % 3 == 0) {
                canvas.drawLine(x, startY, x, endY, mPaintGridDark);
            } else {
                canvas.drawLine(x, startY, x, endY, mPaintGridLight);
            }
            ratioX += 0.041666668f;
        }
    }

    /**
     * 画阴影
     * 
     * @param canvas
     */
    protected void drawShadow(Canvas canvas) {
        Path pathShadow = new Path();

        final float bottomLineY = getRealY(0);
        // Math.min in pixel space lifts any point lower than this 4 px above the baseline.
        final float maxY = bottomLineY - 4; // 距离底部最小边距

        pathShadow.moveTo(getRealX(0), bottomLineY);

        // The sweep is a fraction, but the points are already in pixels, so it is mapped the same
        // way.
        float currentX = getRealX(mSweepX);

        boolean hasFinishPoint = true;
        Point2 lastP = null;
        Iterator<Point2> it = mDataList.iterator();
        while (it.hasNext()) {
            Point2 p = it.next();
            if (p.x > currentX) {
                hasFinishPoint = false;
                if (lastP != null) {
                    // Example: previous (10,50), next (30,10) and sweep x 20 give ratio 0.5 and y
                    // 30.
                    float y = lastP.y + ((currentX - lastP.x) / (p.x - lastP.x)) * (p.y - lastP.y);
                    pathShadow.lineTo(currentX, Math.min(y, maxY));
                    // The cut point becomes the last point so the closing edge drops from it.
                    lastP = new Point2(currentX, y);
                }
                break;
            } else {
                pathShadow.lineTo(p.x, Math.min(p.y, maxY));
                lastP = p;
            }
        }

        if (lastP != null) {
            pathShadow.lineTo(lastP.x, bottomLineY); // 线 到底部
            pathShadow.close(); // 封闭
            canvas.drawPath(pathShadow, mPaintShadow);

            // The dot shows only once the sweep has reached or passed every point.
            if (hasFinishPoint) {
                canvas.drawCircle(lastP.x, lastP.y - 2, mRadius, mPaintPoint);
            }
        }
    }

    /**
     * 画原点
     */
    private void drawOriginPoint(Canvas canvas) {
        float x = getRealX(0);
        float y = getRealY(0);
        canvas.drawCircle(x, y, mRadius, mPaintPoint);
    }

    @Override
    public void clear() {
        // ValueAnimator exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        mSweepX = 0;
        invalidate();
    }

    @Override
    public void redraw() {
        // A sweep of 1 maps to the right edge of the grid, so the whole area shows without
        // animation.
        mSweepX = 1;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        mDuration = duration;
    }

    @Override
    @TargetApi(11)
    public void start() {
        // Below API 11 the sweep stays as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // The first animation frame resets the sweep to 0.
        mSweepX = mMaxX;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, mSweepX);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setDuration(mDuration);
        mAnimator.start();
    }

    /**
     * Sweep position as a data fraction and not in pixels; 0 hides the filled area.
     */
    private float mSweepX = 0;
    private ValueAnimator mAnimator;
}
