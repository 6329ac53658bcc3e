/*
 * Draws a circular level badge: a red pie sector whose sweep follows a percentage, a red ring, an
 * optional level number in the centre, and an eight-pointed star outline. setPercent and setLevel
 * store the value and call invalidate, so onDraw repaints from these two fields. The sector is
 * drawn first, then covered: the inner circles hide its middle and four white corner fills hide it
 * outside the star. The star outline is drawn last in red stroke so it sits on top.
 */
package me.garsavio.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.garsavio.community.CommunityColorRes;

public class CommunityLevelView extends View {

    /**
     * Fraction of the full circle the red sector sweeps; 0 shows no sector, 1 a full disc. No
     * clamping is done.
     */
    private float mPercent = 0.f;
    /**
     * Starts at -1, so no number is drawn until setLevel stores a positive value.
     */
    private int mLevel = -1;
    /**
     * Shared by the sector, ring, text and star outline; onDraw switches its style between FILL
     * and STROKE.
     */
    private Paint mRedPaint;
    private Paint mWhitePaint;

    public CommunityLevelView(Context context) {
        super(context);
        init();
    }

    public CommunityLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both paints are built once here so onDraw only changes their style, size and stroke width.
     */
    private void init() {
        setBackgroundColor(getResources().getColor(android.R.color.white));
        mRedPaint = new Paint();
        mRedPaint.setColor(getResources().getColor(CommunityColorRes.community_red));
        mRedPaint.setAntiAlias(true);
        mRedPaint.setTextAlign(Paint.Align.CENTER);

        mWhitePaint = new Paint();
        mWhitePaint.setColor(getResources().getColor(android.R.color.white));
        mWhitePaint.setAntiAlias(true);
    }

    public int getLevel() {
        return mLevel;
    }

    public float getPercent() {
        return mPercent;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 求出中心和半径
        int radius = Math.min(getWidth(), getHeight()) / 2;
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // 画外面的扇形
        mRedPaint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x - radius, y - radius, x + radius, y + radius);
        // Start angle 270 points to twelve o'clock and the sweep runs clockwise; with mPercent
        // 0.25 the sweep is 90 degrees, ending at three o'clock. useCenter true makes it a pie
        // wedge.
        canvas.drawArc(rect, 270, 360 * mPercent, true, mRedPaint);

        // 画里面小圆
        float r = radius * 0.6f;
        canvas.drawCircle(x, y, r, mRedPaint);
        // The white disc is 0.05 radius smaller than the red one, leaving a red ring of that
        // width; radius 100 gives a red disc of 60 and a white disc of 55.
        r -= radius * 0.05;
        canvas.drawCircle(x, y, r, mWhitePaint);

        if (mLevel > 0) {
            // 画里面文字
            mRedPaint.setTextSize(radius * 0.8f);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough that the glyphs are centred vertically on y.
            int baseline = (int)(y - (mRedPaint.descent() + mRedPaint.ascent()) / 2);
            canvas.drawText(mLevel + "", x, baseline, mRedPaint);
        }

        //用白色遮住四个角
        float offset = radius / 1.414f;
        float offset2 = offset / 2.414f;
        // Stroke width matches the 0.05 radius ring thickness, so the star outline and the ring
        // are drawn with the same line weight.
        mRedPaint.setStrokeWidth(radius * 0.05f);
        mRedPaint.setStyle(Paint.Style.STROKE);

        // Filled with mWhitePaint's default FILL style, this region covers the top-right part of
        // the sector that lies outside the star's edge. The next three paths do the same for the
        // other three quadrants.
        Path path = new Path();
        path.lineTo(x, y - radius);
        path.lineTo(x + offset2, y - offset);
        path.lineTo(x + offset, y - offset);
        path.lineTo(x + offset, y - offset2);
        path.lineTo(x + radius, y);
        path.lineTo(x + radius, y - radius);
        path.lineTo(x, y - radius);
        canvas.drawPath(path, mWhitePaint);

        Path path2 = new Path();
        path2.lineTo(x + radius, y);
        path2.lineTo(x + offset, y + offset2);
        path2.lineTo(x + offset, y + offset);
        path2.lineTo(x + offset2, y + offset);
        path2.lineTo(x, y + radius);
        path2.lineTo(x + radius, y + radius);
        path2.lineTo(x + radius, y);
        canvas.drawPath(path2, mWhitePaint);

        Path path3 = new Path();
        path3.lineTo(x, y + radius);
        path3.lineTo(x - offset2, y + offset);
        path3.lineTo(x - offset, y + offset);
        path3.lineTo(x - offset, y + offset2);
        path3.lineTo(x - radius, y);
        path3.lineTo(x - radius, y + radius);
        path3.lineTo(x, y + radius);
        canvas.drawPath(path3, mWhitePaint);

        Path path4 = new Path();
        path4.lineTo(x - radius, y);
        path4.lineTo(x - offset, y - offset2);
        path4.lineTo(x - offset, y - offset);
        path4.lineTo(x - offset2, y - offset);
        path4.lineTo(x, y - radius);
        path4.lineTo(x - radius, y - radius);
        path4.lineTo(x - radius, y);
        canvas.drawPath(path4, mWhitePaint);

        //画红色八角星轮廓
        Path biglove = new Path();
        biglove.moveTo(x, y - radius);
        biglove.lineTo(x + offset2, y - offset);
        biglove.lineTo(x + offset, y - offset);
        biglove.lineTo(x + offset, y - offset2);
        biglove.lineTo(x + radius, y);
        biglove.lineTo(x + offset, y + offset2);
        biglove.lineTo(x + offset, y + offset);
        biglove.lineTo(x + offset2, y + offset);
        biglove.lineTo(x, y + radius);
        biglove.lineTo(x - offset2, y + offset);
        biglove.lineTo(x - offset, y + offset);
        biglove.lineTo(x - offset, y + offset2);
        biglove.lineTo(x - radius, y);
        biglove.lineTo(x - offset, y - offset2);
        biglove.lineTo(x - offset, y - offset);
        biglove.lineTo(x - offset2, y - offset);
        biglove.lineTo(x, y - radius);
        canvas.drawPath(biglove, mRedPaint);
    }

    public void setLevel(int level) {
        mLevel = level;
        invalidate();
    }

    public void setPercent(float percent) {
        mPercent = percent;
        invalidate();
    }
}
