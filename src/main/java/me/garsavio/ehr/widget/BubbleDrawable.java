/*
 * Draws a speech-bubble outline: a rectangle with a small triangular wedge pointing up from its
 * top edge near the left. Width and height start at zero, and the right and bottom edges come from
 * them, so setDimension must be called before drawing. draw hands off to onDraw, which builds the
 * same path twice with one shared Paint: first filled, then stroked in a second color.
 */
package me.garsavio.ehr.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {

	private int mWidth;
	private int mHeight;
	private Paint mPaint = new Paint();
	private int mColor = 0xFFDEF4FA;
	private int mStrokeColor = 0xFFA0CBCF;
	
	private int mWedgeSize = 10;
	private int mWedgeX = 48 ;
	/**
	 * The wedge height equals its half-width, so the rectangle's top edge sits one wedge height
	 * below the tip; with a 3 px inset the tip is at (48,3) and the base runs from (38,13) to
	 * (58,13).
	 */
	private int mWedgeY = mWedgeSize ;

	public BubbleDrawable() {
		super();
	}
	
	public void setDimension(int width, int height){
		mWidth = width;
		mHeight = height;
	}
	
	protected void onDraw(Canvas canvas){
	
		float strokeWidth = 3;
		
		// Draw fillings at first
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		canvas.drawPath(getPath(strokeWidth), mPaint);
		
		// Draw border stroke
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mStrokeColor);
		// The border is stroked after the fill so the outline stays visible on top of the fill
		// color.
		canvas.drawPath(getPath(strokeWidth), mPaint);
	}
	
	/**
	 * Traces the wedge's left base, its tip and its right base, then the top-right, bottom-right,
	 * bottom-left and top-left corners, and closes back to the start; every edge is inset by
	 * strokeWidth from the bounds.
	 */
	private Path getPath(float strokeWidth){
		
		float[] wedge = new float[]{
				mWedgeX-mWedgeSize, mWedgeY+strokeWidth,
				mWedgeX, strokeWidth,
				mWedgeX+mWedgeSize, mWedgeY+strokeWidth};
		
		float x1 = 0+ strokeWidth;
		float y1 = mWedgeY + strokeWidth;
		
		float x2 = mWidth - strokeWidth;
		float y2 = mHeight - strokeWidth;
		
		Path path = new Path();
		path.moveTo(wedge[0], wedge[1]);
		path.lineTo(wedge[2], wedge[3]);
		path.lineTo(wedge[4], wedge[5]);
		path.lineTo(x2, y1);
		path.lineTo(x2, y2);
		path.lineTo(x1, y2);
		path.lineTo(x1, y1);
		path.close();
		return path;
	}

	@Override
	public void draw(Canvas canvas) {
		onDraw(canvas);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

}
