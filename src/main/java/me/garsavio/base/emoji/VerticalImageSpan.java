/*
 * Draws a bitmap inline with text and shifts it vertically against the text line instead of
 * resting it on the baseline. getSize gives the line the paint's own font metrics, so the image
 * does not make the line taller, and it reports the drawable's width. draw works out a vertical
 * offset from the line bounds and the font metrics. Both methods share one drawable through a
 * weakly held cache.
 */
package me.garsavio.base.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cycommon.utils.LogUtil;

public class VerticalImageSpan extends ImageSpan {
    /**
     * When set, each draw logs its measurements.
     */
    private static boolean DEBUG = false;

    /**
     * Used only to convert 1sp to pixels when drawing.
     */
    private Context mContext;
    private WeakReference<Drawable> mDrawableRef;


    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        mContext = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // The line keeps the text's own metrics instead of growing to the image's height.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // The advance width is the right edge of the drawable bounds.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();

        int drawableHeight = drawable.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;

        // For example, with a line where top is 0 and bottom is 50, a drawable height of 40 and
        // 1sp equal to 3px, up is 50 - 0 - 40 - 4 = 6.
        int up = bottom - top - drawableHeight - (1 + AppUtils.spToPx(mContext, 1)); // 转移的值
        // Continuing the example, with bounds bottom 40, ascent -30 and descent 8, transY is 50 -
        // 6 - 40 + (40 - 8 - 30) / 2 = 5.
        int transY = bottom - up - drawable.getBounds().bottom + (drawableHeight - fontDescent + fontAscent)/2;

        if (DEBUG) {
            LogUtil.e("VerticalImageSpan", "drawableHeight: " + drawableHeight + ", fontAscent: " + fontDescent
                    + ", fontDescent: " + fontDescent + ", bottom: " + bottom + ", top: " + top
                    + ", b.getBounds().bottom: " + drawable.getBounds().bottom + ", b.getBounds().top: "
                    + drawable.getBounds().top + ", up: " + up);
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Recreates the drawable through getDrawable whenever the weak reference is empty or has been
     * cleared, and caches the new instance.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

}
