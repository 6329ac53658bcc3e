/*
 * setProgress stores a clamped percent and calls invalidate; onDraw then reads that one field to
 * size the cover and write the label, reusing both paints set up in the constructor.
 */
package me.garsavio.media.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over a picture being uploaded: a dark cover over the part not yet sent and the
 * percentage sent in its middle.
 */
public class UploadImageFloatingLayer extends View {

    private final Paint mCoverPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public UploadImageFloatingLayer(Context context) {
        this(context, null);
    }

    public UploadImageFloatingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverPaint.setColor(0x99000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress percent sent, 0 to 100
     */
    public void setProgress(int progress) {
        // Clamped, so 150 draws as 100% with no cover and -5 draws as 0% with a full cover.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The cover runs from the top down over the unsent share: with height 200 and progress 40,
        // its bottom edge is 200 * 60 / 100f = 120.
        canvas.drawRect(0, 0, getWidth(), height * (100 - mProgress) / 100f, mCoverPaint);
        canvas.drawText(mProgress + "%", getWidth() / 2f, height / 2f, mTextPaint);
    }
}
