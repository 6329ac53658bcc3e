/*
 * Draws its children, then covers them with a translucent black layer that has a transparent hole
 * with half-circle ends. The layer lives in an offscreen bitmap the size of the view. A size
 * change or setPeepPosition drops the bitmap, the next dispatchDraw repaints it, and later draws
 * reuse it. Hole coordinates are in this view's pixels.
 */
package me.garsavio.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PeepHoleLayout extends RelativeLayout {
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private Paint mPaint;
    private RectF mRect;
    private PorterDuffXfermode mPorterDuffXfermode;
    /**
     * Default hole bounds 0,0,100,100 give half-circle ends of radius 50 that meet, making a 100
     * px circle.
     */
    private int mLeft = 0;
    private int mRight = 100;
    private int mTop = 0;
    private int mBottom = 100;

    public PeepHoleLayout(Context context) {
        super(context);
        init();
    }

    public PeepHoleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeepHoleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mRect = new RectF();
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    private void createBitmap() {
        // Bitmap.createBitmap rejects a zero width or height, so no bitmap is made before the view
        // has a size.
        if (getWidth() > 0 && getHeight() > 0) {
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new size needs a mask of that size, painted on the next draw.
        if (changed) {
            mBitmap = null;
        }
    }

    public void setPeepPosition(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        // The mask is painted again, with the hole at the new position, on the next draw.
        mBitmap = null;
        requestLayout();
        invalidate();
    }

    private void drawPeepHole() {
        if (mBitmap != null && mBitmapCanvas != null) {
            // With SRC_OUT each pixel becomes the source scaled by one minus the bitmap's alpha;
            // the source here is transparent, so every covered pixel is cleared.
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setXfermode(mPorterDuffXfermode);
            // The ends are half-circles of diameter bottom-top: for bounds 0,0,300,100, half is
            // 50, the middle rectangle spans 50..250 and the arcs fill 0..100 and 200..300.
            int half = (mBottom - mTop) / 2;
            mRect.top = mTop;
            mRect.bottom = mBottom;
            mRect.left = mLeft + half;
            mRect.right = mRight - half;
            mBitmapCanvas.drawRect(mRect, mPaint);

            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mRect.top = mTop;
            mRect.bottom = mBottom;
            mRect.left = mLeft;
            mRect.right = mLeft + 2 * half;
            // Sweeps from 90 (bottom) through 180 to 270 (top), the left half of the oval; the
            // next arc sweeps 270 through 0 to 90 for the right half.
            mBitmapCanvas.drawArc(mRect, 90, 180, true, mPaint);

            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mRect.top = mTop;
            mRect.bottom = mBottom;
            mRect.left = mRight - 2 * half;
            mRect.right = mRight;
            mBitmapCanvas.drawArc(mRect, 270, 180, true, mPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mask and hole are painted on the first draw after a new size or peep position; later
        // draws reuse the same bitmap.
        if (mBitmap == null) {
            createBitmap();
            // No bitmap can be made while the layout has no size, and nothing is painted then.
            if (mBitmap == null) {
                return;
            }
            // setColor resets alpha, so the 190-of-255 alpha must follow it. The paint may still
            // carry SRC_OUT from an earlier hole, but on a new, fully transparent bitmap SRC_OUT
            // leaves the source unchanged.
            mPaint.setColor(Color.BLACK);
            mPaint.setAlpha(190);
            mRect.left = 0;
            mRect.right = getWidth();
            mRect.top = 0;
            mRect.bottom = getHeight();
            mBitmapCanvas.drawRect(mRect, mPaint);
            drawPeepHole();
        }

        canvas.drawBitmap(mBitmap, 0, 0, null);
    }
}
