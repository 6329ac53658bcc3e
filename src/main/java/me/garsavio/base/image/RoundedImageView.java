/*
 * Draws the loaded picture clipped to an oval (a circle when the view is square) when the corner
 * radius is negative, which is the default, or else to a rounded rectangle. It then strokes the
 * same path as a light grey border. Each setter stores its value and invalidates the view, so
 * onDraw rebuilds the path on every pass. Returning false from autoFit keeps the measured size
 * rather than letting the height follow the picture's aspect ratio.
 */
package me.garsavio.base.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A {@link WebImageView} drawn clipped to a circle (the default) or to a rectangle with rounded
 * corners, with an optional border (portraits and icons).
 */
public class RoundedImageView extends WebImageView {

    /**
     * Negative selects the oval; zero gives square corners.
     */
    private float mCornerRadius = -1;
    private float mBorderWidth = 0;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.LTGRAY);
    }

    @Override
    protected boolean autoFit() {
        return false;
    }

    /**
     * A negative radius draws the picture as a circle.
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by half the border because a stroke is centred on its path. With
        // width 4 in a 100×100 view the rectangle runs from 2 to 98, so the stroke covers 0 to 100
        // and stays inside the view.
        mRect.set(mBorderWidth / 2, mBorderWidth / 2, getWidth() - mBorderWidth / 2,
                getHeight() - mBorderWidth / 2);
        mClipPath.reset();
        if (mCornerRadius < 0) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving and restoring limits the clip to the picture, so the border drawn afterwards is
        // not cut in half by it.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            canvas.drawPath(mClipPath, mBorderPaint);
        }
    }
}
