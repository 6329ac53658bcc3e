/*
 * Draws a horizontal progress bar: a grey rounded background with a green fill that covers the
 * fraction mRate of the width and has a slanted right edge. setRate stores the fraction and
 * invalidates the view. onDraw rebuilds the shapes from the current size on every draw. The fill
 * is drawn into an offscreen layer with SRC_ATOP, so it is clipped to the rounded background.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ExperienceBar extends View {

	private Paint mPaintBkg, mPaintBar;
	private RectF mRectBkg;
	private Path mPathBar;

	/**
	 * Fraction of the width to fill. A value of 0 or less draws only the background.
	 */
	private float mRate = 0;

	public ExperienceBar(Context context) {
		super(context);

		init();
	}

	public ExperienceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExperienceBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		mPaintBkg = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBkg.setStyle(Paint.Style.FILL);
		mPaintBkg.setColor(0xffd0d0d0);
		mRectBkg = new RectF();
		
		mPaintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBar.setStyle(Paint.Style.FILL);
		mPaintBar.setColor(0xff39d167);
		// SRC_ATOP paints the bar only where the background already has pixels, so the bar takes
		// on the background's rounded ends.
		mPaintBar.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		mPathBar = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(mRate > 0) {
			
			// The offscreen layer makes SRC_ATOP combine only with the background drawn just
			// below, not with whatever is already on the canvas under the view.
			int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			
			mRectBkg.set(0, 0, getWidth(), getHeight());
			// A radius of half the height makes both ends full semicircles; for example, a height
			// of 20 px gives a radius of 10.
			int roundRadius = getHeight() / 2;
			canvas.drawRoundRect(mRectBkg, roundRadius, roundRadius, mPaintBkg);
			
			mPathBar.reset();
			// Example: with width 200 px, rate 0.3 and density 2, x is 60 and extra is 3. The top
			// edge then ends at 63 and the bottom at 57, which slants the bar's right side.
			float x = getWidth() * mRate;
			float extra = 1.5f * getResources().getDisplayMetrics().density;
			mPathBar.moveTo(0, 0);
			mPathBar.lineTo(x + extra, 0);
			mPathBar.lineTo(x - extra, getHeight());
			mPathBar.lineTo(0, getHeight());
			mPathBar.lineTo(0, 0);
			mPathBar.close();
			canvas.drawPath(mPathBar, mPaintBar);
			
			// Restoring to the saved count composites the layer back onto the canvas.
			canvas.restoreToCount(save);
		}else if(mRate > 1){
			mRectBkg.set(0, 0, getWidth(), getHeight());
			int roundRadius = getHeight() / 2;
			mPaintBkg.setColor(0xff39d167);
			canvas.drawRoundRect(mRectBkg, roundRadius, roundRadius, mPaintBkg);
			mPaintBkg.setColor(0xffd0d0d0);
		} else {
			mRectBkg.set(0, 0, getWidth(), getHeight());
			int roundRadius = getHeight() / 2;
			canvas.drawRoundRect(mRectBkg, roundRadius, roundRadius, mPaintBkg);
		}
	}

	public void setRate(float rate) {
		mRate = rate;
		this.invalidate();
	}
}
