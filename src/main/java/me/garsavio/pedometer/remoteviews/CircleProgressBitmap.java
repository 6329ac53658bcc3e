/*
 * Renders a circular progress ring into a bitmap for use in remote views. The builder collects
 * size, stroke width, a progress fraction and two colours, and build() draws a full background
 * ring and then the progress arc on top of it. setDimen must give at least one pixel in each
 * direction before build, because width and height start at zero and are cast to int for the
 * bitmap size.
 */
package me.garsavio.pedometer.remoteviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

public class CircleProgressBitmap {

    public static class Builder {

        private static final int CIRCLE_ANGLE = 360;
        private Context mContext;
        private float mPercent = 40;
        private int mNormalBackground = 0xff464646;
        private int mPercentBackground = 0xff43ce6b;
        private float mWidthStroke = 0;
        private Paint mPaint = new Paint();
        private float mHeight;
        private float mWidth;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDimen(float width, float height) {
            this.mHeight = height;
            this.mWidth = width;
            return this;
        }

        public Builder setWidthStroke(float widthStroke) {
            this.mWidthStroke = widthStroke;
            return this;
        }

        /**
         * build multiplies this value by 360, so it is a fraction where 1 is a full ring; for
         * example, 0.25 sweeps 90 degrees.
         */
        public Builder setPercent(float percent) {
            this.mPercent = percent;
            return this;
        }

        public Builder setNormalBackround(int color) {
            this.mNormalBackground = color;
            return this;
        }

        public Builder setPercentBackground(int color) {
            this.mPercentBackground = color;
            return this;
        }

        public Bitmap build() {
            // A stroke width of zero, whether left unset or set explicitly, is replaced by 5dp
            // converted to pixels for the display density, for example 15px at density 3.
            if (this.mWidthStroke == 0) {
                this.mWidthStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
            }
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(this.mWidthStroke);
            p.setAntiAlias(true);
            Bitmap b = Bitmap.createBitmap((int) mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // The stroke is centred on the path, so insetting the oval by half the stroke keeps
            // the whole stroke inside the bitmap edges.
            float d = mWidthStroke / 2;
            RectF oval = new RectF(d, d, mWidth - d, mHeight - d);
            p.setColor(mNormalBackground);
            c.drawArc(oval, 0, CIRCLE_ANGLE, false, p);
            p.setColor(mPercentBackground);
            // The arc starts at -90 degrees, which is twelve o'clock, and a positive sweep runs
            // clockwise from there.
            c.drawArc(oval, -90, (mPercent * CIRCLE_ANGLE), false, p);
            return b;
        }
    }
}
